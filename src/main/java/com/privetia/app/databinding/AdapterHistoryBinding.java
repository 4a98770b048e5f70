/*
 * Gives typed access to the views of the adapter_history layout, whose root must be a
 * LinearLayout. inflate builds the tree from the app's layout resource and passes the root to
 * bind. bind finds ten child views by id and uses the root itself as rootLayout. The private
 * constructor stores all of them in final fields. Ids are split between base.common.res.R, which
 * is imported here as R, and the app's R, which is written out in full.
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

import base.common.res.R;

public final class AdapterHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dynamicTv;

  @NonNull
  public final ImageView iconImg;

  @NonNull
  public final ImageView ivChecked;

  @NonNull
  public final ImageView ivChecked1;

  @NonNull
  public final TextView numTv;

  @NonNull
  public final RelativeLayout rlItem;

  /**
   * Refers to the same view as rootView and getRoot; it is not a separate child.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView speedTv;

  @NonNull
  public final TextView tagTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView tvGroupName;

  private AdapterHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView dynamicTv,
      @NonNull ImageView iconImg, @NonNull ImageView ivChecked, @NonNull ImageView ivChecked1,
      @NonNull TextView numTv, @NonNull RelativeLayout rlItem, @NonNull LinearLayout rootLayout,
      @NonNull TextView speedTv, @NonNull TextView tagTv, @NonNull TextView titleTv,
      @NonNull TextView tvGroupName) {
    // bind calls this only once every lookup has found its view, so all fields are non-null.
    this.rootView = rootView;
    this.dynamicTv = dynamicTv;
    this.iconImg = iconImg;
    this.ivChecked = ivChecked;
    this.ivChecked1 = ivChecked1;
    this.numTv = numTv;
    this.rlItem = rlItem;
    this.rootLayout = rootLayout;
    this.speedTv = speedTv;
    this.tagTv = tagTv;
    this.titleTv = titleTv;
    this.tvGroupName = tvGroupName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from the app's R even though the unqualified R in this file is
    // base.common.res.R.
    View root = inflater.inflate(com.privetia.app.R.layout.adapter_history, parent, false);
    // Requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Any missing child breaks to the shared error path; id then holds the first id that was not
    // found in this order.
    missingId: {
      // An unqualified R here means base.common.res.R, so dynamicTv, iconImg and titleTv resolve
      // against that class, and the other ids against com.privetia.app.R.
      id = R.id.dynamicTv;
      TextView dynamicTv = ViewBindings.findChildViewById(rootView, id);
      if (dynamicTv == null) {
        break missingId;
      }

      id = R.id.iconImg;
      ImageView iconImg = ViewBindings.findChildViewById(rootView, id);
      if (iconImg == null) {
        break missingId;
      }

      id = com.privetia.app.R.id.iv_checked;
      ImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      id = com.privetia.app.R.id.iv_checked1;
      ImageView ivChecked1 = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked1 == null) {
        break missingId;
      }

      id = com.privetia.app.R.id.numTv;
      TextView numTv = ViewBindings.findChildViewById(rootView, id);
      if (numTv == null) {
        break missingId;
      }

      id = com.privetia.app.R.id.rl_item;
      RelativeLayout rlItem = ViewBindings.findChildViewById(rootView, id);
      if (rlItem == null) {
        break missingId;
      }

      // No lookup is needed because the root is the view itself. The cast throws
      // ClassCastException for a non-LinearLayout root before any later missing child can be
      // reported.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = com.privetia.app.R.id.speedTv;
      TextView speedTv = ViewBindings.findChildViewById(rootView, id);
      if (speedTv == null) {
        break missingId;
      }

      id = com.privetia.app.R.id.tagTv;
      TextView tagTv = ViewBindings.findChildViewById(rootView, id);
      if (tagTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = com.privetia.app.R.id.tvGroupName;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as rootLayout, so both fields always hold the
      // same view.
      return new AdapterHistoryBinding((LinearLayout) rootView, dynamicTv, iconImg, ivChecked,
          ivChecked1, numTv, rlItem, rootLayout, speedTv, tagTv, titleTv, tvGroupName);
    }
    // Converts the failed numeric id to its package:type/name string; an id these resources do not
    // know throws Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure comes out as a NullPointerException carrying the id's name, and no partial
    // binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
