/*
 * Gives typed access to the views of act_share_detail_new, whose root is a ScrollView. Both
 * inflate overloads inflate the layout without attaching it, add it to the parent themselves when
 * asked, then call bind. bind looks up each required view by id. It either returns a binding whose
 * fifteen child fields are all non-null or throws with the first missing id, so no partial binding
 * is built.
 */
package com.privetia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privetia.app.R;
import com.sunfusheng.marqueeview.MarqueeView;

/** Binding for act_share_detail_new: the views its screen reads. */
public final class ActShareDetailNewBinding implements ViewBinding {
  /**
   * Private, and exposed through getRoot with its ScrollView type.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Typed as TextView, the type the layout gives this id, so it is used through TextView methods.
   */
  @NonNull
  public final TextView imgBack;

  @NonNull
  public final TextView inviteCode;

  @NonNull
  public final LinearLayout llCopyCode;

  @NonNull
  public final LinearLayout llInviteUser;

  @NonNull
  public final LinearLayout llLast;

  @NonNull
  public final LinearLayout llLogin;

  @NonNull
  public final LinearLayout llNotice;

  @NonNull
  public final LinearLayout llPointSize;

  @NonNull
  public final LinearLayout llShareSave;

  /**
   * A ProgressBar, not an image view.
   */
  @NonNull
  public final ProgressBar loadingImage;

  @NonNull
  public final ImageView qrImg;

  @NonNull
  public final RelativeLayout qrLy;

  @NonNull
  public final TextView tvInviteCount;

  /**
   * A MarqueeView from the marqueeview library rather than a TextView, so its content is set
   * through that view's own methods.
   */
  @NonNull
  public final MarqueeView tvNotice;

  @NonNull
  public final TextView tvRulesNormal;

  /**
   * Private, so instances come only from bind and the inflate overloads, which pass views already
   * checked for null.
   */
  private ActShareDetailNewBinding(@NonNull ScrollView rootView, @NonNull TextView imgBack,
      @NonNull TextView inviteCode, @NonNull LinearLayout llCopyCode,
      @NonNull LinearLayout llInviteUser, @NonNull LinearLayout llLast,
      @NonNull LinearLayout llLogin, @NonNull LinearLayout llNotice,
      @NonNull LinearLayout llPointSize, @NonNull LinearLayout llShareSave,
      @NonNull ProgressBar loadingImage, @NonNull ImageView qrImg, @NonNull RelativeLayout qrLy,
      @NonNull TextView tvInviteCount, @NonNull MarqueeView tvNotice,
      @NonNull TextView tvRulesNormal) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.inviteCode = inviteCode;
    this.llCopyCode = llCopyCode;
    this.llInviteUser = llInviteUser;
    this.llLast = llLast;
    this.llLogin = llLogin;
    this.llNotice = llNotice;
    this.llPointSize = llPointSize;
    this.llShareSave = llShareSave;
    this.loadingImage = loadingImage;
    this.qrImg = qrImg;
    this.qrLy = qrLy;
    this.tvInviteCount = tvInviteCount;
    this.tvNotice = tvNotice;
    this.tvRulesNormal = tvRulesNormal;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActShareDetailNewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is not attached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActShareDetailNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand through addView, not by inflate's third argument, while the parent
    // still supplies layout params. A caller passing attachToParent true must give a non-null
    // parent.
    View root = inflater.inflate(R.layout.act_share_detail_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActShareDetailNewBinding bind(@NonNull View rootView) {
    // Holds the id being checked, so after a break it names the view that was not found.
    int id;
    // Any failed lookup jumps straight past the return to the error below; reaching the return
    // means every view was found.
    missingId: {
      id = R.id.imgBack;
      // findChildViewById searches below the root and returns null when the id is absent.
      TextView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.inviteCode;
      TextView inviteCode = ViewBindings.findChildViewById(rootView, id);
      if (inviteCode == null) {
        break missingId;
      }

      id = R.id.llCopyCode;
      LinearLayout llCopyCode = ViewBindings.findChildViewById(rootView, id);
      if (llCopyCode == null) {
        break missingId;
      }

      id = R.id.llInviteUser;
      LinearLayout llInviteUser = ViewBindings.findChildViewById(rootView, id);
      if (llInviteUser == null) {
        break missingId;
      }

      id = R.id.llLast;
      LinearLayout llLast = ViewBindings.findChildViewById(rootView, id);
      if (llLast == null) {
        break missingId;
      }

      id = R.id.llLogin;
      LinearLayout llLogin = ViewBindings.findChildViewById(rootView, id);
      if (llLogin == null) {
        break missingId;
      }

      id = R.id.llNotice;
      LinearLayout llNotice = ViewBindings.findChildViewById(rootView, id);
      if (llNotice == null) {
        break missingId;
      }

      id = R.id.llPointSize;
      LinearLayout llPointSize = ViewBindings.findChildViewById(rootView, id);
      if (llPointSize == null) {
        break missingId;
      }

      id = R.id.llShareSave;
      LinearLayout llShareSave = ViewBindings.findChildViewById(rootView, id);
      if (llShareSave == null) {
        break missingId;
      }

      id = R.id.loadingImage;
      ProgressBar loadingImage = ViewBindings.findChildViewById(rootView, id);
      if (loadingImage == null) {
        break missingId;
      }

      id = R.id.qrImg;
      ImageView qrImg = ViewBindings.findChildViewById(rootView, id);
      if (qrImg == null) {
        break missingId;
      }

      id = R.id.qrLy;
      RelativeLayout qrLy = ViewBindings.findChildViewById(rootView, id);
      if (qrLy == null) {
        break missingId;
      }

      id = R.id.tvInviteCount;
      TextView tvInviteCount = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteCount == null) {
        break missingId;
      }

      id = R.id.tvNotice;
      MarqueeView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tvRulesNormal;
      TextView tvRulesNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvRulesNormal == null) {
        break missingId;
      }

      // The cast matches the layout's ScrollView root; any other root type would throw
      // ClassCastException.
      return new ActShareDetailNewBinding((ScrollView) rootView, imgBack, inviteCode, llCopyCode,
          llInviteUser, llLast, llLogin, llNotice, llPointSize, llShareSave, loadingImage, qrImg,
          qrLy, tvInviteCount, tvNotice, tvRulesNormal);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a layout that lacks a required view fail at bind time, not later when
    // the field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
