/*
 * Gives typed access to the views of the adapter_down_list layout. Both inflate overloads build
 * the view tree and pass its root to bind, or a caller passes an already inflated root straight to
 * bind. bind looks up eleven child views by id in a fixed order, and the private constructor
 * stores them with the root in final fields, so a binding never changes after it is created. If
 * any child is absent, bind throws instead of returning a partial binding.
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

public final class AdapterDownListBinding implements ViewBinding {
  /**
   * The same view that was given to bind; getRoot returns it, and every other field was found
   * among its descendants.
   */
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

  private AdapterDownListBinding(@NonNull RelativeLayout rootView,
      @NonNull SectorProgressView downloadProgress, @NonNull ImageView iconImg,
      @NonNull ImageView ivChecked, @NonNull ImageView ivChecked1,
      @NonNull LinearLayout llMovieCount, @NonNull TextView percentTv,
      @NonNull RelativeLayout rlItem, @NonNull TextView speedTv, @NonNull TextView titleTv,
      @NonNull TextView tvMovieCount, @NonNull TextView typeTv) {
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
  public static AdapterDownListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDownListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params that match the parent's type, while
    // attachToRoot stays false so that attaching is decided only by the flag below.
    View root = inflater.inflate(R.layout.adapter_down_list, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDownListBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out to one shared error path. Only the first missing view in this
    // order is reported, even when later ones are also missing.
    missingId: {
      id = R.id.download_progress;
      SectorProgressView downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      // iconImg, titleTv and typeTv take their ids from base.common.res.R, and the other views use
      // the app's R, so renaming one of these ids means editing the matching resource class.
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

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new AdapterDownListBinding((RelativeLayout) rootView, downloadProgress, iconImg,
          ivChecked, ivChecked1, llMovieCount, percentTv, rlItem, speedTv, titleTv, tvMovieCount,
          typeTv);
    }
    // id still holds the lookup that failed, so getResourceName turns that number into a readable
    // package:type/name string for the message; it throws Resources.NotFoundException if these
    // resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
