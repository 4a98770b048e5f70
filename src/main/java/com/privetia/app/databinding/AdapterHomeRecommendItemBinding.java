/*
 * Binds the home recommend item, a ConstraintLayout root, to an ImageView, a RatingBar and two
 * TextViews. inflate builds the tree from the app's layout and passes it to bind, which checks the
 * four children in order and throws on the first one missing. The imported R here is the shared
 * resources module, so only img resolves through it; the other three ids are the app's, written
 * out in full.
 */
package com.privetia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import common.resources.shared.R;

public final class AdapterHomeRecommendItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final RatingBar rbGrade;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvScore;

  private AdapterHomeRecommendItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView img, @NonNull RatingBar rbGrade, @NonNull TextView tvName,
      @NonNull TextView tvScore) {
    this.rootView = rootView;
    this.img = img;
    this.rbGrade = rbGrade;
    this.tvName = tvName;
    this.tvScore = tvScore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterHomeRecommendItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_* attributes stay unresolved and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterHomeRecommendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the app's layout resource, which has to be qualified because R refers to the shared
    // module in this file.
    View root = inflater.inflate(com.privetia.app.R.layout.adapter_home_recommend_item, parent,
        false);
    if (attachToParent) {
      // Runs only when attaching was requested; a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterHomeRecommendItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      // Example: if img is found but rb_grade is not, the block exits with id set to rb_grade, and
      // tv_name and tv_score are not searched.
      id = com.privetia.app.R.id.rb_grade;
      RatingBar rbGrade = ViewBindings.findChildViewById(rootView, id);
      if (rbGrade == null) {
        break missingId;
      }

      id = com.privetia.app.R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = com.privetia.app.R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new AdapterHomeRecommendItemBinding((ConstraintLayout) rootView, img, rbGrade, tvName,
          tvScore);
    }
    // Reached only through a break; the id still holds the view that failed, and its resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
