package com.privetia.app.ui.player

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.android.cast.dlna.dmc.DLNACastManager
import com.android.cast.dlna.dmc.OnDeviceRegistryListener
import com.privetia.app.R
import com.privetia.app.adapter.ScreenAdapter
import com.privetia.app.common.CastManager
import com.privetia.app.model.EpisodeBean
import com.privetia.app.model.MovieDetailBean
import com.privetia.app.model.VideoDetailBean
import com.privetia.app.utils.CacheUtil
import com.privetia.app.viewmodel.HomeViewModel
import com.privetia.app.viewmodel.MovieViewModel
import com.sylatro.library.base.activity.BaseVMActivity
import com.sylatro.library.ext.toJson
import com.sylatro.library.rxbus.EventInfo
import com.sylatro.library.rxbus.RxBus
import com.sylatro.library.rxbus.RxEvent
import com.sylatro.library.util.MMKVUtil
import com.sylatro.library.util.showToast
import org.fourthline.cling.model.meta.Device
import xyz.doikki.videocontroller.StandardVideoController
import xyz.doikki.videoplayer.player.VideoView
import xyz.doikki.videoplayer.util.PlayerUtils

/**
 * The movie page: the movie, its play resources and episodes; plays the chosen episode with the VideoView
 * from "playProgress" (seconds) or where the user stopped, and records each play in the play history.
 * Extras: "id", optional "episode_id" and "playProgress".
 * Its cast button sends the episode to a DLNA device through MainActivity2's RxBus cast commands and shows the cast's
 * progress and controls until it ends; the local player waits meanwhile.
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
    /** Whether a cast plays (one already playing when the page opened counts), and its last position in seconds. */
    private var casting = CastManager.isPlaying()
    private var castElapsed = 0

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
        findViewById<View>(R.id.btn_cast).setOnClickListener { pickDevice() }
        findViewById<View>(R.id.btn_cast_pause).setOnClickListener {
            RxBus.getInstance().send(if (CastManager.isPaused()) 123 else 124, null)
            showCast()
        }
        findViewById<View>(R.id.btn_cast_forward).setOnClickListener {
            RxBus.getInstance().send(120, EventInfo((castElapsed + 30).toString()))
        }
        findViewById<View>(R.id.btn_cast_stop).setOnClickListener {
            RxBus.getInstance().send(119, null)
            RxBus.getInstance().send(117, null)
            endCast()
        }
        RxBus.getInstance().register(121, this)
        RxBus.getInstance().register(110, this)
        showCast()
        mViewModel.requestDetail(movieId)
    }

    /** Lists the devices that the DLNA library finds (binding its service searches); picking one casts to it. */
    private fun pickDevice() {
        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val dialog = AlertDialog.Builder(this).setTitle("Cast to").setView(list).show()
        val finder = object : OnDeviceRegistryListener {
            override fun onDeviceAdded(device: Device<*, *, *>) {
                list.addView(TextView(this@MoviePageActivity).apply {
                    text = device.details.friendlyName
                    setPadding(60, 30, 60, 30)
                    setOnClickListener { dialog.dismiss(); cast(device) }
                })
            }
        }
        dialog.setOnDismissListener { DLNACastManager.unregisterListener(finder) }
        DLNACastManager.registerDeviceListener(finder)
        if (!DLNACastManager.isBind) RxBus.getInstance().send(114, null)
    }

    /**
     * Casts the episode from its position: connecting plays it; on the device that a cast plays on already, the
     * episode replaces what plays.
     */
    private fun cast(device: Device<*, *, *>) {
        val ep = episode ?: return
        val replace = CastManager.isPlaying() && CastManager.getCurrentDevice() == device
        castElapsed = position()
        CastManager.setCurrentDevice(device)
        CastManager.setCurrentUrl(ep.url)
        CastManager.setCurrentName("${detail?.movie_name} ${ep.episode_name}")
        CastManager.setStartPosition(castElapsed.toLong())
        videoView.pause()
        casting = true
        showCast()
        RxBus.getInstance().send(if (replace) 118 else 116, null)
    }

    /** The cast's reports: its progress ("elapsed,duration" in seconds) and its end. */
    fun onRxEvent(event: RxEvent, info: EventInfo?) {
        when (event.type) {
            121 -> if (casting) {
                val (elapsed, duration) = info?.content.toString().split(",").map { it.toInt() }
                castElapsed = elapsed
                findViewById<TextView>(R.id.tv_cast_progress).text =
                    PlayerUtils.stringForTime(elapsed * 1000) + " / " + PlayerUtils.stringForTime(duration * 1000)
            }

            110 -> endCast()
        }
    }

    /** Back to the local player once the cast has ended or stopped. */
    private fun endCast() {
        casting = false
        showCast()
        videoView.start()
    }

    /** The cast controls while a cast plays. */
    private fun showCast() {
        findViewById<View>(R.id.ll_cast).visibility = if (casting) View.VISIBLE else View.GONE
        if (!casting) findViewById<TextView>(R.id.tv_cast_progress).text = ""
        findViewById<TextView>(R.id.btn_cast_pause).text = if (CastManager.isPaused()) "Resume" else "Pause"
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
        if (!casting) videoView.start()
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
        if (!casting) videoView.resume()
    }

    override fun onPause() {
        saveHistory()
        videoView.pause()
        super.onPause()
    }

    override fun onDestroy() {
        RxBus.getInstance().unregister(121, this)
        RxBus.getInstance().unregister(110, this)
        if (casting) RxBus.getInstance().send(101, null)
        videoView.release()
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (!videoView.onBackPressed()) super.onBackPressed()
    }
}
