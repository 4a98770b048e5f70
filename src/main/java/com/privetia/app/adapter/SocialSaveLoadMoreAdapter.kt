/*
 * Binds saved-post rows in a load-more list (avatar, level badge, like count, images, video
 * player, description) and plays videos automatically. Each bind builds a fresh ExoVideoView and
 * stores it in the row's itemView.tag. Every later lookup reaches the player through that tag:
 * auto-play, start, pause, recycle and destroy. When scrolling goes idle, a delayed runnable picks
 * the visible video row nearest the list's vertical middle, pauses the previous one and starts it.
 * currentPlayingPosition is the shared marker that binding, view detach and recycle, lifecycle
 * callbacks, the controllers' play/pause callbacks and bus event 132 all read or reset.
 */
package com.privetia.app.adapter

import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.OptIn
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.media3.common.util.UnstableApi
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sylatro.library.rxbus.EventInfo
import com.sylatro.library.rxbus.RxBus
import com.sylatro.library.rxbus.RxEvent
import com.sylatro.library.util.MMKVUtil
import com.sylatro.library.util.showToast
import com.privetia.app.App
import com.privetia.app.R
import com.privetia.app.dkplayer.widget.component.SocialControlView
import com.privetia.app.dkplayer.widget.controller.SocialVideoController
import com.privetia.app.dkplayer.widget.videoview.ExoVideoView
import com.privetia.app.model.social.Post
import com.privetia.app.ui.newlogin.LoginSignupBottomSheetFragment
import com.privetia.app.ui.social.ExpandableTextView
import com.privetia.app.ui.social.ImageDetailActivity
import com.privetia.app.ui.social.interfaces.OnFollowClickListener
import com.privetia.app.ui.social.interfaces.OnLikeClickListener
import com.privetia.app.utils.config.CLICK_POSITION
import kotlin.math.abs
import xyz.doikki.videoplayer.player.BaseVideoView

/**
 * Attaches itself to rec and observes lifecycleOwner from init. It is also the play/pause listener
 * handed to every row's video controller. Taps are reported through onLikeClickListener,
 * onFollowClickListener and onClickMore, and fragmentManager shows the login sheet.
 */
