/*
 * Hosts a three-tab pager of saved videos, shorts and posts, with a title-bar text button that
 * switches the visible list in and out of edit mode. initData builds the pager from three fragment
 * instances, reusing any the fragment manager restored, and links the pager to the tab strip.
 * Changing pages sends bus events that this activity itself listens for, so the button is hidden
 * on the posts tab and rebuilt on the others. A separate event type opens a login sheet. Events
 * are registered at the end of initData and removed in onDestroy.
 */
package com.privetia.app.ui.collection

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.sylatro.library.base.activity.BaseVMActivity
import com.sylatro.library.base.fragment.BaseFragment
import com.sylatro.library.rxbus.EventInfo
import com.sylatro.library.rxbus.RxBus
import com.sylatro.library.rxbus.RxEvent
import com.privetia.app.R
import com.privetia.app.databinding.ActivityCollectNewBinding
import com.privetia.app.ui.newlogin.LoginSignupBottomSheetFragment
import com.privetia.app.viewmodel.CollectViewModel

class CollectNewActivity : BaseVMActivity<CollectViewModel, ActivityCollectNewBinding>() {


    companion object {
        fun startActivity(context: Context?) {
            context?.startActivity(Intent(context, CollectNewActivity::class.java))
        }
    }

    private val tabTitles = listOf("VIDEOS", "SHORT", "POSTS")
    /**
     * These instances are created once per activity and handed to the adapter, so the edit toggles
     * act on the same objects that the pager shows; after a restore, initData takes the pager's
     * restored fragments instead.
     */
    private var videoFragment = CollectionVideoFragment.newInstance();
    private var shortFragment = CollectionShortFragment.newInstance();
    private var postsFragment = SocialSaveFragment.newInstance();

    private lateinit var viewPager: ViewPager2
    private lateinit var adapter: CollectionFragmentAdapter


    /**
     * Sets mBinding and viewPager, which initData reads, so this has to run before initData.
     */
    override fun getRootLayout(): View {
        mBinding = ActivityCollectNewBinding.inflate(layoutInflater)
        viewPager = mBinding.viewPager
        return mBinding.root
    }

    override fun initData() {
        super.initData()
        mRootView.showTitle(resources.getString(R.string.str_mine_collect))
        mRootView.showBackImg {
            finish()
        }
        // FragmentStateAdapter tags its fragments "f" plus the item id, and the id here is the
        // position. After a recreate, these lookups therefore return the restored fragments, so
        // the edit toggles reach the ones on screen. On a first launch they are null and the
        // fields keep their new instances.
        videoFragment = supportFragmentManager.findFragmentByTag("f0") as? CollectionVideoFragment ?: videoFragment
        shortFragment = supportFragmentManager.findFragmentByTag("f1") as? CollectionShortFragment ?: shortFragment
        postsFragment = supportFragmentManager.findFragmentByTag("f2") as? SocialSaveFragment ?: postsFragment
        val fragments = listOf<BaseFragment<*, *>>(videoFragment, shortFragment, postsFragment)
        adapter =
            CollectionFragmentAdapter(this, fragments = fragments)
        mBinding.viewPager.adapter = adapter;

        TabLayoutMediator(
            mBinding.tabLayout,
            mBinding.viewPager
        ) { tab, position ->
            tab.text = when (position) {
                0 -> getString(R.string.videos)
                1 -> getString(R.string.shorts)
                2 -> getString(R.string.posts)
                else -> null
            }
        }.attach()

        mBinding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Page 2 is the posts tab. Sending 130 comes back to this activity's onRxEvent and
                // hides the button, while pages 0 and 1 send 131 to show it again.
                if(position == 2){
                    sendHideRightTxt()
                } else {
                    sendShowRightTxt()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)

            }
        })
        registerRxEvents()
    }
    /**
     * Passes the current tab's fragment setEditable with whether the label reads 编辑. Position 0
     * targets the videos and any other position the shorts.
     */
    override fun onBackPressed() {
        mBinding.tabLayout.selectedTabPosition.let { pos ->
            if (pos == 0) {
                videoFragment?.setEditable(mRootView.rightTextView?.text?.equals(
                    "编辑"
                ) == true)
            } else {
                shortFragment?.setEditable(mRootView.rightTextView?.text?.equals(
                    "编辑"
                ) == true)
            }
        }

        // With the label reading 编辑, the label is flipped to 完成 and the activity goes back. With
        // the label reading 完成, back only resets it to 编辑 and the screen stays open.
        if (mRootView.rightTextView?.text?.equals("编辑") == true) {
            mRootView.rightTextView?.text = "完成"
            super.onBackPressed()
        } else {
            mRootView.rightTextView?.text = "编辑"
        }
    }
    /**
     * Unregisters before super so the bus no longer holds this activity once it is destroyed.
     */
    override fun onDestroy() {
        unregisterRxEvents()
        super.onDestroy()
    }


    private fun sendHideRightTxt() {
        RxBus.getInstance().send(130, null)

    }
    private fun sendShowRightTxt() {
        RxBus.getInstance().send(131, null)

    }

    // 129: show login sheet, 130: hide the edit button, 131: show the edit button
    private fun registerRxEvents() {
        RxBus.getInstance().register(129, this)
        RxBus.getInstance().register(130, this)
        RxBus.getInstance().register(131, this)
    }

    private fun unregisterRxEvents() {
        RxBus.getInstance().unregister(129, this)
        RxBus.getInstance().unregister(130, this)
        RxBus.getInstance().unregister(131, this)
    }

    fun onRxEvent(event: RxEvent, info: EventInfo?) {
        when (event.type) {
            129 -> {
                LoginSignupBottomSheetFragment.newLoginSignupBottomSheetFragment("mineFrgment2")
                    .apply {
                        // Dismissing the login sheet calls the activity's onResume() directly, so
                        // whatever onResume reloads runs again after a login attempt.
                        this.setOnDismissListener { this@CollectNewActivity.onResume() }
                    }.show(supportFragmentManager, "mineFrgment2");
            }

            130->{
                mRootView.hideRightTxt()
            }

            131->{
                // Each 131 event installs a fresh click handler. A tap while the label reads 编辑
                // calls setEditable(true) on the current list and changes the label to 完成. A
                // second tap calls setEditable(false) and the label returns to 编辑. Position 0
                // targets the videos and any other position the shorts.
                mRootView.showRightTxt("编辑"){
                    mBinding.tabLayout.selectedTabPosition.let { pos ->
                        if (pos == 0) {
                            videoFragment?.setEditable(mRootView.rightTextView?.text?.equals(
                                "编辑"
                            ) == true)
                        } else {
                            shortFragment?.setEditable(mRootView.rightTextView?.text?.equals(
                                "编辑"
                            ) == true)
                        }
                    }

                    if (mRootView.rightTextView?.text?.equals("编辑") == true) {
                        mRootView.rightTextView?.text = "完成"
                    } else {
                        mRootView.rightTextView?.text = "编辑"
                    }


                }
            }

        }
    }

    class CollectionFragmentAdapter(
        activity: FragmentActivity,
        private val fragments: List<Fragment>
    ) :
        FragmentStateAdapter(activity) {

        /**
         * Returns the stored instance for the position rather than creating a new one.
         * getItemCount is the list size, three here, which matches tab positions 0 to 2.
         */
        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }

        override fun getItemCount() = fragments.size
    }
}
