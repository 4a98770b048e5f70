/*
 * Calls each Router entry point and several screens' start helpers, then builds the activity named
 * by the last started intent to check what it shows. Robolectric records started intents instead
 * of launching them. So next takes the latest intent from the application's shadow, and open
 * asserts its target class before building that activity. A fresh ApiServer backs every test, and
 * ShadowMediaPlayer gives each source a 600-second duration. login stores a session through
 * TestNet and sets the logged-in flag.
 */
package com.privetia.app.router

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privetia.app.App
import com.privetia.app.R
import com.privetia.app.network.TestNet
import com.privetia.app.network.TestNet.await
import com.privetia.app.ui.featrues.FeaturesDetailActivity
import com.privetia.app.ui.history.ViewHistoryActivity
import com.privetia.app.ui.home.SortListMoreActivity
import com.privetia.app.ui.integralgoods.IntegralTaskActivity
import com.privetia.app.ui.player.MoviePageActivity
import com.privetia.app.ui.player.VideoPlayResourceListActivity
import com.privetia.app.ui.web.WebPageActivity
import com.privetia.app.utils.CacheUtil
import com.privetia.app.utils.config.HELP_URL
import com.privetia.app.utils.config.POINTS_MALL_URL
import com.privetia.app.viewmodel.AppConfigModel
import com.privetia.app.viewmodel.HomeViewModel
import com.sylatro.library.util.MMKVUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import server.ApiServer

