/*
 * Holds typed references to the views of the history_parent_item layout: a LinearLayout root with
 * two TextViews, a nested RecyclerView, another LinearLayout and an ImageView. The inflate
 * overloads inflate the layout detached, attach it to the parent only on request, then delegate to
 * bind, which is also the entry point for views inflated elsewhere. bind resolves the five
 * children in a fixed order and stops at the first missing one, so a binding is either fully
 * populated or not created at all.
 */
package com.privetia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privetia.app.R;

public final class HistoryParentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descriptionTv;

  @NonNull
  public final RecyclerView historyChildRv;

  @NonNull
  public final LinearLayout selectClickArea;

  @NonNull
  public final ImageView switchonoff;

  @NonNull
  public final TextView tvGroupName;

  private HistoryParentItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView descriptionTv, @NonNull RecyclerView historyChildRv,
      @NonNull LinearLayout selectClickArea, @NonNull ImageView switchonoff,
      @NonNull TextView tvGroupName) {
    this.rootView = rootView;
    this.descriptionTv = descriptionTv;
    this.historyChildRv = historyChildRv;
    this.selectClickArea = selectClickArea;
    this.switchonoff = switchonoff;
    this.tvGroupName = tvGroupName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryParentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryParentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so this returns the inflated root rather than the parent; that root
    // is what bind needs.
    View root = inflater.inflate(R.layout.history_parent_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryParentItemBinding bind(@NonNull View rootView) {
    int id;
    // Before each search, that view's ID is written to id, so a failed lookup leaves the block
    // with id naming it. Example: if descriptionTv is found but historyChildRv is not, the message
    // names historyChildRv and the last three views are never searched.
    missingId: {
      id = R.id.descriptionTv;
      TextView descriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTv == null) {
        break missingId;
      }

      id = R.id.historyChildRv;
      RecyclerView historyChildRv = ViewBindings.findChildViewById(rootView, id);
      if (historyChildRv == null) {
        break missingId;
      }

      id = R.id.select_click_area;
      LinearLayout selectClickArea = ViewBindings.findChildViewById(rootView, id);
      if (selectClickArea == null) {
        break missingId;
      }

      id = R.id.switchonoff;
      ImageView switchonoff = ViewBindings.findChildViewById(rootView, id);
      if (switchonoff == null) {
        break missingId;
      }

      id = R.id.tvGroupName;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new HistoryParentItemBinding((LinearLayout) rootView, descriptionTv, historyChildRv,
          selectClickArea, switchonoff, tvGroupName);
    }
    // getResourceName turns the numeric ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
