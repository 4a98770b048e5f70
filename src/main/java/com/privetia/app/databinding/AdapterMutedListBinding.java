/*
 * Gives typed access to the adapter_muted_list layout: a LinearLayout root holding an icon, title
 * and last-message text views, an item container and an unmute container. The inflate overloads
 * inflate the layout and pass its root to bind, which resolves each child and throws naming the
 * first missing id. The unqualified R here is the shared resources class, so ids from the app's
 * own R are written out in full.
 */
package com.privetia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.shared.R;

public final class AdapterMutedListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconImg;

  @NonNull
  public final TextView lastMsgTv;

  @NonNull
  public final RelativeLayout rlItem;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final RelativeLayout unmutedBtn;

  private AdapterMutedListBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImg,
      @NonNull TextView lastMsgTv, @NonNull RelativeLayout rlItem, @NonNull TextView titleTv,
      @NonNull RelativeLayout unmutedBtn) {
    this.rootView = rootView;
    this.iconImg = iconImg;
    this.lastMsgTv = lastMsgTv;
    this.rlItem = rlItem;
    this.titleTv = titleTv;
    this.unmutedBtn = unmutedBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMutedListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMutedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout itself comes from the app's R; attachToRoot stays false so the item view, not the
    // parent, is returned.
    View root = inflater.inflate(com.privetia.app.R.layout.adapter_muted_list, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMutedListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // iconImg and titleTv resolve through the shared R; the other three ids go through the app's
      // R.
      id = R.id.iconImg;
      ImageView iconImg = ViewBindings.findChildViewById(rootView, id);
      if (iconImg == null) {
        break missingId;
      }

      id = com.privetia.app.R.id.lastMsgTv;
      TextView lastMsgTv = ViewBindings.findChildViewById(rootView, id);
      if (lastMsgTv == null) {
        break missingId;
      }

      id = com.privetia.app.R.id.rl_item;
      RelativeLayout rlItem = ViewBindings.findChildViewById(rootView, id);
      if (rlItem == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = com.privetia.app.R.id.unmuted_btn;
      RelativeLayout unmutedBtn = ViewBindings.findChildViewById(rootView, id);
      if (unmutedBtn == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a different root type throws ClassCastException.
      return new AdapterMutedListBinding((LinearLayout) rootView, iconImg, lastMsgTv, rlItem,
          titleTv, unmutedBtn);
    }
    // Only reached by break; the failing id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
