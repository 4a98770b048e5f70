/*
 * Hosts the social feed section as a row of tab titles over a ViewPager2, with one
 * SocialFeedCloneFragment per menu entry read from the cached app config when the fragment is
 * constructed. Pages change only through taps on the titles, because swiping is switched off, and
 * a page-change callback pushes scroll state back into the indicator so both stay in step. Taps,
 * the login-refresh event and visibility changes all lead into refreshLoginChange, which reloads
 * the first tab's feed once after a login change. Hide and show transitions, and tab switches
 * while background audio is on, are sent to other components as RxBus codes.
 */
package com.privetia.app.ui.social

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.sylatro.library.base.fragment.BaseFragment
import com.sylatro.library.rxbus.EventInfo
import com.sylatro.library.rxbus.RxBus
import com.sylatro.library.util.LogUtil
import com.privetia.app.App
import com.privetia.app.databinding.FragmentSocialBinding
import com.privetia.app.model.SocialMenu
import com.privetia.app.utils.CacheUtil
import com.privetia.app.viewmodel.SocialViewModel

import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

import unnamed.SocialFeedCloneFragment

class SocialFragment : BaseFragment<SocialViewModel, FragmentSocialBinding>() {

    /**
     * Tab source for both the title navigator and the pager adapter; it is filled once in init, so
     * its size fixes the page count for the fragment's life.
     */
    private var socialMenus: MutableList<SocialMenu> = mutableListOf()
    private lateinit var fragmentAdapter: Fragment2StateAdapter
    private lateinit var viewPager: ViewPager2
    private lateinit var commonNavigator: CommonNavigator
    /**
     * Set by the login-refresh event and cleared only after the first tab's feed has been
     * reloaded, so a change seen while another tab is showing waits until tab 0 is current.
     */
    private var loginChanged = false
    /**
     * Starts at 2 to match the page that setupViewPagerAndTabs opens first; the click handler
     * compares against it to tell a re-tap from a switch.
     */
    private var currentTabIndex: Int = 2
    /**
     * Runs at construction, before any view exists; a missing cache or a null social_menu leaves
     * the list empty, which gives zero tabs and zero pages.
     */
    init {
        val appCacheConfig = CacheUtil.getAppConfigCache()
        socialMenus.clear()
        if (appCacheConfig != null) {
            socialMenus = appCacheConfig.data.social_menu?.toMutableList() ?: mutableListOf()
        }
    }

    /**
     * Acts only when tab 0 is current and a login change is pending; for example, a change that
     * arrives while tab 2 is open stays pending until the user taps tab 0 or the fragment is shown
     * again on tab 0.
     */
    private fun refreshLoginChange() {
        if (currentTabIndex == 0 && loginChanged) {
            // FragmentStateAdapter tags each page fragment as "f" plus its item id, which by
            // default is the position, so this finds the live fragment for the current tab, or
            // null if it has not been created yet.
            var fragment = childFragmentManager.findFragmentByTag("f$currentTabIndex")
            (fragment as? SocialFeedCloneFragment)?.apply {
                updateTabId(currentTabIndex)
                loadDataLoginChange()
            }
            loginChanged = false
            LogUtil.d("isLoginChange", "change login out")
        }
    }

    companion object {
        fun newInstance(): SocialFragment {
            return SocialFragment()
        }
    }

    /**
     * Observing with viewLifecycleOwner ties the subscription to the view, so events stop after
     * onDestroyView and a new view registers again.
     */
    override fun createObserver() {
        super.createObserver()
        App.eventViewModelInstance.refreshHistoryLogin.observe(viewLifecycleOwner) {
            loginChanged = true
            refreshLoginChange()
        }
    }


