/*
 * Drives the start-up flow under Robolectric against a local ApiServer on a free port, and the
 * standby route list points at that server's route file. Each test builds SplashActivity2,
 * RouterSwitchActivity or MainActivity2, then pumps the main looper through until. The until
 * helper polls for a started activity, a showing dialog, a fragment or a cached value. started
 * reads Robolectric's queue of started intents, views flattens a view tree, and tap clicks the
 * clickable view that holds a label. Every MainActivity2 built through main is kept so tearDown
 * can destroy it before the server stops.
 */
package com.privetia.app.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privetia.app.App
import com.privetia.app.R
import com.privetia.app.adapter.SocialPostLoadMoreCloneAdapter
import com.privetia.app.network.TestNet
import com.privetia.app.ui.router.RouterSwitchActivity
import com.privetia.app.ui.social.SocialFragment
import com.privetia.app.utils.CacheUtil
import com.privetia.app.utils.config.SERVER_URL
import com.privetia.app.utils.config.STANDBY_CONFIGURL
import com.privetia.app.viewmodel.HomeViewModel
import com.privetia.app.viewmodel.InitialViewModel
import com.privetia.app.widget.dialog.OfflinePopup
import com.sylatro.library.util.Constants
import com.sylatro.library.util.MMKVUtil
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import server.ApiServer
import unnamed.SocialFeedCloneFragment
import java.net.InetSocketAddress
import java.net.URL
import java.time.Duration
import java.util.concurrent.ConcurrentHashMap