/** Each Router call and the screen it opens, run against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class RouterTest {
    private lateinit var server: ApiServer
    /**
     * Read on each access from Robolectric's current application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var host: Activity

    @Before
    fun setUp() {
        server = TestNet.start()
        host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Every media source the player opens reports 600,000 ms duration and no preparation
        // delay.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(600_000, 0) }
    }

    @After
    fun tearDown() = server.stop()

    private fun next(): Intent = shadowOf(app).nextStartedActivity

    /**
     * Fails unless the intent targets type, then creates, starts and resumes that activity with
     * the intent.
     */
    private fun <A : Activity> open(type: Class<A>, intent: Intent = next()): A {
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun login() {
        TestNet.login(server)
        // TestNet.login stores only the access and refresh tokens, so the logged-in flag is set
        // here.
        MMKVUtil.setIsLogin(true)
    }

    @Test
    fun browserOpensOnlyARealLink() {
        // A null context, a null URL and a blank URL each start nothing. Only a non-blank URL
        // gives an ACTION_VIEW intent that carries it as its data.
        Router.openBrowser(app, null)
        Router.openBrowser(null, "http://a.test/")
        Router.openBrowser(app, " ")
        assertNull(shadowOf(app).nextStartedActivity)
        Router.openBrowser(app, "http://a.test/x")
        next().let { assertEquals(Intent.ACTION_VIEW, it.action); assertEquals("http://a.test/x", it.dataString) }
    }

    @Test
    fun webPageShowsThePreloadedMallTheLivePageOrTheHelpCentre() {
        POINTS_MALL_URL = server.baseUrl + "page/points_mall.html"
        HELP_URL = server.baseUrl + "page/help.html"
        // With a preload present and post set, the mall page must load that HTML through
        // loadDataWithBaseURL rather than fetching the URL.
        CacheUtil.setPreloadPointMall("<p>mall</p>")
        Router.openIntegralGoodsWeb(app, "Mall", POINTS_MALL_URL, post = true)
        val mall = shadowOf(open(WebPageActivity::class.java).webView)
        assertEquals("<p>mall</p>", mall.lastLoadDataWithBaseURL.data)
        // openWebUrl makes the page load the live URL, and hideShareIcon hides the title bar's
        // right text.
        Router.openIntegralGoodsWeb(app, "", POINTS_MALL_URL, openWebUrl = true, hideShareIcon = true)
        val live = open(WebPageActivity::class.java)
        assertEquals(POINTS_MALL_URL, shadowOf(live.webView).lastLoadedUrl)
        assertEquals(View.GONE, live.mRootView.rightTextView!!.visibility)
        // The help centre must load HELP_URL in the same web page activity.
        Router.openToHelpCenter(context = app, "", "", true, true)
        assertEquals(HELP_URL, shadowOf(open(WebPageActivity::class.java).webView).lastLoadedUrl)
    }

    @Test
    fun moviePagePlaysFromTheProgressAndFeedsBothHistories() {
        login()
        MMKVUtil.set102First(false)
        // Movie 7 opened with playProgress 30 must land on episode 701 and record 30 as its
        // current time.
        Router.gotoMoviePage(app, mutableMapOf("id" to "7", "playProgress" to "30"))
        val page = open(MoviePageActivity::class.java)
        assertEquals("701", await { page.episode }.episode_id)
        val home = HomeViewModel()
        // The play must show in three places: the server history, the local progress keyed by
        // episode id, and the playback row in AppConfigModel.
        home.getHistoryData()
        home.historyData.value!!.first().let { assertEquals("7", it.id); assertEquals(30, it.current_time) }
        assertEquals(30, CacheUtil.getLocalPlayHistory("701"))
        // The playback row of recommendData fills in asynchronously, so it is awaited rather than
        // asserted.
        await {
            AppConfigModel.recommendData.find { it.layout == "index_recommend_playback" }
                ?.list?.firstOrNull { it.movie_id == "7" }
        }
    }

    @Test
    fun historyDeletesTheSelectedRowsAndFiltersShortSeries() {
        login()
        Router.openViewHistory(host)
        val page = open(ViewHistoryActivity::class.java)
        val ids = { page.adapter.data.flatMap { it.list }.map { it.movie_id } }
        // This user's server history holds four movies across its grouped rows.
        await { ids().takeIf { it.size == 4 } }
        page.setEditing(true)
        // await { true } returns after one idle of the main looper, so edit mode is laid out
        // before rows are read.
        TestNet.await { true }
        val rows = page.findViewById<RecyclerView>(R.id.rv_history).getChildAt(0).findViewById<RecyclerView>(R.id.historyChildRv)
        // In edit mode, tapping the first two rows selects them. The checked icon is then drawn
        // and the delete button shows the count 2.
        rows.getChildAt(0).performClick()
        rows.getChildAt(1).performClick()
        assertNotNull(rows.getChildAt(1).findViewById<ImageView>(R.id.iv_checked1).drawable)
        val delete = page.findViewById<TextView>(R.id.tv_delete)
        assertEquals("Delete (2)", delete.text.toString())
        delete.performClick()
        // Deleting must remove exactly the two selected movies, leaving two.
        await { ids().takeIf { it.size == 2 } }
        TestNet.await { true }
        // The group's select area must have a real size so a tap can reach it. After the tap, only
        // movie 6 stays listed.
        val area = page.findViewById<RecyclerView>(R.id.rv_history).getChildAt(0).findViewById<View>(R.id.select_click_area)
        assertTrue(area.width > 0 && area.height > 0)
        area.performClick()
        await { ids().takeIf { it == listOf("6") } }
    }

    @Test
    fun listScreensShowTheirServerData() {
        FeaturesDetailActivity.start(host, "1")
        val topic = open(FeaturesDetailActivity::class.java)
        // Topic 1 lists five movies whose ids step by three from 1.
        assertEquals(listOf("1", "4", "7", "10", "13"), await { topic.adapter.data.takeIf { it.isNotEmpty() } }.map { it.id })
        SortListMoreActivity.startActivity(host, "2", "Series", "")
        val sort = open(SortListMoreActivity::class.java)
        // The sort list's first page holds ten items.
        assertEquals(10, await { sort.adapter.data.takeIf { it.isNotEmpty() } }.size)
        VideoPlayResourceListActivity.startActivity(host, "2", "")
        val resources = open(VideoPlayResourceListActivity::class.java)
        await { resources.adapter.data.takeIf { it.size == 2 } }
        // Clicking the row at position 1 stores "2" as the chosen resource for movie 2 and starts
        // a screen with id 2.
        resources.adapter.getOnItemClickListener()!!.onItemClick(resources.adapter, View(app), 1)
        assertEquals("2", CacheUtil.getPlayResourceList("2"))
        assertEquals("2", next().getStringExtra("id"))
    }

    @Test
    fun dailyTaskCollectsItsPointsOnce() {
        login()
        IntegralTaskActivity.start(host)
        val tasks = open(IntegralTaskActivity::class.java)
        await { tasks.adapter.data.takeIf { it.isNotEmpty() } }
        // One extra looper pass lets the task list lay out its rows before the first row is read.
        TestNet.await { true }
        val row = tasks.findViewById<RecyclerView>(R.id.rv_list).getChildAt(0)
        row.findViewById<View>(R.id.tv_status).performClick()
        // Status 2 on the first task marks its points as collected, and the row must then show its
        // collected label.
        await { tasks.adapter.data.first().takeIf { it.status == 2 } }
        assertEquals(View.VISIBLE, tasks.findViewById<RecyclerView>(R.id.rv_list).getChildAt(0).findViewById<View>(R.id.tv_status3).visibility)
    }
}
