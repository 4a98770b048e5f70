/*
 * Binds the activity_social_detail view tree: a ConstraintLayout root with 28 required children.
 * These include a custom audio control, an SPrepareView, a FrameLayout, two RecyclerViews, a
 * NestedScrollView, an EditText and many text and image views. inflate builds the tree and passes
 * it to bind, which looks the children up by id in field order. bind refuses to build the binding
 * unless every one is found, so each public field is non-null once a binding exists. The root
 * ConstraintLayout is held twice, as the private root and as cl, and callers read the public
 * fields directly.
 */
package com.privetia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privetia.app.R;
import com.privetia.app.dkplayer.widget.component.SAudioControlView;
import xyz.doikki.videocontroller.component.SPrepareView;

/** Binding for activity_social_detail: the views its screen reads. */
public final class ActivitySocialDetailBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot(), typed as ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A project view class; the view found for audio_view must be this class or a subclass, or bind
   * throws ClassCastException.
   */
  @NonNull
  public final SAudioControlView audioView;

  /**
   * Same ConstraintLayout as getRoot(), taken from the root by a cast rather than found among the
   * children.
   */
  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final ConstraintLayout clCommentBox;

  @NonNull
  public final ConstraintLayout clDetail;

  @NonNull
  public final ConstraintLayout clNoComment;

  @NonNull
  public final TextView commentCountTv;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final ImageView followBtn;

  /**
   * One of two RecyclerViews here, rvList being the other; nothing in this binding sets an adapter
   * or layout manager on either.
   */
  @NonNull
  public final RecyclerView gridImageRecyclerView;

  /**
   * Typed TextView; the view found for iv_back must be one, or bind throws ClassCastException.
   */
  @NonNull
  public final TextView ivBack;

  @NonNull
  public final ImageView ivTitleLevel;

  @NonNull
  public final TextView likeCountTv;

  @NonNull
  public final ImageView likeIv;

  @NonNull
  public final LinearLayout llComment;

  @NonNull
  public final LinearLayout llLike;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final LinearLayout pinnedPostLl;

  /**
   * A FrameLayout that the binding only locates; it adds nothing to it.
   */
  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final ImageView portraitImageView;

  @NonNull
  public final TextView postText;

  /**
   * Class from the xyz.doikki videocontroller library; prepare_view must be an SPrepareView or a
   * subclass.
   */
  @NonNull
  public final SPrepareView prepareView;

  @NonNull
  public final ImageView profileImageView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final LinearLayout shareContainer;

  @NonNull
  public final ImageView singleImageView;

  @NonNull
  public final TextView tvDateTime;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final TextView userNameTv;

  /**
   * Private, taking thirty arguments in field order with the root passed twice, as rootView and as
   * cl. Only bind calls it, after every lookup has returned non-null.
   */
  private ActivitySocialDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull SAudioControlView audioView, @NonNull ConstraintLayout cl,
      @NonNull ConstraintLayout clCommentBox, @NonNull ConstraintLayout clDetail,
      @NonNull ConstraintLayout clNoComment, @NonNull TextView commentCountTv,
      @NonNull EditText etComment, @NonNull ImageView followBtn,
      @NonNull RecyclerView gridImageRecyclerView, @NonNull TextView ivBack,
      @NonNull ImageView ivTitleLevel, @NonNull TextView likeCountTv, @NonNull ImageView likeIv,
      @NonNull LinearLayout llComment, @NonNull LinearLayout llLike,
      @NonNull NestedScrollView nestedScrollView, @NonNull LinearLayout pinnedPostLl,
      @NonNull FrameLayout playerContainer, @NonNull ImageView portraitImageView,
      @NonNull TextView postText, @NonNull SPrepareView prepareView,
      @NonNull ImageView profileImageView, @NonNull RecyclerView rvList,
      @NonNull LinearLayout shareContainer, @NonNull ImageView singleImageView,
      @NonNull TextView tvDateTime, @NonNull TextView tvLogin, @NonNull TextView tvSend,
      @NonNull TextView userNameTv) {
    this.rootView = rootView;
    this.audioView = audioView;
    this.cl = cl;
    this.clCommentBox = clCommentBox;
    this.clDetail = clDetail;
    this.clNoComment = clNoComment;
    this.commentCountTv = commentCountTv;
    this.etComment = etComment;
    this.followBtn = followBtn;
    this.gridImageRecyclerView = gridImageRecyclerView;
    this.ivBack = ivBack;
    this.ivTitleLevel = ivTitleLevel;
    this.likeCountTv = likeCountTv;
    this.likeIv = likeIv;
    this.llComment = llComment;
    this.llLike = llLike;
    this.nestedScrollView = nestedScrollView;
    this.pinnedPostLl = pinnedPostLl;
    this.playerContainer = playerContainer;
    this.portraitImageView = portraitImageView;
    this.postText = postText;
    this.prepareView = prepareView;
    this.profileImageView = profileImageView;
    this.rvList = rvList;
    this.shareContainer = shareContainer;
    this.singleImageView = singleImageView;
    this.tvDateTime = tvDateTime;
    this.tvLogin = tvLogin;
    this.tvSend = tvSend;
    this.userNameTv = userNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent, so the root gets no parent layout params and is
   * attached nowhere.
   */
  @NonNull
  public static ActivitySocialDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySocialDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the root gets layout params from it; inflation itself never
    // attaches.
    View root = inflater.inflate(R.layout.activity_social_detail, parent, false);
    // With attachToParent true and parent null, this addView throws NullPointerException, so
    // callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can bind a tree inflated elsewhere: it only searches rootView's descendants and never
   * inflates.
   */
  @NonNull
  public static ActivitySocialDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id first, then looks the view up. The first null ends the block, skips the
    // constructor and leaves id naming the missing view. With all 28 found, the binding is
    // returned and the code after the block never runs.
    missingId: {
      // audio_view is checked first, so a layout missing it fails before any other check.
      id = R.id.audio_view;
      SAudioControlView audioView = ViewBindings.findChildViewById(rootView, id);
      if (audioView == null) {
        break missingId;
      }

      // Assumes the root is a ConstraintLayout; any other root throws ClassCastException before
      // the later lookups run.
      ConstraintLayout cl = (ConstraintLayout) rootView;

      id = R.id.cl_comment_box;
      ConstraintLayout clCommentBox = ViewBindings.findChildViewById(rootView, id);
      if (clCommentBox == null) {
        break missingId;
      }

      id = R.id.cl_detail;
      ConstraintLayout clDetail = ViewBindings.findChildViewById(rootView, id);
      if (clDetail == null) {
        break missingId;
      }

      id = R.id.cl_no_comment;
      ConstraintLayout clNoComment = ViewBindings.findChildViewById(rootView, id);
      if (clNoComment == null) {
        break missingId;
      }

      id = R.id.comment_count_tv;
      TextView commentCountTv = ViewBindings.findChildViewById(rootView, id);
      if (commentCountTv == null) {
        break missingId;
      }

      id = R.id.et_comment;
      EditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.follow_btn;
      ImageView followBtn = ViewBindings.findChildViewById(rootView, id);
      if (followBtn == null) {
        break missingId;
      }

      id = R.id.grid_image_recycler_view;
      RecyclerView gridImageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (gridImageRecyclerView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      TextView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // From here the ids mix camelCase (ivTitleLevel, nestedScrollView, shareContainer, tvLogin)
      // with snake_case. Each R.id name must match the layout's id exactly, whatever the field is
      // called.
      id = R.id.ivTitleLevel;
      ImageView ivTitleLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleLevel == null) {
        break missingId;
      }

      id = R.id.like_count_tv;
      TextView likeCountTv = ViewBindings.findChildViewById(rootView, id);
      if (likeCountTv == null) {
        break missingId;
      }

      id = R.id.like_iv;
      ImageView likeIv = ViewBindings.findChildViewById(rootView, id);
      if (likeIv == null) {
        break missingId;
      }

      id = R.id.ll_comment;
      LinearLayout llComment = ViewBindings.findChildViewById(rootView, id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.ll_like;
      LinearLayout llLike = ViewBindings.findChildViewById(rootView, id);
      if (llLike == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.pinned_post_Ll;
      LinearLayout pinnedPostLl = ViewBindings.findChildViewById(rootView, id);
      if (pinnedPostLl == null) {
        break missingId;
      }

      id = R.id.player_container;
      FrameLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      id = R.id.portrait_image_view;
      ImageView portraitImageView = ViewBindings.findChildViewById(rootView, id);
      if (portraitImageView == null) {
        break missingId;
      }

      id = R.id.post_text;
      TextView postText = ViewBindings.findChildViewById(rootView, id);
      if (postText == null) {
        break missingId;
      }

      id = R.id.prepare_view;
      // A lookup can return a view of another class. The cast to SPrepareView happens on
      // assignment and throws ClassCastException, not the missing-view NullPointerException.
      SPrepareView prepareView = ViewBindings.findChildViewById(rootView, id);
      if (prepareView == null) {
        break missingId;
      }

      id = R.id.profile_image_view;
      ImageView profileImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileImageView == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.shareContainer;
      LinearLayout shareContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareContainer == null) {
        break missingId;
      }

      id = R.id.single_image_view;
      ImageView singleImageView = ViewBindings.findChildViewById(rootView, id);
      if (singleImageView == null) {
        break missingId;
      }

      id = R.id.tv_date_time;
      TextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      // Last required child; only after this check passes can the constructor run.
      id = R.id.user_name_tv;
      TextView userNameTv = ViewBindings.findChildViewById(rootView, id);
      if (userNameTv == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument; the earlier cast for cl has already
      // checked its type.
      return new ActivitySocialDetailBinding((ConstraintLayout) rootView, audioView, cl,
          clCommentBox, clDetail, clNoComment, commentCountTv, etComment, followBtn,
          gridImageRecyclerView, ivBack, ivTitleLevel, likeCountTv, likeIv, llComment, llLike,
          nestedScrollView, pinnedPostLl, playerContainer, portraitImageView, postText,
          prepareView, profileImageView, rvList, shareContainer, singleImageView, tvDateTime,
          tvLogin, tvSend, userNameTv);
    }
    // The message is built from the last id tried. For example, a layout without tv_send gives a
    // message ending in id/tv_send.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
