package com.privetia.app.common

/** Remembers the task that holds the main screen. */
object TaskManager {
    private var mainTaskId = -1

    fun setMainTaskId(taskId: Int) {
        mainTaskId = taskId
    }
}
