/*
 * Shows a paged list of the users the current user invited. The first page of ten is requested at
 * start, and each load-more from the adapter requests the next page through UserViewModel. Results
 * arrive on userInviteResult, are appended to the list the adapter shares, and decide whether more
 * pages remain.
 */
package com.privetia.app.ui.share

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.privetia.app.R
import com.privetia.app.adapter.MyInviteAdapter
import com.privetia.app.databinding.ActivityInvitedDetailBinding
import com.privetia.app.model.InviteData
import com.privetia.app.viewmodel.UserViewModel
import com.sylatro.library.base.activity.BaseVMActivity

/** The users the current user invited, ten a page. */
class InvitedDetailActivity : BaseVMActivity<UserViewModel, ActivityInvitedDetailBinding>() {

    companion object {
        fun startActivity(context: Context?) {
            context?.startActivity(Intent(context, InvitedDetailActivity::class.java))
        }
    }

    /**
     * The adapter holds this same list, so rows are added by appending here and then notifying the
     * adapter.
     */
    private val inviteList = mutableListOf<InviteData>()
    private val adapter = MyInviteAdapter(inviteList)
    private var pageIndex = 1

    override fun getRootLayout(): View {
        mBinding = ActivityInvitedDetailBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initData() {
        mRootView.showTitle(getString(R.string.invited_title))
        mRootView.showBackImg { finish() }
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        mBinding.recyclerView.adapter = adapter
        // pageIndex is raised before the request, so successive load-mores ask for page 2, then
        // page 3, and so on.
        adapter.loadMoreModule.setOnLoadMoreListener { mViewModel.requestInviteList(++pageIndex, 10) }
        mViewModel.requestInviteList(pageIndex, 10)
    }

    override fun createObserver() {
        mViewModel.userInviteResult.observe(this) {
            // A null result marks the load as failed and leaves both the list and the empty label
            // unchanged.
            if (it == null) {
                adapter.loadMoreModule.loadMoreFail()
                return@observe
            }
            inviteList.addAll(it.list)
            adapter.notifyDataSetChanged()
            // Load-more stays open only while fewer rows than total are held and the last page was
            // not empty. For example, with a total of 25 the list ends after the third page brings
            // it to 25 rows.
            if (inviteList.size < it.total && it.list.isNotEmpty()) adapter.loadMoreModule.loadMoreComplete()
            else adapter.loadMoreModule.loadMoreEnd()
            mBinding.tvEmpty.isVisible = inviteList.isEmpty()
        }
    }
}
