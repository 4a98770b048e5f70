/*
 * Holds typed references to the item_avatar_parent layout: a ConstraintLayout root containing a
 * LinearLayout, a RecyclerView and a TextView. Inflation always happens detached; the view is then
 * optionally added to the parent and handed to bind. bind looks up llParent, rvChild and title in
 * that order and throws at the first one it cannot find, so callers never see a partly filled
 * binding.
 */
package com.privetia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privetia.app.R;

public final class ItemAvatarParentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final RecyclerView rvChild;

  @NonNull
  public final TextView title;

  private ItemAvatarParentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llParent, @NonNull RecyclerView rvChild, @NonNull TextView title) {
    this.rootView = rootView;
    this.llParent = llParent;
    this.rvChild = rvChild;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAvatarParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAvatarParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root even when a parent is supplied.
    View root = inflater.inflate(R.layout.item_avatar_parent, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent causes a NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAvatarParentBinding bind(@NonNull View rootView) {
    int id;
    // Example: if llParent and rvChild resolve but title does not, id holds R.id.title when the
    // block is left, and the exception message ends with that resource's name.
    missingId: {
      id = R.id.llParent;
      LinearLayout llParent = ViewBindings.findChildViewById(rootView, id);
      if (llParent == null) {
        break missingId;
      }

      id = R.id.rvChild;
      RecyclerView rvChild = ViewBindings.findChildViewById(rootView, id);
      if (rvChild == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type makes this cast throw
      // ClassCastException.
      return new ItemAvatarParentBinding((ConstraintLayout) rootView, llParent, rvChild, title);
    }
    // Converts the numeric ID of the missing view into a readable resource name for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
