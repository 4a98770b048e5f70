/*
 * Shows the user's posts split by status across three fixed tabs, each a SocialPostStatusFragment
 * in a ViewPager2 under a MagicIndicator title bar. The pager and titles are built only when the
 * app config has loaded; otherwise the screen keeps its title and back button but shows no tabs.
 * Tab taps move the pager, and a page-change callback feeds scroll and selection back into the
 * indicator so both stay in step. Swipes stay enabled here, so either input changes the page.
 */
package com.privetia.app.ui.social

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.gyf.immersionbar.ImmersionBar
import com.sylatro.library.base.activity.BaseVMActivity
import com.sylatro.library.base.viewmodel.BaseViewModel
import com.privetia.app.R
import com.privetia.app.databinding.SocialPostStatusLayoutBinding
import com.privetia.app.viewmodel.AppConfigModel

import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class SocialPostStatusActivity : BaseVMActivity<BaseViewModel, SocialPostStatusLayoutBinding>() {

    /**
     * Fixed titles; their order sets the page index passed to each tab's fragment, from 0 for the
     * first title to 2 for the last.
     */
    private val tabTitles = listOf("Published", "Under Review", "Declined Posts")
    private lateinit var fragmentAdapter: SocialFragmentStateAdapter
    private lateinit var pager: ViewPager2

    /**
     * The status bar is made transparent after the base onCreate has run.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this)
            .statusBarColor(R.color.transparent)
            .init()
    }

    /**
     * Keeps a direct pager reference for setupViewPagerAndTabs, which assigns its adapter.
     */
    override fun getRootLayout(): View {
        mBinding = SocialPostStatusLayoutBinding.inflate(layoutInflater)
        pager = mBinding.viewPager
        return mBinding.root
    }

    override fun initData() {
        super.initData()
        mRootView.showTitle(resources.getString(R.string.str_social_post_status))
        mRootView.showBackImg({this@SocialPostStatusActivity.finish()})
        // Without a loaded app config no adapter is set, so the pager stays empty and no titles
        // are drawn.
        if (AppConfigModel.isAppConfigInitSuccess()){
            setupViewPagerAndTabs()
        }
    }

    companion object {
        /**
         * A null context builds the intent but starts nothing.
         */
        fun startActivity(context: Context?){
            val intent = Intent(context, SocialPostStatusActivity::class.java)
            context?.startActivity(intent)
        }
    }

    /**
     * Creates a SocialPostStatusFragment per tab, passing its position as a string and its title;
     * for example, position 1 gives "1" and the second title.
     */
    private inner class SocialFragmentStateAdapter(
        activity: BaseVMActivity<*, *>
    ) : FragmentStateAdapter(activity) {

        override fun createFragment(position: Int): Fragment {
            return SocialPostStatusFragment.newInstance("$position", tabTitles[position])
        }

        override fun getItemCount(): Int {
            return tabTitles.size
        }
    }

    private fun setupViewPagerAndTabs() {
        fragmentAdapter = SocialFragmentStateAdapter(this)
        pager.adapter = fragmentAdapter

        var commonNavigator = CommonNavigator(this)
        commonNavigator.scrollPivotX = 0.65f
        commonNavigator.setAdapter(object : CommonNavigatorAdapter() {
            override fun getCount(): Int = tabTitles.size

            // Each title is bold at 24sp when selected and normal at 18sp otherwise, with 10 dp
            // side padding converted to pixels.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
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
                var padding = (UIUtil.dip2px(context, 10.0)).toInt()

                commonPagerTitleView.apply {
                    setPadding(padding, 0, padding, 0)
                    text = tabTitles[index]
                    setTextSize(18f)
                    setNormalColor(Color.parseColor("#B9B9BA"))
                    setSelectedColor(Color.parseColor("#FFFFFF"))
                    // A tap moves the pager with a smooth scroll; the page-change callback below
                    // then moves the indicator.
                    setOnClickListener {
                        mBinding.viewPager.currentItem = index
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

        mBinding.magicIndicator.navigator = commonNavigator

        mBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){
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
                mBinding.magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                mBinding.magicIndicator.onPageSelected(position)
            }
        })
        // Opens on the first tab and keeps all three pages alive, so switching tabs never
        // recreates a status list.
        mBinding.viewPager.apply {
            adapter = fragmentAdapter
            currentItem = 0
            offscreenPageLimit = tabTitles.size
        }
        // Selects title 0 directly and reapplies it after layout so the indicator matches the
        // pager's first page.
        commonNavigator.isReselectWhenLayout = true
        commonNavigator.onPageSelected(0)
    }
}
