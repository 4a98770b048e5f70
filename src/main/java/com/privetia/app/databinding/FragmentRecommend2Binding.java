/*
 * Binds fragment_recommend2: a FrameLayout root with eleven required children. These include a
 * Banner with a CircleIndicator, a RecyclerView, a SwipeRefreshLayout, a NestedScrollView, several
 * LinearLayouts and an included progress layout. inflate builds the tree and passes it to bind,
 * which finds each child in field order and throws on the first one missing. The included layout
 * is found as a plain View and wrapped in its own CustomProgressDialogBinding, so loadView exposes
 * that nested binding rather than a view.
 */
package com.privetia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privetia.app.R;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

/** Binding for fragment_recommend2: the views its screen reads. */
public final class FragmentRecommend2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout bannerContainer;

  /**
   * A Banner from the com.youth.banner library; the bigimgsPager view must be this class or a
   * subclass.
   */
  @NonNull
  public final Banner bigimgsPager;

  @NonNull
  public final CircleIndicator hIndicator1;

  @NonNull
  public final RecyclerView latestviewd;

  /**
   * Nested binding built from the view with id loadView; that view's own children are read through
   * it.
   */
  @NonNull
  public final CustomProgressDialogBinding loadView;

  @NonNull
  public final TextView morehistory;

  @NonNull
  public final LinearLayout newhomeparent;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout sbcontainer;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout viewhistorypart;

  /**
   * Receives the nested binding rather than the raw loadView view, alongside the root and ten
   * child views.
   */
  private FragmentRecommend2Binding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout bannerContainer, @NonNull Banner bigimgsPager,
      @NonNull CircleIndicator hIndicator1, @NonNull RecyclerView latestviewd,
      @NonNull CustomProgressDialogBinding loadView, @NonNull TextView morehistory,
      @NonNull LinearLayout newhomeparent, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull LinearLayout sbcontainer, @NonNull NestedScrollView scrollView,
      @NonNull LinearLayout viewhistorypart) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.bigimgsPager = bigimgsPager;
    this.hIndicator1 = hIndicator1;
    this.latestviewd = latestviewd;
    this.loadView = loadView;
    this.morehistory = morehistory;
    this.newhomeparent = newhomeparent;
    this.refreshLayout = refreshLayout;
    this.sbcontainer = sbcontainer;
    this.scrollView = scrollView;
    this.viewhistorypart = viewhistorypart;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with no parent and no attachment.
   */
  @NonNull
  public static FragmentRecommend2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecommend2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; parent only supplies layout params. attachToParent true
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_recommend2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecommend2Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break on null leaves the failing id for the message. For
    // example, without hIndicator1, bind stops after bannerContainer and bigimgsPager are found.
    missingId: {
      id = R.id.bannerContainer;
      RelativeLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.bigimgsPager;
      Banner bigimgsPager = ViewBindings.findChildViewById(rootView, id);
      if (bigimgsPager == null) {
        break missingId;
      }

      id = R.id.hIndicator1;
      CircleIndicator hIndicator1 = ViewBindings.findChildViewById(rootView, id);
      if (hIndicator1 == null) {
        break missingId;
      }

      id = R.id.latestviewd;
      RecyclerView latestviewd = ViewBindings.findChildViewById(rootView, id);
      if (latestviewd == null) {
        break missingId;
      }

      id = R.id.loadView;
      // Found as a plain View, then wrapped in CustomProgressDialogBinding below; a missing
      // loadView fails here like any other child.
      View loadView = ViewBindings.findChildViewById(rootView, id);
      if (loadView == null) {
        break missingId;
      }
      // CustomProgressDialogBinding.bind applies its own lookups to the included view, and
      // whatever it throws passes straight out of this bind.
      CustomProgressDialogBinding binding_loadView = CustomProgressDialogBinding.bind(loadView);

      id = R.id.morehistory;
      TextView morehistory = ViewBindings.findChildViewById(rootView, id);
      if (morehistory == null) {
        break missingId;
      }

      id = R.id.newhomeparent;
      LinearLayout newhomeparent = ViewBindings.findChildViewById(rootView, id);
      if (newhomeparent == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.sbcontainer;
      LinearLayout sbcontainer = ViewBindings.findChildViewById(rootView, id);
      if (sbcontainer == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.viewhistorypart;
      LinearLayout viewhistorypart = ViewBindings.findChildViewById(rootView, id);
      if (viewhistorypart == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, only after all eleven
      // lookups have succeeded.
      return new FragmentRecommend2Binding((FrameLayout) rootView, bannerContainer, bigimgsPager,
          hIndicator1, latestviewd, binding_loadView, morehistory, newhomeparent, refreshLayout,
          sbcontainer, scrollView, viewhistorypart);
    }
    // Turns the failing id into its resource name, e.g. ending in id/viewhistorypart when only
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
