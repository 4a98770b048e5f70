package com.privetia.app.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privetia.app.model.NoticeData

class AnnounceTopAdapter(private val tabs: List<NoticeData>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var onItemClick: (Int) -> Unit = {}

    fun setOnItemClick(l: (Int) -> Unit) {
        onItemClick = l
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}

    override fun getItemCount() = tabs.size
}
