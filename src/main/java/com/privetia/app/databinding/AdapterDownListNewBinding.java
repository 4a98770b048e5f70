/*
 * Gives typed access to the children of the adapter_down_list_new layout. Its root must be a
 * RelativeLayout that holds the same eleven ids, of the same view classes, as the
 * adapter_down_list binding. inflate builds the tree and forwards its root to bind, which finds
 * each child once and hands all of them, with the root, to the private constructor. After that the
 * binding exposes only final fields and getRoot, so it keeps the views that were found at bind
 * time.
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

public final class AdapterDownListNewBinding implements ViewBinding {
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

  private AdapterDownListNewBinding(@NonNull RelativeLayout rootView,
      @NonNull SectorProgressView downloadProgress, @NonNull ImageView iconImg,
      @NonNull ImageView ivChecked, @NonNull ImageView ivChecked1,
      @NonNull LinearLayout llMovieCount, @NonNull TextView percentTv,
      @NonNull RelativeLayout rlItem, @NonNull TextView speedTv, @NonNull TextView titleTv,
      @NonNull TextView tvMovieCount, @NonNull TextView typeTv) {
    // Only bind calls this, and only after every lookup has succeeded, so no field is ever null
    // for the binding's lifetime.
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
  public static AdapterDownListNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_* attributes are not turned into layout params, and the
    // view stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDownListNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A layout that lacks any of the ids below fails inside bind at inflation time, not later when
    // a field is used.
    View root = inflater.inflate(R.layout.adapter_down_list_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDownListNewBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so that after a break it identifies exactly the view that was
    // not found.
    int id;
    missingId: {
      // findChildViewById searches the root's descendants; a view with this id but of another
      // class fails with ClassCastException at the assignment.
      id = R.id.download_progress;
      SectorProgressView downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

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

      // Casting the root here means a layout whose top element is not a RelativeLayout fails only
      // after all eleven lookups have passed.
      return new AdapterDownListNewBinding((RelativeLayout) rootView, downloadProgress, iconImg,
          ivChecked, ivChecked1, llMovieCount, percentTv, rlItem, speedTv, titleTv, tvMovieCount,
          typeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException naming the resource replaces a null return, so callers never get a
    // binding with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
