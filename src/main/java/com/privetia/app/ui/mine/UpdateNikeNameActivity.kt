/*
 * Lets the user change their nickname or user name on a single screen, picked by the launch mode.
 * startActivity packs the current name and the mode into the Intent. initData reads them back and
 * sets the title and hint, and setView prefills the field. A text watcher switches the submit
 * button between enabled and disabled styling. A click sends the trimmed text to
 * UserInfoViewModel, and the nickNameData observer ends the screen.
 */
package com.privetia.app.ui.mine

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.sylatro.library.base.activity.BaseVMActivity
import com.sylatro.library.util.showToast
import com.privetia.app.R
import com.privetia.app.databinding.ActivityUpdateNikeNameBinding
import com.privetia.app.utils.config.IS_DONE
import com.privetia.app.viewmodel.UserInfoViewModel

class UpdateNikeNameActivity : BaseVMActivity<UserInfoViewModel, ActivityUpdateNikeNameBinding>() {
    //Intent Data
    private var inputText = ""
    /**
     * 0 means nickname and any other value means user name; it picks the title, hint, empty-input
     * toast and view-model request.
     */
    private var editMode = 0//修改模式0：修改昵称 1：修改用户名

    override fun getRootLayout(): View {
        mBinding = ActivityUpdateNikeNameBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initData() {
        super.initData()
        mRootView.hideTitleBar()
        // Receives the current name put under "data" by startActivity; it prefills the field and
        // is replaced by the edited text on submit.
        inputText = intent.getStringExtra("data") as String
        editMode = intent.getIntExtra("type", 0)
        if (editMode == 0) {
            mBinding.tvTitle.text = getString(R.string.change_nickname)
            mBinding.etName.hint = "输入昵称"
        } else {
            mBinding.tvTitle.text = getString(R.string.change_user_name)
            mBinding.etName.hint = "必须包含字母和数字"
        }
    }

    override fun setListener() {
        super.setListener()
        mBinding.ivBack.setOnClickListener {
            onBackPressed()
        }

        mBinding.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Any non-empty text enables the button, even text made only of spaces; empty text
            // brings back the same disabled look that setView applies.
            override fun afterTextChanged(s: Editable?) {
                if (mBinding.etName.text.isNotEmpty()) {
                    mBinding.btnNext.isClickable = true
                    mBinding.btnNext.isEnabled = true
                    mBinding.btnNext.setBackgroundResource(R.drawable.button_login_signup_bg)
                    mBinding.btnNext.setTextColor(resources.getColor(R.color.white))
                } else {
                    mBinding.btnNext.isClickable = false
                    mBinding.btnNext.isEnabled = false
                    mBinding.btnNext.setBackgroundResource(R.drawable.button_login_signup_bg_hint)
                    mBinding.btnNext.setTextColor(resources.getColor(R.color.button_login_text_color_hint))
                }
            }
        })
        // The text is trimmed before checking, so an input of "  " passes the watcher but becomes
        // "" here, which shows the toast instead of sending a request.
        mBinding.btnNext.setOnClickListener {
            if (mBinding.etName.text != null) {
                inputText = mBinding.etName.text.toString().trim()
            }
            if (inputText.isEmpty()) {
                showToast(if (editMode == 0) "昵称不能为空" else "用户名不能为空")
            } else {
                if (editMode == 0) {
                    mViewModel.requestSetNickNameData(inputText)
                } else {
                    mViewModel.requestSetUserNameData(inputText)
                }
            }
        }
    }

    override fun createObserver() {
        super.createObserver()
        // On a posted value this sets the shared IS_DONE flag to true, shows a toast and finishes;
        // nickNameData is the only data observed, whichever mode is active.
        mViewModel.nickNameData.observe(this) {
            IS_DONE = true
            showToast("修改成功")
            finish()
        }
    }

    /**
     * Prefills the passed name and leaves the button disabled, so submitting needs an edit that
     * the watcher sees.
     */
    override fun setView() {
        super.setView()
        mBinding.etName.setText(inputText)
        mBinding.btnNext.isClickable = false
        mBinding.btnNext.isEnabled = false
        mBinding.btnNext.setBackgroundResource(R.drawable.button_login_signup_bg_hint)
        mBinding.btnNext.setTextColor(resources.getColor(R.color.button_login_text_color_hint))

    }

    companion object{
        /**
         * Type 0 opens nickname editing and any other value opens user-name editing; with a null
         * context the safe call starts nothing.
         */
        fun startActivity(context: Context?, nickName: String, type : Int) {
            val intent = Intent(context, UpdateNikeNameActivity::class.java)
            intent.putExtra("data", nickName)
            intent.putExtra("type", type)
            context?.startActivity(intent)
        }
    }
}
