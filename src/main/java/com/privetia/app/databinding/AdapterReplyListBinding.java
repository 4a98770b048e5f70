/*
 * Gives typed access to the adapter_reply_list layout: a ConstraintLayout root with four images,
 * an ExpandableTextView for the comment and three text views. The inflate overloads inflate the
 * layout and pass the root to bind, which can also take a root inflated elsewhere. bind resolves
 * all eight children in field order, all from the app's R, and either builds the object with every
 * reference set or throws a NullPointerException naming the first id it could not find.
 */
package com.privetia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privetia.app.R;
import com.privetia.app.ui.social.ExpandableTextView;

public final class AdapterReplyListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final ImageView ivLove;

  @NonNull
  public final ImageView ivOwnerTag;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final ExpandableTextView tvComment;

  @NonNull
  public final TextView tvDateTime;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvName;

  /**
   * Reached only from bind once every lookup is non-null, so no field is ever null.
   */
  private AdapterReplyListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLevel,
      @NonNull ImageView ivLove, @NonNull ImageView ivOwnerTag, @NonNull ImageView ivProfile,
      @NonNull ExpandableTextView tvComment, @NonNull TextView tvDateTime,
      @NonNull TextView tvLikeCount, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivLevel = ivLevel;
    this.ivLove = ivLove;
    this.ivOwnerTag = ivOwnerTag;
    this.ivProfile = ivProfile;
    this.tvComment = tvComment;
    this.tvDateTime = tvDateTime;
    this.tvLikeCount = tvLikeCount;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterReplyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterReplyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the item itself and the parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.adapter_reply_list, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterReplyListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_level;
      ImageView ivLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivLevel == null) {
        break missingId;
      }

      id = R.id.iv_love;
      ImageView ivLove = ViewBindings.findChildViewById(rootView, id);
      if (ivLove == null) {
        break missingId;
      }

      id = R.id.iv_owner_tag;
      ImageView ivOwnerTag = ViewBindings.findChildViewById(rootView, id);
      if (ivOwnerTag == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      // The lookup is cast to ExpandableTextView on assignment; a plain TextView with this id
      // would throw ClassCastException rather than be reported as missing.
      ExpandableTextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_date_time;
      TextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tv_like_count;
      TextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root, else ClassCastException.
      return new AdapterReplyListBinding((ConstraintLayout) rootView, ivLevel, ivLove, ivOwnerTag,
          ivProfile, tvComment, tvDateTime, tvLikeCount, tvName);
    }
    // If tv_like_count and tv_name are both absent, id holds tv_like_count's value here, since
    // lookups stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
