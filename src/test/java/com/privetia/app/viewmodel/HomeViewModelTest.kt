/*
 * Tests the start-up and home calls against a fresh TestNet server, reading each result through
 * await. Several checks read what the calls leave in AppConfigModel, CacheUtil or MMKV, not only
 * the LiveData they set.
 */
package com.privetia.app.viewmodel

import com.privetia.app.App
import com.privetia.app.network.TestNet
import com.privetia.app.network.TestNet.await
import com.privetia.app.utils.CacheUtil
import com.sylatro.library.TimeUtils
import com.sylatro.library.util.Constants
import com.sylatro.library.util.MMKVUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.ApiServer
import kotlin.math.abs

/** The start-up and home jobs of InitialViewModel, HomeViewModel and ThemeListViewModel. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class HomeViewModelTest {
    private lateinit var server: ApiServer
    /**
     * JUnit builds a new test instance for each test, so both view models start empty every time.
     */
    private val init = InitialViewModel()
    private val home = HomeViewModel()

    @Before
    fun setUp() {
        server = TestNet.start()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun configFillsTheModelTabsAndThemeColours() {
        init.requestAppConfig()
        val config = await { init.appConfigData.value }
        // The config call must also fill AppConfigModel, the contact info in CacheUtil and the
        // theme colours, which are looked up by key.
        assertTrue(AppConfigModel.isAppConfigInitSuccess())
        assertEquals(config.start_countdown, AppConfigModel.appConfig.start_countdown)
        assertTrue(CacheUtil.getContactUsInfo()!!.contains("help.html"))
        assertEquals("#FF5A5F", AppConfigModel.getThemeColor("KEY_MAINAC_Indicator_color"))
        // With explore = true the tabs go to exploreTabList, whose size must match the config's
        // index_top_nav.
        init.getTabList(explore = true)
        assertEquals(config.index_top_nav.size, await { init.exploreTabList.value }.size)
    }

    @Test
    fun advertsStoreOneSplashImageWithItsLink() {
        init.requestAdvertConfig()
        // Waits until a splash image is stored. Exactly one start advert must have that image, and
        // its url must be stored beside it.
        await { MMKVUtil.getString(Constants.KEY_SPLASHIMG) }
        val start = AppConfigModel.advertData.start!!
        val chosen = start.single { it.data.image == MMKVUtil.getString(Constants.KEY_SPLASHIMG) }
        assertEquals(chosen.data.url, MMKVUtil.getString(Constants.KEY_SPLASHURL))
    }

    @Test
    fun recommendGoesToTheListOrToTheSharedModel() {
        home.requestRecommend(false)
        assertEquals("index_recommend_carousel", await { home.mRecommendData.value }.first().layout)
        // With refreshHistoryData true the result must reach the app-wide historyDataChanged and
        // AppConfigModel.recommendData.
        home.requestRecommend(false, refreshHistoryData = true)
        await { App.eventViewModelInstance.historyDataChanged.value }
        assertTrue(AppConfigModel.recommendData.isNotEmpty())
    }

    @Test
    fun noticesAreMarkedNewOnlyOnTheirFirstFetch() {
        home.requestNotice()
        val first = await { home.announcementData.value }
        assertTrue(first.all { d -> d.notices.all { it.hasRedDot } })
        // Clearing the value makes await wait for the second answer, in which no notice may keep
        // its red dot.
        home.announcementData.value = null
        home.requestNotice()
        assertFalse(await { home.announcementData.value }.any { d -> d.notices.any { it.hasRedDot } })
    }

    @Test
    fun serverTimeIsStoredForTimeUtils() {
        init.requestServerTime()
        val time = await { init.serverTimeResult.value }
        // The timestamp is stored as a string, and calculateTimeStamp must then be within 5
        // seconds of it.
        assertEquals(time.timestamp, MMKVUtil.getString(Constants.KEY_SERVERTIME)!!.toLong())
        assertTrue(abs(TimeUtils.calculateTimeStamp() - time.timestamp) < 5_000)
    }

    @Test
    fun movieQueryFeedsTheMainOrTheExploreList() {
        // Type 2 with empty filters, page 1 of 12, must fill movieListData with type 2 movies
        // only.
        home.getMovieQueryList(2, "", "", "", "", 1, 12, false)
        val main = await { home.movieListData.value }
        assertTrue(main.list.isNotEmpty() && main.list.all { it.type_id == 2 })
        // With from = 1 the score-sorted type 1 result goes to exploreMovieListData, and
        // movieListData keeps the first answer.
        home.getMovieQueryList(1, "score", "", "", "", 1, 12, false, from = 1)
        val explore = await { home.exploreMovieListData.value }
        assertEquals(1, explore.typeId)
        assertEquals(explore.list.sortedByDescending { it.score!!.toDouble() }, explore.list)
        assertEquals(main, home.movieListData.value)
    }

    @Test
    fun encryptedIndexLabelsAndThemesAreDecrypted() {
        // Checks the parsed values: the first label's name and one colour of the second of three
        // themes.
        home.requestIndexLabelList()
        assertEquals("Recommend", await { home.indexLabelData.value }.first().type_name)
        val themes = ThemeListViewModel()
        themes.requestThemeListData(1, 10)
        val list = await { themes.themeListData.value }
        assertEquals(3, list.size)
        assertEquals("#1E1E1E", list[1].colors["KEY_MAINAC_Indicator_main_BG"])
    }
}
