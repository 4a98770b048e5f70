/*
 * Holds typed references to the item_latest_video layout: a RelativeLayout root, exposed again as
 * item, with an ImageView, a ProgressBar and four TextViews. The short name R here is
 * library.common.res.R, so bind takes every child ID from that class, while inflate names the
 * layout through the fully qualified app R. inflate creates the view detached, attaches it on
 * request and calls bind, which checks the children in order and throws at the first one not
 * found.
 */
package com.privetia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import library.common.res.R;

public final class ItemLatestVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView esptime;

  /**
   * Same object as rootView, assigned in bind without any ID lookup.
   */
  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final ProgressBar progressHistory;

  @NonNull
  public final TextView videoDynamic;

  @NonNull
  public final ImageView videoImg;

  @NonNull
  public final TextView videoTitle;

  @NonNull
  public final TextView watchtime;

  private ItemLatestVideoBinding(@NonNull RelativeLayout rootView, @NonNull TextView esptime,
      @NonNull RelativeLayout item, @NonNull ProgressBar progressHistory,
      @NonNull TextView videoDynamic, @NonNull ImageView videoImg, @NonNull TextView videoTitle,
      @NonNull TextView watchtime) {
    this.rootView = rootView;
    this.esptime = esptime;
    this.item = item;
    this.progressHistory = progressHistory;
    this.videoDynamic = videoDynamic;
    this.videoImg = videoImg;
    this.videoTitle = videoTitle;
    this.watchtime = watchtime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLatestVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLatestVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is qualified with com.privetia.app.R because the plain name R in this file refers
    // to library.common.res.R.
    View root = inflater.inflate(com.privetia.app.R.layout.item_latest_video, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLatestVideoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order esptime, progressHistory, video_dynamic, video_img, video_title,
    // watchtime. Example: if esptime is found but progressHistory is not, id is
    // R.id.progressHistory when the break leaves the block, and the later four are never searched.
    missingId: {
      id = R.id.esptime;
      TextView esptime = ViewBindings.findChildViewById(rootView, id);
      if (esptime == null) {
        break missingId;
      }

      // item is the root itself, not a looked-up child, so it has no null check; the cast throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout item = (RelativeLayout) rootView;

      id = R.id.progressHistory;
      ProgressBar progressHistory = ViewBindings.findChildViewById(rootView, id);
      if (progressHistory == null) {
        break missingId;
      }

      id = R.id.video_dynamic;
      TextView videoDynamic = ViewBindings.findChildViewById(rootView, id);
      if (videoDynamic == null) {
        break missingId;
      }

      id = R.id.video_img;
      ImageView videoImg = ViewBindings.findChildViewById(rootView, id);
      if (videoImg == null) {
        break missingId;
      }

      id = R.id.video_title;
      TextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      id = R.id.watchtime;
      TextView watchtime = ViewBindings.findChildViewById(rootView, id);
      if (watchtime == null) {
        break missingId;
      }

      // rootView and item refer to the same RelativeLayout.
      return new ItemLatestVideoBinding((RelativeLayout) rootView, esptime, item, progressHistory,
          videoDynamic, videoImg, videoTitle, watchtime);
    }
    // Converts the ID left in id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
