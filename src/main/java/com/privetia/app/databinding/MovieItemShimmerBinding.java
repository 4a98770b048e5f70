/*
 * Binds the two placeholder views of the movie_item_shimmer layout to fields and keeps the root
 * ConstraintLayout. inflate builds the tree and passes its root to bind, which throws if either
 * view is missing.
 */
package com.privetia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lib.shared.ui.R;

public final class MovieItemShimmerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View img;

  @NonNull
  public final View shimmerText;

  private MovieItemShimmerBinding(@NonNull ConstraintLayout rootView, @NonNull View img,
      @NonNull View shimmerText) {
    this.rootView = rootView;
    this.img = img;
    this.shimmerText = shimmerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MovieItemShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MovieItemShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // R in this file is imported from lib.shared.ui, so the layout and the shimmer_text id are
    // reached through the app's R by full name. Inflation stays unattached so that bind gets the
    // layout's root.
    View root = inflater.inflate(com.privetia.app.R.layout.movie_item_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MovieItemShimmerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      // Both children are typed as plain View, so the layout may use any View subclass for them.
      id = lib.shared.ui.R.id.img;
      View img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = com.privetia.app.R.id.shimmer_text;
      View shimmerText = ViewBindings.findChildViewById(rootView, id);
      if (shimmerText == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the root must be a ConstraintLayout or the cast
      // throws.
      return new MovieItemShimmerBinding((ConstraintLayout) rootView, img, shimmerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
