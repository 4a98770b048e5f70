/*
 * Gives typed access to the adapter_interal_task_item layout, a ConstraintLayout root with twelve
 * child views: layouts, icons, a divider, text views and three ShapeTextView status labels. The
 * inflate overloads inflate the layout and hand the root to bind, and bind can also be used on an
 * existing root. bind checks each child in a fixed order and either builds the object with every
 * reference set or throws naming the first id it could not find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privetia.app.R;
import com.privetia.app.widget.ShapeTextView;

public final class AdapterInteralTaskItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout amountLy;

  @NonNull
  public final LinearLayout ctlIntegral;

  @NonNull
  public final ImageView goldIcon;

  @NonNull
  public final TextView icon;

  @NonNull
  public final ImageView ivTaskIcon;

  @NonNull
  public final View titleLine;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvIntegral;

  @NonNull
  public final ShapeTextView tvStatus;

  @NonNull
  public final ShapeTextView tvStatus2;

  @NonNull
  public final ShapeTextView tvStatus3;

  @NonNull
  public final TextView tvTitle;

  private AdapterInteralTaskItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout amountLy, @NonNull LinearLayout ctlIntegral,
      @NonNull ImageView goldIcon, @NonNull TextView icon, @NonNull ImageView ivTaskIcon,
      @NonNull View titleLine, @NonNull TextView tvContent, @NonNull TextView tvIntegral,
      @NonNull ShapeTextView tvStatus, @NonNull ShapeTextView tvStatus2,
      @NonNull ShapeTextView tvStatus3, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.amountLy = amountLy;
    this.ctlIntegral = ctlIntegral;
    this.goldIcon = goldIcon;
    this.icon = icon;
    this.ivTaskIcon = ivTaskIcon;
    this.titleLine = titleLine;
    this.tvContent = tvContent;
    this.tvIntegral = tvIntegral;
    this.tvStatus = tvStatus;
    this.tvStatus2 = tvStatus2;
    this.tvStatus3 = tvStatus3;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterInteralTaskItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterInteralTaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the item view itself and only borrows the
    // parent's layout params.
    View root = inflater.inflate(R.layout.adapter_interal_task_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterInteralTaskItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups follow the field order, so when several views are missing only the first is
      // reported: with both gold_icon and tv_title absent, the message names gold_icon.
      id = R.id.amount_ly;
      LinearLayout amountLy = ViewBindings.findChildViewById(rootView, id);
      if (amountLy == null) {
        break missingId;
      }

      id = R.id.ctl_integral;
      LinearLayout ctlIntegral = ViewBindings.findChildViewById(rootView, id);
      if (ctlIntegral == null) {
        break missingId;
      }

      id = R.id.gold_icon;
      ImageView goldIcon = ViewBindings.findChildViewById(rootView, id);
      if (goldIcon == null) {
        break missingId;
      }

      id = R.id.icon;
      TextView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iv_task_icon;
      ImageView ivTaskIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskIcon == null) {
        break missingId;
      }

      id = R.id.title_line;
      // Typed as a plain View, so any widget carrying this id passes the check.
      View titleLine = ViewBindings.findChildViewById(rootView, id);
      if (titleLine == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // tv_integral is the only id here taken from the shared resources R class; the others come
      // from the app's R.
      id = app.resources.shared.R.id.tv_integral;
      TextView tvIntegral = ViewBindings.findChildViewById(rootView, id);
      if (tvIntegral == null) {
        break missingId;
      }

      id = R.id.tv_status;
      // The generic lookup is cast to ShapeTextView on assignment, so a view of another type with
      // this id throws ClassCastException instead of taking the missing-id path.
      ShapeTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_status2;
      ShapeTextView tvStatus2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus2 == null) {
        break missingId;
      }

      id = R.id.tv_status3;
      ShapeTextView tvStatus3 = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus3 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's root is not a
      // ConstraintLayout.
      return new AdapterInteralTaskItemBinding((ConstraintLayout) rootView, amountLy, ctlIntegral,
          goldIcon, icon, ivTaskIcon, titleLine, tvContent, tvIntegral, tvStatus, tvStatus2,
          tvStatus3, tvTitle);
    }
    // id still holds the lookup that failed, and getResourceName turns it into the
    // package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
