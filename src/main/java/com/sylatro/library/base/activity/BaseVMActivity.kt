/*
 * Base activity that builds its ViewModel from its first type argument and wraps the subclass's
 * content in a TitleBarView. It also shows or dismisses a loading dialog as the ViewModel's
 * loadingChange flips, and dismisses that dialog again in onDestroy.
 */
package com.sylatro.library.base.activity

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.sylatro.library.base.viewmodel.BaseViewModel
import com.sylatro.library.ext.dismissLoadingExt
import com.sylatro.library.ext.showLoadingExt
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * onCreate creates mViewModel from the first type argument, then runs
 * getRootLayout → initData → setView → createObserver → setListener.
 */
abstract class BaseVMActivity<VM : BaseViewModel, VB : ViewBinding> : AppCompatActivity() {

  lateinit var mViewModel: VM
  lateinit var mBinding: VB
  lateinit var mRootView: TitleBarView
  internal var loadingDialog: Dialog? = null

  /** Inflates mBinding and returns its root. */
  abstract fun getRootLayout(): View

  open fun initData() {}

  open fun setView() {}

  open fun createObserver() {}

  open fun setListener() {}

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // ViewModelProvider(this) scopes the ViewModel to this activity, so BaseFragment children
    // asking for the same class get this same instance.
    mViewModel = ViewModelProvider(this)[viewModelClass()]
    // getRootLayout runs here, before initData, so mBinding is already set when the hooks run.
    mRootView = TitleBarView(this, getRootLayout())
    setContentView(mRootView)
    mViewModel.loadingChange.observe(this) { if (it) showLoadingExt() else dismissLoadingExt(this) }
    initData()
    setView()
    createObserver()
    setListener()
  }

  override fun onDestroy() {
    dismissLoadingExt(this)
    super.onDestroy()
  }

  @Suppress("UNCHECKED_CAST")
  private fun viewModelClass(): Class<VM> {
    var type: Type? = javaClass.genericSuperclass
    // Climbs superclasses until it reaches BaseVMActivity's own parameterization, so deeper
    // subclasses still resolve VM.
    while (type !is ParameterizedType || type.rawType != BaseVMActivity::class.java) {
      type = ((type as? ParameterizedType)?.rawType ?: type) as Class<*>
      type = type.genericSuperclass
    }
    return type.actualTypeArguments[0] as Class<VM>
  }
}
