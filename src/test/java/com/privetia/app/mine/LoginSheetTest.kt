/*
 * Drives the login bottom sheet in Robolectric against a fresh ApiServer that is started before
 * each test and stopped after it. The test types the demo account and asks for a code. It checks
 * that the send button is locked while its countdown runs. It then submits a wrong code, followed
 * by the code the server recorded. Finally it checks the stored session, the cached user and the
 * login-change event.
 */
package com.privetia.app.mine

import androidx.appcompat.app.AppCompatActivity
import com.privetia.app.App
import com.privetia.app.network.TestNet
import com.privetia.app.network.TestNet.await
import com.privetia.app.ui.newlogin.LoginSignupBottomSheetFragment
import com.privetia.app.utils.CacheUtil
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

/** The login sheet: account, the code the server sends, log in, session stored. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class LoginSheetTest {
    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        server = TestNet.start()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun logsInWithTheSentCodeStoresTheSessionAndDismisses() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The same string serves as the sheet's argument and as its fragment tag.
        val sheet = LoginSignupBottomSheetFragment.newLoginSignupBottomSheetFragment("mineFrgment2")
        var dismissed = false
        sheet.setOnDismissListener { dismissed = true }
        sheet.show(activity.supportFragmentManager, "mineFrgment2")
        await { sheet.view }
        sheet.binding.etAccount.setText(TestNet.DEMO)
        sheet.binding.btnLoginSignup.performClick()
        // The send button's text ending in " s" marks a running countdown. await idles the main
        // looper until that text appears, for up to 15 seconds.
        await { sheet.binding.btnLoginSignup.text.takeIf { it.endsWith(" s") } }
        assertFalse(sheet.binding.btnLoginSignup.isClickable)

        // Picks a code that surely differs from the one the server sent: 999999, or 111111 if
        // 999999 happens to be that code.
        sheet.binding.etCode.setText("999999".takeIf { it != server.lastCode(TestNet.DEMO) } ?: "111111")
        sheet.binding.btnLogin.performClick()
        // Only the arrival of a toast is awaited, not its text; after a wrong code the user must
        // still be logged out.
        await { ShadowToast.getTextOfLatestToast() }
        assertFalse(MMKVUtil.isLogin)

        sheet.binding.etCode.setText(server.lastCode(TestNet.DEMO))
        sheet.binding.btnLogin.performClick()
        // await needs a non-null value, so false maps to null until the dismiss listener sets the
        // flag.
        await { dismissed.takeIf { it } }
        assertTrue(MMKVUtil.isLogin)
        assertTrue(MMKVUtil.getToken().isNotEmpty())
        // The cached user must be the one the login returned, which carries the invite code
        // DEMO01.
        assertEquals("DEMO01", CacheUtil.getUserBean()!!.invite_code)
        assertEquals(true, App.eventViewModelInstance.loginChange.value)
    }
}
