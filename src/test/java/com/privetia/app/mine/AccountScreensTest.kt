package com.privetia.app.mine

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.privetia.app.App
import com.privetia.app.R
import com.privetia.app.adapter.MyInviteAdapter
import com.privetia.app.network.TestNet
import com.privetia.app.network.TestNet.await
import com.privetia.app.ui.mine.ModifyPwdActivity
import com.privetia.app.ui.newlogin.InvitationActivity
import com.privetia.app.ui.share.InvitedDetailActivity
import com.privetia.app.utils.config.IS_DONE
import com.privetia.app.viewmodel.UserViewModel
import com.sylatro.library.util.MMKVUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import server.ApiServer

/** The account screens against the server stand-in: password, invitation code, invited users. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class AccountScreensTest {
    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        server = TestNet.start()
        signIn(server)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun aBadPasswordPairIsRefusedAndAGoodOneEndsTheSession() {
        val activity = Robolectric.buildActivity(ModifyPwdActivity::class.java).setup().get()
        activity.mBinding.etPassword.setText("abc12345")
        activity.mBinding.etReEnterPassword.setText("abc12346")
        activity.mBinding.btnSave.performClick()
        // Unequal entries are refused with a toast, and the user stays logged in.
        assertEquals("请保证两次密码输入一致", ShadowToast.getTextOfLatestToast())
        assertTrue(MMKVUtil.isLogin)

        activity.mBinding.etReEnterPassword.setText("abc12345")
        activity.mBinding.btnSave.performClick()
        // A matching pair finishes the screen; the login flag, the token and the loginChange event
        // are then all cleared.
        await { activity.isFinishing.takeIf { it } }
        assertFalse(MMKVUtil.isLogin)
        assertEquals("", MMKVUtil.getToken())
        assertEquals(false, App.eventViewModelInstance.loginChange.value)
    }

    @Test
    fun theOwnInvitationCodeIsRefusedAnotherIsBound() {
        val activity = Robolectric.buildActivity(InvitationActivity::class.java).setup().get()
        // DEMO01 is the signed-in user's own code, so it is refused and the field is emptied.
        activity.mBinding.etCode.setText("DEMO01")
        activity.mBinding.btnSave.performClick()
        assertEquals("无法邀请自己，请输入其他用户的邀请码", ShadowToast.getTextOfLatestToast())
        assertEquals("", activity.mBinding.etCode.text.toString())

        activity.mBinding.etCode.setText("ALICE2")
        activity.mBinding.btnSave.performClick()
        // Another user's code finishes the screen and sets IS_DONE.
        await { activity.isFinishing.takeIf { it } }
        assertTrue(IS_DONE)
    }

    @Test
    fun invitedUsersLoadTenAPage() {
        val activity = Robolectric.buildActivity(InvitedDetailActivity::class.java).setup().get()
        val adapter = activity.findViewById<RecyclerView>(R.id.recyclerView).adapter as MyInviteAdapter
        // The first page holds 10 users; one load-more brings the 11th and marks the list ended.
        assertEquals(10, await { adapter.data.size.takeIf { it > 0 } })
        adapter.loadMoreModule.loadMoreToLoading()
        assertEquals(11, await { adapter.data.size.takeIf { it > 10 } })
        assertEquals(LoadMoreStatus.End, adapter.loadMoreModule.loadMoreStatus)
    }

}

/** Logs in as the demo user as the login sheet leaves it: tokens, login flag and the cached user. */
fun signIn(server: ApiServer) {
    // The tokens come from TestNet.login; the user info is requested only after the login flag is
    // set, and the await holds until its answer arrives.
    TestNet.login(server)
    MMKVUtil.setIsLogin(true)
    val user = UserViewModel().apply { requestUserInfoData() }
    await { user.userInfoData.value }
}
