/*
 * Binds detail_image_item, a RelativeLayout root holding one GestureImageView from the gestures
 * library, to typed fields; inflate builds the view tree and bind finds the image view or throws
 * naming the missing ID.
 */
package com.privetia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.privetia.app.R;

public final class DetailImageItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GestureImageView socialImg;

  private DetailImageItemBinding(@NonNull RelativeLayout rootView,
      @NonNull GestureImageView socialImg) {
    this.rootView = rootView;
    this.socialImg = socialImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false at inflation so the parent only supplies layout params; a true
    // attachToParent then adds the view, which needs a non-null parent.
    View root = inflater.inflate(R.layout.detail_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailImageItemBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with id set to the first view that is missing.
    missingId: {
      id = R.id.socialImg;
      // findChildViewById is generic, so the found view is assigned as GestureImageView without a
      // check; a view of another type under this ID fails here with ClassCastException.
      GestureImageView socialImg = ViewBindings.findChildViewById(rootView, id);
      if (socialImg == null) {
        break missingId;
      }

      return new DetailImageItemBinding((RelativeLayout) rootView, socialImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
