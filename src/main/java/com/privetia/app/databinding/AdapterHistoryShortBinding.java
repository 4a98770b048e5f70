/*
 * Wraps an inflated history row whose root is a RelativeLayout and exposes its child views as
 * typed fields, so callers never look them up by id again. Both inflate overloads build the view
 * tree and pass it to bind. bind finds every child, and only when all are present does it call the
 * private constructor, so a binding never holds a null view. Ids come from two resource classes:
 * the imported R is the shared resources module, and the app's own R is written out in full.
 */
package com.privetia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import common.resources.shared.R;

public final class AdapterHistoryShortBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to RelativeLayout; rootLayout refers to this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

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
   * Not found by id: bind fills it with the root itself, so it can never be reported missing.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView speedTv;

  @NonNull
  public final TextView tagTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView tvGroupName;

  private AdapterHistoryShortBinding(@NonNull RelativeLayout rootView, @NonNull TextView dynamicTv,
      @NonNull ImageView iconImg, @NonNull ImageView ivChecked, @NonNull ImageView ivChecked1,
      @NonNull TextView numTv, @NonNull RelativeLayout rlItem, @NonNull RelativeLayout rootLayout,
      @NonNull TextView speedTv, @NonNull TextView tagTv, @NonNull TextView titleTv,
      @NonNull TextView tvGroupName) {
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
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterHistoryShortBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes have no container to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterHistoryShortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only lends layout params, and attaching is a
    // separate addView. Passing true with a null parent throws NullPointerException there.
    View root = inflater.inflate(com.privetia.app.R.layout.adapter_history_short, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterHistoryShortBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores its id before searching, so a break carries out exactly the id that failed.
    // When several views are absent, only the first in this fixed order is named.
    missingId: {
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

      // Example: if dynamicTv and iconImg are found but iv_checked is not, the block ends with id
      // set to the app's iv_checked id, and no later view is searched.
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

      // No lookup is needed for the root, but this cast throws ClassCastException if the layout's
      // root is not a RelativeLayout.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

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

      return new AdapterHistoryShortBinding((RelativeLayout) rootView, dynamicTv, iconImg,
          ivChecked, ivChecked1, numTv, rlItem, rootLayout, speedTv, tagTv, titleTv, tvGroupName);
    }
    // Reached only after a break; converts the numeric id into its full package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
