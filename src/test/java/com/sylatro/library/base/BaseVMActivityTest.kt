/*
 * Checks the order of the template steps in BaseVMActivity and BaseFragment, using a test activity
 * and fragment that record each hook call. TestActivity's root is a bare FrameLayout with a
 * generated id, which the fragment test uses as its container. The activity test also covers the
 * ViewModelProvider instance, the title bar's right text and the loading dialog. The fragment test
 * checks that the fragment shares the activity's view model, root view and activity.
 */
package com.sylatro.library.base

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.privetia.app.App
import com.sylatro.library.base.activity.BaseVMActivity
import com.sylatro.library.base.fragment.BaseFragment
import com.sylatro.library.base.viewmodel.BaseViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

class TestViewModel : BaseViewModel()

class TestActivity : BaseVMActivity<TestViewModel, ViewBinding>() {
  val calls = mutableListOf<String>()

  override fun onCreate(savedInstanceState: Bundle?) {
    // Set before super.onCreate, because AppCompat views built by the base need an AppCompat
    // theme.
    setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
    super.onCreate(savedInstanceState)
  }

  override fun getRootLayout(): View {
    // Reading mViewModel here shows the base has already created it when it asks for the root
    // layout.
    calls += "getRootLayout:" + mViewModel.javaClass.simpleName
    // A generated id lets the fragment test add a fragment into this root.
    val root = FrameLayout(this).apply { id = View.generateViewId() }
    // ViewBinding has one method, so this lambda is a binding whose root is the FrameLayout.
    mBinding = ViewBinding { root }
    return mBinding.root
  }

  override fun initData() { calls += "initData" }
  override fun setView() { calls += "setView" }
  override fun createObserver() { calls += "createObserver" }
  override fun setListener() { calls += "setListener" }
}

class TestFragment : BaseFragment<TestViewModel, ViewBinding>() {
  val calls = mutableListOf<String>()

  override fun getRootLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    calls += "getRootLayout"
    val root = FrameLayout(requireContext())
    mBinding = ViewBinding { root }
    return root
  }

  /**
   * Recorded separately so the test can see it runs after the other steps, and only once.
   */
  override fun lazyLoadData() { calls += "lazyLoadData" }
  override fun initData() { calls += "initData" }
  override fun setView() { calls += "setView" }
  override fun createObserver() { calls += "createObserver" }
  override fun setListener() { calls += "setListener" }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class BaseVMActivityTest {

  @Test
  fun activityBuildsItsViewModelThenRunsTheStepsInOrderUnderATitleBar() {
    val activity = Robolectric.buildActivity(TestActivity::class.java).setup().get()
    assertEquals(
      listOf("getRootLayout:TestViewModel", "initData", "setView", "createObserver", "setListener"),
      activity.calls)
    // The base must take its view model from the activity's ViewModelProvider, so asking again
    // gives the same instance.
    assertSame(activity.mViewModel, ViewModelProvider(activity)[TestViewModel::class.java])

    var clicks = 0
    // showRightTxt sets the title bar's right text and its click action; one click must run it
    // once.
    activity.mRootView.showRightTxt("Edit") { clicks++ }
    activity.mRootView.rightTextView!!.performClick()
    assertEquals(1, clicks)
    activity.mRootView.hideRightTxt()
    assertEquals(View.GONE, activity.mRootView.rightTextView!!.visibility)

    // The view model's loading channel shows and dismisses the activity's one loading dialog.
    activity.mViewModel.loadingChange.value = true
    assertTrue(ShadowDialog.getLatestDialog().isShowing)
    activity.mViewModel.loadingChange.value = false
    assertFalse(ShadowDialog.getLatestDialog().isShowing)
  }

  @Test
  fun fragmentRunsTheStepsAfterItsViewAndLazyLoadsOnlyOnFirstResume() {
    val controller = Robolectric.buildActivity(TestActivity::class.java).setup()
    val activity = controller.get()
    val fragment = TestFragment()
    activity.supportFragmentManager.beginTransaction()
      .add(activity.mBinding.root.id, fragment).commitNow()
    // Runs the work posted while adding the fragment before the pause and resume.
    shadowOf(Looper.getMainLooper()).idle()
    // Pause and resume give the fragment a second resume, yet lazyLoadData must appear exactly
    // once, after setListener.
    controller.pause().resume()
    assertEquals(
      listOf("getRootLayout", "initData", "setView", "createObserver", "setListener", "lazyLoadData"),
      fragment.calls)
    // The fragment must take over the activity's view model, root view and activity rather than
    // make its own.
    assertSame(activity.mViewModel, fragment.mViewModel)
    assertSame(activity.mRootView, fragment.mRootView)
    assertSame(activity, fragment.mActivity)
  }
}
