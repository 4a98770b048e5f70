/*
 * Binds the views of the activity_setting_new layout to typed, non-null fields so callers can
 * reach them without doing their own lookups. A caller either inflates the layout through one of
 * the two inflate methods or passes an already inflated tree to bind. Both routes end in bind,
 * which looks up every required child by its resource ID. Only when all lookups succeed does bind
 * call the private constructor, so a built instance never holds a null field. If any child is
 * absent, bind throws instead of returning a partial binding.
 */
package com.privetia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privetia.app.R;

/**
 * Immutable holder: every field is final and set once in the constructor, and the constructor is
 * private, so bind is the only path to an instance.
 */
public final class ActivitySettingNewBinding implements ViewBinding {
  /**
   * Top-level view of the inflated tree, returned by getRoot. bind gets it by casting the view it
   * was given, so that view must itself be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below holds the child that bind found under the matching R.id. The Java type
   * declared here must match the view class in the layout, because findChildViewById's generic
   * result is cast to it implicitly and a mismatch throws ClassCastException inside bind.
   */
  @NonNull
  public final ImageView audioPlaySwitch;

  @NonNull
  public final ImageView autoPlaySwitch;

  @NonNull
  public final RelativeLayout backBtn;

  @NonNull
  public final RelativeLayout clClear;

  @NonNull
  public final RelativeLayout clCurrentVersion;

  @NonNull
  public final RelativeLayout llAudioPlay;

  @NonNull
  public final RelativeLayout llAutoPlay;

  @NonNull
  public final RelativeLayout llHideSocial;

  @NonNull
  public final RelativeLayout llPipMode;

  @NonNull
  public final TextView loginOutTv;

  @NonNull
  public final LinearLayout logoutLy;

  @NonNull
  public final ImageView pipswitch;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final LinearLayout selectAudioPlay;

  @NonNull
  public final LinearLayout selectAutoPlay;

  @NonNull
  public final LinearLayout selectClickArea;

  @NonNull
  public final LinearLayout selectHistoryArea;

  @NonNull
  public final LinearLayout selectHomeTagArea;

  @NonNull
  public final LinearLayout selectPipArea;

  @NonNull
  public final LinearLayout selectSocial;

  @NonNull
  public final RelativeLayout setHomeTag;

  @NonNull
  public final TextView setHomeTagTv;

  @NonNull
  public final RelativeLayout setNoHistory;

  @NonNull
  public final TextView setNoHistorytext;

  @NonNull
  public final RelativeLayout setchild;

  @NonNull
  public final TextView setchildtext;

  @NonNull
  public final TextView setpiptext;

  @NonNull
  public final ImageView socialSwitch;

  @NonNull
  public final ImageView switchHistoryoff;

  @NonNull
  public final ImageView switchTagOnOff;

  @NonNull
  public final ImageView switchonoff;

  @NonNull
  public final TextView tvAudioPlay;

  @NonNull
  public final TextView tvAutoPlay;

  @NonNull
  public final TextView tvCacheSize;

  @NonNull
  public final TextView tvCurrentVersion;

  @NonNull
  public final TextView txtHideSocial;

