/*
 * Base fragment that shares its host activity's ViewModel and title bar. It splits setup into
 * hooks run each time a view is created, plus lazyLoadData, run once per view on its first resume.
 * The host must be an AppCompatActivity for onAttach and a BaseVMActivity for mRootView.
 */
package com.sylatro.library.base.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.sylatro.library.base.activity.BaseVMActivity
import com.sylatro.library.base.activity.TitleBarView
import com.sylatro.library.base.viewmodel.BaseViewModel
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * onCreateView creates mViewModel (scoped to the host activity) and returns getRootLayout; onViewCreated
 * runs initData → setView → createObserver → setListener; the first onResume of each view runs lazyLoadData.
 */
abstract class BaseFragment<VM : BaseViewModel, VB : ViewBinding> : Fragment() {

  lateinit var mViewModel: VM
  lateinit var mBinding: VB
  lateinit var mActivity: AppCompatActivity
  private var isFirst = true

  /** The host activity's title-bar root. */
  val mRootView: TitleBarView get() = (requireActivity() as BaseVMActivity<*, *>).mRootView

  abstract fun getRootLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View

  abstract fun lazyLoadData()

  open fun initData() {}

  open fun setView() {}

  open fun createObserver() {}

  open fun setListener() {}

  override fun onAttach(context: Context) {
    super.onAttach(context)
    mActivity = context as AppCompatActivity
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    // Scoped to the activity, so this fragment, its host and sibling fragments with the same VM
    // class share one instance and its loadingChange.
    mViewModel = ViewModelProvider(requireActivity())[viewModelClass()]
    return getRootLayout(inflater, container, savedInstanceState)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Reset for each new view, so a fragment whose view is recreated, e.g. on return from the back
    // stack, loads again on its next onResume.
    isFirst = true
    initData()
    setView()
    createObserver()
    setListener()
  }

  override fun onResume() {
    super.onResume()
    // Later resumes of the same view skip lazyLoadData.
    if (isFirst) {
      isFirst = false
      lazyLoadData()
    }
  }

  @Suppress("UNCHECKED_CAST")
  private fun viewModelClass(): Class<VM> {
    var type: Type? = javaClass.genericSuperclass
    // Same superclass walk as in BaseVMActivity, stopping at BaseFragment.
    while (type !is ParameterizedType || type.rawType != BaseFragment::class.java) {
      type = ((type as? ParameterizedType)?.rawType ?: type) as Class<*>
      type = type.genericSuperclass
    }
    return type.actualTypeArguments[0] as Class<VM>
  }
}
