/*
 * Binds fragment_home2: a LinearLayout root with a MagicIndicator and a ViewPager2 as required
 * children. inflate builds the view tree and hands it to bind. bind finds both by id and throws
 * when either is missing, so a returned binding holds both views. The binding only holds
 * references; nothing here links the indicator to the pager.
 */
package com.privetia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.privetia.app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binding for fragment_home2: the home tab's top tabs and their pages.
 */
public final class FragmentHome2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MagicIndicator homeIndicator;

  @NonNull
  public final ViewPager2 homePager;

  private FragmentHome2Binding(@NonNull LinearLayout rootView, @NonNull MagicIndicator homeIndicator,
      @NonNull ViewPager2 homePager) {
    this.rootView = rootView;
    this.homeIndicator = homeIndicator;
    this.homePager = homePager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHome2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHome2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params only. When attachToParent is true, the root is
    // added with addView, which fails on a null parent.
    View root = inflater.inflate(R.layout.fragment_home2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHome2Binding bind(@NonNull View rootView) {
    int id;
    // home_indicator is checked before home_pager, so if both are missing the exception names only
    // home_indicator.
    missingId: {
      id = R.id.home_indicator;
      MagicIndicator homeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (homeIndicator == null) {
        break missingId;
      }
      id = R.id.home_pager;
      ViewPager2 homePager = ViewBindings.findChildViewById(rootView, id);
      if (homePager == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new FragmentHome2Binding((LinearLayout) rootView, homeIndicator, homePager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