  /**
   * Receives views that bind has already checked for null. Parameter order must line up exactly
   * with the argument list in bind, because many parameters share a type (RelativeLayout,
   * TextView, ImageView, LinearLayout). Swapping two of the same type would still compile but
   * would wire the wrong view to a field.
   */
  private ActivitySettingNewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView audioPlaySwitch, @NonNull ImageView autoPlaySwitch,
      @NonNull RelativeLayout backBtn, @NonNull RelativeLayout clClear,
      @NonNull RelativeLayout clCurrentVersion, @NonNull RelativeLayout llAudioPlay,
      @NonNull RelativeLayout llAutoPlay, @NonNull RelativeLayout llHideSocial,
      @NonNull RelativeLayout llPipMode, @NonNull TextView loginOutTv,
      @NonNull LinearLayout logoutLy, @NonNull ImageView pipswitch, @NonNull RelativeLayout rlTitle,
      @NonNull LinearLayout selectAudioPlay, @NonNull LinearLayout selectAutoPlay,
      @NonNull LinearLayout selectClickArea, @NonNull LinearLayout selectHistoryArea,
      @NonNull LinearLayout selectHomeTagArea, @NonNull LinearLayout selectPipArea,
      @NonNull LinearLayout selectSocial, @NonNull RelativeLayout setHomeTag,
      @NonNull TextView setHomeTagTv, @NonNull RelativeLayout setNoHistory,
      @NonNull TextView setNoHistorytext, @NonNull RelativeLayout setchild,
      @NonNull TextView setchildtext, @NonNull TextView setpiptext, @NonNull ImageView socialSwitch,
      @NonNull ImageView switchHistoryoff, @NonNull ImageView switchTagOnOff,
      @NonNull ImageView switchonoff, @NonNull TextView tvAudioPlay, @NonNull TextView tvAutoPlay,
      @NonNull TextView tvCacheSize, @NonNull TextView tvCurrentVersion,
      @NonNull TextView txtHideSocial) {
    // Plain assignments with no checks; the non-null guarantee comes entirely from bind.
    this.rootView = rootView;
    this.audioPlaySwitch = audioPlaySwitch;
    this.autoPlaySwitch = autoPlaySwitch;
    this.backBtn = backBtn;
    this.clClear = clClear;
    this.clCurrentVersion = clCurrentVersion;
    this.llAudioPlay = llAudioPlay;
    this.llAutoPlay = llAutoPlay;
    this.llHideSocial = llHideSocial;
    this.llPipMode = llPipMode;
    this.loginOutTv = loginOutTv;
    this.logoutLy = logoutLy;
    this.pipswitch = pipswitch;
    this.rlTitle = rlTitle;
    this.selectAudioPlay = selectAudioPlay;
    this.selectAutoPlay = selectAutoPlay;
    this.selectClickArea = selectClickArea;
    this.selectHistoryArea = selectHistoryArea;
    this.selectHomeTagArea = selectHomeTagArea;
    this.selectPipArea = selectPipArea;
    this.selectSocial = selectSocial;
    this.setHomeTag = setHomeTag;
    this.setHomeTagTv = setHomeTagTv;
    this.setNoHistory = setNoHistory;
    this.setNoHistorytext = setNoHistorytext;
    this.setchild = setchild;
    this.setchildtext = setchildtext;
    this.setpiptext = setpiptext;
    this.socialSwitch = socialSwitch;
    this.switchHistoryoff = switchHistoryoff;
    this.switchTagOnOff = switchTagOnOff;
    this.switchonoff = switchonoff;
    this.tvAudioPlay = tvAudioPlay;
    this.tvAutoPlay = tvAutoPlay;
    this.tvCacheSize = tvCacheSize;
    this.tvCurrentVersion = tvCurrentVersion;
    this.txtHideSocial = txtHideSocial;
  }

  /**
   * Satisfies ViewBinding by returning the root captured at bind time. The covariant override lets
   * it return LinearLayout rather than plain View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a standalone tree: no parent is given and nothing is attached, so the root
   * element's layout_ attributes have no parent to build LayoutParams from.
   */
  @NonNull
  public static ActivitySettingNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, then adds the view itself when attachToParent is
   * true. This keeps root pointing at the inflated layout rather than at parent, which is what
   * LayoutInflater returns when asked to attach. Precondition: parent must be non-null whenever
   * attachToParent is true, or parent.addView throws NullPointerException.
   */
  @NonNull
  public static ActivitySettingNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent even when not attaching lets the inflater build LayoutParams of the parent's
    // type from the root's layout_ attributes.
    View root = inflater.inflate(R.layout.activity_setting_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding after attaching does not change what is found, because the lookups search only the
    // inflated root's own subtree.
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout, including one inflated elsewhere. Lookups run
   * in field order, and the first missing ID stops the scan, so later IDs are not checked.
   */
  @NonNull
  public static ActivitySettingNewBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the throw after the block can read which ID was tried
    // last.
    int id;
    // Labeled block used as a forward jump. Each failed lookup breaks out past the return and
    // lands on the throw, with id still holding the ID that was not found.
    missingId: {
      // Worked case: if audioPlay_switch and autoPlay_switch are found but back_btn is not, the
      // third check breaks with id equal to R.id.back_btn. The error then names back_btn and
      // nothing after it.
      id = R.id.audioPlay_switch;
      // findChildViewById returns null when no descendant carries the ID, and that null is the
      // only failure each step tests for.
      ImageView audioPlaySwitch = ViewBindings.findChildViewById(rootView, id);
      if (audioPlaySwitch == null) {
        break missingId;
      }

      id = R.id.autoPlay_switch;
      ImageView autoPlaySwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoPlaySwitch == null) {
        break missingId;
      }

      id = R.id.back_btn;
      RelativeLayout backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.cl_clear;
      RelativeLayout clClear = ViewBindings.findChildViewById(rootView, id);
      if (clClear == null) {
        break missingId;
      }

      id = R.id.cl_current_version;
      RelativeLayout clCurrentVersion = ViewBindings.findChildViewById(rootView, id);
      if (clCurrentVersion == null) {
        break missingId;
      }

      id = R.id.llAudioPlay;
      RelativeLayout llAudioPlay = ViewBindings.findChildViewById(rootView, id);
      if (llAudioPlay == null) {
        break missingId;
      }

      id = R.id.llAutoPlay;
      RelativeLayout llAutoPlay = ViewBindings.findChildViewById(rootView, id);
      if (llAutoPlay == null) {
        break missingId;
      }

      id = R.id.ll_hide_social;
      RelativeLayout llHideSocial = ViewBindings.findChildViewById(rootView, id);
      if (llHideSocial == null) {
        break missingId;
      }

      id = R.id.ll_pip_mode;
      RelativeLayout llPipMode = ViewBindings.findChildViewById(rootView, id);
      if (llPipMode == null) {
        break missingId;
      }

      id = R.id.loginOutTv;
      TextView loginOutTv = ViewBindings.findChildViewById(rootView, id);
      if (loginOutTv == null) {
        break missingId;
      }

      id = R.id.logout_ly;
      LinearLayout logoutLy = ViewBindings.findChildViewById(rootView, id);
      if (logoutLy == null) {
        break missingId;
      }

      id = R.id.pipswitch;
      ImageView pipswitch = ViewBindings.findChildViewById(rootView, id);
      if (pipswitch == null) {
        break missingId;
      }

      id = R.id.rlTitle;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.select_audioPlay;
      LinearLayout selectAudioPlay = ViewBindings.findChildViewById(rootView, id);
      if (selectAudioPlay == null) {
        break missingId;
      }

      id = R.id.select_autoPlay;
      LinearLayout selectAutoPlay = ViewBindings.findChildViewById(rootView, id);
      if (selectAutoPlay == null) {
        break missingId;
      }

      id = R.id.select_click_area;
      LinearLayout selectClickArea = ViewBindings.findChildViewById(rootView, id);
      if (selectClickArea == null) {
        break missingId;
      }

      id = R.id.select_history_area;
      LinearLayout selectHistoryArea = ViewBindings.findChildViewById(rootView, id);
      if (selectHistoryArea == null) {
        break missingId;
      }

      id = R.id.select_homeTag_area;
      LinearLayout selectHomeTagArea = ViewBindings.findChildViewById(rootView, id);
      if (selectHomeTagArea == null) {
        break missingId;
      }

      id = R.id.select_pip_area;
      LinearLayout selectPipArea = ViewBindings.findChildViewById(rootView, id);
      if (selectPipArea == null) {
        break missingId;
      }

      id = R.id.select_social;
      LinearLayout selectSocial = ViewBindings.findChildViewById(rootView, id);
      if (selectSocial == null) {
        break missingId;
      }

      id = R.id.setHomeTag;
      RelativeLayout setHomeTag = ViewBindings.findChildViewById(rootView, id);
      if (setHomeTag == null) {
        break missingId;
      }

      id = R.id.setHomeTagTv;
      TextView setHomeTagTv = ViewBindings.findChildViewById(rootView, id);
      if (setHomeTagTv == null) {
        break missingId;
      }

      id = R.id.setNoHistory;
      RelativeLayout setNoHistory = ViewBindings.findChildViewById(rootView, id);
      if (setNoHistory == null) {
        break missingId;
      }

      id = R.id.setNoHistorytext;
      TextView setNoHistorytext = ViewBindings.findChildViewById(rootView, id);
      if (setNoHistorytext == null) {
        break missingId;
      }

      id = R.id.setchild;
      RelativeLayout setchild = ViewBindings.findChildViewById(rootView, id);
      if (setchild == null) {
        break missingId;
      }

      id = R.id.setchildtext;
      TextView setchildtext = ViewBindings.findChildViewById(rootView, id);
      if (setchildtext == null) {
        break missingId;
      }

      id = R.id.setpiptext;
      TextView setpiptext = ViewBindings.findChildViewById(rootView, id);
      if (setpiptext == null) {
        break missingId;
      }

      id = R.id.social_switch;
      ImageView socialSwitch = ViewBindings.findChildViewById(rootView, id);
      if (socialSwitch == null) {
        break missingId;
      }

      id = R.id.switchHistoryoff;
      ImageView switchHistoryoff = ViewBindings.findChildViewById(rootView, id);
      if (switchHistoryoff == null) {
        break missingId;
      }

      id = R.id.switchTagOnOff;
      ImageView switchTagOnOff = ViewBindings.findChildViewById(rootView, id);
      if (switchTagOnOff == null) {
        break missingId;
      }

      id = R.id.switchonoff;
      ImageView switchonoff = ViewBindings.findChildViewById(rootView, id);
      if (switchonoff == null) {
        break missingId;
      }

      id = R.id.tv_audioPlay;
      TextView tvAudioPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioPlay == null) {
        break missingId;
      }

      id = R.id.tv_autoPlay;
      TextView tvAutoPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoPlay == null) {
        break missingId;
      }

      id = R.id.tvCacheSize;
      TextView tvCacheSize = ViewBindings.findChildViewById(rootView, id);
      if (tvCacheSize == null) {
        break missingId;
      }

      id = R.id.tvCurrentVersion;
      TextView tvCurrentVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentVersion == null) {
        break missingId;
      }

      // Last lookup. Adding a view to this binding needs a step in this block, a field, a
      // constructor parameter and an argument in the return below, all kept in the same order.
      id = R.id.txt_hide_social;
      TextView txtHideSocial = ViewBindings.findChildViewById(rootView, id);
      if (txtHideSocial == null) {
        break missingId;
      }

      // Reached only after every lookup has succeeded. The cast requires the given root itself to
      // be a LinearLayout; any other root type throws ClassCastException here even when all
      // children exist.
      return new ActivitySettingNewBinding((LinearLayout) rootView, audioPlaySwitch,
          autoPlaySwitch, backBtn, clClear, clCurrentVersion, llAudioPlay, llAutoPlay, llHideSocial,
          llPipMode, loginOutTv, logoutLy, pipswitch, rlTitle, selectAudioPlay, selectAutoPlay,
          selectClickArea, selectHistoryArea, selectHomeTagArea, selectPipArea, selectSocial,
          setHomeTag, setHomeTagTv, setNoHistory, setNoHistorytext, setchild, setchildtext,
          setpiptext, socialSwitch, switchHistoryoff, switchTagOnOff, switchonoff, tvAudioPlay,
          tvAutoPlay, tvCacheSize, tvCurrentVersion, txtHideSocial);
    }
    // getResourceName turns the integer ID into its readable package:type/entry form, for example
    // a name ending in id/back_btn for the case above. It runs only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked exception, so callers of bind and inflate need no try block; the binding is never
    // returned partly built.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
