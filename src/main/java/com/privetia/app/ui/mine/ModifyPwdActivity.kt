/*
 * Lets a signed-in user set a new password, checks it on the client and then logs them out. Two
 * TextWatchers restyle the fields, underlines and Save button as the user types. The Save click
 * checks the trimmed values in turn and calls UserInfoViewModel.requestChangePassWord only when
 * every check passes. The observer registered in createObserver reacts to a non-null changePwdData
 * by clearing the stored session, setting pwdChangedSuccess and finishing. onResume also reads
 * that flag.
 */
package com.privetia.app.ui.mine

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.sylatro.library.base.activity.BaseVMActivity
import com.sylatro.library.ext.showLoadingExt
import com.sylatro.library.util.MMKVUtil
import com.sylatro.library.util.showToast
import com.privetia.app.App
import com.privetia.app.R
import com.privetia.app.databinding.ActivityModifyPwdBinding
import com.privetia.app.utils.config.IS_DONE
import com.privetia.app.viewmodel.AppConfigModel
import com.privetia.app.viewmodel.UserInfoViewModel

/**
 * 【修改密码界面】页面的activity
 */
class ModifyPwdActivity : BaseVMActivity<UserInfoViewModel, ActivityModifyPwdBinding>() {

    /**
     * 跳转
     */
    companion object {
        /**
         * Starts this screen with a plain Intent and no extras.
         */
        fun startActivity(context: Context?) {
            val intent = Intent(context, ModifyPwdActivity::class.java)
            context?.startActivity(intent)
        }
    }


    /**
     * 隐藏软键盘
     */
    private fun hideKeyboard(editText: EditText) {
        // Asks the input method service to hide the keyboard for the window that holds the given
        // field.
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
    }

    override fun createObserver() {
        super.createObserver()
        //修改密码
        mViewModel.changePwdData.observe(this) {
            // A non-null value is taken as success, and nothing here reacts to a null value. This
            // branch runs only after requestChangePassWord posts a result.
            if (it != null) {
                showToast("修改成功")
                // Logs the user out locally by writing empty values into every stored session
                // field, so they must sign in again with the new password.
                MMKVUtil.setIsLogin(false)
                MMKVUtil.setToken("")
                MMKVUtil.setRefreshToken("")
                MMKVUtil.setUserId("")
                MMKVUtil.setAvatar("")
                MMKVUtil.setNickname("")
                MMKVUtil.setUid("")
                AppConfigModel.setCurrentUserId("")
                // Posts false to the shared event model so that observers of loginChange see the
                // logout.
                App.eventViewModelInstance.loginChange.value = false
                mBinding.etPassword.setText("")
                mBinding.etReEnterPassword.setText("")

                // Puts the rule texts and the Save button back in their hint styles, matching the
                // empty fields.
                mBinding.tvPasswordInfo.setTextColor(resources.getColor(R.color.text_hint_color))
                mBinding.tvForgotPassword.setTextColor(resources.getColor(R.color.text_hint_color))
                mBinding.btnSave.setBackgroundResource(R.drawable.button_login_signup_bg_hint)
                mBinding.btnSave.setTextColor(resources.getColor(R.color.button_login_text_color_hint))

                // Set before finish() so that onResume, if it runs again, also finishes and sets
                // IS_DONE.
                pwdChangedSuccess = true
                finish()
            }
        }
    }

