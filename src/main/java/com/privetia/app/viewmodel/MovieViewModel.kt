/*
 * Each method sends one request through the shared request helper, with query maps for reads and
 * request bodies for writes, and posts the answer into one LiveData per kind of data. Most
 * failures go to the shared errorData; history and task loads instead set their own LiveData to
 * null, and playback reports and history deletion hand success to a done callback.
 */
package com.privetia.app.viewmodel

import androidx.lifecycle.MutableLiveData
import com.privetia.app.ext.request
import com.privetia.app.model.MovieDetailBean
import com.privetia.app.model.PlayHistoryBean
import com.privetia.app.model.PlayResourceBean
import com.privetia.app.model.TaskListBean
import com.privetia.app.model.TopicBean
import com.privetia.app.network.api
import com.sylatro.library.base.viewmodel.BaseViewModel
import com.sylatro.library.network.AppException

/** The movie page, its play resources, topics, the watch history and the daily tasks. */
class MovieViewModel : BaseViewModel() {
    val detailData = MutableLiveData<MovieDetailBean>()
    val resourceData = MutableLiveData<List<PlayResourceBean>>()
    val topicData = MutableLiveData<TopicBean>()
    /** The history groups; null when the request failed (not logged in, offline). */
    val historyData = MutableLiveData<List<PlayHistoryBean>?>()
    val taskData = MutableLiveData<TaskListBean?>()
    val errorData = MutableLiveData<AppException>()

    /**
     * The trailing true is request's fourth argument, which CollectViewModel passes as
     * isShowDialog, so the detail load shows the loading dialog.
     */
    fun requestDetail(id: String) =
        request({ api.movieDetail(getRequestMap(mapOf("id" to id))) }, { detailData.value = it }, { errorData.value = it }, true)

    fun requestResources(id: String) =
        request({ api.playResources(getRequestMap(mapOf("id" to id))) }, { resourceData.value = it }, { errorData.value = it })

    fun requestTopic(topicId: String) =
        request({ api.topicDetail(getRequestMap(mapOf("topic_id" to topicId))) }, { topicData.value = it }, { errorData.value = it })

    /** Reports where the user is in an episode; done runs once the server has it. */
    fun reportPlayback(movieId: String, episodeId: String, currentTime: Int, duration: Int, done: () -> Unit) =
        request({
            api.reportPlayback(getRequestBody(mapOf("movie_id" to movieId, "episode_id" to episodeId,
                "current_time" to "$currentTime", "duration" to "$duration")))
        }, { done() })

    /**
     * The flag is sent as "1" or "0", and the answer is turned into a List before it is published.
     */
    fun requestHistory(shortSeries: Boolean) =
        request({ api.getPlaybackList(getRequestMap(mapOf("is_short_series" to if (shortSeries) "1" else "0"))) },
            { historyData.value = it.toList() }, { historyData.value = null })

    fun deleteHistory(ids: List<String>, done: () -> Unit) =
        request({ api.deletePlayback(getRequestBody(mapOf("ids" to ids.joinToString(",")))) }, { done() }, { errorData.value = it })

    fun requestTasks() =
        request({ api.dailyTasks(getRequestMap(mapOf<String, String>())) }, { taskData.value = it }, { taskData.value = null })

    /**
     * A claim answers with the refreshed TaskListBean, so taskData updates directly; unlike
     * requestTasks, a failure leaves taskData alone and goes to errorData.
     */
    fun receiveTask(taskId: Int) =
        request({ api.receiveTask(getRequestBody(mapOf("task_id" to "$taskId"))) }, { taskData.value = it }, { errorData.value = it }, true, true)
}
