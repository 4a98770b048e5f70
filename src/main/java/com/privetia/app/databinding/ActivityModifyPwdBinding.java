/*
 * Binds the activity_modify_pwd view tree: a ConstraintLayout root with ten required children,
 * namely a Button, two EditTexts, two ImageViews, three TextViews and two plain Views. inflate
 * builds the tree and passes it to bind. bind finds each child by id in field order and builds the
 * binding only when every one is present. The root is exposed both by getRoot() and as cl, which
 * are the same object.
 */
package com.privetia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privetia.app.R;

/** Binding for activity_modify_pwd: the views its screen reads. */
public final class ActivityModifyPwdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSave;

  /**
   * This is the root itself, taken by a cast in bind rather than found among the children.
   */
  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etReEnterPassword;

  /**
   * Typed as TextView, so the view with id iv_back must be a TextView or a subclass. Otherwise the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView ivBack;

  @NonNull
  public final ImageView ivEye;

  @NonNull
  public final ImageView ivEyeReEnter;

  @NonNull
  public final TextView tvForgotPassword;

  @NonNull
  public final TextView tvPasswordInfo;

  @NonNull
  public final View viewPassword;

  @NonNull
  public final View viewReEnterPassword;

  /**
   * Private, so instances come only from bind, which has checked every child for null first.
   */
  private ActivityModifyPwdBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSave,
      @NonNull ConstraintLayout cl, @NonNull EditText etPassword,
      @NonNull EditText etReEnterPassword, @NonNull TextView ivBack, @NonNull ImageView ivEye,
      @NonNull ImageView ivEyeReEnter, @NonNull TextView tvForgotPassword,
      @NonNull TextView tvPasswordInfo, @NonNull View viewPassword,
      @NonNull View viewReEnterPassword) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.cl = cl;
    this.etPassword = etPassword;
    this.etReEnterPassword = etReEnterPassword;
    this.ivBack = ivBack;
    this.ivEye = ivEye;
    this.ivEyeReEnter = ivEyeReEnter;
    this.tvForgotPassword = tvForgotPassword;
    this.tvPasswordInfo = tvPasswordInfo;
    this.viewPassword = viewPassword;
    this.viewReEnterPassword = viewReEnterPassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes false for attaching, so parent only lends layout params. The root is
   * added afterwards with addView, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ActivityModifyPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_modify_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyPwdBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, and any null result breaks out of this block,
    // skipping the constructor and every later lookup. For example, if et_re_enter_password is
    // absent, id holds R.id.et_re_enter_password when the block exits.
    missingId: {
      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // The root is cast, not searched for; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout cl = (ConstraintLayout) rootView;

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_re_enter_password;
      EditText etReEnterPassword = ViewBindings.findChildViewById(rootView, id);
      if (etReEnterPassword == null) {
        break missingId;
      }

      id = R.id.iv_back;
      TextView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_eye;
      ImageView ivEye = ViewBindings.findChildViewById(rootView, id);
      if (ivEye == null) {
        break missingId;
      }

      id = R.id.iv_eye_re_enter;
      ImageView ivEyeReEnter = ViewBindings.findChildViewById(rootView, id);
      if (ivEyeReEnter == null) {
        break missingId;
      }

      id = R.id.tv_forgot_password;
      TextView tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      id = R.id.tv_password_info;
      TextView tvPasswordInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordInfo == null) {
        break missingId;
      }

      id = R.id.view_password;
      View viewPassword = ViewBindings.findChildViewById(rootView, id);
      if (viewPassword == null) {
        break missingId;
      }

      id = R.id.view_re_enter_password;
      View viewReEnterPassword = ViewBindings.findChildViewById(rootView, id);
      if (viewReEnterPassword == null) {
        break missingId;
      }

      return new ActivityModifyPwdBinding((ConstraintLayout) rootView, btnSave, cl, etPassword,
          etReEnterPassword, ivBack, ivEye, ivEyeReEnter, tvForgotPassword, tvPasswordInfo,
          viewPassword, viewReEnterPassword);
    }
    // getResourceName turns the failing id into a readable package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
