package com.privetia.app.model

/** The daily tasks and the user's points; status 0 = to do, 1 = reward ready, 2 = done. */
data class TaskListBean(
    val points: Int,
    val list: List<TaskBean>
)

data class TaskBean(
    val id: Int,
    val icon: String?,
    val title: String,
    val content: String?,
    val integral: Int,
    val status: Int
)