/** The start: launch and route check, the route choice, and the main screen's tabs and offline popup. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class StartTest {
    /**
     * A new server is started before each test and stopped after it, so each test gets its own
     * port and base URL.
     */
    private lateinit var server: ApiServer
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A getter rather than a stored value, because server is replaced before each test.
     */
    private val route get() = server.baseUrl + "route/config.json"

    @Before
    fun setUp() {
        server = ApiServer.start(0)
        // Set before any activity is built, so the splash's route check reaches this server. The
        // route-choice test replaces it with a list whose first entry is unreachable.
        STANDBY_CONFIGURL = listOf(route)
    }

    /**
     * Collected so tearDown can take each main screen through pause, stop and destroy, which ends
     * its bus registration.
     */
    private val mains = ArrayList<ActivityController<MainActivity2>>()

    /** MainActivity2 registers on the app-wide RxBus until it is destroyed. */
    private fun main(intent: Intent? = null) =
        Robolectric.buildActivity(MainActivity2::class.java, intent).setup().also { mains += it }.get()

    @After
    fun tearDown() {
        mains.forEach { it.pause().stop().destroy() }
        server.stop()
    }

    /** Runs the main looper and its clock until get gives a value. */
    private fun <T> until(get: () -> T?): T {
        // The deadline uses real time, because Robolectric's looper clock only moves when idleFor
        // advances it.
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            // Advancing the looper clock by 100 ms lets delayed posts such as countdowns fire. The
            // short real sleep below gives network threads time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            get()?.let { return it }
            Thread.sleep(10)
        }
        // Thrown only when get stays null for 20 seconds of real time.
        throw AssertionError("not in time")
    }

    /**
     * Takes started intents one at a time until one targets the given class. Intents for other
     * activities taken along the way are dropped.
     */
    private fun started(type: Class<*>): Intent =
        until { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == type.name } }

    /**
     * Depth-first list of the view and all its descendants, with each parent before its children.
     */
    private fun views(v: View): List<View> =
        if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else listOf(v)

    /**
     * Finds the first view whose text equals the label, then clicks it or its nearest clickable
     * ancestor. Throws NoSuchElementException if there is no such text or no clickable view on the
     * path.
     */
    private fun tap(root: View, text: String) =
        views(root).first { (it as? TextView)?.text == text }.let { v ->
            generateSequence(v) { it.parent as? View }.first { it.isClickable }.performClick()
        }

    @Test
    fun launchChecksTheRouteAndOpensTheMainScreen() {
        // With the server up, the splash must set SERVER_URL to this server, start the main screen
        // with usecache false and finish itself.
        val splash = Robolectric.buildActivity(SplashActivity2::class.java).setup()
        val main = started(MainActivity2::class.java)
        assertEquals(server.baseUrl, SERVER_URL)
        // The default is true, so a missing extra fails the assertion.
        assertFalse(main.getBooleanExtra("usecache", true))
        assertTrue(splash.get().isFinishing)
    }

    @Test
    fun skipBeforeAnyAnswerIsNoCachedStart() {
        val splash = Robolectric.buildActivity(SplashActivity2::class.java).setup().get()
        // Skipping right after setup, before the route check can answer, must still start the main
        // screen without the cache flag.
        splash.findViewById<View>(R.id.skipad).performClick()
        assertFalse(started(MainActivity2::class.java).getBooleanExtra("usecache", true))
    }

    @Test
    fun aDownServerOffersTheRouteChoice() {
        // With the only route unreachable, a dialog must show; its btnB opens the route picker and
        // closes the dialog.
        server.stop()
        Robolectric.buildActivity(SplashActivity2::class.java).setup()
        val dialog = until { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        dialog.findViewById<View>(R.id.btnB).performClick()
        started(RouterSwitchActivity::class.java)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun thePickedRouteIsTheOneTheLaunchChecks() {
        // Only the second entry is reachable, so the tap below picks the working route.
        STANDBY_CONFIGURL = listOf("http://127.0.0.1:9/route/config.json", route)
        val picker = Robolectric.buildActivity(RouterSwitchActivity::class.java).setup().get()
        // Taps the picker row labelled with the second route's name. That URL must become the
        // second of CacheUtil.routeList, and the next splash must reach the main screen through
        // it.
        tap(picker.window.decorView, CacheUtil.getRoute()[1].urlName)
        assertEquals(route, CacheUtil.routeList.second)
        assertTrue(picker.isFinishing)
        Robolectric.buildActivity(SplashActivity2::class.java).setup()
        started(MainActivity2::class.java)
    }

    @Test
    fun tabsSwitchPages() {
        // Points the app's API at this server before the main screen asks for its pages.
        TestNet.point(server.baseUrl)
        val main = main()
        // Gives null when no fragment has the tag, so comparing with true or false also fails on a
        // missing fragment.
        val shown = { tag: String -> main.supportFragmentManager.findFragmentByTag(tag)?.run { isAdded && !isHidden } }
        assertEquals(true, shown("Home2Fragment"))
        tap(main.window.decorView, "发现")
        // Lets the fragment switch started by the tap finish before visibility is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, shown("ExploreFragment"))
        assertEquals(false, shown("Home2Fragment"))
        // The explore tab is index 1 in MainActivity2's shared mCurrentIndex.
        assertEquals(1, MainActivity2.mCurrentIndex)
    }

    @Test
    fun theSquareOpensOnItsStartFeedWithPosts() {
        TestNet.point(server.baseUrl)
        // The app config must be cached before the main screen is built; until waits for CacheUtil
        // to hold it.
        InitialViewModel().requestAppConfig()
        until { CacheUtil.appConfigCache?.data }
        val main = main()
        tap(main.window.decorView, "广场")
        val square = until { main.supportFragmentManager.findFragmentByTag("SocialFragment") as? SocialFragment }
        // f2 is the child tag under which the square holds its start feed. The wait ends once that
        // feed's adapter holds a post that is not an advert.
        val start = until { square.childFragmentManager.findFragmentByTag("f2") as? SocialFeedCloneFragment }
        val list = start.requireView().findViewById<RecyclerView>(R.id.social_feed_recyclerview)
        until { (list.adapter as SocialPostLoadMoreCloneAdapter).data.takeIf { posts -> posts.any { !it.isAds } } }
    }

    @Test
    fun aStartAdvertWithoutDataLeavesTheSplashWithoutAdvert() {
        // Seeds an old splash image, so the wait can tell when the advert call has written a new
        // value.
        MMKVUtil.putString(Constants.KEY_SPLASHIMG, "old")
        // A one-off server that answers every request with a single start advert whose data is
        // null. The stored splash image must then become empty.
        val api = TestNet.answering("""{"code":0,"data":{"start":[{"data":null}]}}""")
        TestNet.point("http://127.0.0.1:${api.address.port}/")
        InitialViewModel().requestAdvertConfig()
        // Stopping the server in finally keeps it from listening after a timeout.
        try {
            assertEquals("", until { MMKVUtil.getString(Constants.KEY_SPLASHIMG)?.takeIf { it != "old" } })
        } finally {
            api.stop(0)
        }
    }

    @Test
    fun cachedConfigStartsWithTheOfflinePopup() {
        // The caches of an earlier start, then an API that answers only the recommendations.
        TestNet.point(server.baseUrl)
        // Fills the app config, advert and recommendation caches from the full server, as an
        // earlier start would.
        InitialViewModel().run { requestAppConfig(); requestAdvertConfig() }
        HomeViewModel().requestRecommend(false)
        until { CacheUtil.appConfigCache?.data?.let { CacheUtil.advertCache } }
        // A second server that answers the route file with itself as main URL and fetches
        // index_recommend from the full server with type=2. Every other path gets 503, and each
        // path asked is counted.
        val api = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        val self = "http://127.0.0.1:${api.address.port}/"
        val asked = ConcurrentHashMap<String, Int>()
        api.createContext("/") { ex ->
            val path = ex.requestURI.path
            asked.merge(path, 1, Int::plus)
            val body = when {
                path == "/route/config.json" -> """{"mainUrl":"$self"}"""
                path.endsWith("index_recommend") -> URL(server.baseUrl + path.drop(1) + "?type=2").readText()
                else -> null
            }?.toByteArray()
            // A length of -1 sends the 503 status with no body.
            ex.sendResponseHeaders(if (body == null) 503 else 200, body?.size?.toLong() ?: -1)
            body?.let { ex.responseBody.use { out -> out.write(it) } }
            ex.close()
        }
        api.start()
        try {
            STANDBY_CONFIGURL = listOf(self + "route/config.json")
            Robolectric.buildActivity(SplashActivity2::class.java).setup()
            val intent = started(MainActivity2::class.java)
            // The failing config call must make the splash start the main screen from the caches,
            // with usecache true.
            assertTrue(intent.getBooleanExtra("usecache", false))
            // One request for the recommendations with each for the config, and one countdown to the main screen.
            repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(10) }
            // Equal counts mean each config attempt came with exactly one recommendation fetch.
            assertEquals(asked["/api/v1/app/config"], asked["/api/v1/movie/index_recommend"])
            // The countdown must not start a second main screen.
            assertNull(shadowOf(app).nextStartedActivity)
            val main = main(intent)
            // The main screen built from that intent must show an OfflinePopup somewhere in its
            // view tree.
            assertTrue(views(main.window.decorView).any { it is OfflinePopup })
        } finally {
            api.stop(0)
        }
    }
}
