/*
 * Checks that MineFragment2 shows the signed-in user and reflects later profile edits. The
 * fragment is added to a bare AppCompatActivity and first shows its login entry. After
 * signIn(server), the test announces the login through the shared loginChange event. Nickname and
 * user name are then changed through UpdateNikeNameActivity, and an avatar is chosen in the avatar
 * dialog. After each change the test waits until the tab or the cached user shows the new value.
 */
package com.privetia.app.mine

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.privetia.app.App
import com.privetia.app.R
import com.privetia.app.network.TestNet
import com.privetia.app.network.TestNet.await
import com.privetia.app.ui.mine.MineFragment2
import com.privetia.app.ui.mine.UpdateNikeNameActivity
import com.privetia.app.utils.CacheUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import server.ApiServer

/** The Mine tab: the user shown, the profile changes it starts coming back after them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class MineTabTest {
    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        server = TestNet.start()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun nicknameUserNameAndAvatarChangesComeBackOnTheTab() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val mine = MineFragment2.newInstance()
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, mine).commitNow()
        assertTrue(mine.mBinding.tvLogin.visibility == View.VISIBLE)
        signIn(server)
        // The tab hears of the login only through this shared event; the next await polls until
        // the nickname Demo is shown.
        App.eventViewModelInstance.loginChange.value = true
        await { mine.mBinding.tvNickname.text.toString().takeIf { it == "Demo" } }

        // Robolectric records started activities instead of launching them. So each row click's
        // intent is taken from the host's shadow and built into a real UpdateNikeNameActivity,
        // which must finish once the new name is submitted.
        fun rename(row: View, name: String) {
            row.performClick()
            val intent = shadowOf(host.get()).nextStartedActivity
            val edit = Robolectric.buildActivity(UpdateNikeNameActivity::class.java, intent).setup().get()
            edit.mBinding.etName.setText(name)
            edit.mBinding.btnNext.performClick()
            await { edit.isFinishing.takeIf { it } }
            // Pausing and resuming the host runs the tab's resume path, which must pick up the
            // renamed value.
            host.pause().resume()
        }
        rename(mine.mBinding.tvChangeNickname, "Neo")
        await { mine.mBinding.tvNickname.text.toString().takeIf { it == "Neo" } }
        rename(mine.mBinding.tvChangeUserName, "neo2024")
        await { mine.mBinding.tvUserName.text.toString().takeIf { it == "neo2024" } }

        mine.mBinding.tvChangeAvatar.performClick()
        val dialog = await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        val groups = dialog.findViewById<RecyclerView>(R.id.rv_list)
        // laidOut forces a measure and layout so the dialog's lists have child views. The inner
        // list of the first group holds the avatars.
        val row = await { groups.laidOut().getChildAt(0)?.findViewById<RecyclerView>(R.id.rvChild) }
        row.scrollToPosition(1)
        val item = await { row.laidOut().findViewHolderForAdapterPosition(1) }.itemView
        // Each avatar cell must be at least 48 dp tall: 48 px at density 1.0, or 96 px at density
        // 2.0.
        assertTrue(item.height >= 48 * item.resources.displayMetrics.density)
        item.performClick()
        dialog.findViewById<View>(R.id.btn_save).performClick()
        // The save is done once the cached user's avatar URL ends with the second avatar's path,
        // the one picked at position 1. The dialog must then be closed.
        await { CacheUtil.getUserBean()!!.avatar!!.takeIf { it.endsWith("/media/avatar/2.png") } }
        assertEquals(false, dialog.isShowing)
    }

    /**
     * Measures and lays out the list at exactly 1080 by 1920 px, then returns it so the call can
     * be chained.
     */
    private fun RecyclerView.laidOut() = apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }
}
