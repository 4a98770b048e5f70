/*
 * Binds the views of the movie_filter_item layout. inflate builds the tree from that layout and
 * passes its root to bind, which resolves nine required children and keeps them in public final
 * fields next to the root ConstraintLayout. Ids come from two R classes, the app's own and
 * lib.shared.ui.R, so the layout must also use ids declared in that shared module. bind throws if
 * any child is missing, so a returned object never holds a null view.
 */
package com.privetia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.privetia.app.R;

public final class MovieFilterItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView desc1;

  @NonNull
  public final ImageView img;

  /**
   * Held as a plain View, so only View methods are available without a cast; shimmerText is typed
   * the same way.
   */
  @NonNull
  public final View imgShimmer;

  @NonNull
  public final TextView labeTv;

  @NonNull
  public final ConstraintLayout movieContent;

  @NonNull
  public final TextView moviename;

  @NonNull
  public final View shimmerText;

  @NonNull
  public final ShimmerFrameLayout shimmerView;

  @NonNull
  public final TextView typeTv;

  private MovieFilterItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView desc1,
      @NonNull ImageView img, @NonNull View imgShimmer, @NonNull TextView labeTv,
      @NonNull ConstraintLayout movieContent, @NonNull TextView moviename,
      @NonNull View shimmerText, @NonNull ShimmerFrameLayout shimmerView,
      @NonNull TextView typeTv) {
    this.rootView = rootView;
    this.desc1 = desc1;
    this.img = img;
    this.imgShimmer = imgShimmer;
    this.labeTv = labeTv;
    this.movieContent = movieContent;
    this.moviename = moviename;
    this.shimmerText = shimmerText;
    this.shimmerView = shimmerView;
    this.typeTv = typeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MovieFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MovieFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the layout's own root, not the parent, reaches bind; attachment
    // happens afterwards only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.movie_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MovieFilterItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // The first failed check breaks out with id still set to that view's id, skipping construction
    // and all later lookups.
    missingId: {
      id = R.id.desc1;
      TextView desc1 = ViewBindings.findChildViewById(rootView, id);
      if (desc1 == null) {
        break missingId;
      }

      // img, labeTv and typeTv use ids from lib.shared.ui.R rather than the app's R; the layout
      // must carry those same ids or bind throws below.
      id = lib.shared.ui.R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.img_shimmer;
      View imgShimmer = ViewBindings.findChildViewById(rootView, id);
      if (imgShimmer == null) {
        break missingId;
      }

      id = lib.shared.ui.R.id.labeTv;
      TextView labeTv = ViewBindings.findChildViewById(rootView, id);
      if (labeTv == null) {
        break missingId;
      }

      id = R.id.movie_content;
      ConstraintLayout movieContent = ViewBindings.findChildViewById(rootView, id);
      if (movieContent == null) {
        break missingId;
      }

      id = R.id.moviename;
      TextView moviename = ViewBindings.findChildViewById(rootView, id);
      if (moviename == null) {
        break missingId;
      }

      id = R.id.shimmer_text;
      View shimmerText = ViewBindings.findChildViewById(rootView, id);
      if (shimmerText == null) {
        break missingId;
      }

      id = R.id.shimmer_view;
      ShimmerFrameLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      id = lib.shared.ui.R.id.typeTv;
      TextView typeTv = ViewBindings.findChildViewById(rootView, id);
      if (typeTv == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new MovieFilterItemBinding((ConstraintLayout) rootView, desc1, img, imgShimmer,
          labeTv, movieContent, moviename, shimmerText, shimmerView, typeTv);
    }
    // Turns the failing id into its full resource name for the exception message; for example a
    // missing shimmer_view yields a message ending in its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
