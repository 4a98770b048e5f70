/*
 * Binds custom_progress_dialog, a RelativeLayout root containing a loading TextView and a circular
 * ProgressBar, to typed fields. bind finds the two children in order, then exposes the root twice,
 * as rootView for getRoot and as smallLoadingView; a missing child raises a NullPointerException
 * carrying its resource name.
 */
package com.privetia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lib.common.res.R;

public final class CustomProgressDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView loadingTxt;

  @NonNull
  public final ProgressBar progressCircular;

  /**
   * Refers to the same RelativeLayout as rootView, not a separate child view.
   */
  @NonNull
  public final RelativeLayout smallLoadingView;

  private CustomProgressDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView loadingTxt, @NonNull ProgressBar progressCircular,
      @NonNull RelativeLayout smallLoadingView) {
    this.rootView = rootView;
    this.loadingTxt = loadingTxt;
    this.progressCircular = progressCircular;
    this.smallLoadingView = smallLoadingView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Fully qualified because the imported R is lib.common.res.R; the inflater gets parent only
    // for layout params, and attaching happens below.
    View root = inflater.inflate(com.privetia.app.R.layout.custom_progress_dialog, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomProgressDialogBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with id set to the first view that is missing.
    missingId: {
      // loading_txt resolves from lib.common.res.R while progress_circular below resolves from the
      // app's R, so each view must carry the ID from its own class.
      id = R.id.loading_txt;
      TextView loadingTxt = ViewBindings.findChildViewById(rootView, id);
      if (loadingTxt == null) {
        break missingId;
      }

      id = com.privetia.app.R.id.progress_circular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      // Taken from the root by cast, as the child search in ViewBindings.findChildViewById does
      // not test rootView itself.
      RelativeLayout smallLoadingView = (RelativeLayout) rootView;

      return new CustomProgressDialogBinding((RelativeLayout) rootView, loadingTxt,
          progressCircular, smallLoadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