    /**
     * Multiplies the touch slop of the RecyclerView inside a ViewPager2 by reading their private
     * fields through reflection; a slop of 8 px with scale 3 becomes 24 px. Any failure, such as a
     * field that cannot be found, is printed and leaves the slop unchanged.
     */
    private fun scaleTouchSlop(viewPager2: ViewPager2, scale: Int) {
        try {
            val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView").also { it.isAccessible = true }
            val recyclerView = recyclerViewField[viewPager2] as RecyclerView
            val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop").also { it.isAccessible = true }
            val touchSlop = touchSlopField[recyclerView] as Int
            touchSlopField[recyclerView] = touchSlop * scale
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getRootLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentSocialBinding.inflate(inflater, container, false)
        viewPager = mBinding.viewPager.apply {
            scaleTouchSlop(this, 3)
        }

        return mBinding.root
    }

    override fun lazyLoadData() {

    }

    override fun initData() {
        setupViewPagerAndTabs()
    }

    /**
     * The navigator's count and titles and the adapter's pages all read socialMenus, so the list
     * must already be filled when this runs.
     */
    private fun setupViewPagerAndTabs() {
        fragmentAdapter = Fragment2StateAdapter(this)
        commonNavigator = CommonNavigator(requireActivity())
        commonNavigator.scrollPivotX = 0.65f
        commonNavigator.setAdapter(object : CommonNavigatorAdapter() {
            override fun getCount(): Int = socialMenus.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                // Selected titles turn bold at 24sp and deselected ones go back to normal 18sp, on
                // top of the colour switch done by the base view.
                val commonPagerTitleView = object : SimplePagerTitleView(context) {
                    override fun onDeselected(index: Int, totalCount: Int) {
                        super.onDeselected(index, totalCount)
                        setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
                        setTextSize(18f)
                    }

                    override fun onSelected(index: Int, totalCount: Int) {
                        super.onSelected(index, totalCount)
                        setTypeface(Typeface.DEFAULT, Typeface.BOLD)
                        setTextSize(24f)
                    }
                }
                // 10 dp converted to pixels, for example 30 px on a density-3 screen, used as left
                // and right padding.
                var padding = (UIUtil.dip2px(context, 10.0)).toInt()
                commonPagerTitleView.apply {
                    setPadding(padding, 0, padding, 0)
                    text = socialMenus[index].text
                    setTextSize(18f)
                    setNormalColor(Color.parseColor("#B9B9BA"))
                    setSelectedColor(Color.parseColor("#FFFFFF"))
                    setOnClickListener {
                        // A tap on the current tab refreshes that feed in place; a tap on another
                        // tab records the new index, moves the pager, sends event 143 only if
                        // audioBackground is on, and may run the pending login reload.
                        if (currentTabIndex == index) {
                            (childFragmentManager.findFragmentByTag("f$index") as? SocialFeedCloneFragment)?.apply {
                                refreshRecyclerView()
                                updateTabId(currentTabIndex)
                            }
                        } else {
                            currentTabIndex = index
                            mBinding.viewPager.currentItem = index
                            if (CacheUtil.audioBackground) {
                                RxBus.getInstance().send(143, null)
                            }

                            refreshLoginChange()
                        }
                    }
                }
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                return LinePagerIndicator(context).apply {
                    mode = LinePagerIndicator.MODE_EXACTLY
                    lineWidth = UIUtil.dip2px(context, 25.0).toFloat()
                    lineHeight = UIUtil.dip2px(context, 4.0).toFloat()
                    roundRadius = UIUtil.dip2px(context, 3.0).toFloat()
                    startInterpolator = AccelerateInterpolator()
                    setColors(Color.parseColor("#FFFFFF"));
                }
            }

        })
        mBinding.magicIndicator.apply {
            navigator = commonNavigator
        }

        // Forwards pager scroll and selection events to the indicator so its line and title styles
        // follow the pager.
        mBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                mBinding.magicIndicator.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                mBinding.magicIndicator.onPageScrolled(
                    position,
                    positionOffset,
                    positionOffsetPixels
                )
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                mBinding.magicIndicator.onPageSelected(position)
            }
        })

        mBinding.viewPager.apply {
            adapter = fragmentAdapter
            // Swiping is off, so the title taps above are the only way to change pages.
            isUserInputEnabled = false
            // Without a smooth scroll: one started before the first layout never settles, and then
            // no page is resumed.
            setCurrentItem(2, false)
            // ViewPager2 rejects a limit of 0, so an empty menu falls back to 1; otherwise every
            // page is kept alive, so switching tabs never recreates a feed fragment.
            offscreenPageLimit = if (socialMenus.isNotEmpty()) socialMenus.size else 1
        }
        // Marks title 2 selected directly and, with reselect-when-layout on, applies it again once
        // the navigator is laid out, so the indicator starts on the same page as the pager.
        commonNavigator.isReselectWhenLayout = true
        commonNavigator.onPageSelected(2)
    }

    /**
     * Hiding sends event 132; showing again first runs any pending login reload, then sends event
     * 139 with an empty EventInfo.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            RxBus.getInstance().send(132, null)
        } else {
            refreshLoginChange()
            RxBus.getInstance().send(139, EventInfo())
        }
    }

    override fun setListener() {
        mBinding.postStatus.setOnClickListener {
            Toast.makeText(context, "暂不可用", Toast.LENGTH_SHORT).show()
        }
        super.setListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Inner so that it reads the same socialMenus list as the navigator; position n yields a feed
     * fragment for menu entry n, and the item count is the menu size.
     */
    private inner class Fragment2StateAdapter(
        fragment: Fragment
    ) : FragmentStateAdapter(fragment) {

        override fun createFragment(position: Int): Fragment {
            return SocialFeedCloneFragment.newInstance(position, socialMenus[position])
        }

        override fun getItemCount(): Int {
            return socialMenus.size
        }
    }
}
