package com.privetia.app.home

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privetia.app.App
import com.privetia.app.R
import com.privetia.app.adapter.AnnounceNavAdapter
import com.privetia.app.adapter.AnnounceTopAdapter
import com.privetia.app.model.Notice
import com.privetia.app.network.TestNet
import com.privetia.app.network.TestNet.await
import com.privetia.app.viewmodel.HomeViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The notice panel's lists, as MainActivity2 builds them from the server's notices. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class NoticeAdaptersTest {

    @Test
    fun categoriesAndNoticesShowSelectionAndRedDotsAndReportTaps() {
        val server = TestNet.start()
        val home = HomeViewModel()
        home.requestNotice()
        val tabs = await { home.announcementData.value }
        server.stop()
        tabs[0].isSelected = true
        // The adapter gets its own list, but the Notice objects in it are the same ones that tabs
        // holds.
        val notices = ArrayList<Notice>(tabs[0].notices)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        fun list(adapter: RecyclerView.Adapter<*>) = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
            activity.setContentView(this)
            // The test measures and lays out by hand because no frame pass runs; this is what
            // binds the rows so getChildAt can find them.
            measure(0, 0)
            layout(0, 0, 1000, 2000)
        }
        val top = AnnounceTopAdapter(tabs)
        val nav = AnnounceNavAdapter(notices)
        val taps = ArrayList<Int>()
        // The callback gets the tapped row's position, so tapping row 1 records 1.
        top.setOnItemClick { taps.add(it) }
        val topList = list(top)
        val row1 = topList.getChildAt(1)
        assertEquals(tabs[1].title, row1.findViewById<TextView>(R.id.announce_title).text.toString())
        // Row 0 shows as selected because tabs[0] was marked before the adapter was built.
        assertEquals(true, topList.getChildAt(0).isSelected)
        row1.performClick()
        assertEquals(listOf(1), taps)

        // Every notice is new on the first fetch; clearing one dot shows once the row is redrawn.
        val navList = list(nav)
        assertEquals(View.VISIBLE, navList.getChildAt(0).findViewById<View>(R.id.announce_dot).visibility)
        notices[0].hasRedDot = false
        // notifyItemChanged only marks row 0; the row is rebound at the next measure and layout,
        // which are done here by hand.
        nav.notifyItemChanged(0)
        navList.measure(0, 0)
        navList.layout(0, 0, 1000, 2000)
        assertEquals(View.INVISIBLE, navList.getChildAt(0).findViewById<View>(R.id.announce_dot).visibility)
    }
}
