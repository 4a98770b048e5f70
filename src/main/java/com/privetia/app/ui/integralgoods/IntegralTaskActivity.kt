/*
 * Shows the daily tasks in a list on the shared movie-list layout. requestTasks fills taskData:
 * its points go into the description line and its tasks into the adapter. Tapping a task's action
 * sends receiveTask with the task's id.
 */
package com.privetia.app.ui.integralgoods

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.privetia.app.R
import com.privetia.app.databinding.AdapterInteralTaskItemBinding
import com.privetia.app.model.TaskBean
import com.privetia.app.viewmodel.MovieViewModel
import com.sylatro.library.base.activity.BaseVMActivity
import com.sylatro.library.util.image.GlideUtil

/** The daily tasks and the user's points; "Go" (status 0) or "Claim" (1) collects a task's points, "Done" (2) shows it is collected. */
class IntegralTaskActivity : BaseVMActivity<MovieViewModel, ViewBinding>() {
    /**
     * Each row holds three status views and shows only the one at index item.status.
     */
    val adapter = object : BaseQuickAdapter<TaskBean, BaseViewHolder>(R.layout.adapter_interal_task_item) {
        override fun convert(holder: BaseViewHolder, item: TaskBean) {
            val binding = AdapterInteralTaskItemBinding.bind(holder.itemView)
            GlideUtil.loadOval(context, binding.ivTaskIcon, item.icon, 4)
            binding.tvTitle.text = item.title
            binding.tvContent.text = item.content
            // An integral of 10 reads "+10".
            binding.tvIntegral.text = "+${item.integral}"
            binding.tvStatus.text = "Go"
            binding.tvStatus2.text = "Claim"
            binding.tvStatus3.text = "Done"
            listOf(binding.tvStatus, binding.tvStatus2, binding.tvStatus3).forEachIndexed { status, view ->
                view.visibility = if (status == item.status) View.VISIBLE else View.GONE
                // The view's index decides the action: "Go" and "Claim" call receiveTask, and
                // "Done" does nothing.
                view.setOnClickListener { if (status < 2) mViewModel.receiveTask(item.id) }
            }
        }
    }

    override fun getRootLayout(): View {
        val root = layoutInflater.inflate(R.layout.activity_movie_list, null)
        mBinding = ViewBinding { root }
        return root
    }

    override fun setView() {
        mRootView.showBackImg { finish() }
        mRootView.showTitle("Daily tasks")
        findViewById<RecyclerView>(R.id.rv_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@IntegralTaskActivity.adapter
        }
    }

    override fun createObserver() {
        mViewModel.taskData.observe(this) {
            // A null result is treated as signed out.
            findViewById<TextView>(R.id.tv_description).text = if (it == null) "Please log in" else "Points: ${it.points}"
            // A null list clears the rows.
            adapter.setList(it?.list)
        }
    }

    override fun setListener() {
        mViewModel.requestTasks()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, IntegralTaskActivity::class.java))
        }
    }
}
