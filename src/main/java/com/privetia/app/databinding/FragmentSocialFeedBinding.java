/*
 * Wraps the inflated fragment_social_feed layout, whose CoordinatorLayout root holds an app bar, a
 * swipe-refresh container, two RecyclerViews and two included layouts. inflate always ends in
 * bind, which looks children up by id in a fixed order and hands them to the private constructor.
 * The two includes are exposed as their own bindings, NoDataLayoutBinding and
 * NoLoginLayoutBinding, so their inner views are reached through emptyview and noLoginView. The
 * first missing id aborts binding with an exception that names it.
 */
package com.privetia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.privetia.app.R;

/** Binding for fragment_social_feed: the views its screen reads. */
public final class FragmentSocialFeedBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLy;

  @NonNull
  public final NoDataLayoutBinding emptyview;

  @NonNull
  public final NoLoginLayoutBinding noLoginView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView revAds;

  @NonNull
  public final RecyclerView socialFeedRecyclerview;

  private FragmentSocialFeedBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLy, @NonNull NoDataLayoutBinding emptyview,
      @NonNull NoLoginLayoutBinding noLoginView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull RecyclerView revAds, @NonNull RecyclerView socialFeedRecyclerview) {
    this.rootView = rootView;
    this.appBarLy = appBarLy;
    this.emptyview = emptyview;
    this.noLoginView = noLoginView;
    this.refreshLayout = refreshLayout;
    this.revAds = revAds;
    this.socialFeedRecyclerview = socialFeedRecyclerview;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSocialFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSocialFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; when attachToParent is true the parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.fragment_social_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSocialFeedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appBarLy;
      AppBarLayout appBarLy = ViewBindings.findChildViewById(rootView, id);
      if (appBarLy == null) {
        break missingId;
      }

      id = R.id.emptyview;
      // An include is found as a plain View first; the nested binding's bind then checks that
      // layout's own children and may throw its own missing-view error.
      View emptyview = ViewBindings.findChildViewById(rootView, id);
      if (emptyview == null) {
        break missingId;
      }
      NoDataLayoutBinding binding_emptyview = NoDataLayoutBinding.bind(emptyview);

      id = R.id.noLoginView;
      View noLoginView = ViewBindings.findChildViewById(rootView, id);
      if (noLoginView == null) {
        break missingId;
      }
      NoLoginLayoutBinding binding_noLoginView = NoLoginLayoutBinding.bind(noLoginView);

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.revAds;
      RecyclerView revAds = ViewBindings.findChildViewById(rootView, id);
      if (revAds == null) {
        break missingId;
      }

      // The id social_feed_recyclerview becomes the camel-case field socialFeedRecyclerview, so
      // renaming the id in the layout renames this field.
      id = R.id.social_feed_recyclerview;
      RecyclerView socialFeedRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (socialFeedRecyclerview == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout, so bind only accepts a view of that class or a
      // subclass; any other root throws ClassCastException.
      return new FragmentSocialFeedBinding((CoordinatorLayout) rootView, appBarLy,
          binding_emptyview, binding_noLoginView, refreshLayout, revAds, socialFeedRecyclerview);
    }
    // id still holds the failed lookup because each step assigns it before searching, so the
    // message names the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
