/*
 * Shows a tab per movie type with four rows of filters and a grid of matching movies. The shared
 * InitialViewModel delivers the tabs; selecting one resets every row and queries the first page,
 * as does any tap in a row. query reads each row's selected index and asks HomeViewModel, whose
 * answer is shown only if it is for the type still selected. Sort names are set on each lazy load,
 * while the class, area and year rows are refilled per type.
 */
package com.privetia.app.ui.explore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.tabs.TabLayout
import com.privetia.app.R
import com.privetia.app.adapter.MovieFilterAdapter
import com.privetia.app.adapter.ScreenAdapter
import com.privetia.app.model.SortBean
import com.privetia.app.model.TabTitleBean
import com.privetia.app.utils.CacheUtil
import com.privetia.app.viewmodel.AppConfigModel
import com.privetia.app.viewmodel.HomeViewModel
import com.privetia.app.viewmodel.InitialViewModel
import com.sylatro.library.base.fragment.BaseFragment

/**
 * The explore tab: a tab per movie type, the type's filters (the app config's movie_screen list, else
 * CacheUtil.getRankType; the first of each row means all) and the sort orders of the app config, and the movies that match.
 */
class ExploreFragment : BaseFragment<HomeViewModel, ViewBinding>() {
    /**
     * Scoped to the activity, not to this fragment.
     */
    private lateinit var initialViewModel: InitialViewModel
    private lateinit var tabLayout: TabLayout
    private var tabs: List<TabTitleBean> = listOf()
    private var sorts: List<SortBean> = listOf()
    /**
     * The type last selected; answers for any other type are dropped.
     */
    private var typeId = 0
    /**
     * Each ScreenAdapter's defItem is its selected index, read by query.
     */
    val sortAdapter = ScreenAdapter(mutableListOf())
    val classAdapter = ScreenAdapter(mutableListOf())
    val areaAdapter = ScreenAdapter(mutableListOf())
    val yearAdapter = ScreenAdapter(mutableListOf())
    val movieAdapter = MovieFilterAdapter()

    override fun getRootLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_explore, container, false)
        // Wraps the inflated view so BaseFragment's binding holds the root; views are then found
        // by id.
        mBinding = ViewBinding { root }
        return root
    }

    override fun initData() {
        initialViewModel = ViewModelProvider(requireActivity())[InitialViewModel::class.java]
    }

    override fun setView() {
        val root = mBinding.root
        tabLayout = root.findViewById(R.id.tab_explore)
        tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        // Each row scrolls sideways; a tap selects that entry and requeries, keeping the other
        // rows' choices.
        for ((id, adapter) in listOf(R.id.rv_sort to sortAdapter, R.id.rv_class to classAdapter, R.id.rv_area to areaAdapter, R.id.rv_year to yearAdapter)) {
            root.findViewById<RecyclerView>(id).apply {
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                this.adapter = adapter
            }
            adapter.setOnItemClickListener { _, _, position ->
                adapter.setDefSelect(position)
                query()
            }
        }
        root.findViewById<RecyclerView>(R.id.rv_movies).apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = movieAdapter
        }
    }

    override fun createObserver() {
        initialViewModel.exploreTabList.observe(viewLifecycleOwner) { list ->
            tabs = list?.filterNotNull() ?: listOf()
            tabLayout.removeAllTabs()
            // Tabs are added unselected, then the first is selected, which runs selectType through
            // the tab listener; an empty list selects nothing.
            tabs.forEach { tabLayout.addTab(tabLayout.newTab().setText(it.type_name), false) }
            tabLayout.getTabAt(0)?.select()
        }
        mViewModel.exploreMovieListData.observe(viewLifecycleOwner) { if (it.typeId == typeId) movieAdapter.setList(it.list) }
    }

    override fun setListener() {
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // tabs and the TabLayout are filled together, so a tab's position indexes its type.
            override fun onTabSelected(tab: TabLayout.Tab) = selectType(tabs[tab.position].type_id)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    override fun lazyLoadData() {
        // sorts keeps the keys in the same order as the names shown, so a row index finds its key;
        // without a loaded app config both stay empty.
        sorts = if (AppConfigModel.isAppConfigInitSuccess()) AppConfigModel.appConfig.movie_screen.sort ?: listOf() else listOf()
        sortAdapter.setList(sorts.map { it.name })
        initialViewModel.getTabList(explore = true)
    }

    /** Shows the filters of the type, all set to their first entry, and its movies. */
    private fun selectType(type: Int) {
        typeId = type
        val screens = if (AppConfigModel.isAppConfigInitSuccess()) AppConfigModel.appConfig.movie_screen.list else null
        // Types without an entry get empty class, area and year rows.
        val screen = (screens ?: CacheUtil.getRankType()).find { it.type_id == type }
        classAdapter.setList(screen?.clazz ?: listOf())
        areaAdapter.setList(screen?.area ?: listOf())
        yearAdapter.setList(screen?.year ?: listOf())
        // Resets sort as well as the type's own rows, so a new tab starts from the first entries.
        listOf(sortAdapter, classAdapter, areaAdapter, yearAdapter).forEach { it.setDefSelect(0) }
        query()
    }

    /**
     * Index 0 or below sends an empty string; defItem 2 sends the row's third entry.
     */
    private fun choice(adapter: ScreenAdapter): String = if (adapter.defItem <= 0) "" else adapter.getItem(adapter.defItem)

    private fun query() {
        // Always page 1 with 30 per page; a sort index beyond sorts sends an empty key.
        mViewModel.getMovieQueryList(
            typeId, sorts.getOrNull(sortAdapter.defItem)?.key ?: "", choice(classAdapter), choice(areaAdapter),
            choice(yearAdapter), 1, 30, false, from = 1
        )
    }
}
