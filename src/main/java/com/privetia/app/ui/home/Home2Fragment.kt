/*
 * Builds the home tabs as a ViewPager2 whose first page is Recommend2Fragment and each later page
 * a ChannelFragment for its tab's type_id, with a MagicIndicator title bar kept in step with the
 * pager. The tab list comes from InitialViewModel, or from the cached config's navigation when
 * that request fails, and showTabs rebuilds both pager and titles from it. The selected page and
 * HomeViewModel.currentTabIndex follow each other: swiping calls switchTab, and a new index value
 * moves the pager.
 */
package com.privetia.app.ui.home

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.privetia.app.adapter.HomeChannelAdapter
import com.privetia.app.databinding.FragmentHome2Binding
import com.privetia.app.model.TabTitleBean
import com.privetia.app.model.VideoBean
import com.privetia.app.utils.CacheUtil
import com.privetia.app.viewmodel.HomeViewModel
import com.privetia.app.viewmodel.InitialViewModel
import com.sylatro.library.base.fragment.BaseFragment
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 * The home tab: the top navigation of the app config; the first page is the recommend page, each other one the
 * videos of its type. It follows HomeViewModel.currentTabIndex, which the recommend page's "more" sets.
 */
class Home2Fragment : BaseFragment<HomeViewModel, FragmentHome2Binding>() {

    private val initialViewModel by viewModels<InitialViewModel>()
    /**
     * Shared by the pager adapter and the navigator adapter; showTabs refills it before either is
     * notified.
     */
    private val tabs = ArrayList<TabTitleBean>()

    companion object {
        fun newInstance() = Home2Fragment()
    }

    override fun getRootLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentHome2Binding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun setView() {
        mBinding.homePager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = tabs.size
            override fun createFragment(position: Int): Fragment =
                if (position == 0) Recommend2Fragment.newInstance() else ChannelFragment.newInstance(tabs[position].type_id)
        }
        mBinding.homePager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Scroll state, offset and selection are forwarded by hand to keep the indicator in
            // step with ViewPager2.
            override fun onPageScrollStateChanged(state: Int) = mBinding.homeIndicator.onPageScrollStateChanged(state)
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) =
                mBinding.homeIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)

            override fun onPageSelected(position: Int) {
                mBinding.homeIndicator.onPageSelected(position)
                // Only a change is sent to switchTab, so a page selected because currentTabIndex
                // moved the pager does not send the same index back.
                if (mViewModel.currentTabIndex.value != position) mViewModel.switchTab(position)
            }
        })
    }

    private fun showTabs(list: List<TabTitleBean?>?) {
        tabs.clear()
        // A null list gives no tabs, and null entries are skipped; for example, [A, null, B] gives
        // two tabs.
        list?.filterNotNull()?.let { tabs.addAll(it) }
        mBinding.homePager.adapter?.notifyDataSetChanged()
        // ViewPager2 rejects a limit below 1 other than its default, so an empty tab list still
        // sets 1. A limit equal to the tab count keeps every built page alive.
        mBinding.homePager.offscreenPageLimit = tabs.size.coerceAtLeast(1)
        mBinding.homeIndicator.navigator = CommonNavigator(requireActivity()).apply {
            setAdapter(object : CommonNavigatorAdapter() {
                override fun getCount() = tabs.size

                override fun getTitleView(context: Context, index: Int): IPagerTitleView = SimplePagerTitleView(context).apply {
                    text = tabs[index].type_name
                    textSize = 16f
                    setNormalColor(Color.parseColor("#888888"))
                    setSelectedColor(Color.parseColor("#FF5A5F"))
                    // Tapping a title moves the pager, and the page-change callback then updates
                    // the indicator and the view model.
                    setOnClickListener { mBinding.homePager.currentItem = index }
                }

                override fun getIndicator(context: Context): IPagerIndicator = LinePagerIndicator(context).apply {
                    mode = LinePagerIndicator.MODE_EXACTLY
                    lineWidth = UIUtil.dip2px(context, 20.0).toFloat()
                    lineHeight = UIUtil.dip2px(context, 3.0).toFloat()
                    setColors(Color.parseColor("#FF5A5F"))
                }
            })
        }
        // The fresh navigator is told the pager's current page so its highlight matches.
        mBinding.homeIndicator.onPageSelected(mBinding.homePager.currentItem)
        // An index chosen before the tabs arrived is applied now.
        mViewModel.currentTabIndex.value?.let { selectTab(it) }
    }

    private fun selectTab(index: Int) {
        // Indexes outside the current tabs are ignored, e.g. index 3 while only two tabs exist;
        // showTabs applies the index again once the tabs load.
        if (index in tabs.indices) mBinding.homePager.currentItem = index
    }

    override fun createObserver() {
        initialViewModel.tabList.observe(viewLifecycleOwner) { showTabs(it) }
        mViewModel.currentTabIndex.observe(viewLifecycleOwner) { selectTab(it) }
    }

    override fun lazyLoadData() {
        // Offline, the cached config's navigation stands in.
        initialViewModel.getTabList(error = { showTabs(CacheUtil.getAppConfigCache()?.data?.index_top_nav) })
    }

    /** The videos of one type, from HomeViewModel.getMovieQueryList. */
    class ChannelFragment : Fragment() {
        companion object {
            fun newInstance(typeId: Int) = ChannelFragment().apply { arguments = Bundle().apply { putInt("typeId", typeId) } }
        }

        /**
         * Filled in place, because the adapter is built around this list.
         */
        private val videos = ArrayList<VideoBean>()

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            RecyclerView(requireContext()).apply {
                layoutManager = GridLayoutManager(context, 3)
                adapter = HomeChannelAdapter(videos, requireArguments().getInt("typeId"))
            }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            val typeId = requireArguments().getInt("typeId")
            // This HomeViewModel is scoped to the activity, so every channel page observes the
            // same movieListData.
            val homeViewModel = ViewModelProvider(requireActivity())[HomeViewModel::class.java]
            homeViewModel.movieListData.observe(viewLifecycleOwner) { movieMap ->
                if (movieMap.typeId != typeId) return@observe
                videos.clear()
                // Null covers and scores become empty strings.
                movieMap.list.mapTo(videos) { VideoBean(it.id, it.movie_name, it.movie_cover ?: "", it.score ?: "") }
                (view as RecyclerView).adapter?.notifyDataSetChanged()
            }
            // Asks for page 1 with 30 items of this type each time the page's view is created.
            homeViewModel.getMovieQueryList(typeId, "", "", "", "", 1, 30, false)
        }
    }
}
