package com.privetia.app.cast

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.privetia.app.App
import com.privetia.app.R
import com.privetia.app.common.CastManager
import com.privetia.app.network.TestNet
import com.privetia.app.ui.MainActivity2
import com.privetia.app.ui.home.Home2Fragment
import com.privetia.app.ui.player.MoviePageActivity
import com.sylatro.library.rxbus.EventInfo
import com.sylatro.library.rxbus.RxBus
import com.sylatro.library.rxbus.RxEvent
import org.fourthline.cling.model.meta.Device
import org.fourthline.cling.support.model.TransportState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import server.ApiServer
import java.time.Duration

/**
 * A cast driven by MainActivity2's RxBus commands against the stand-in renderer, with the reports it sends; and the
 * movie page's cast control, which sends them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class CastSessionTest {
    private val server: ApiServer = TestNet.start()
    private val reports = listOf(104, 105, 109, 110, 121, 125, 126, 127, 128)
    private val heard = mutableListOf<String>()

    fun onRxEvent(event: RxEvent, info: EventInfo?) {
        heard += if (event.type == 121) "${info?.content}" else "${event.type}"
    }

    /**
     * The main screen takes the cast commands; it is resumed but not shown, as the frames of a shown screen, which come
     * when its network answers do, would each move the clock on and the polls off their seconds.
     */
    private val main = Robolectric.buildActivity(MainActivity2::class.java)
    private fun startMain() = main.create().start().postCreate(null).resume()
    private var page: ActivityController<MoviePageActivity>? = null

    @After
    fun tearDown() {
        if (!main.get().isDestroyed) main.destroy() // off the RxBus, for the tests after this one
        page?.destroy()
        reports.forEach { RxBus.getInstance().unregister(it, this) }
        server.stop()
    }

    /** Sends a command, then lets the given seconds of the device's clock pass. */
    private fun send(type: Int, seconds: Long = 0, content: String? = null): List<String> {
        heard.clear()
        RxBus.getInstance().send(type, content?.let { EventInfo(it) })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        return heard.toList()
    }

    @Test
    fun aCastRunsFromConnectToTheEndOfTheTrack() {
        val activity = startMain().get()
        reports.forEach { RxBus.getInstance().register(it, this) }
        CastManager.setCurrentDevice(Device<Any, Any, Any>("TV", 10))
        CastManager.setCurrentUrl("http://127.0.0.1/movie.mp4")
        CastManager.setCurrentName("Castaway Reel")
        CastManager.setStartPosition(3)
        send(114)
        // Connecting plays from the start position (3 s), then polls every second.
        assertEquals(listOf("127", "125", "104", "128", "3,10", "4,10", "5,10"), send(116, 2))
        // While it plays, 101 shows the floating window with its name.
        assertEquals(listOf("6,10"), send(101, 1))
        val floating = ArrayList<View>()
        activity.window.decorView.findViewsWithText(floating, "Castaway Reel", View.FIND_VIEWS_WITH_TEXT)
        assertEquals(1, floating.size)
        // Playing again replaces the item from 0 s, with one polling loop.
        assertEquals(listOf("127", "104", "128", "0,10", "1,10"), send(118, 1))
        assertEquals(listOf("1,10"), send(124, 1))
        send(123)
        // Seeking takes seconds; the track ends at 10 s and the polling stops there.
        assertEquals(listOf("9,10", "10,10", "110"), send(120, 3, "8"))
        assertFalse(CastManager.isPlaying())
        assertEquals(listOf("105", "126", "109"), send(117, 1))
    }

    @Test
    fun theMainScreenEndedStopsPollingTheCast() {
        startMain()
        reports.forEach { RxBus.getInstance().register(it, this) }
        CastManager.setCurrentDevice(Device<Any, Any, Any>("TV", 10))
        CastManager.setCurrentUrl("http://127.0.0.1/movie.mp4")
        send(114)
        send(116)
        assertEquals(1, send(0, 1).size) // a poll a second
        // The home tab's request is let finish first: its callback after the screen ends would fail on its own.
        TestNet.await { main.get().supportFragmentManager.fragments.filterIsInstance<Home2Fragment>().firstOrNull()
            ?.view?.findViewById<ViewPager2>(R.id.home_pager)?.adapter?.itemCount?.takeIf { it > 0 } }
        main.pause().stop().destroy()
        assertEquals(0, send(0, 3).size)
    }

    @Test
    fun theMoviePageCastsItsEpisodeFromItsPositionUntilStopped() {
        startMain()
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(600_000, 0) }
        val intent = Intent(RuntimeEnvironment.getApplication(), MoviePageActivity::class.java)
            .putExtra("id", "7").putExtra("playProgress", "30")
        val movie = Robolectric.buildActivity(MoviePageActivity::class.java, intent).also { page = it }.setup().get()
        val episode = TestNet.await { movie.episode }
        movie.findViewById<View>(R.id.btn_cast).performClick()
        val found = ArrayList<View>()
        TestNet.await {
            ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(found, "Stand-in TV", View.FIND_VIEWS_WITH_TEXT)
            found.firstOrNull()
        }.performClick()
        val device = CastManager.getCurrentDevice()!!
        val progress = movie.findViewById<TextView>(R.id.tv_cast_progress)
        // The episode plays on the device from the page's position, and the page follows it.
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        assertEquals(episode.url, device.uri)
        assertEquals("00:30 / 2:00:00", progress.text.toString())
        looper.idleFor(Duration.ofSeconds(2))
        assertEquals("00:32 / 2:00:00", progress.text.toString())
        movie.findViewById<View>(R.id.btn_cast_forward).performClick()
        assertEquals(62, device.positionInfo.trackElapsedSeconds)
        // Stopped, the device stops and the page leaves its cast controls.
        movie.findViewById<View>(R.id.btn_cast_stop).performClick()
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals(TransportState.STOPPED, device.state)
        assertFalse(CastManager.isPlaying())
        assertEquals(View.GONE, movie.findViewById<View>(R.id.ll_cast).visibility)
        assertEquals("", progress.text.toString())
    }
}
