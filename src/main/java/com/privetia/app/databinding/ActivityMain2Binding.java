/*
 * Holds the activity_main2 root FrameLayout and one required child frame with id
 * announceContainer. inflate creates the view tree and hands it to bind. bind looks for the child
 * and throws if it is absent, so a returned binding always has both views.
 */
package com.privetia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privetia.app.R;

/** Binding for activity_main2: the views its screen reads. */
public final class ActivityMain2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout announceContainer;

  private ActivityMain2Binding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout announceContainer) {
    this.rootView = rootView;
    this.announceContainer = announceContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, since inflation never attaches. With attachToParent
    // true, addView needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMain2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.announceContainer;
      FrameLayout announceContainer = ViewBindings.findChildViewById(rootView, id);
      if (announceContainer == null) {
        break missingId;
      }

      return new ActivityMain2Binding((FrameLayout) rootView, announceContainer);
    }
    // id still holds the id that was not found, so the message names it in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
