/*
 * Wraps the item_grid_image layout, whose root is itself the only bound view: an ImageView exposed
 * both as the root and as gridImageView. inflate creates it detached, optionally adds it to the
 * parent, and hands it to bind, which does no ID lookup and only checks and casts the view.
 */
package com.privetia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privetia.app.R;

public final class ItemGridImageBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView gridImageView;

  private ItemGridImageBinding(@NonNull ImageView rootView, @NonNull ImageView gridImageView) {
    this.rootView = rootView;
    this.gridImageView = gridImageView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGridImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGridImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes this return the ImageView itself rather than the parent.
    View root = inflater.inflate(R.layout.item_grid_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridImageBinding bind(@NonNull View rootView) {
    // With no child to search for, this null test and the cast below are the only checks bind
    // makes.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not an ImageView; gridImageView and rootView end up
    // as the same object.
    ImageView gridImageView = (ImageView) rootView;

    return new ItemGridImageBinding((ImageView) rootView, gridImageView);
  }
}
