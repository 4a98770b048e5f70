package com.privetia.app.cast

import android.os.Looper
import android.view.View
import com.privetia.app.App
import com.privetia.app.common.CastManager
import com.privetia.app.network.TestNet
import com.privetia.app.ui.MainActivity2
import com.sylatro.library.rxbus.EventInfo
import com.sylatro.library.rxbus.RxBus
import com.sylatro.library.rxbus.RxEvent
import org.fourthline.cling.model.meta.Device
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.ApiServer
import java.time.Duration

/** A cast driven by MainActivity2's RxBus commands against the stand-in renderer, with the reports it sends. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class CastSessionTest {
    private val server: ApiServer = TestNet.start()
    private val reports = listOf(104, 105, 109, 110, 121, 125, 126, 127, 128)
    private val heard = mutableListOf<String>()

    fun onRxEvent(event: RxEvent, info: EventInfo?) {
        heard += if (event.type == 121) "${info?.content}" else "${event.type}"
    }

    private val main = Robolectric.buildActivity(MainActivity2::class.java)

    @After
    fun tearDown() {
        main.destroy() // off the RxBus, for the tests after this one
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
        val activity = main.setup().get()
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
}
