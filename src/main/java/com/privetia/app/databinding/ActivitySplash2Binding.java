/*
 * Binds the activity_splash2 view tree: a RelativeLayout root with seven required children, namely
 * two ImageViews, a VideoView, two LinearLayouts and two TextViews. inflate builds the tree and
 * calls bind. bind looks each child up by id in field order and throws if any is missing, so a
 * returned binding has every field set.
 */
package com.privetia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privetia.app.R;

/** Binding for activity_splash2: the views its screen reads. */
public final class ActivitySplash2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ad;

  /**
   * A platform VideoView that the binding only locates; nothing here starts playback.
   */
  @NonNull
  public final VideoView logoview;

  @NonNull
  public final ImageView serverImg;

  @NonNull
  public final LinearLayout serverly;

  @NonNull
  public final TextView serverTxt;

  @NonNull
  public final LinearLayout skipad;

  @NonNull
  public final TextView skiptime;

  /**
   * Only bind reaches this private constructor, with all seven children already found.
   */
  private ActivitySplash2Binding(@NonNull RelativeLayout rootView, @NonNull ImageView ad,
      @NonNull VideoView logoview, @NonNull ImageView serverImg, @NonNull LinearLayout serverly,
      @NonNull TextView serverTxt, @NonNull LinearLayout skipad, @NonNull TextView skiptime) {
    this.rootView = rootView;
    this.ad = ad;
    this.logoview = logoview;
    this.serverImg = serverImg;
    this.serverly = serverly;
    this.serverTxt = serverTxt;
    this.skipad = skipad;
    this.skiptime = skiptime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with no parent and no attachment.
   */
  @NonNull
  public static ActivitySplash2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplash2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params only. Attachment, if asked for, is done by addView below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_splash2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplash2Binding bind(@NonNull View rootView) {
    int id;
    // The block is left early by break on the first missing child, and id then names that child.
    // For example, if only skipad is missing, id is R.id.skipad and the throw below reports it.
    missingId: {
      id = R.id.ad;
      ImageView ad = ViewBindings.findChildViewById(rootView, id);
      if (ad == null) {
        break missingId;
      }

      id = R.id.logoview;
      VideoView logoview = ViewBindings.findChildViewById(rootView, id);
      if (logoview == null) {
        break missingId;
      }

      id = R.id.serverImg;
      ImageView serverImg = ViewBindings.findChildViewById(rootView, id);
      if (serverImg == null) {
        break missingId;
      }

      id = R.id.serverly;
      LinearLayout serverly = ViewBindings.findChildViewById(rootView, id);
      if (serverly == null) {
        break missingId;
      }

      id = R.id.serverTxt;
      TextView serverTxt = ViewBindings.findChildViewById(rootView, id);
      if (serverTxt == null) {
        break missingId;
      }

      id = R.id.skipad;
      LinearLayout skipad = ViewBindings.findChildViewById(rootView, id);
      if (skipad == null) {
        break missingId;
      }

      id = R.id.skiptime;
      TextView skiptime = ViewBindings.findChildViewById(rootView, id);
      if (skiptime == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after all seven
      // lookups have passed.
      return new ActivitySplash2Binding((RelativeLayout) rootView, ad, logoview, serverImg,
          serverly, serverTxt, skipad, skiptime);
    }
    // The message ends with the failing resource name, e.g. id/skiptime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
