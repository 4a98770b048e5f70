/*
 * Binds the no_login_layout views, an image and two text views, under a ConstraintLayout root. The
 * inflate overloads build the tree and pass its root to bind. bind finds the three children in a
 * fixed order and either returns them together or throws naming the first missing id, so callers
 * never see a partial binding.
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

public final class NoLoginLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView noLoginImg;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvTips;

  private NoLoginLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView noLoginImg,
      @NonNull TextView tvLogin, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.noLoginImg = noLoginImg;
    this.tvLogin = tvLogin;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation makes inflate return the layout's root, which bind needs; the
    // one-argument overload passes a null parent and false, so no attaching happens.
    View root = inflater.inflate(R.layout.no_login_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoLoginLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // A break leaves id at the failed lookup; for example, if tvLogin is absent, tvTips is never
    // looked up and tvLogin is named in the message.
    missingId: {
      id = R.id.noLoginImg;
      ImageView noLoginImg = ViewBindings.findChildViewById(rootView, id);
      if (noLoginImg == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Casting requires a ConstraintLayout root, the type getRoot returns.
      return new NoLoginLayoutBinding((ConstraintLayout) rootView, noLoginImg, tvLogin, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
