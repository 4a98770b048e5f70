package com.privetia.app.home

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.privetia.app.App
import com.privetia.app.R
import com.privetia.app.network.TestNet
import com.privetia.app.network.TestNet.await
import com.privetia.app.ui.home.Home2Fragment
import com.privetia.app.ui.home.Recommend2Fragment
import com.privetia.app.viewmodel.AppConfigModel
import com.privetia.app.viewmodel.HomeViewModel
import com.privetia.app.viewmodel.InitialViewModel
import com.sylatro.library.util.Constants
import com.sylatro.library.util.MMKVUtil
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import server.ApiServer

/** The home tab: its pages, "more", the version prompt and the popup advert, with the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class HomeTabTest {
    private lateinit var server: ApiServer
    /**
     * The controller is built here but only created when setup() runs, so setUp can fetch data
     * before any screen exists.
     */
    private val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
    private val activity: AppCompatActivity get() = controller.get()

    @Before
    fun setUp() {
        server = TestNet.start()
        // As the splash screen does: config and recommendations first.
        InitialViewModel().requestAppConfig()
        // Each await waits on a success flag, with false turned into null; the recommendations are
        // requested only after the config is in.
        await { if (AppConfigModel.isAppConfigInitSuccess()) true else null }
        HomeViewModel().requestRecommend(false, refreshHistoryData = true)
        await { if (AppConfigModel.isRecommenInitSuccess) true else null }
    }

    @After
    fun tearDown() {
        // Ends the screen, so its observers of the app-wide events leave with it.
        controller.pause().stop().destroy()
        server.stop()
    }

    private fun openHome(): Home2Fragment {
        // setup() takes the activity through create, start and resume, and commitNow adds the
        // fragment synchronously, so its view exists on return.
        controller.setup()
        val home = Home2Fragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        return home
    }

    private fun pager(home: Home2Fragment) = home.requireView().findViewById<ViewPager2>(R.id.home_pager)

    /**
     * The await also waits for the child fragment's view, because the fragment can be attached
     * before its view is created.
     */
    private fun recommend(home: Home2Fragment) =
        await { home.childFragmentManager.fragments.filterIsInstance<Recommend2Fragment>().firstOrNull()?.takeIf { it.view != null } }

    /**
     * Depth-first walk: for each child it takes the child itself if it is a T, then the matches
     * inside it if it is a group. The group it is called on is not included.
     */
    private fun <T : View> ViewGroup.all(type: Class<T>): List<T> = (0 until childCount).flatMap {
        val child = getChildAt(it)
        (if (type.isInstance(child)) listOf(type.cast(child)!!) else emptyList()) + ((child as? ViewGroup)?.all(type) ?: emptyList())
    }

    @Test
    fun homeShowsTheRecommendPageAndMoreOpensATypeTabWithItsVideos() {
        // As the splash screen does: the covers are a third of this width.
        MMKVUtil.putInt(Constants.KEY_SCREENWIDTH, activity.resources.displayMetrics.widthPixels)
        val home = openHome()
        // The await waits until there is more than one page, then the page count must equal the
        // config's top navigation entries.
        val tabs = await { pager(home).adapter?.itemCount?.takeIf { it > 1 } }
        assertEquals(AppConfigModel.appConfig.index_top_nav.size, tabs)
        val page = recommend(home)
        val groups = await { page.mBinding.newhomeparent.takeIf { it.childCount > 0 } }
        // The first media group is "Movies"; its "more" switches to tab 1 through the shared HomeViewModel.
        val movies = (0 until groups.childCount).map { groups.getChildAt(it) }.first { it.findViewById<View>(R.id.grouptitle) != null }
        // A cover takes its image's proportions (the server's are square), not a crop to the window's height.
        val cover = await { movies.findViewById<ImageView>(R.id.img)?.drawable }
        assertEquals(cover.intrinsicWidth, cover.intrinsicHeight)
        movies.findViewById<View>(R.id.group_more).performClick()
        await { if (pager(home).currentItem == 1) true else null }
        val list = await {
            home.childFragmentManager.fragments.filterIsInstance<Home2Fragment.ChannelFragment>().firstOrNull()
                ?.view?.let { it as RecyclerView }?.takeIf { (it.adapter?.itemCount ?: 0) > 0 }
        }
        // The same query runs through a fresh HomeViewModel, and the channel list must hold as
        // many items as that answer.
        val check = HomeViewModel()
        check.getMovieQueryList(1, "", "", "", "", 1, 30, false)
        assertEquals(await { check.movieListData.value }.list.size, list.adapter!!.itemCount)
    }

    @Test
    fun aRecreatedRecommendPageBuildsItsRowsOncePerAnswer() {
        controller.setup()
        val page = Recommend2Fragment.newInstance()
        val fm = activity.supportFragmentManager
        fm.beginTransaction().add(android.R.id.content, page).commitNow()
        fm.beginTransaction().detach(page).commitNow()
        // The new view loads the recommendations kept (setView), then an answer comes at once.
        fm.beginTransaction().attach(page).commitNow()
        var answers = 0
        // LiveData hands an active observer the value it already holds, so the count is reset
        // before the one answer under test.
        App.eventViewModelInstance.recommendDataChanged.observe(page) { answers++ }
        answers = 0
        page.mViewModel.mRecommendData.value = AppConfigModel.recommendData
        // Setting the page's data must give exactly one recommendDataChanged event, even after the
        // view was rebuilt by detach and attach.
        assertEquals(1, answers)
        await { page.mBinding.loadView.root.takeIf { it.visibility == View.GONE } }
        // Twenty rounds of idling, each with a short sleep, let posted work finish before the rows
        // are counted.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        // Only base and card groups that have items make a titled row, so one titled row per such
        // group means no group was built twice.
        val groups = AppConfigModel.recommendData.count { it.layout in listOf("base", "card") && it.list.isNotEmpty() }
        val rows = page.mBinding.newhomeparent
        assertEquals(groups, (0 until rows.childCount).count { rows.getChildAt(it).findViewById<View>(R.id.grouptitle) != null })
    }

    @Test
    fun aNewerVersionIsOfferedOnceTheNoticePanelCloses() {
        // With this old stored hash, the recommend page sets showAnnounceDialog to true, as the
        // next assertion checks.
        MMKVUtil.putString("latest_notice_hash", "old")
        recommend(openHome())
        assertEquals(true, App.eventViewModelInstance.showAnnounceDialog.value)
        // The panel's close resets the flag, which lets the version check run.
        App.eventViewModelInstance.showAnnounceDialog.value = false
        val prompt = await { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing } }
        assertTrue(shadowOf(prompt).title.contains("1.1.0"))
        // The positive button must start an ACTION_VIEW intent whose data ends in the apk path.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val opened = await { shadowOf(activity).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertTrue(opened.dataString!!.endsWith("/media/app.apk"))
    }

    @Test
    fun theHomeAdvertShowsAndItsImageOpensTheLink() {
        InitialViewModel().requestAdvertConfig()
        await { if (AppConfigModel.isAdvertInitSuccess) true else null }
        openHome()
        // The advert is the shown dialog that is not an AlertDialog, which sets it apart from the
        // version prompt.
        val dialog = await { ShadowDialog.getShownDialogs().firstOrNull { it.isShowing && it !is AlertDialog } }
        // single() also checks that the advert holds exactly one image.
        val image = (dialog.window!!.decorView as ViewGroup).all(ImageView::class.java).single()
        image.performClick()
        // One tap on the image both closes the dialog and opens the first popup advert's url.
        assertTrue(!dialog.isShowing)
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(AppConfigModel.advertData.index_popup!![0].data.url, opened.dataString)
    }
}