class SocialSaveLoadMoreAdapter(
    private val postsList: List<Post>,
    private var rec: RecyclerView,
    lifecycleOwner: LifecycleOwner,
    private val onLikeClickListener: OnLikeClickListener,
    private val onFollowClickListener: OnFollowClickListener,
    private val fragmentManager: FragmentManager,
    private val onClickMore: (Post, Int) -> Unit,
) : BaseQuickAdapter<Post, BaseViewHolder>(R.layout.social_save_item), LoadMoreModule,
    LifecycleObserver, SocialControlView.OnPlayPauseListener {

    /**
     * Starts true, and only onRxEvent changes it, setting it to false; nothing here sets it back,
     * so after event 132 idle scrolls schedule no more auto-play.
     */
    private var isAutoPlay = true

    /*当前播放的位置*/
    private var currentPlayingPosition = -1
    /**
     * Bound to the main looper, so the delayed auto-play runs on the UI thread, where the
     * RecyclerView and players are touched.
     */
    private val autoPlayHandler = Handler(Looper.getMainLooper())
    /**
     * Keeps the last scheduled auto-play so the next idle scroll, a pause or a stop can cancel it
     * before it runs.
     */
    private var autoPlayRunnable: Runnable? = null

    /*保存关注用户的id和是否关注，去毛同一个人多个post状态不是同步的问题*/
    private var userFollowStateMap = mutableMapOf<Int, Boolean>()


    /**
     * The adapter is attached to rec here, which sets its recyclerView, before the scroll listener is added, because
     * setupAutoPlayListener reads it.
     */
    init {
        rec.adapter = this
        setupAutoPlayListener()
        // From here onPause, onStop and onDestroy follow the owner's lifecycle events.
        lifecycleOwner.lifecycle.addObserver(this)
        registerRxBus()
    }

    private fun registerRxBus() {
        // Pairs with unRegisterRxBus, which runs both on destroy and on detach from the
        // RecyclerView, so it can run twice for one registration.
        RxBus.getInstance().register(132, this)
    }

    private fun unRegisterRxBus() {
        RxBus.getInstance().unregister(132, this)
    }

    @OptIn(UnstableApi::class)
    override fun convert(holder: BaseViewHolder, item: Post) {
        val profileImageView = holder.getView<ImageView>(R.id.profile_image_view)
        bindImage(profileImageView, item.user.avatar)
        val levelView = holder.getView<ImageView>(R.id.ivTitleLevel)
        bindUserLevelImage(levelView, item.user.level)
        holder.setText(R.id.user_name_tv, item.user.nickname)
        holder.setText(R.id.post_time_tv, item.create_time)
        // Tapping the card pauses playback and records the row position, while the later handlers
        // attach the like, more and share listeners.
        handleHolder(holder, item)
        handleLikeState(holder, item)
        // The position is captured at bind time, so onClickMore gets the value from the last bind,
        // not a fresh lookup.
        handleSaveMoreButton(holder, item, holder.adapterPosition)
        handleShareState(holder, item, holder.adapterPosition)
        // Media is rebuilt on every bind, including a new player, and it reads
        // currentPlayingPosition to decide whether that player starts.
        handleMediaContent(holder, item)
        setDescriptionWithSeeMore(holder, item.description)
    }

    private fun bindImage(imageView: ImageView, imageUrl: String?) {
        Glide.with(context).load(imageUrl).circleCrop()
            .placeholder(R.drawable.profilepicture_new)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(imageView)
    }

    private fun bindUserLevelImage(imageView: ImageView, imageUrl: String?) {
        Glide.with(context).load(imageUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(imageView)
    }


    private fun handleHolder(holder: BaseViewHolder, item: Post) {
        // The click runs onPause, which also cancels any pending auto-play. CLICK_POSITION is
        // shared config state and gets the adapter position at click time, which RecyclerView
        // reports as -1 while the row is being removed.
        holder.getView<ConstraintLayout>(R.id.cl).setOnClickListener {
            onPause()
            CLICK_POSITION = holder.adapterPosition
        }
    }

    /**
     * 点赞功能
     */
    private fun handleLikeState(holder: BaseViewHolder, item: Post) {
        val likeContainer = holder.getView<LinearLayout>(R.id.likeLl)
        val ivLike = holder.getView<ImageView>(R.id.like_iv)
        val tvLikeCount = holder.getView<TextView>(R.id.like_count_tv)
        ivLike.setImageResource(if (item.is_liked) R.drawable.like_ic else R.drawable.disable_like_ic)
        tvLikeCount.text = item.like_count
        likeContainer.setOnClickListener {
            //未登录焦点事件
            if (!MMKVUtil.isLogin()) {
                // A user who is not logged in gets a toast and the login sheet, and the like state
                // and count stay unchanged.
                callLogin()
            } else {
                // The like is flipped locally before the listener is told, so the icon and count
                // update at once; the listener gets 1 for liked and 0 for unliked.
                item.is_liked = !item.is_liked
                val currentLikeCount = item.like_count.replace("+", "").toIntOrNull()

                // A like only changes a count below 99, an unlike any count without a "+". Display
                // strings such as "99+" or other non-numeric text are left as they are, and only
                // the icon flips. The "+" is stripped before parsing.
                if (currentLikeCount != null && (currentLikeCount < 99 || !item.is_liked && !item.like_count.contains("+"))) {
                    // Example: liking "98" gives "99", but liking "99" keeps "99" since it is not
                    // below 99; unliking "99" gives "98", while unliking "99+" keeps "99+".
                    item.like_count =
                        if (item.is_liked) (currentLikeCount + 1).toString() else (currentLikeCount - 1).toString()
                }
                ivLike.setImageResource(if (item.is_liked) R.drawable.like_ic else R.drawable.disable_like_ic)
                tvLikeCount.text = item.like_count
                onLikeClickListener.onLikeClicked(item.post_id, if (item.is_liked) 1 else 0)
            }

        }
    }

    private fun callLogin() {
        showToast(R.string.str_please_login)
        val loginFragment = LoginSignupBottomSheetFragment.newLoginSignupBottomSheetFragment(
            "mineFrgment2"
        )
        // The dismiss listener sets refreshHistoryLogin to true whenever the sheet closes, whether
        // or not a login happened.
        loginFragment.setOnDismissListener {
            App.eventViewModelInstance.refreshHistoryLogin.value = true
        }
        loginFragment.show(
            fragmentManager, "mineFrgment2"
        )
    }

    /**
     * 处理查看大图、展示视频
     */
    private fun handleMediaContent(
        holder: BaseViewHolder, item: Post
    ) {
        val imageView = holder.getView<ImageView>(R.id.single_image_view)
        val recyclerView = holder.getView<RecyclerView>(R.id.grid_image_recycler_view)

        // One image is shown in the single view. Two or more images get a 3-column grid with a new
        // adapter per bind, and a tap opens the detail screen at the tapped image.
        if (item.file_type == "image" && item.files.isNotEmpty()) {
            if (item.files.size == 1) {
                val imageUrl = item.files.firstOrNull()?.resourceURL
                imageView.visibility = View.VISIBLE
                Glide.with(context).load(imageUrl).into(imageView)
                recyclerView.visibility = View.GONE
            } else {
                recyclerView.visibility = View.VISIBLE
                recyclerView.layoutManager = GridLayoutManager(context, 3)
                val imageUrls = item.files
                val adapter =
                    GridImageAdapter(imageUrls, item.post_id.toString()) { position, _ ->
                        holder.itemView.context.startActivity(
                            ImageDetailActivity.newIntent(
                                holder.itemView.context, "share_image", item.post_id, item, position
                            )
                        )
                    }
                recyclerView.adapter = adapter
                imageView.visibility = View.GONE
            }
        } else {
            imageView.visibility = View.GONE
            recyclerView.visibility = View.GONE
        }
        val container = holder.getView<FrameLayout>(R.id.player_container)
        // Rows are reused, so any player left from an earlier bind is removed before a new one may
        // be added.
        container.removeAllViews()
        // 处理视频内容
        if (item.isVideo && item.files.isNotEmpty()) {
            container.visibility = View.VISIBLE
            val videoView = ExoVideoView(context).apply {
                val controller = SocialVideoController(context).apply {
                    // Each row's controller reports to this adapter, so its play and pause taps
                    // act on currentPlayingPosition, not on the row that was tapped.
                    setVideoControlListener(this@SocialSaveLoadMoreAdapter)
                    setThumbnail(item.files[0].thumbnail)
                }
                setVideoController(controller)
            }
            videoView.setCacheEnabled(true)
            videoView.setLooping(true)
            // Only the first file is played, and it also supplies the controller's thumbnail.
            val videoUrl: String = Uri.parse(item.files[0].resourceURL).toString()
            videoView.setUrl(videoUrl)
            videoView.layoutParams =
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            container.addView(videoView)
            // Rebinding the row that is marked as playing starts its new player at once, and every
            // other row's player is paused.
            if (holder.layoutPosition == currentPlayingPosition) {
                videoView.start()
            } else {
                videoView.pause()
            }
            // The tag is the only link from a row to its player, and every later lookup depends on
            // it.
            holder.itemView.tag = videoView
        } else {
            container.visibility = View.GONE
        }
    }

    /**
     * 保存按钮
     */
    private fun handleSaveMoreButton(holder: BaseViewHolder, item: Post, position: Int) {
        // This handler passes the post and the position captured when the row was bound.
        holder.getView<FrameLayout>(R.id.save_more).setOnClickListener {
            onClickMore(item, position)
        }
    }

    /**
     * 分享功能
     */
    private fun handleShareState(holder: BaseViewHolder, item: Post, position: Int) {
        // The share tap passes neither the post nor its position to the listener.
        holder.getView<LinearLayout>(R.id.shareContainer).setOnClickListener {
            onLikeClickListener.onClickShared()
        }
    }

    private fun setDescriptionWithSeeMore(holder: BaseViewHolder, originalText: String?) {
        val postText = holder.getView<ExpandableTextView>(R.id.post_text)
        // The background is cleared to transparent on every bind, and a null description is passed
        // through as the text.
        postText.setBackgroundColor(Color.TRANSPARENT)
        postText.text = originalText
    }

    private fun setupAutoPlayListener() {
        // Reads the adapter's recyclerView, which is set because init attaches the adapter to rec
        // before calling this.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only the move to idle schedules auto-play, and only while isAutoPlay is on.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isAutoPlay) {
                    //滑动时移除上一次的Runnable，避免频繁滑动后连续触发
                    autoPlayRunnable?.let { autoPlayHandler.removeCallbacks(it) }
                    //延迟300毫秒执行，等待滑动停止才自动播放
                    autoPlayRunnable = Runnable { autoPlayVisibleVideo() }
                    autoPlayHandler.postDelayed(autoPlayRunnable!!, 300)
                }
            }
        })
    }

    /**
     * Requires a LinearLayoutManager (GridLayoutManager is one) and returns without doing anything
     * otherwise. A first pass picks a new row to play, and a second pass pauses the playing row
     * once too little of it is visible.
     */
    private fun autoPlayVisibleVideo() {
        // 找出屏幕上显示的视频Item，且距中心点最近的那个
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val firstVisibleItemPosition =
            layoutManager.findFirstVisibleItemPosition().coerceAtLeast(0)
        val lastVisibleItemPosition =
            layoutManager.findLastVisibleItemPosition().coerceAtMost(data.size - 1)
        // 可见项中最适合自动播放的项
        var closestPosition = -1
        var minDistance = Int.MAX_VALUE
        for (position in firstVisibleItemPosition..lastVisibleItemPosition) {
            val viewHolder = recyclerView.findViewHolderForAdapterPosition(position)
            if (viewHolder is BaseViewHolder) {
                val videoView = viewHolder.itemView.tag as? ExoVideoView
                val rect = Rect()
                videoView?.getGlobalVisibleRect(rect)
                // Distance is measured from the vertical middle of the list, both in screen
                // coordinates. A row without a video leaves the rect empty at (0,0). Such a row can
                // still win, and the isVideo check below then rejects it.
                val listRect = Rect()
                recyclerView.getGlobalVisibleRect(listRect)
                val distance = abs(rect.centerY() - listRect.centerY())
                if (distance < minDistance) {
                    minDistance = distance
                    closestPosition = position
                }
            }
        }
        // Example: rows 4 and 5 are visible, row 5 is nearer the middle and is a video, and row 4
        // plays; row 4 is paused and row 5 started. If row 5 already plays, nothing changes.
        if (closestPosition != -1 && getItem(closestPosition).isVideo && closestPosition != currentPlayingPosition) {
            pauseCurrentVideo()
            startPlay(closestPosition)
            currentPlayingPosition = closestPosition
        }
        if (currentPlayingPosition != -1) {
            val viewHolder = recyclerView.findViewHolderForAdapterPosition(currentPlayingPosition)
            if (viewHolder is BaseViewHolder) {
                val videoView = viewHolder.itemView.tag as? ExoVideoView
                val rect = Rect()
                videoView?.getGlobalVisibleRect(rect)
                // The percentage is visible height over full player height. For example, a 600px
                // player with 150px on screen gives 150*100/600 = 25, which is under 30, so it is
                // paused. The fallback divisor of 1 only applies when there is no player or it has
                // no height yet, in which case the result is 0 as well.
                val visibleHeight = rect.height().coerceAtMost(recyclerView.height)
                val visibilityPercentage = (visibleHeight * 100) / (videoView?.height?.takeIf { it > 0 } ?: 1)
                // Under 30% visible, the player is paused and the marker cleared, so the next idle
                // scroll can choose again.
                if (visibilityPercentage < 30) {
                    pauseCurrentVideo()
                    currentPlayingPosition = -1
                }
            }
        }
    }

    /**
     * Sets the URL again before starting. If the row has no view holder on screen, no player
     * starts but the marker still moves to the position.
     */
    private fun startPlay(position: Int) {
        val item = getItem(position)
        val holder = recyclerView.findViewHolderForAdapterPosition(position)
        if (holder is BaseViewHolder) {
            val videoView = holder.itemView.tag as? ExoVideoView
            videoView?.apply {
                setUrl(Uri.parse(item.files[0].resourceURL).toString())
                start()
            }
        }
        currentPlayingPosition = position
    }

    /**
     * Only pauses the player; callers clear currentPlayingPosition themselves when playback should
     * no longer be tracked.
     */
    private fun pauseCurrentVideo() {
        if (currentPlayingPosition != -1) {
            val holder =
                recyclerView.findViewHolderForAdapterPosition(currentPlayingPosition) as? BaseViewHolder
            val videoView = holder?.itemView?.tag as? ExoVideoView
            videoView?.let {
                // A player still in STATE_PREPARING is released instead of paused.
                if (it.currentPlayState == BaseVideoView.STATE_PREPARING) it.release() else it.pause()
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {

    }


    /**
     * Runs on the owner's ON_PAUSE and also when a card is tapped.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        autoPlayHandler.removeCallbacks(autoPlayRunnable ?: return)
        pauseCurrentVideo()
    }

    /**
     * Only cancels pending auto-play; the current player and the marker are left as they are.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        autoPlayRunnable?.let { autoPlayHandler.removeCallbacks(it) }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        unRegisterRxBus()
        // Rows still on screen are never recycled, so their players are released here.
        for (i in 0 until rec.childCount) (rec.getChildAt(i).tag as? ExoVideoView)?.release()
    }


    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // The video is paused and the playing marker cleared only when the detached row is the
        // playing one.
        if (holder.layoutPosition == currentPlayingPosition) {
            pauseCurrentVideo()
            currentPlayingPosition = -1
        }
    }

    /**
     * A recycled row's player is released, since the next bind of that view creates a new one.
     */
    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        val videoView = holder.itemView.tag as? ExoVideoView
        videoView?.release()
        // Clears the marker when the recycled row was the playing one, so no later start targets a
        // position whose player is gone.
        if (holder.layoutPosition == currentPlayingPosition) {
            currentPlayingPosition = -1
        }
    }

    /**
     * Leaving the RecyclerView also drops the bus registration.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        unRegisterRxBus()
    }


    /**
     * Event 132 turns auto-play off for the rest of this adapter's life and pauses the current
     * video. currentPlayingPosition is kept, so onPlay can still resume it.
     */
    fun onRxEvent(event: RxEvent, info: EventInfo?) {
        if (event.type == 132) {
            isAutoPlay = false
            pauseCurrentVideo()
        }
    }

    /**
     * A controller's play tap resumes the tracked row and does nothing when no row is tracked.
     */
    override fun onPlay() {
        if (currentPlayingPosition == -1) return
        startPlay(currentPlayingPosition)
    }

    /**
     * A controller's pause tap cancels pending auto-play, then pauses. The marker is kept, so a
     * later play resumes the same row.
     */
    override fun pause() {
        autoPlayHandler.removeCallbacks(autoPlayRunnable ?: return)
        pauseCurrentVideo()
    }

    private fun toggleFollowState(item: Post) {
        val userId = item.user.id.toInt()
        val newFollowState = !(userFollowStateMap[userId] ?: item.is_followed)
        userFollowStateMap[userId] = newFollowState
        item.is_followed = newFollowState
        notifyFollowStateChange(userId, newFollowState)
        onFollowClickListener.onFollowClicked(item.user.id, if (newFollowState) 1 else 0)
    }

    private fun updateFollowButtonBackground(followButton: ImageView, isFollowed: Boolean) {
        followButton.setImageResource(if (isFollowed) R.drawable.unfollow_btn else R.drawable.follow)
    }

    private fun notifyFollowStateChange(userId: Int, isFollowed: Boolean) {
        for (i in 0 until postsList.size) {
            if (postsList[i].user.id.toInt() == userId) {
                postsList[i].is_followed = isFollowed
                notifyItemChanged(i)
            }
        }
    }


}
