/*
 * Binds the no_data_layout views, an image and a hint text, under a ConstraintLayout root. inflate
 * builds the tree unattached, attaches it only when asked, and hands the root to bind. bind looks
 * up both children in order and throws with the resource name of the first one it cannot find.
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

import com.privetia.app.R;

public final class NoDataLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView errorImg;

  @NonNull
  public final TextView errorhint;

  private NoDataLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView errorImg,
      @NonNull TextView errorhint) {
    this.rootView = rootView;
    this.errorImg = errorImg;
    this.errorhint = errorhint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoDataLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoDataLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Calling with attachToParent true and a null parent throws NullPointerException at addView
    // below.
    View root = inflater.inflate(R.layout.no_data_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoDataLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Checks errorImg before errorhint, so if both are missing only errorImg's name appears in the
    // message.
    missingId: {
      id = R.id.errorImg;
      ImageView errorImg = ViewBindings.findChildViewById(rootView, id);
      if (errorImg == null) {
        break missingId;
      }

      id = R.id.errorhint;
      TextView errorhint = ViewBindings.findChildViewById(rootView, id);
      if (errorhint == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if rootView is not a ConstraintLayout, even when
      // both children exist.
      return new NoDataLayoutBinding((ConstraintLayout) rootView, errorImg, errorhint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
