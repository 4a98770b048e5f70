/*
 * Holds typed references to the views of the fragment_zhuijumovie layout: a LinearLayoutCompat
 * root and one RecyclerView. Callers either inflate the layout through an inflate overload, which
 * passes the new view to bind, or hand an already inflated view straight to bind. bind looks up
 * the required child by ID and throws if it is absent, so a returned binding never holds a null
 * field.
 */
package com.privetia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privetia.app.R;

public final class FragmentZhuijumovieBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView zhuijuRv;

  private FragmentZhuijumovieBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView zhuijuRv) {
    this.rootView = rootView;
    this.zhuijuRv = zhuijuRv;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZhuijumovieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZhuijumovieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which is what bind expects,
    // and any attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_zhuijumovie, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZhuijumovieBinding bind(@NonNull View rootView) {
    int id;
    // If the lookup fails, the labeled block is left with id still holding the missing view's ID,
    // so the code after the block can name it.
    missingId: {
      id = R.id.zhuiju_rv;
      RecyclerView zhuijuRv = ViewBindings.findChildViewById(rootView, id);
      if (zhuijuRv == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root passed to bind is not a
      // LinearLayoutCompat.
      return new FragmentZhuijumovieBinding((LinearLayoutCompat) rootView, zhuijuRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
