package com.privetia.app.explore

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.tabs.TabLayout
import com.privetia.app.App
import com.privetia.app.R
import com.privetia.app.network.TestNet
import com.privetia.app.network.TestNet.await
import com.privetia.app.ui.explore.ExploreFragment
import com.privetia.app.viewmodel.InitialViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.ApiServer

/** The explore tab: its type tabs and filters change the movies it shows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ExploreFragmentTest {
    private val server: ApiServer = TestNet.start()

    @After
    fun tearDown() = server.stop()

    @Test
    fun tabsAndFiltersChangeTheResults() {
        val config = InitialViewModel().apply { requestAppConfig() }.appConfigData
        // The fragment is created only after the config has arrived, because the class and year
        // filters tapped below come from that config.
        await { config.value }
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val explore = ExploreFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, explore).commitNow()
        val ids = { explore.movieAdapter.data.map { it.id.toInt() } }
        // takeIf turns a list of the wrong size into null, so each await keeps waiting past the
        // previous step's results; the first page holds 30 movies.
        assertEquals(30, await { ids().takeIf { it.isNotEmpty() } }.size)
        explore.requireView().findViewById<TabLayout>(R.id.tab_explore).getTabAt(1)!!.select()
        // Tab 1 gives ten movies, ids 1, 4, 7 up to 28, compared as a set so their order is not
        // checked.
        assertEquals((1..28 step 3).toSet(), await { ids().takeIf { it.size == 10 } }.toSet())
        // The app config's filters: a class of the server's movies, then a year.
        explore.classAdapter.getOnItemClickListener()!!.onItemClick(explore.classAdapter, View(host), explore.classAdapter.data.indexOf("Comedy"))
        // Comedy narrows tab 1 to ids 1 and 16, and the year 2021 then keeps only 16, so each
        // filter narrows the one before it.
        assertEquals(setOf(1, 16), await { ids().takeIf { it.size == 2 } }.toSet())
        explore.yearAdapter.getOnItemClickListener()!!.onItemClick(explore.yearAdapter, View(host), explore.yearAdapter.data.indexOf("2021"))
        assertEquals(listOf(16), await { ids().takeIf { it.size == 1 } })
    }
}
