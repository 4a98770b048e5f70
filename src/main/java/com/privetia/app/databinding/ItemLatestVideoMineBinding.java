/*
 * Holds typed references to the item_latest_video_mine layout, which is bound exactly like
 * item_latest_video: a RelativeLayout root that also serves as item, plus an ImageView, a
 * ProgressBar and four TextViews. In this file the short name R is library.common.res.R, so every
 * child ID comes from that class, and only the layout is named through com.privetia.app.R. inflate
 * produces the detached view, optionally adds it to the parent, then calls bind. bind walks the
 * six child IDs in order and throws NullPointerException at the first one missing.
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

public final class ItemLatestVideoMineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView esptime;

  /**
   * Not a separate child: bind sets it to the root view.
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

  private ItemLatestVideoMineBinding(@NonNull RelativeLayout rootView, @NonNull TextView esptime,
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
  public static ItemLatestVideoMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLatestVideoMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Full qualification is needed because R is imported from library.common.res, which is not
    // where this layout is named.
    View root = inflater.inflate(com.privetia.app.R.layout.item_latest_video_mine, parent,
        false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLatestVideoMineBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id first, so a failed search leaves the block with id naming
    // the missing view. Example: with video_img absent, the message names R.id.video_img, and
    // video_title and watchtime are skipped.
    missingId: {
      id = R.id.esptime;
      TextView esptime = ViewBindings.findChildViewById(rootView, id);
      if (esptime == null) {
        break missingId;
      }

      // Taken directly from the root instead of searched for, so it cannot be missing; a root of
      // another type makes the cast throw ClassCastException.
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

      // Passes the root twice, once as rootView and once as item.
      return new ItemLatestVideoMineBinding((RelativeLayout) rootView, esptime, item,
          progressHistory, videoDynamic, videoImg, videoTitle, watchtime);
    }
    // getResourceName gives the readable name of the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
