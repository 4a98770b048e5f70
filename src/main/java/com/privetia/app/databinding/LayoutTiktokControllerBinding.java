/*
 * Gives typed access to the views of this controller layout. The inflate overloads build the view
 * tree from R.layout and hand its root to bind. bind looks up twelve required children by id and
 * stores them in public final fields beside the root FrameLayout. Callers either inflate a new
 * tree or call bind on one already inflated, then read the fields and getRoot. If any required
 * child is missing, bind throws rather than returning a partly filled object, so every field of a
 * returned instance is non-null.
 */
package com.privetia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privetia.app.R;

public final class LayoutTiktokControllerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar bottomProgress;

  @NonNull
  public final CheckBox chBookmark;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final RelativeLayout llDesc;

  @NonNull
  public final LinearLayout llMsg;

  @NonNull
  public final RelativeLayout llShare;

  @NonNull
  public final ImageView playBtn;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvEpisode;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvType;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null;
   * the fields are assigned once and never change.
   */
  private LayoutTiktokControllerBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar bottomProgress, @NonNull CheckBox chBookmark,
      @NonNull RelativeLayout container, @NonNull ImageView ivThumb,
      @NonNull RelativeLayout llDesc, @NonNull LinearLayout llMsg, @NonNull RelativeLayout llShare,
      @NonNull ImageView playBtn, @NonNull TextView tvDescription, @NonNull TextView tvEpisode,
      @NonNull TextView tvTitle, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.bottomProgress = bottomProgress;
    this.chBookmark = chBookmark;
    this.container = container;
    this.ivThumb = ivThumb;
    this.llDesc = llDesc;
    this.llMsg = llMsg;
    this.llShare = llShare;
    this.playBtn = playBtn;
    this.tvDescription = tvDescription;
    this.tvEpisode = tvEpisode;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes from the XML have no container to
   * resolve against until the caller attaches the view.
   */
  @NonNull
  public static LayoutTiktokControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTiktokControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attaching even when the caller asks to attach, so inflate returns the
    // layout's own root rather than the parent, which is what bind needs; the parent still
    // supplies layout parameters. Attaching is done by hand below, and asking to attach with a
    // null parent fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.layout_tiktok_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTiktokControllerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // A break from any check jumps past the constructor call to the error path below, with id
    // still holding the id that failed. Checks run in field order, so only the first missing view
    // is reported and later ones are never looked up. Each lookup searches the root's descendants
    // through its children.
    missingId: {
      id = R.id.bottom_progress;
      ProgressBar bottomProgress = ViewBindings.findChildViewById(rootView, id);
      if (bottomProgress == null) {
        break missingId;
      }

      id = R.id.ch_bookmark;
      CheckBox chBookmark = ViewBindings.findChildViewById(rootView, id);
      if (chBookmark == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_thumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.ll_desc;
      RelativeLayout llDesc = ViewBindings.findChildViewById(rootView, id);
      if (llDesc == null) {
        break missingId;
      }

      id = R.id.ll_msg;
      LinearLayout llMsg = ViewBindings.findChildViewById(rootView, id);
      if (llMsg == null) {
        break missingId;
      }

      id = R.id.ll_share;
      RelativeLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.play_btn;
      ImageView playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_episode;
      TextView tvEpisode = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisode == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast throws ClassCastException if the
      // given root is not a FrameLayout.
      return new LayoutTiktokControllerBinding((FrameLayout) rootView, bottomProgress, chBookmark,
          container, ivThumb, llDesc, llMsg, llShare, playBtn, tvDescription, tvEpisode, tvTitle,
          tvType);
    }
    // Example: if the ll_msg lookup returns null, id is R.id.ll_msg and the message ends with that
    // id's full name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
