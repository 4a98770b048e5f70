package com.privetia.app.ui.player

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.privetia.app.R
import com.privetia.app.adapter.ScreenAdapter
import com.privetia.app.model.EpisodeBean
import com.privetia.app.model.MovieDetailBean
import com.privetia.app.model.VideoDetailBean
import com.privetia.app.utils.CacheUtil
import com.privetia.app.viewmodel.HomeViewModel
import com.privetia.app.viewmodel.MovieViewModel
import com.sylatro.library.base.activity.BaseVMActivity
import com.sylatro.library.ext.toJson
import com.sylatro.library.util.MMKVUtil
import com.sylatro.library.util.showToast
import xyz.doikki.videocontroller.StandardVideoController
import xyz.doikki.videoplayer.player.VideoView

/**
 * The movie page: the movie, its play resources and episodes; plays the chosen episode with the VideoView
 * from "playProgress" (seconds) or where the user stopped, and records each play in the play history.
 * Extras: "id", optional "episode_id" and "playProgress".
 */
class MoviePageActivity : BaseVMActivity<MovieViewModel, ViewBinding>() {
    lateinit var videoView: VideoView
    private lateinit var movieId: String
    private var detail: MovieDetailBean? = null
    private var resource = 0
    var episode: EpisodeBean? = null
        private set
    /** Where the current episode started, in seconds. */
    private var startPosition = 0
    private val resourceAdapter = ScreenAdapter(mutableListOf())
    private val episodeAdapter = ScreenAdapter(mutableListOf())

    override fun getRootLayout(): View {
        val root = layoutInflater.inflate(R.layout.activity_movie_page, null)
        mBinding = ViewBinding { root }
        return root
    }

    override fun initData() {
        movieId = intent.getStringExtra("id") ?: ""
    }

    override fun setView() {
        mRootView.showBackImg { finish() }
        videoView = findViewById(R.id.video_view)
        videoView.setVideoController(StandardVideoController(this).apply { addDefaultControlComponent("", false) })
        findViewById<RecyclerView>(R.id.rv_resources).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = resourceAdapter
        }
        findViewById<RecyclerView>(R.id.rv_episodes).apply {
            layoutManager = GridLayoutManager(context, 4)
            adapter = episodeAdapter
        }
    }

    override fun createObserver() {
        mViewModel.detailData.observe(this) { show(it) }
        mViewModel.errorData.observe(this) { showToast(it.errorMsg) }
    }

    override fun setListener() {
        resourceAdapter.setOnItemClickListener { _, _, position ->
            val d = detail ?: return@setOnItemClickListener
            saveHistory()
            resource = position
            resourceAdapter.setDefSelect(position)
            CacheUtil.setPlayResourceList(movieId, d.resources[position].id.toString())
            play(episodes().indexOfFirst { it.episode_id == episode?.episode_id }.coerceAtLeast(0), position())
        }
        episodeAdapter.setOnItemClickListener { _, _, position ->
            saveHistory()
            play(position, 0)
        }
        mViewModel.requestDetail(movieId)
    }

    private fun show(d: MovieDetailBean) {
        detail = d
        mRootView.showTitle(d.movie_name)
        findViewById<TextView>(R.id.tv_movie_name).text = d.movie_name
        findViewById<TextView>(R.id.tv_movie_dynamic).text = d.movie_dynamic
        findViewById<TextView>(R.id.tv_movie_blurb).text = d.blurb
        val chosen = CacheUtil.getPlayResourceList(movieId)
        resource = d.resources.indexOfFirst { it.id.toString() == chosen }.coerceAtLeast(0)
        resourceAdapter.setList(d.resources.map { it.name })
        resourceAdapter.setDefSelect(resource)
        episodeAdapter.setList(episodes().map { it.episode_name })
        val local = CacheUtil.getPlayHistory().find { it.id == d.id }
        val episodeId = intent.getStringExtra("episode_id") ?: d.playback?.episode_id ?: local?.episode_id
        val index = episodes().indexOfFirst { it.episode_id == episodeId }.coerceAtLeast(0)
        val progress = intent.getStringExtra("playProgress")?.toIntOrNull()
            ?: if (d.playback?.episode_id == episodes().getOrNull(index)?.episode_id) d.playback?.current_time else null
        play(index, progress ?: CacheUtil.getLocalPlayHistory(episodes().getOrNull(index)?.episode_id ?: "") ?: 0)
    }

    private fun episodes(): List<EpisodeBean> = detail?.let { it.resources.getOrNull(resource)?.episodes ?: it.episodes } ?: listOf()

    private fun play(index: Int, positionSeconds: Int) {
        val ep = episodes().getOrNull(index) ?: return
        episode = ep
        startPosition = positionSeconds
        episodeAdapter.setDefSelect(index)
        videoView.release()
        videoView.setUrl(ep.url)
        if (positionSeconds > 0) videoView.skipPositionWhenPlay(positionSeconds * 1000)
        saveHistory()
        videoView.start()
    }

    /** The play position in seconds: the player's, or where the episode started before it plays. */
    private fun position(): Int = (videoView.currentPosition / 1000).toInt().takeIf { it > 0 } ?: startPosition

    /** Records the current episode and position locally and, for a signed-in user, on the server. */
    private fun saveHistory() {
        val d = detail ?: return
        val ep = episode ?: return
        val position = position()
        val duration = (videoView.duration / 1000).toInt()
        CacheUtil.setLocalPlayHistory(ep.episode_id, position)
        val history = CacheUtil.getPlayHistory()
        history.removeAll { it.id == d.id }
        history.add(0, VideoDetailBean(d.id, d.movie_name, d.movie_cover, ep.episode_id, ep.episode_name, position, duration))
        CacheUtil.setPlayHistory(history.toJson())
        if (MMKVUtil.isLogin()) reporter.reportPlayback(d.id, ep.episode_id, position, duration) {
            home.requestRecommend(false, refreshHistoryData = true)
        }
    }

    companion object {
        /** Kept beyond the page, so a report sent while leaving still arrives and refreshes the recently-watched row. */
        private val reporter = MovieViewModel()
        private val home = HomeViewModel()
    }

    override fun onResume() {
        super.onResume()
        videoView.resume()
    }

    override fun onPause() {
        saveHistory()
        videoView.pause()
        super.onPause()
    }

    override fun onDestroy() {
        videoView.release()
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (!videoView.onBackPressed()) super.onBackPressed()
    }
}
