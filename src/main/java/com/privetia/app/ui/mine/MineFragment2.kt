/*
 * Shows the signed-in user or a login button, and opens the account screens from its rows, most of
 * them only after login. The user is drawn from the cached bean at once and redrawn when
 * requestUserInfoData answers. The same reload runs after a login change, after an avatar change,
 * and on resume when the global IS_DONE flag is set. Avatar changes go through UserInfoViewModel:
 * its list opens an AvatarDialog, and a success closes it.
 */
package com.privetia.app.ui.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.privetia.app.App
import com.privetia.app.databinding.FragmentMine2Binding
import com.privetia.app.model.UserInfoBean
import com.privetia.app.router.Router
import com.privetia.app.ui.collection.CollectNewActivity
import com.privetia.app.ui.mine.dialog.AvatarDialog
import com.privetia.app.ui.newlogin.InvitationActivity
import com.privetia.app.ui.newlogin.LoginSignupBottomSheetFragment
import com.privetia.app.ui.share.ShareDetailNewActivity
import com.privetia.app.ui.social.SocialPostStatusActivity
import com.privetia.app.utils.CacheUtil
import com.privetia.app.utils.config.IS_DONE
import com.privetia.app.viewmodel.UserInfoViewModel
import com.privetia.app.viewmodel.UserViewModel
import com.sylatro.library.base.fragment.BaseFragment
import com.sylatro.library.util.MMKVUtil
import com.sylatro.library.util.image.GlideUtil

/**
 * The Mine tab: the user (or a login button) and the rows that open the account screens. It reloads the
 * user when it shows again after one of them set IS_DONE, and after a login.
 */
class MineFragment2 : BaseFragment<UserViewModel, FragmentMine2Binding>() {
    companion object {
        fun newInstance() = MineFragment2()
    }

    /**
     * Scoped to this fragment and created in initData, before createObserver uses it.
     */
    private lateinit var userInfoViewModel: UserInfoViewModel
    /**
     * Kept so the success observer can close the dialog that the list observer opened.
     */
    private var avatarDialog: AvatarDialog? = null

    override fun getRootLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentMine2Binding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun initData() {
        userInfoViewModel = ViewModelProvider(this)[UserInfoViewModel::class.java]
        // The cached user shows before any request answers.
        showUser(CacheUtil.getUserBean())
    }

    override fun lazyLoadData() {
        // Signed out, nothing is requested and the view keeps the login button.
        if (MMKVUtil.isLogin) mViewModel.requestUserInfoData()
    }

    override fun onResume() {
        super.onResume()
        if (IS_DONE) {
            // Cleared first, so one screen setting IS_DONE causes a single reload.
            IS_DONE = false
            showUser(CacheUtil.getUserBean())
            lazyLoadData()
        }
    }

    override fun createObserver() {
        // A null answer keeps what is already shown.
        mViewModel.userInfoData.observe(viewLifecycleOwner) { if (it != null) showUser(it) }
        App.eventViewModelInstance.loginChange.observe(viewLifecycleOwner) {
            showUser(CacheUtil.getUserBean())
            lazyLoadData()
        }
        userInfoViewModel.avatarList.observe(viewLifecycleOwner) { list ->
            avatarDialog = AvatarDialog(requireContext()) { avatar ->
                if (avatar != null) userInfoViewModel.changeAvatar("${avatar.id}")
            }.apply { setList(list); show() }
        }
        userInfoViewModel.isAvatarSuccess.observe(viewLifecycleOwner) {
            if (it) {
                avatarDialog?.close()
                // The reload shows the new avatar.
                lazyLoadData()
            }
        }
    }

    override fun setListener() {
        mBinding.apply {
            tvLogin.setOnClickListener { showLogin() }
            tvCollect.setOnClickListener { CollectNewActivity.startActivity(mActivity) }
            tvHistory.setOnClickListener { Router.openViewHistory(mActivity) }
            tvInvite.setOnClickListener { ShareDetailNewActivity.startActivity(mActivity) }
            // ifLoggedIn runs the action when signed in, and otherwise opens the login sheet.
            tvInviteCode.setOnClickListener { ifLoggedIn { startActivity(InvitationActivity.newIntent(mActivity)) } }
            tvMyPosts.setOnClickListener { ifLoggedIn { SocialPostStatusActivity.startActivity(mActivity) } }
            tvChangeNickname.setOnClickListener {
                // The current text is passed as the starting value; 0 edits the nickname and 1 the
                // username.
                ifLoggedIn { UpdateNikeNameActivity.startActivity(mActivity, tvNickname.text.toString(), 0) }
            }
            tvChangeUserName.setOnClickListener {
                ifLoggedIn { UpdateNikeNameActivity.startActivity(mActivity, tvUserName.text.toString(), 1) }
            }
            tvChangeAvatar.setOnClickListener { ifLoggedIn { userInfoViewModel.requestAvatarList() } }
            tvChangePassword.setOnClickListener { ifLoggedIn { ModifyPwdActivity.startActivity(mActivity) } }
        }
    }

    private fun ifLoggedIn(action: () -> Unit) = if (MMKVUtil.isLogin) action() else showLogin()

    private fun showLogin() {
        // "mineFrgment2" is both the sheet's "from" argument and its fragment tag.
        LoginSignupBottomSheetFragment.newLoginSignupBottomSheetFragment("mineFrgment2")
            .show(childFragmentManager, "mineFrgment2")
    }

    private fun showUser(user: UserInfoBean?) {
        // Both the flag and a bean are needed, so a flag with no cached bean still shows the login
        // button. A true loggedIn means user is non-null for the !! below.
        val loggedIn = MMKVUtil.isLogin && user != null
        mBinding.tvLogin.isVisible = !loggedIn
        mBinding.llUser.isVisible = loggedIn
        if (loggedIn) {
            mBinding.tvNickname.text = user!!.nickname
            mBinding.tvUserName.text = user.username
            GlideUtil.loadOval(mActivity, mBinding.ivAvatar, user.avatar, 32)
        }
    }
}
