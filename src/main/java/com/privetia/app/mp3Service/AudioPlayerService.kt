/*
 * Keeps a shared video view playing a playlist of posts as a foreground service, shown through a
 * custom notification. A start intent with URLS, POSITION and TAB extras loads the playlist and
 * takes the player registered under the tab id from VideoViewManager2, then starts the current
 * item. Later starts with ACTION_PLAY_PAUSE, ACTION_STOP or ACTION_NEXT come from the
 * notification's own buttons. A main-thread Handler rebuilds the notification once a second with
 * the playback percentage. If the service is destroyed without ACTION_STOP, it sends RxBus event
 * 144 with the tab id and current index.
 */
package com.privetia.app.mp3Service

import android.Manifest
import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.sylatro.library.rxbus.EventInfo
import com.sylatro.library.rxbus.RxBus
import com.privetia.app.App
import com.privetia.app.R
import com.privetia.app.dkplayer.util.VideoViewManager2
import com.privetia.app.dkplayer.widget.videoview.ExoSocialVideoView
import com.privetia.app.model.social.Post
import com.privetia.app.ui.MainActivity2
import com.privetia.app.ui.social.SocialDetailActivity

class AudioPlayerService : Service() {
    private var videoView: ExoSocialVideoView? = null
    private var seekPosition: Long = 0
    /**
     * Index into playlist of the playing item; set from POSITION and advanced only by ACTION_NEXT,
     * never past the last item.
     */
    private var currentIndex = 0
    /**
     * Set only by ACTION_STOP, so onDestroy can tell a close from the notification apart from
     * other teardown and skip the RxBus report.
     */
    private var stopRequested = false
    /**
     * Chooses the notification tap target: SocialDetailActivity with the current post when true,
     * MainActivity2 otherwise.
     */
    private var openedFromDetail = false
    private var title: String = ""
    private var playlist: MutableList<Post> = mutableListOf()
    /**
     * Key for fetching the player from VideoViewManager2, also sent back in the destroy event.
     */
    private var tabId: String = "0"
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reposts itself every second, so only one copy may be queued; startProgressUpdates removes
     * any pending copy before posting.
     */
    private val progressRunnable = object : Runnable {
        override fun run() {
            val currentPos = videoView?.currentPosition ?: 0L
            val total = videoView?.duration ?: 0L
            // Integer percent, multiplied before dividing to keep precision: 45000 ms of 180000 ms
            // gives 45000 * 100 / 180000 = 25. A zero or unknown duration yields 0 instead of
            // dividing by zero.
            val progress = if (total > 0) (currentPos * 100 / total).toInt() else 0

            val notification = buildNotification(progress)
            // Calling startForeground again with the same id 1 replaces the shown notification in
            // place.
            startForeground(1, notification)
            handler.postDelayed(this, 1_000)
        }
    }
    @SuppressLint("RemoteViewLayout")
    private fun buildNotification(progress: Int): Notification {
        val remoteViews = RemoteViews(packageName, R.layout.notification_custom)
        remoteViews.setTextViewText(R.id.notification_title, title)
        remoteViews.setImageViewResource(
            R.id.notification_play_pause,
            if (!videoView!!.isPlaying) R.drawable.ic_notification_play else R.drawable.ic_notification_pause
        )
        val playPauseIntent = Intent(this, AudioPlayerService::class.java).apply {
            action = "ACTION_PLAY_PAUSE"
        }
        remoteViews.setProgressBar(R.id.notification_seekbar, 100, progress, false)
        // The three service PendingIntents share request code 0 but stay distinct because their
        // Intents differ in action.
        remoteViews.setOnClickPendingIntent(
            R.id.notification_play_pause,
            PendingIntent.getService(this, 0, playPauseIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        )

        val stopIntent = Intent(this, AudioPlayerService::class.java).apply {
            action = "ACTION_STOP"
        }
        remoteViews.setOnClickPendingIntent(
            R.id.notification_close,
            PendingIntent.getService(this, 0, stopIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        )

        val nextIntent = Intent(this, AudioPlayerService::class.java).apply {
            action = "ACTION_NEXT"
        }
        remoteViews.setOnClickPendingIntent(
            R.id.notification_play_next,
            PendingIntent.getService(this, 0, nextIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        )

        // The detail intent carries the current post id, the post itself, tabId and seamless_play
        // set to true.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            if (openedFromDetail) Intent(this, SocialDetailActivity::class.java).putExtra("socialId", playlist[currentIndex].post_id)
                .putExtra("socialVO", playlist[currentIndex]).putExtra("seamless_play", true).putExtra("tabId", tabId) else  Intent(this, MainActivity2::class.java),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // The channel id must match the one created in createNotificationChannel, or the
        // notification is not shown on Android O and later.
        return NotificationCompat.Builder(this, "audio_channel")
            .setSmallIcon(R.drawable.ic_logo)
            .setCustomContentView(remoteViews)
            .setCustomBigContentView(remoteViews)
            .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setOnlyAlertOnce(true)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setOngoing(true)
            .build()
    }

    /**
     * Channels exist only from Android O; creating one again with the same id does not add a
     * second channel.
     */
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "audio_channel",
                "Audio Playback",
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = "Notification for audio playback"
                lockscreenVisibility = NotificationCompat.VISIBILITY_PUBLIC
            }
            val manager = getSystemService(NotificationManager::class.java)
            manager.createNotificationChannel(channel)
        }
    }
    private fun playCurrentItem() {
        // Does nothing on an empty playlist or an index outside it.
        if (playlist.isEmpty() || currentIndex !in playlist.indices) return
        // Only a post's first file is played; if its URL is null or empty, the previous item and
        // title stay in place.
        val resourceURL = playlist[currentIndex].files.firstOrNull()?.resourceURL
        if (!resourceURL.isNullOrEmpty()) {
            videoView!!.release()
            // The URL is played through the mapping returned by App.proxy rather than directly.
            videoView!!.setUrl(App.proxy?.getProxyUrl(resourceURL))
            videoView!!.start()
            title = playlist[currentIndex].description
        }
    }
    private fun startProgressUpdates() {
        handler.removeCallbacks(progressRunnable)
        handler.post(progressRunnable)
    }
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        createNotificationChannel()
    }

    /**
     * The update loop is stopped before notification 1 is cancelled, so the runnable cannot post
     * it again.
     */
    override fun onDestroy() {
        handler.removeCallbacks(progressRunnable)
        stopForeground(true)
        getSystemService(NotificationManager::class.java).cancel(1)
        if (!stopRequested){
            // 未通过通知栏关闭时，通知页面当前播放位置
            RxBus.getInstance().send(144, EventInfo(tabId, currentIndex))
            videoView?.pause()
        }
        videoView?.release()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Notification button actions return early; any other intent falls through to loading a
        // new playlist.
        when (intent?.action) {
            "ACTION_PLAY_PAUSE" -> {
                videoView?.let {
                    if (it.isPlaying) {
                        it.pause()
                    } else {
                        it.start()
                        // Updates restart only on resume; pausing leaves the loop running, which
                        // keeps the icon and bar current.
                        startProgressUpdates()
                    }
                }
                // 主动触发通知更新UI
                startForeground(1, buildNotification(0))

                return START_STICKY
            }

            "ACTION_STOP" -> {
                // Set before stopSelf so that onDestroy sees it and skips reporting the position.
                stopRequested = true
                handler.removeCallbacks(progressRunnable)
                stopForeground(true)
                stopSelf()
                return START_NOT_STICKY
            }
            "ACTION_NEXT" -> {
                // On the last item the tap is ignored: with 3 posts, index 2 stays 2. The title
                // shown changes on the next progress tick.
                if (currentIndex < playlist.size - 1) {
                    currentIndex++
                    seekPosition = 0
                    playCurrentItem()
                }
                return START_STICKY
            }
        }
        // Any start without a known action is treated as a new playlist, so the URLS, POSITION and
        // TAB extras must be present. The system's restart after killing the process brings no
        // intent and so nothing to play, and the service stops.
        playlist = intent?.getSerializableExtra("URLS") as MutableList<Post>? ?: run { stopSelf(); return START_NOT_STICKY }
        seekPosition = intent?.getLongExtra("SEEK", 0) ?: 0L
        currentIndex = intent?.getIntExtra("POSITION", 0) ?: 0
        tabId = intent?.getStringExtra("TAB") ?: "0"
        openedFromDetail = intent?.getBooleanExtra("ISDETAIL", false) ?: false
        // Unlike playCurrentItem, this reads POSITION and files[0] without bounds checks, so the
        // extras must point at an existing post with at least one file.
        val resourceURL = playlist[currentIndex].files[0].resourceURL
        title = playlist[currentIndex].description

        // The player is the one registered for tabId and must be an ExoSocialVideoView, otherwise
        // the cast throws.
        videoView = VideoViewManager2.instance.get(tabId) as ExoSocialVideoView
        if (!resourceURL.isNullOrEmpty()) {
            videoView!!.setUrl(App.proxy?.getProxyUrl(resourceURL))
            videoView!!.start()
        }

        val notification = buildNotification(0)
        // Playback has already started here; on Android 13 and later without POST_NOTIFICATIONS,
        // the service returns without going foreground or starting progress updates.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            // 权限未授予，不启动前台服务
            Log.e("AudioPlayerService", "Notification permission not granted!")
            return START_NOT_STICKY
        }
        // Uses the same id 1 as the progress loop and onDestroy, so all three touch a single
        // notification.
        startForeground(1, notification)
        startProgressUpdates()
        return START_STICKY
    }
}
