/*
 * Gives typed access to the eight required child views of activity_collect under a FrameLayout
 * root. inflate inflates the layout detached, adds it to the parent only when asked, and hands it
 * to bind. bind checks the views one by one in field order and stops at the first one that is
 * missing. So a returned binding always has every field set, and any failure throws.
 */
package com.privetia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privetia.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** Binding for activity_collect: the views its screen reads. */
public final class ActivityCollectBinding implements ViewBinding {
  /**
   * Private, and returned by getRoot as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout emptyCl;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final ImageView noDataImg;

  @NonNull
  public final TextView noDataText;

  @NonNull
  public final LinearLayout noLoginLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A SmartRefreshLayout from the smart refresh library, typed as such so its refresh methods can
   * be called directly.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlDeleteArea;

  /**
   * Reached only from bind, after every argument has passed its null check.
   */
  private ActivityCollectBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout emptyCl,
      @NonNull ProgressBar loadingView, @NonNull ImageView noDataImg, @NonNull TextView noDataText,
      @NonNull LinearLayout noLoginLayout, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RelativeLayout rlDeleteArea) {
    this.rootView = rootView;
    this.emptyCl = emptyCl;
    this.loadingView = loadingView;
    this.noDataImg = noDataImg;
    this.noDataText = noDataText;
    this.noLoginLayout = noLoginLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.rlDeleteArea = rlDeleteArea;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root the parent's layout params without attaching it.
    // attachToParent true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectBinding bind(@NonNull View rootView) {
    // Set before each lookup, so the failure path can report which id was missing.
    int id;
    missingId: {
      id = R.id.emptyCl;
      // The lookup searches below the root view; a null result means the layout lacks this id or
      // holds no ConstraintLayout there, and the block breaks.
      ConstraintLayout emptyCl = ViewBindings.findChildViewById(rootView, id);
      if (emptyCl == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.noDataImg;
      ImageView noDataImg = ViewBindings.findChildViewById(rootView, id);
      if (noDataImg == null) {
        break missingId;
      }

      id = R.id.noDataText;
      TextView noDataText = ViewBindings.findChildViewById(rootView, id);
      if (noDataText == null) {
        break missingId;
      }

      id = R.id.noLoginLayout;
      LinearLayout noLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (noLoginLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rlDeleteArea;
      RelativeLayout rlDeleteArea = ViewBindings.findChildViewById(rootView, id);
      if (rlDeleteArea == null) {
        break missingId;
      }

      // The FrameLayout cast relies on the layout's root type; another type would throw
      // ClassCastException.
      return new ActivityCollectBinding((FrameLayout) rootView, emptyCl, loadingView, noDataImg,
          noDataText, noLoginLayout, recyclerView, refreshLayout, rlDeleteArea);
    }
    // Runs only after a break: id still holds the failed id, turned into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception stops construction, so callers never see a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
