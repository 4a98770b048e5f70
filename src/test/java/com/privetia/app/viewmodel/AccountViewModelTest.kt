/*
 * Tests the account view models against a fresh server from TestNet.start. Tests that need a user
 * log in first through TestNet.login. Each result is read with await, which returns once its
 * lambda gives a non-null value, so only a value that changes from null can be observed.
 */
package com.privetia.app.viewmodel

import com.privetia.app.App
import com.privetia.app.network.TestNet
import com.privetia.app.network.TestNet.await
import com.privetia.app.utils.CacheUtil
import com.sylatro.library.util.MMKVUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import server.ApiServer

/** Login and the account jobs of LoginViewModel, UserViewModel and UserInfoViewModel. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class AccountViewModelTest {
    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        // TestNet.start gives the server the app's API is pointed at; each test gets a new one and
        // stops it afterwards.
        server = TestNet.start()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun loginWithTheSentCodeAndAWrongCodeRefused() {
        val login = LoginViewModel()
        login.requestCode(TestNet.DEMO)
        await { login.codeData.value }
        // Uses 000000 as the wrong code unless the server's last sent code is exactly that, then
        // 111111, so this first login is always refused with 1002.
        login.login(TestNet.DEMO, "000000".takeIf { it != server.lastCode(TestNet.DEMO) } ?: "111111")
        assertEquals(1002, await { login.errorResponse.value }.code)
        login.login(TestNet.DEMO, server.lastCode(TestNet.DEMO))
        assertEquals(1L, await { login.loginData.value }.user_id)
    }

    @Test
    fun tokenRefreshAndUserInfoCachedForTheInvitePage() {
        TestNet.login(server)
        val user = UserViewModel()
        user.requestToekn()
        val tokens = await { user.tokenResult.value }
        // The refreshed access token is stored so the following calls go out with it.
        MMKVUtil.setToken(tokens.access_token)
        user.requestUserInfoData()
        // The fetched user info must also land in CacheUtil, where the invite page reads the
        // invite code.
        assertEquals("DEMO01", await { user.userInfoData.value }!!.invite_code)
        assertEquals("DEMO01", CacheUtil.getUserBean()!!.invite_code)
        user.requestInviteList(1, 2)
        // Asking for page 1 with size 2 gives two entries, while total counts all invitations.
        val page = await { user.userInviteResult.value }
        assertEquals(2, page.list.size)
        assertTrue(page.total > 2)
        user.requestShareInfoData(1)
        assertEquals(2, await { user.shareInfoResult.value }.qrcode.mode)
        assertTrue(CacheUtil.getShareInfo()!!.contains("DEMO01"))
    }

    @Test
    fun profileChangesComeBackInTheUserInfo() {
        TestNet.login(server)
        val vm = UserInfoViewModel()
        vm.requestSetNickNameData("Neo")
        await { vm.nickNameData.value }
        vm.requestAvatarList()
        val groups = await { vm.avatarList.value }
        // Takes the last avatar of the first available group, so the choice follows whatever list
        // the server returns.
        val avatar = groups.first { it.is_available }.avatar_list.last()
        vm.changeAvatar(avatar.id.toString())
        assertTrue(await { vm.isAvatarSuccess.value })
        vm.requestUserInfoData()
        val info = await { vm.userInfoData.value }
        assertEquals("Neo", info.nickname)
        assertEquals(avatar.avatar, info.avatar)
    }

    @Test
    fun badPasswordPairAndOwnInvitationCodeAreRefused() {
        TestNet.login(server)
        val vm = UserInfoViewModel()
        // Two differing passwords are refused locally with a toast containing "differ", and
        // changePwdData stays null.
        vm.requestChangePassWord("abc12345", "abc12346")
        await { ShadowToast.getTextOfLatestToast()?.takeIf { it.contains("differ") } }
        assertNull(vm.changePwdData.value)
        // A wrong email code gives the same 1002 as a wrong login code.
        vm.requestChangeBindEmail("new@privetia.test", "000000")
        assertEquals(1002, await { vm.errorResponse.value }.code)
        val login = LoginViewModel()
        // DEMO01 is the logged-in user's own code, as the user-info test shows; ALICE2 belongs to
        // another user and is accepted.
        login.addInvitationCode("DEMO01")
        assertEquals("You cannot use your own invitation code", await { login.errorResponse.value }.msg)
        login.addInvitationCode("ALICE2")
        await { login.invitationCodeData.value }
    }
}
