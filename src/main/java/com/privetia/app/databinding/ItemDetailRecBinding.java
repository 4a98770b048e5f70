/*
 * Holds typed references to the item_detail_rec layout: a ConstraintLayout root with a
 * FrameLayout, an ImageView and four TextViews. The inflate overloads inflate the layout detached,
 * attach it on request and pass it to bind. bind resolves the six children in a fixed order and
 * throws NullPointerException at the first one missing. Three of the IDs it looks up come from
 * library.common.res.R rather than the app's R class, so the layout's views must carry those IDs.
 */
package com.privetia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privetia.app.R;

public final class ItemDetailRecBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView desc1;

  @NonNull
  public final ImageView img;

  @NonNull
  public final FrameLayout imgpart;

  @NonNull
  public final TextView labeTv;

  @NonNull
  public final TextView moviename;

  @NonNull
  public final TextView typeTv;

  private ItemDetailRecBinding(@NonNull ConstraintLayout rootView, @NonNull TextView desc1,
      @NonNull ImageView img, @NonNull FrameLayout imgpart, @NonNull TextView labeTv,
      @NonNull TextView moviename, @NonNull TextView typeTv) {
    this.rootView = rootView;
    this.desc1 = desc1;
    this.img = img;
    this.imgpart = imgpart;
    this.labeTv = labeTv;
    this.moviename = moviename;
    this.typeTv = typeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailRecBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailRecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false means the returned view is the layout root, which bind casts below.
    View root = inflater.inflate(R.layout.item_detail_rec, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailRecBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the view that
    // was not found; the views after it are not searched.
    missingId: {
      id = R.id.desc1;
      TextView desc1 = ViewBindings.findChildViewById(rootView, id);
      if (desc1 == null) {
        break missingId;
      }

      // This ID is taken from library.common.res.R instead of the app's R; the same holds for
      // labeTv and typeTv below.
      id = library.common.res.R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.imgpart;
      FrameLayout imgpart = ViewBindings.findChildViewById(rootView, id);
      if (imgpart == null) {
        break missingId;
      }

      id = library.common.res.R.id.labeTv;
      TextView labeTv = ViewBindings.findChildViewById(rootView, id);
      if (labeTv == null) {
        break missingId;
      }

      id = R.id.moviename;
      TextView moviename = ViewBindings.findChildViewById(rootView, id);
      if (moviename == null) {
        break missingId;
      }

      id = library.common.res.R.id.typeTv;
      TextView typeTv = ViewBindings.findChildViewById(rootView, id);
      if (typeTv == null) {
        break missingId;
      }

      // Built only once all six views are found; a root that is not a ConstraintLayout makes this
      // cast throw ClassCastException.
      return new ItemDetailRecBinding((ConstraintLayout) rootView, desc1, img, imgpart, labeTv,
          moviename, typeTv);
    }
    // Turns the failing numeric ID into its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
