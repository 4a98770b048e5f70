/*
 * Holds typed references to the views of the adapter_down_local_list layout, built on the same set
 * of eleven ids and view classes as the two other download-list bindings. A caller either inflates
 * through one of the inflate overloads, which end in bind, or calls bind on a root it already has.
 * bind resolves the children in a fixed order and either returns a complete, immutable binding or
 * throws with the name of the first id it could not find.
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

import com.privetia.app.R;
import com.timqi.sectorprogressview.SectorProgressView;

public final class AdapterDownLocalListBinding implements ViewBinding {
  @NonNull
    private final RelativeLayout rootView;

  @NonNull
    public final SectorProgressView downloadProgress;

  @NonNull
    public final ImageView iconImg;

  @NonNull
    public final ImageView ivChecked;

  @NonNull
    public final ImageView ivChecked1;

  @NonNull
    public final LinearLayout llMovieCount;

  @NonNull
    public final TextView percentTv;

  @NonNull
    public final RelativeLayout rlItem;

  @NonNull
    public final TextView speedTv;

  @NonNull
    public final TextView titleTv;

  @NonNull
    public final TextView tvMovieCount;

  @NonNull
    public final TextView typeTv;

  private AdapterDownLocalListBinding(@NonNull RelativeLayout rootView,
      @NonNull SectorProgressView downloadProgress, @NonNull ImageView iconImg,
      @NonNull ImageView ivChecked, @NonNull ImageView ivChecked1,
      @NonNull LinearLayout llMovieCount, @NonNull TextView percentTv,
      @NonNull RelativeLayout rlItem, @NonNull TextView speedTv, @NonNull TextView titleTv,
      @NonNull TextView tvMovieCount, @NonNull TextView typeTv) {
    // Every argument has passed a null check in bind before this runs.
    this.rootView = rootView;
    this.downloadProgress = downloadProgress;
    this.iconImg = iconImg;
    this.ivChecked = ivChecked;
    this.ivChecked1 = ivChecked1;
    this.llMovieCount = llMovieCount;
    this.percentTv = percentTv;
    this.rlItem = rlItem;
    this.speedTv = speedTv;
    this.titleTv = titleTv;
    this.tvMovieCount = tvMovieCount;
    this.typeTv = typeTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDownLocalListBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is neither attached nor given parent-derived layout params; the caller must place
    // it in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDownLocalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so that the single addView below
    // does the attaching.
    View root = inflater.inflate(R.layout.adapter_down_local_list, parent, false);
    // parent may be null only while attachToParent is false; otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDownLocalListBinding bind(@NonNull View rootView) {
    // The last id assigned before a break is what the error message reports, so each assignment
    // must come before its lookup.
    int id;
    // This labeled block gives the early exit for any missing child. Reordering the lookups
    // changes which id gets reported when several are missing.
    missingId: {
      id = R.id.download_progress;
      SectorProgressView downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      // This id, like titleTv and typeTv, comes from base.common.res.R, not from the app's R used
      // for the other lookups.
      id = base.common.res.R.id.iconImg;
      ImageView iconImg = ViewBindings.findChildViewById(rootView, id);
      if (iconImg == null) {
        break missingId;
      }

      id = R.id.iv_checked;
      ImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.id.iv_checked1;
      ImageView ivChecked1 = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked1 == null) {
        break missingId;
      }

      id = R.id.llMovieCount;
      LinearLayout llMovieCount = ViewBindings.findChildViewById(rootView, id);
      if (llMovieCount == null) {
        break missingId;
      }

      id = R.id.percentTv;
      TextView percentTv = ViewBindings.findChildViewById(rootView, id);
      if (percentTv == null) {
        break missingId;
      }

      id = R.id.rl_item;
      RelativeLayout rlItem = ViewBindings.findChildViewById(rootView, id);
      if (rlItem == null) {
        break missingId;
      }

      id = R.id.speedTv;
      TextView speedTv = ViewBindings.findChildViewById(rootView, id);
      if (speedTv == null) {
        break missingId;
      }

      id = base.common.res.R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.tvMovieCount;
      TextView tvMovieCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMovieCount == null) {
        break missingId;
      }

      id = base.common.res.R.id.typeTv;
      TextView typeTv = ViewBindings.findChildViewById(rootView, id);
      if (typeTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is anything but a RelativeLayout.
      return new AdapterDownLocalListBinding((RelativeLayout) rootView, downloadProgress, iconImg,
          ivChecked, ivChecked1, llMovieCount, percentTv, rlItem, speedTv, titleTv, tvMovieCount,
          typeTv);
    }
    // getResourceName gives a readable package:type/name form of the failed id; an id unknown to
    // these resources raises Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