    /**
     * 加载布局
     */
    override fun getRootLayout(): View {
        // The binding assigned here is the one the listeners and the observer read through
        // mBinding.
        mBinding = ActivityModifyPwdBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initData() {
        super.initData()
        // The layout has its own back arrow (ivBack), so the base title bar is hidden.
        mRootView.hideTitleBar()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Only true after a successful change, and cleared here so that IS_DONE is set once per
        // success.
        if (pwdChangedSuccess) {
            finish()
            IS_DONE = true
            pwdChangedSuccess = false
        }
    }

    /**
     * The two visibility flags track the eye icons. newPassword and confirmPassword are only
     * filled by the Save click.
     */
    private var pwdChangedSuccess = false
    private var passwordVisible = false
    private var reEnterPasswordVisible = false
    private var newPassword = ""
    private var confirmPassword = ""
    /**
     * Wires the back arrow, tap-outside-to-hide, the eye toggles, the two text watchers and the
     * Save check.
     */
    override fun setListener() {
        super.setListener()
        mBinding.let { binding ->
            val activity = this

            binding.ivBack.setOnClickListener {
                onBackPressed()
            }

            //点击空白，清除焦点
            mBinding.cl.setOnClickListener {
                // Called for both fields, since either one may have focus.
                hideKeyboard(binding.etPassword)
                hideKeyboard(binding.etReEnterPassword)
            }

            //点击"显示密码"按钮
            binding.ivEye.setOnClickListener {
                // Switches between masked text (password variation) and plain text, and swaps the
                // icon to match.
                if (passwordVisible) {
                    passwordVisible = false
                    binding.ivEye.setImageResource(R.drawable.ic_eye_close)
                    binding.etPassword.inputType =
                        InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
                } else {
                    passwordVisible = true
                    binding.ivEye.setImageResource(R.drawable.ic_eye_open)
                    binding.etPassword.inputType = InputType.TYPE_CLASS_TEXT
                }
                // Moves the cursor to the end of the text after the input type changes.
                binding.etPassword.setSelection(binding.etPassword.text.length)
            }

            //"确认密码"的输入框，功能同上
            binding.ivEyeReEnter.setOnClickListener {
                if (reEnterPasswordVisible) {
                    reEnterPasswordVisible = false
                    binding.ivEyeReEnter.setImageResource(R.drawable.ic_eye_close)
                    binding.etReEnterPassword.inputType =
                        InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
                } else {
                    reEnterPasswordVisible = true
                    binding.ivEyeReEnter.setImageResource(R.drawable.ic_eye_open)
                    binding.etReEnterPassword.inputType = InputType.TYPE_CLASS_TEXT
                }
                binding.etReEnterPassword.setSelection(binding.etReEnterPassword.text.length)
            }

            //密码
            binding.etPassword.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    //密码规则为8~25位，必须同时有数字 + 字母
                    val regex = "^(?=.*[a-zA-Z])(?=.*\\d).+$".toRegex()
                    val length = binding.etPassword.text.toString().length
                    // Colors the second rule text and the underline by length alone: correct color
                    // for 8 to 25, hint color when empty, warning color otherwise.
                    if (length in 8..25) {
                        binding.tvForgotPassword.setTextColor(activity.resources.getColor(R.color.tv_password_info_correct_color))
                        binding.viewPassword.setBackgroundColor(activity.resources.getColor(R.color.tv_password_info_correct_color))
                        binding.etPassword.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.tv_password_info_correct_color))
                    } else if (length == 0){
                        binding.tvForgotPassword.setTextColor(activity.resources.getColor(R.color.text_hint_color))
                        binding.viewPassword.setBackgroundColor(activity.resources.getColor(R.color.edittext_hint_color))
                        binding.etPassword.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.edittext_hint_color))
                    } else {
                        binding.tvForgotPassword.setTextColor(activity.resources.getColor(R.color.tv_password_info_color))
                        binding.viewPassword.setBackgroundColor(activity.resources.getColor(R.color.tv_password_info_color))
                        binding.etPassword.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.tv_password_info_color))
                    }

                    //密码规则提示文字颜色变化
                    if (regex.matches(binding.etPassword.text.toString())) {
                        binding.tvPasswordInfo.setTextColor(activity.resources.getColor(R.color.tv_password_info_correct_color))
                    } else {
                        binding.tvPasswordInfo.setTextColor(activity.resources.getColor(R.color.text_hint_color))
                    }
                    // Traced: "abcd1234" matches and has length 8, so it ends green and returns.
                    // "abc12" matches but has length 5, so the underline falls back to the hint
                    // color and Save gets the hint style. "12345678" fails the pattern, so it
                    // takes the else branch.
                    if (regex.matches(binding.etPassword.text.toString())) {
                        val passwordLength = binding.etPassword.text.toString().length
                        if (passwordLength in 8..25) {
                            binding.tvForgotPassword.setTextColor(activity.resources.getColor(R.color.tv_password_info_correct_color))
                            binding.viewPassword.setBackgroundColor(activity.resources.getColor(R.color.tv_password_info_correct_color))
                            // This return leaves afterTextChanged, so the white text color set at
                            // the end is not applied on this path.
                            return
                        } else {
                            binding.viewPassword.setBackgroundColor(activity.resources.getColor(R.color.edittext_hint_color))
                            binding.etPassword.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.edittext_hint_color))
                            binding.btnSave.setBackgroundResource(R.drawable.button_login_signup_bg_hint)
                            binding.btnSave.setTextColor(activity.resources.getColor(R.color.button_login_text_color_hint))
                        }
                    } else {
                        binding.viewPassword.setBackgroundColor(activity.resources.getColor(R.color.edittext_hint_color))
                        binding.etPassword.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.edittext_hint_color))
                        binding.btnSave.setBackgroundResource(R.drawable.button_login_signup_bg_hint)
                        binding.btnSave.setTextColor(activity.resources.getColor(R.color.button_login_text_color_hint))
                    }
                    binding.etPassword.setTextColor(activity.resources.getColor(R.color.white))
                }
            })

            //重复输入密码
            binding.etReEnterPassword.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    //重复输入密码框下划线颜色变化
                    val regex = "^(?=.*[a-zA-Z])(?=.*\\d).+$".toRegex()
                    // Compares lengths only: "abc12345" and "xyz98765" both have length 8, so Save
                    // looks enabled. Two empty fields also count as equal. Whether the text
                    // matches is decided in the Save click.
                    if (binding.etPassword.text.toString().length == binding.etReEnterPassword.text.toString().length) {
                        binding.viewReEnterPassword.setBackgroundColor(activity.resources.getColor(R.color.tv_password_info_correct_color))
                        binding.etReEnterPassword.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.tv_password_info_correct_color))
                        binding.btnSave.isClickable = true
                        binding.btnSave.setBackgroundResource(R.drawable.button_login_signup_bg)
                        binding.btnSave.setTextColor(activity.resources.getColor(R.color.white))
                    } else {
                        binding.btnSave.isClickable = false
                        binding.viewReEnterPassword.setBackgroundColor(activity.resources.getColor(R.color.edittext_hint_color))
                        binding.btnSave.setBackgroundResource(R.drawable.button_login_signup_bg_hint)
                        binding.btnSave.setTextColor(activity.resources.getColor(R.color.button_login_text_color_hint))
                    }
                    binding.etReEnterPassword.setTextColor(activity.resources.getColor(R.color.white))
                }
            })

            //点击Save按钮
            binding.btnSave.setOnClickListener {
                // Checks run in order and stop at the first failure: new password present,
                // confirmation present, pattern, length of at least 8 for both, new password no
                // longer than 25, then equality. Each failure shows its own toast.
                val regex = "^(?=.*[a-zA-Z])(?=.*\\d).+$".toRegex()
                if (binding.etPassword.text.isNotEmpty()) {
                    // The trimmed values are what gets checked and sent. The watchers measure the
                    // untrimmed text, so their colors can differ from this result.
                    newPassword = binding.etPassword.text.toString().trim()
                    if (binding.etReEnterPassword.text.isNotEmpty()) {
                        confirmPassword = binding.etReEnterPassword.text.toString().trim()
                        //密码规则校验
                        if (regex.matches(newPassword)) {
                            // For example, "abc1234" passes the pattern but has length 7, so the
                            // "8 or more" toast is shown.
                            if (newPassword.length >= 8 && confirmPassword.length >= 8) {
                                if (newPassword.length > 25) {
                                    showToast("请输入8-25位密码")
                                    return@setOnClickListener
                                }
                                if (newPassword == confirmPassword) {
                                    // Shows a loading indicator before the request. The result
                                    // arrives through changePwdData in createObserver.
                                    showLoadingExt(false)
                                    mViewModel.requestChangePassWord(newPassword, confirmPassword)
                                } else {
                                    showToast("请保证两次密码输入一致")
                                }
                            } else {
                                showToast("请设置8位及以上密码")
                            }
                        } else {
                            showToast(getString(R.string.password_info))
                        }

                    } else {
                        showToast("请确认密码")
                    }
                } else {
                    showToast("请输入密码")
                }
            }
        }
    }
}
