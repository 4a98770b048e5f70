/*
 * Binds the notification_custom layout: a LinearLayout root holding four image views, a
 * ProgressBar and a title text. inflate builds the tree unattached, adds it to a parent only when
 * asked, and passes the root to bind, which resolves the six children in order. The public final
 * fields are set once in the private constructor. bind is the only path to that constructor and
 * throws a NullPointerException naming the first missing id, so every field of a returned object
 * is non-null.
 */
package com.privetia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privetia.app.R;

public final class NotificationCustomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView notificationClose;

  @NonNull
  public final ImageView notificationImage;

  @NonNull
  public final ImageView notificationPlayNext;

  @NonNull
  public final ImageView notificationPlayPause;

  /**
   * Typed as ProgressBar, so only progress display methods are available here; SeekBar methods
   * such as its change listener would need a cast.
   */
  @NonNull
  public final ProgressBar notificationSeekbar;

  @NonNull
  public final TextView notificationTitle;

  private NotificationCustomBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView notificationClose, @NonNull ImageView notificationImage,
      @NonNull ImageView notificationPlayNext, @NonNull ImageView notificationPlayPause,
      @NonNull ProgressBar notificationSeekbar, @NonNull TextView notificationTitle) {
    this.rootView = rootView;
    this.notificationClose = notificationClose;
    this.notificationImage = notificationImage;
    this.notificationPlayNext = notificationPlayNext;
    this.notificationPlayPause = notificationPlayPause;
    this.notificationSeekbar = notificationSeekbar;
    this.notificationTitle = notificationTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent but not attached, so bind receives this layout's root; attaching
    // with a null parent fails with NullPointerException.
    View root = inflater.inflate(R.layout.notification_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationCustomBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Close, image, next, play/pause, progress and title are checked in that order; the first null
    // breaks out with id still holding its id.
    missingId: {
      id = R.id.notification_close;
      ImageView notificationClose = ViewBindings.findChildViewById(rootView, id);
      if (notificationClose == null) {
        break missingId;
      }

      id = R.id.notification_image;
      ImageView notificationImage = ViewBindings.findChildViewById(rootView, id);
      if (notificationImage == null) {
        break missingId;
      }

      id = R.id.notification_play_next;
      ImageView notificationPlayNext = ViewBindings.findChildViewById(rootView, id);
      if (notificationPlayNext == null) {
        break missingId;
      }

      id = R.id.notification_play_pause;
      ImageView notificationPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (notificationPlayPause == null) {
        break missingId;
      }

      id = R.id.notification_seekbar;
      ProgressBar notificationSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (notificationSeekbar == null) {
        break missingId;
      }

      id = R.id.notification_title;
      TextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      // Only reached when all six lookups succeed; the root must be a LinearLayout, the type
      // getRoot returns, or the cast throws.
      return new NotificationCustomBinding((LinearLayout) rootView, notificationClose,
          notificationImage, notificationPlayNext, notificationPlayPause, notificationSeekbar,
          notificationTitle);
    }
    // getResourceName gives the full package:type/entry name of the failing id, and throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
