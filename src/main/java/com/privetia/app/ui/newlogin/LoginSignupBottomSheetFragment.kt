/*
 * Runs login by code in a bottom sheet. The code request and the login request go through
 * LoginViewModel, the returned tokens and user id are stored, and UserViewModel then fetches the
 * profile. Only when the profile arrives are the avatar, nickname, uid and login flag saved,
 * loginChange set and the sheet dismissed. A failed profile request therefore leaves the flag
 * unset. The resend timer lives from the code reply until dismissal.
 */
package com.privetia.app.ui.newlogin

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.privetia.app.App
import com.privetia.app.databinding.FragmentLoginSignupBinding
import com.privetia.app.viewmodel.AppConfigModel
import com.privetia.app.viewmodel.LoginViewModel
import com.privetia.app.viewmodel.UserViewModel
import com.sylatro.library.util.MMKVUtil
import com.sylatro.library.util.showToast

/**
 * Code-based login or sign-up: account, send code (60 s resend lock), code, then log in. On success the
 * session is stored (the fields ModifyPwdActivity wipes), loginChange is set and the sheet dismisses.
 */
class LoginSignupBottomSheetFragment : BottomSheetDialogFragment() {

    companion object {
        fun newLoginSignupBottomSheetFragment(from: String) =
            LoginSignupBottomSheetFragment().apply { arguments = Bundle().apply { putString("from", from) } }
    }

    /**
     * Internal, so other code in the module, such as the helpers handed this fragment, can reach
     * the views.
     */
    internal lateinit var binding: FragmentLoginSignupBinding
    internal lateinit var bottomSheet: View
    private var onDismissListener: DialogInterface.OnDismissListener? = null
    private var timer: ResendCountDownTimer? = null
    private lateinit var loginViewModel: LoginViewModel
    private lateinit var userViewModel: UserViewModel

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener) {
        onDismissListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLoginSignupBinding.inflate(inflater, container, false)
        bottomSheet = binding.root
        return bottomSheet
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both view models are scoped to this sheet and go away with it.
        loginViewModel = ViewModelProvider(this)[LoginViewModel::class.java]
        userViewModel = ViewModelProvider(this)[UserViewModel::class.java]
        bottomSheet.viewTreeObserver.addOnGlobalLayoutListener(BottomSheetKeyboardListener(this))
        binding.btnLoginSignup.setOnClickListener {
            val account = binding.etAccount.text.toString().trim()
            // An empty or blank account sends nothing.
            if (account.isEmpty()) return@setOnClickListener
            loginViewModel.requestCode(account)
        }
        binding.btnLogin.setOnClickListener {
            val account = binding.etAccount.text.toString().trim()
            val code = binding.etCode.text.toString().trim()
            // Both fields are needed; for example, a code of spaces trims to empty and blocks
            // login.
            if (account.isEmpty() || code.isEmpty()) return@setOnClickListener
            loginViewModel.login(account, code)
        }
        loginViewModel.codeData.observe(viewLifecycleOwner) {
            // Each code reply starts a fresh timer and stores it for onDismiss.
            timer = ResendCountDownTimer(this).also { it.start() }
        }
        // Errors go to the shared ErrorResponseObserver.
        loginViewModel.errorResponse.observe(viewLifecycleOwner, ErrorResponseObserver)
        loginViewModel.loginData.observe(viewLifecycleOwner) {
            MMKVUtil.setToken(it.access_token)
            MMKVUtil.setRefreshToken(it.refresh_token)
            MMKVUtil.setUserId("${it.user_id}")
            userViewModel.requestUserInfoData()
        }
        userViewModel.userInfoData.observe(viewLifecycleOwner) {
            // A null profile leaves the sheet open and the login flag unset.
            if (it == null) return@observe
            MMKVUtil.setAvatar(it.avatar)
            MMKVUtil.setNickname(it.nickname)
            MMKVUtil.setUid(it.username)
            AppConfigModel.setCurrentUserId("${it.id}")
            MMKVUtil.setIsLogin(true)
            showToast("Logged in")
            // Observers such as the Mine tab reload the user on this signal.
            App.eventViewModelInstance.loginChange.value = true
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Cancelled first, so the countdown does not run after the sheet is gone.
        timer?.cancel()
        super.onDismiss(dialog)
        // The caller's listener runs after the framework's own dismissal handling.
        onDismissListener?.onDismiss(dialog)
    }
}
