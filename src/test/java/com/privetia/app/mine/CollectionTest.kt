package com.privetia.app.mine

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.privetia.app.App
import com.privetia.app.R
import com.privetia.app.adapter.CollectAdapter
import com.privetia.app.adapter.SocialSaveLoadMoreAdapter
import com.privetia.app.dkplayer.widget.videoview.ExoVideoView
import com.privetia.app.network.api
import com.privetia.app.network.TestNet
import com.privetia.app.network.TestNet.await
import com.privetia.app.ui.collection.CollectNewActivity
import com.privetia.app.viewmodel.CollectViewModel
import com.sylatro.library.network.ResultState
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
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import xyz.doikki.videoplayer.player.VideoView
import java.time.Duration
import server.ApiServer

/** The collection screen: the video list paged, edit mode and removal, the short series and saved posts tabs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class CollectionTest {
    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        server = TestNet.start()
        signIn(server)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun videosPageEditAndRemoveThenShortsAndSavedPostsShow() {
        val activity = Robolectric.buildActivity(CollectNewActivity::class.java).setup().get()
        val videos = list(activity, 0)
        val adapter = videos.adapter as CollectAdapter
        // The first page brings 12 videos, and one load-more adds 3, giving 15.
        assertEquals(12, await { adapter.data.size.takeIf { it > 0 } })
        adapter.loadMoreModule.loadMoreToLoading()
        assertEquals(15, await { adapter.data.size.takeIf { it > 12 } })

        // The title bar's right text turns edit mode on; in that mode a row tap marks the row
        // selected.
        activity.mRootView.rightTextView!!.performClick()
        assertTrue(adapter.isEditing)
        // Each row is tapped only once a laid-out holder exists for its position.
        listOf(0, 1).forEach { await { videos.laidOut().findViewHolderForAdapterPosition(it) }.itemView.performClick() }
        assertEquals(2, adapter.data.count { it.selected })
        activity.findViewById<View>(R.id.rlDeleteArea).performClick()
        // The two selected rows leave the adapter at once (15 − 2 = 13), before the server
        // answers; the server's total is then checked through a separate query.
        assertEquals(13, adapter.data.size)
        await { activity.mViewModel.deleteResult.value as? ResultState.Success }
        val check = CollectViewModel().apply { requestCollectionList(1, 20, 0, false) }
        assertEquals(13, await { check.collectData.value }.total)

        val shorts = list(activity, 1).adapter as CollectAdapter
        await { shorts.data.takeIf { it.size == 2 } }

        val posts = list(activity, 2)
        val saved = posts.adapter as SocialSaveLoadMoreAdapter
        assertEquals(3, await { saved.data.size.takeIf { it > 0 } })
        // Tapping save_more on the first saved post takes that post off the list, leaving 2 of 3.
        await { posts.laidOut().findViewHolderForAdapterPosition(0) }.itemView.findViewById<View>(R.id.save_more).performClick()
        assertEquals(2, await { saved.data.size.takeIf { it < 3 } })
    }

    @Test
    @Config(qualifiers = "w360dp-h500dp")
    fun aSavedVideoBelowTheTabsPlaysWhileOtherRowsLeaveAndIsReleasedWithTheList() {
        TestNet.wifi(true)
        // Post 3 is saved through the API before the screen opens, so it is in the saved list from
        // the first load.
        kotlinx.coroutines.runBlocking { api.savePost(CollectViewModel().getRequestBody(mapOf("post_id" to 3, "status" to 1))) }
        val controller = Robolectric.buildActivity(CollectNewActivity::class.java).setup()
        val posts = list(controller.get(), 2)
        val saved = posts.adapter as SocialSaveLoadMoreAdapter
        val index = await { saved.data.indexOfFirst { it.isVideo }.takeIf { it >= 0 } }
        // ShadowMediaPlayer plays only data sources it has info for; this info gives the video a
        // 10-second duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(saved.data[index].files[0].resourceURL), ShadowMediaPlayer.MediaInfo(10_000, 0))
        // Scrolls a row off the top, then lets the list settle as after a fling.
        val scrollOneRow = {
            posts.scrollBy(0, posts.getChildAt(0).bottom + 1)
            @Suppress("UNCHECKED_CAST")
            (RecyclerView::class.java.getDeclaredField("mScrollListeners").apply { isAccessible = true }.get(posts) as List<RecyclerView.OnScrollListener>)
                .forEach { it.onScrollStateChanged(posts, RecyclerView.SCROLL_STATE_IDLE) }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        }
        scrollOneRow()
        // The video row's item view carries its ExoVideoView as its tag, and the await holds until
        // that player is playing.
        val player = await { posts.findViewHolderForAdapterPosition(index) }.itemView.tag as ExoVideoView
        await { player.takeIf { it.isPlaying } }
        scrollOneRow()
        // Another row leaving does not stop the player.
        assertTrue(player.isPlaying)
        controller.pause().stop().destroy()
        // Destroying the screen releases the player back to STATE_IDLE.
        assertEquals(VideoView.STATE_IDLE, player.currentPlayState)
    }

    @Test
    fun backOnARecreatedScreenActsOnTheShownPageAndLeaves() {
        val screen = Robolectric.buildActivity(CollectNewActivity::class.java).setup()
        list(screen.get(), 0)
        await { screen.get().mViewModel.collectData.value }
        // The first page's answer has arrived before recreate(), which takes the activity down and
        // restores it.
        val activity = screen.recreate().get()
        list(activity, 0)
        // The await holds until the restored page has set the title bar's right text to the label
        // it shows outside edit mode.
        await { activity.mRootView.rightTextView?.text?.takeIf { it == "编辑" } }
        // Back sets the edit mode of the page the pager shows (the restored one, not a new one), then leaves.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        screen.pause().stop().destroy() // off the RxBus
    }

    private fun list(activity: CollectNewActivity, page: Int): RecyclerView {
        // Setting currentItem makes ViewPager2 create the page's fragment, tagged f plus its item
        // id; with default ids, that is the position.
        activity.mBinding.viewPager.currentItem = page
        val fragment = await {
            // Layout runs inside the await, so each retry lays the pager out again until the
            // fragment and its view exist.
            activity.window.decorView.laidOut()
            activity.supportFragmentManager.findFragmentByTag("f$page")?.view
        }
        return fragment.findViewById(R.id.recyclerView)
    }

    private fun <V : View> V.laidOut() = apply {
        // Exact 1080 by 1920 specs give the view a size, since no frame is drawn in these tests.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }
}
