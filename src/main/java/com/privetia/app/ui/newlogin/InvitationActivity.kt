/*
 * Screen where the user enters another user's invitation code. setView loads the cached user, and
 * setListener wires up the field and buttons. createObserver waits for the view model's result. A
 * successful submit sets the global IS_DONE flag, shows a toast, dismisses loading and closes the
 * screen. Save is enabled only while the field has text. The user's own code is refused locally,
 * with no request.
 */
package com.privetia.app.ui.newlogin

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.sylatro.library.base.activity.BaseVMActivity
import com.sylatro.library.ext.dismissLoadingExt
import com.sylatro.library.util.showToast
import com.privetia.app.R
import com.privetia.app.databinding.ActivityInvitationBinding
import com.privetia.app.model.UserInfoBean
import com.privetia.app.utils.CacheUtil
import com.privetia.app.utils.config.IS_DONE
import com.privetia.app.viewmodel.LoginViewModel

/**
 * 填写邀请码 没有倒计时 直接保存或取消
 */
class InvitationActivity : BaseVMActivity<LoginViewModel, ActivityInvitationBinding>() {

    /**
     * Filled in setView from the cache; reading it earlier throws because it is lateinit.
     */
    lateinit var userInfo: UserInfoBean

    companion object {
        /**
         * The intent carries no extras; the screen reads the user from the cache instead.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, InvitationActivity::class.java)
        }
    }


    override fun createObserver() {
        super.createObserver()
        // Any emission counts as success; the emitted value is not read.
        mViewModel.invitationCodeData.observe(this) {
            IS_DONE = true
            showToast("成功")
            dismissLoadingExt(this)
            finish()
        }
        // Errors are observed but not handled, so the screen stays open.
        mViewModel.errorResponse.observe(this) {
        }
    }

    override fun getRootLayout(): View {
        // mBinding is assigned here, so every listener that reads it relies on this having run.
        mBinding = ActivityInvitationBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initData() {
        super.initData()
        mRootView.hideTitleBar()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun setListener() {
        super.setListener()
        mBinding.ivBack.setOnClickListener {
            onBackPressed()
        }
        // Gaining or losing focus both make the field's background transparent.
        mBinding.etCode.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                mBinding.etCode.setBackgroundColor(Color.TRANSPARENT)
            }
        mBinding.etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Reads the field itself rather than s. Empty text gives hint colours and a disabled
            // save button, so a blank code cannot be submitted.
            override fun afterTextChanged(s: Editable?) {
                if (mBinding.etCode.text.isNotEmpty()) {
                    mBinding.etCode.setTextColor(resources.getColor(R.color.white))
                    mBinding.btnSave.setBackgroundResource(R.drawable.button_login_signup_bg)
                    mBinding.btnSave.setTextColor(resources.getColor(R.color.white))
                    mBinding.btnSave.isEnabled = true

                } else {
                    mBinding.etCode.setTextColor(resources.getColor(R.color.text_hint_color))
                    mBinding.btnSave.setBackgroundResource(R.drawable.button_login_signup_bg_hint)
                    mBinding.btnSave.setTextColor(resources.getColor(R.color.button_login_text_color_hint))
                    mBinding.btnSave.isEnabled = false
                }
            }
        })
        // 保存 提交邀请码
        mBinding.btnSave.setOnClickListener {
            val user = userInfo ?: return@setOnClickListener
            // The comparison is exact and case-sensitive: if the user's code is "ABC", typing
            // "abc" differs and is sent.
            if (mBinding.etCode.text.toString() != user.invite_code) {
                mViewModel.addInvitationCode(mBinding.etCode.text.toString())
            } else {
                // 输入自己的邀请码
                mBinding.etCode.setText(null)
                showToast("无法邀请自己，请输入其他用户的邀请码")
            }
        }
    }

    override fun setView() {
        super.setView()
        // The !! throws if no user is cached.
        userInfo = CacheUtil.getUserBean()!!
    }
}
