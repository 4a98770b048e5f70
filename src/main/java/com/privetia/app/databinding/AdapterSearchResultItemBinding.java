/*
 * Wraps the adapter_search_result_item layout, whose ConstraintLayout root carries thirteen
 * looked-up child views, as typed public fields alongside the root itself. inflate builds the view
 * tree, then bind resolves each child in a fixed order and stops at the first one absent,
 * reporting its resource name in a NullPointerException. IDs come from two resource classes: most
 * from the app's R, while iconImg, labeTv, titleTv and typeTv come from lib.common.res.R.
 */
package com.privetia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privetia.app.R;

public final class AdapterSearchResultItemBinding implements ViewBinding {
  /**
   * Same object as searchresultroot; getRoot returns this one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView adImagesRV;

  @NonNull
  public final LinearLayout adsLy;

  @NonNull
  public final TextView blurbTv;

  @NonNull
  public final ImageView iconImg;

  @NonNull
  public final ImageView ivFav;

  @NonNull
  public final TextView labeTv;

  @NonNull
  public final LinearLayout llFav;

  @NonNull
  public final LinearLayout llPlay;

  @NonNull
  public final TextView memberTv;

  /**
   * Not looked up: bind assigns the root view itself, so this field and getRoot refer to one
   * object.
   */
  @NonNull
  public final ConstraintLayout searchresultroot;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView tvDynamic;

  @NonNull
  public final TextView tvFav;

  @NonNull
  public final TextView typeTv;

  /**
   * Private; instances come only from bind, once every child lookup has succeeded.
   */
  private AdapterSearchResultItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView adImagesRV, @NonNull LinearLayout adsLy, @NonNull TextView blurbTv,
      @NonNull ImageView iconImg, @NonNull ImageView ivFav, @NonNull TextView labeTv,
      @NonNull LinearLayout llFav, @NonNull LinearLayout llPlay, @NonNull TextView memberTv,
      @NonNull ConstraintLayout searchresultroot, @NonNull TextView titleTv,
      @NonNull TextView tvDynamic, @NonNull TextView tvFav, @NonNull TextView typeTv) {
    this.rootView = rootView;
    this.adImagesRV = adImagesRV;
    this.adsLy = adsLy;
    this.blurbTv = blurbTv;
    this.iconImg = iconImg;
    this.ivFav = ivFav;
    this.labeTv = labeTv;
    this.llFav = llFav;
    this.llPlay = llPlay;
    this.memberTv = memberTv;
    this.searchresultroot = searchresultroot;
    this.titleTv = titleTv;
    this.tvDynamic = tvDynamic;
    this.tvFav = tvFav;
    this.typeTv = typeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSearchResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSearchResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params; attaching is done below,
    // and a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.adapter_search_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSearchResultItemBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with id set to the first view that is missing.
    missingId: {
      // Lookups run in this order, so when several views are absent the message names the
      // earliest; e.g. with ivFav and tvFav both gone, ivFav is reported and tvFav is never
      // searched.
      id = R.id.adImagesRV;
      RecyclerView adImagesRV = ViewBindings.findChildViewById(rootView, id);
      if (adImagesRV == null) {
        break missingId;
      }

      id = R.id.ads_ly;
      LinearLayout adsLy = ViewBindings.findChildViewById(rootView, id);
      if (adsLy == null) {
        break missingId;
      }

      id = R.id.blurbTv;
      TextView blurbTv = ViewBindings.findChildViewById(rootView, id);
      if (blurbTv == null) {
        break missingId;
      }

      // iconImg's ID is taken from lib.common.res.R, not the app R; the view in the layout must
      // carry that library ID for the lookup to succeed.
      id = lib.common.res.R.id.iconImg;
      ImageView iconImg = ViewBindings.findChildViewById(rootView, id);
      if (iconImg == null) {
        break missingId;
      }

      id = R.id.ivFav;
      ImageView ivFav = ViewBindings.findChildViewById(rootView, id);
      if (ivFav == null) {
        break missingId;
      }

      id = lib.common.res.R.id.labeTv;
      TextView labeTv = ViewBindings.findChildViewById(rootView, id);
      if (labeTv == null) {
        break missingId;
      }

      id = R.id.llFav;
      LinearLayout llFav = ViewBindings.findChildViewById(rootView, id);
      if (llFav == null) {
        break missingId;
      }

      id = R.id.llPlay;
      LinearLayout llPlay = ViewBindings.findChildViewById(rootView, id);
      if (llPlay == null) {
        break missingId;
      }

      id = R.id.memberTv;
      TextView memberTv = ViewBindings.findChildViewById(rootView, id);
      if (memberTv == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only below rootView, so the root is cast directly
      // instead of searched; a root of any other type fails here with ClassCastException.
      ConstraintLayout searchresultroot = (ConstraintLayout) rootView;

      id = lib.common.res.R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.tvDynamic;
      TextView tvDynamic = ViewBindings.findChildViewById(rootView, id);
      if (tvDynamic == null) {
        break missingId;
      }

      id = R.id.tvFav;
      TextView tvFav = ViewBindings.findChildViewById(rootView, id);
      if (tvFav == null) {
        break missingId;
      }

      id = lib.common.res.R.id.typeTv;
      TextView typeTv = ViewBindings.findChildViewById(rootView, id);
      if (typeTv == null) {
        break missingId;
      }

      // rootView is cast a second time for the rootView field; both casts yield the same object as
      // searchresultroot.
      return new AdapterSearchResultItemBinding((ConstraintLayout) rootView, adImagesRV, adsLy,
          blurbTv, iconImg, ivFav, labeTv, llFav, llPlay, memberTv, searchresultroot, titleTv,
          tvDynamic, tvFav, typeTv);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
