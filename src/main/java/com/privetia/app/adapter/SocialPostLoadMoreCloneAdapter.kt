/*
 * Binds social feed posts into list rows with load-more support, choosing for each post between an
 * ad or normal footer, a single portrait or landscape image, a three-column image grid, a sized
 * video container or a fixed-height audio bar. convert fills a row on a full bind by calling the
 * helpers in a set order; handleFollowButton runs before handleMediaContent, which then decides
 * the follow button's final visibility. Like and follow taps change the Post objects in place and
 * update the views before reporting through the listener interfaces. Each kind of tap is debounced
 * through a time map, keyed by post for likes and by author for follows. A follow change is spread
 * to the other rows by the same author through a "FOLLOW_STATE_CHANGED" payload, which
 * onBindViewHolder routes to a partial rebind. Taps made while logged out open a login bottom
 * sheet instead, and expanding a description scrolls the list back to the row's offset recorded
 * before the expansion.
 */
package com.privetia.app.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.OptIn
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.util.UnstableApi
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sylatro.library.ext.extractTitle
import com.sylatro.library.ext.toSafeInt
import com.sylatro.library.util.LogUtil
import com.sylatro.library.util.MMKVUtil
import com.sylatro.library.util.showToast
import com.sylatro.library.util.image.GlideUtil
import com.privetia.app.App
import com.privetia.app.R
import com.privetia.app.delegate.OnItemChildClickListener
import com.privetia.app.dkplayer.widget.component.SAudioControlView
import com.privetia.app.model.social.Post
import com.privetia.app.router.Router
import com.privetia.app.ui.newlogin.LoginSignupBottomSheetFragment
import com.privetia.app.ui.social.ExpandableTextView
import com.privetia.app.ui.social.ImageDetailActivity
import com.privetia.app.ui.social.interfaces.OnFollowClickListener
import com.privetia.app.ui.social.interfaces.OnLikeClickListener
import com.privetia.app.utils.config.CLICK_POSITION
import com.privetia.app.utils.config.POST
import xyz.doikki.videocontroller.component.SPrepareView

/**
 * postsList is walked when a follow state spreads, and its indexes go straight to
 * notifyItemChanged, while binds and payloads read the adapter's data list; the two are matched
 * only by index. onHolderClick receives the tapped post and its adapter position.
 */
class SocialPostLoadMoreCloneAdapter(
    private val postsList: List<Post>,
    private var rec: RecyclerView,
    lifecycleOwner: LifecycleOwner,
    private val onLikeClickListener: OnLikeClickListener,
    private val onFollowClickListener: OnFollowClickListener,
    private val fragmentManager: FragmentManager,
    private val onItemChildClickListener: OnItemChildClickListener,
    private val onHolderClick: (Post,Int) -> Unit
) : BaseQuickAdapter<Post, BaseViewHolder>(R.layout.social_post_item),
    LoadMoreModule {

    /**
     * Post id to the time in milliseconds of the last like tap that was let through.
     */
    private val likeCooldownMap = mutableMapOf<Int, Long>()
    /**
     * Author id to the follow state set by a tap in this adapter. It takes precedence over
     * item.is_followed in handleFollowButton and toggleFollowState, so a row bound again from a
     * Post with an older flag still shows the state the user chose.
     */
    private var userFollowStateMap = mutableMapOf<Int, Boolean>()
    /**
     * Keyed by author id rather than post id, so taps on any row by the same author share one 500
     * ms window.
     */
    private val followCooldownMap = mutableMapOf<Int, Long>()
    private val FOLLOW_COOLDOWN_PERIOD = 500L

    /**
     * Row top in pixels, recorded by the description's offset callback and consumed by
     * preserveScrollPosition. It is shared by all rows, so the last row to report wins.
     */
    private var globalOffset = 0
    /**
     * -1 stands for no current position; setCurrentPlay is its only writer.
     */
    private var currPlayPosition = -1

    /**
     * Full bind, reached through super.onBindViewHolder when there is no payload. The order of the
     * helper calls matters: handleMediaContent must run after handleFollowButton, because it sets
     * the follow button's visibility again (hidden on ads).
     */
    @OptIn(UnstableApi::class)
    override fun convert(holder: BaseViewHolder, item: Post) {

        // The holder is stored as the row view's tag, so it can be reached through itemView.tag.
        holder.itemView.tag = holder

        val levelView = holder.getView<ImageView>(R.id.ivTitleLevel)
        // Ad rows show no level badge; the view is set visible again otherwise because recycled
        // rows keep their last visibility.
        levelView.visibility = if(item.isAds) View.GONE else View.VISIBLE

        bindImage(holder.getView<ImageView>(R.id.profile_image_view), item.user.avatar)

        bindUserLevelImage(holder.getView<ImageView>(R.id.ivTitleLevel), item.user.level)
        holder.setText(R.id.user_name_tv, item.user.nickname)
        holder.setText(R.id.post_time_tv, item.create_time)

        handleHolder(holder, item)

        val commentCountTextView = holder.getView<TextView>(R.id.comment_count_tv)
        commentCountTextView.text = item.comment_count

        handleLikeState(holder, item)

        val llAdsDes = holder.getView<LinearLayout>(R.id.llAdsDes)
        val tvAdsDes = holder.getView<TextView>(R.id.ads_info)
        llAdsDes.visibility = if(item.isAds) View.VISIBLE else View.GONE
        // Non-ad rows get an empty string so a recycled row does not keep showing the previous
        // ad's text.
        tvAdsDes.text = if(item.isAds) item.ads_info?.profile_text else ""

        // adapterPosition is read at bind time and passed along; the click handlers below read it
        // again at tap time.
        handleFollowButton(holder, item, holder.adapterPosition)

        handleShareState(holder, item, holder.adapterPosition)

        handleMediaContent(holder, item)

        setDescriptionWithSeeMore(holder, item)

        handlePinnedPost(holder, item.is_top)
    }

    /**
     * Wires three taps: the card opens the post through onHolderClick, and the single and portrait
     * images open ImageDetailActivity at image 0. The transition name share_image_<postId>_0
     * matches the transitionName handleMediaContent gives these views, which lets the
     * shared-element animation find them.
     */
    private fun handleHolder(holder: BaseViewHolder, item: Post) {
        val constraintLayout = holder.getView<ConstraintLayout>(R.id.cl)
        val singleImageView  = holder.getView<ImageView>(R.id.single_image_view)
        val portraitImageView = holder.getView<ImageView>(R.id.portrait_image_view)

        constraintLayout.setOnClickListener {
            // The position is read when the tap happens, not captured at bind, so it reflects
            // moves since the bind. It is stored in the global CLICK_POSITION before the callback
            // runs.
            CLICK_POSITION = holder.adapterPosition
            Log.e("test_error","loadData "+ item.is_followed +" "+item.post_id)
            onHolderClick(item,CLICK_POSITION)
        }
        singleImageView.setOnClickListener {
            val transitionName = "share_image_${item.post_id}_${0}"
            // A scene transition needs an Activity, hence the cast of the adapter's context.
            val intent = ImageDetailActivity.newIntent(context,transitionName,item.post_id,item,0)
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                context as Activity,
                singleImageView,
                transitionName
            )
            holder.itemView.context.startActivity(intent,options.toBundle())
        }

        portraitImageView.setOnClickListener {
            val transitionName = "share_image_${item.post_id}_${0}"
            val intent = ImageDetailActivity.newIntent(context,transitionName,item.post_id,item,0)
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                context as Activity,
                portraitImageView,
                transitionName
            )
            holder.itemView.context.startActivity(intent,options.toBundle())
        }
    }

    /**
     * Avatars are circle-cropped, with the default profile picture shown while loading.
     * DiskCacheStrategy.ALL caches both the original and the cropped result.
     */
    private fun bindImage(imageView: ImageView, imageUrl: String?) {
        Glide.with(context)
            .load(imageUrl)
            .circleCrop()
            .placeholder(R.drawable.profilepicture_new)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(imageView)
    }

    /**
     * The level badge has no placeholder or crop.
     */
    private fun bindUserLevelImage(imageView: ImageView, imageUrl: String?) {
        Glide.with(context)
            .load(imageUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(imageView)
    }

    /**
     * Used both by convert and by the "LIKE_STATE_CHANGED" payload, so each run rebinds the icon,
     * the count and the click listener. Count examples: "5" liked becomes "6"; "99" liked becomes
     * 100 and is shown as "99+"; "0" unliked gives -1, which is clamped to "0"; once the text
     * holds "+", the count is left as it is in both directions.
     */
    private fun handleLikeState(holder: BaseViewHolder, item: Post) {
        val likeLayout = holder.getView<LinearLayout>(R.id.ll_like)
        val likeImageView = holder.getView<ImageView>(R.id.like_iv)
        val likeCountTextView = holder.getView<TextView>(R.id.like_count_tv)

        likeImageView.setImageResource(if (item.is_liked) R.drawable.like_ic else R.drawable.disable_like_ic)
        likeCountTextView.text = item.like_count

        // Same length as FOLLOW_COOLDOWN_PERIOD.
        val likeCooldownPeriod = 500L

        likeLayout.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            val lastClickTime = likeCooldownMap[item.post_id] ?: 0L

            // On the first tap lastClickTime is 0, so the difference is the whole epoch time and
            // the tap passes.
            if (currentTime - lastClickTime < likeCooldownPeriod) {
                Log.e("LikeCooldown", "Cooldown active for postId: ${item.post_id}")
                showToast("请稍候后再点击。")
                return@setOnClickListener
            }

            // The time is stored before the login check, so a logged-out tap also starts the 500
            // ms window.
            likeCooldownMap[item.post_id] = currentTime

            if (!MMKVUtil.isLogin) {
                callLogin()
            } else {
                // The update is optimistic: the Post flag, count and views change first, and only
                // then is the listener told.
                item.is_liked = !item.is_liked
                if (!item.like_count.contains("+")) {
                    var likeCount = if (item.is_liked) item.like_count.toInt() + 1 else item.like_count.toInt() - 1
                    if (likeCount == -1) likeCount = 0
                    // 100 and above show as "99+"; from then on the contains("+") check skips any
                    // change to the count.
                    item.like_count = if (likeCount < 100) likeCount.toString() else "99+"
                }

                likeImageView.setImageResource(if (item.is_liked) R.drawable.like_ic else R.drawable.disable_like_ic)
                likeCountTextView.text = item.like_count

                val status = if (item.is_liked) 1 else 0
                // The listener receives the post id and 1 for liked or 0 for unliked.
                onLikeClickListener.onLikeClicked(item.post_id, status)
            }
        }
    }

    /**
     * The share tap goes to onLikeClickListener.onClickShared with no post details.
     */
    private fun handleShareState(holder: BaseViewHolder, item: Post, position: Int) {
        val shareLayout = holder.getView<LinearLayout>(R.id.shareContainer)

        shareLayout.setOnClickListener {
            onLikeClickListener.onClickShared()
        }
    }

    /**
     * Has three sections: ad versus normal footer, the image layout, then the player layout.
     * Within each section, every branch sets the visibility of each view that section controls,
     * because a recycled holder keeps whatever the previous post left.
     */
    private fun handleMediaContent(holder: BaseViewHolder, item: Post) {
        val singleImageView = holder.getView<ImageView>(R.id.single_image_view)
        val portraitImageView = holder.getView<ImageView>(R.id.portrait_image_view)
        val recyclerView = holder.getView<RecyclerView>(R.id.grid_image_recycler_view)
        val descLayout = holder.getView<ConstraintLayout>(R.id.post_footer_section)
        val adsLayout = holder.getView<ConstraintLayout>(R.id.llAdsSection)
        val followBtn = holder.getView<ImageView>(R.id.follow_btn)

        val prepareView = holder.getView<SPrepareView>(R.id.prepare_view)
        val audioControlView = holder.getView<SAudioControlView>(R.id.audio_view)

        val playerContainer = holder.getView<FrameLayout>(R.id.player_container)

        // Ad rows swap the normal footer for the ad block and hide the follow button.
        if(item.isAds){
            val tv_title = holder.getView<TextView>(R.id.tv_title)
            val tv_desc = holder.getView<TextView>(R.id.tv_desc)
            val tv_link = holder.getView<TextView>(R.id.tv_link)
            val ivIcon = holder.getView<ImageView>(R.id.iv_logo)

            descLayout.visibility = View.GONE
            adsLayout.visibility = View.VISIBLE

            tv_title.text = item.ads_info?.title
            tv_desc.text = item.ads_info?.description
            tv_link.text = item.ads_info?.btn_text
            followBtn.visibility = View.GONE

            GlideUtil.loadOval(ivIcon.context,ivIcon,item.ads_info?.icon)
            tv_link.setOnClickListener {
                // A missing jump_url opens the browser with an empty string.
                Router.openBrowser(tv_link.context,item.ads_info?.jump_url?:"")
            }
        }else{
            descLayout.visibility = View.VISIBLE
            adsLayout.visibility = View.GONE
            // handleFollowButton has already run; the user's own post keeps its button hidden.
            followBtn.visibility = if (MMKVUtil.isLogin && MMKVUtil.getUserId().toIntOrNull() == item.user.id.toInt()) View.GONE else View.VISIBLE
        }

        //图片布局
        if (item.file_type == "image" && item.files.isNotEmpty()) {
            // Hidden here for image posts; the player section below sets it again in each of its
            // branches.
            playerContainer.visibility = View.GONE
            if (item.files.size == 1) {
                val firstImage = item.files.firstOrNull()
                val imageUrl = firstImage?.resourceURL

                // 添加空值检查，防止空指针异常
                if (firstImage != null) {
                    // Width and height arrive as strings; an empty one means the size is unknown.
                    if(firstImage.width != "" && firstImage.height != "") {
                        // 根据图片的方向来显示
                        if (firstImage.width.toInt() <= firstImage.height.toInt()) {
                            // width <= height counts as portrait, so square images use the
                            // portrait view. For example, 1080x1350 is portrait and 1920x1080 is
                            // landscape.
                            singleImageView.visibility = View.GONE
                            portraitImageView.visibility = View.VISIBLE
                            // Must match the transition name built in handleHolder's click
                            // listener.
                            portraitImageView.transitionName = "share_image_${item.post_id}_${0}"
                            Glide.with(context)
                                .load(imageUrl)
                                .placeholder(R.drawable.post_portrait_placeholder) // 添加默认图片
                                .into(portraitImageView)
                        } else {
                            portraitImageView.visibility = View.GONE
                            singleImageView.visibility = View.VISIBLE
                            singleImageView.transitionName =  "share_image_${item.post_id}_${0}"
                            Glide.with(context)
                                .load(imageUrl)
                                .placeholder(R.drawable.post_landscape_placeholder) // 添加默认图片
                                .into(singleImageView)
                        }
                    }else{//宽高缺失时按横图显示
                        // The unknown-size case reuses the landscape view and placeholder.
                        singleImageView.visibility = View.VISIBLE
                        portraitImageView.visibility = View.GONE
                        singleImageView.transitionName =  "share_image_${item.post_id}_${0}"
                        Glide.with(context)
                            .load(imageUrl)
                            .placeholder(R.drawable.post_landscape_placeholder) // 添加默认图片
                            .into(singleImageView)
                    }
                }
                // Single images never use the grid.
                recyclerView.visibility = View.GONE
            } else {
                // 多张图片时使用网格展示
                recyclerView.visibility = View.VISIBLE
                // A new three-column GridLayoutManager and GridImageAdapter are created on every
                // bind of a multi-image post.
                recyclerView.layoutManager = GridLayoutManager(context, 3)
                // The callback gives the tapped index and view; the index goes into both the
                // transition name and newIntent, so the detail screen opens at that image.
                recyclerView.adapter = GridImageAdapter(item.files,postId = item.post_id.toString()) { position,view ->
                    val transitionName = "share_image_${item.post_id}_${position}"
                    // The name is set on the tapped view just before launch so the shared element
                    // matches the name passed to the activity.
                    view.transitionName = transitionName
                    val intent = ImageDetailActivity.newIntent(context,transitionName,item.post_id,item,position)
                    val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                        context as Activity,
                        view,
                        transitionName
                    )
                    holder.itemView.context.startActivity(intent,options.toBundle())
                }
                singleImageView.visibility = View.GONE
                portraitImageView.visibility = View.GONE
            }
        } else {
            // Posts that are not images, or have no files, hide all three image views.
            singleImageView.visibility = View.GONE
            portraitImageView.visibility = View.GONE
            recyclerView.visibility = View.GONE
        }

        //视频布局
        if (item.isVideo && item.files.isNotEmpty()) {
            // The container is sized to the screen width. Example on a 1080x2340 screen: a
            // 720x1280 video gives 1080*1280/720 = 1920, which is capped to 1170 because the video
            // is taller than wide; a 1920x1080 video gives 607 with integer division; an unknown
            // 0x0 size gives 1080*9/16 = 607 and is not capped.
            playerContainer.visibility = View.VISIBLE
            // 获取屏幕的宽度
            val displayMetrics = context.resources.displayMetrics
            val screenWidth = displayMetrics.widthPixels
            val screenHeight = displayMetrics.heightPixels

            // 将视频宽高从字符串转换为整型
            val videoWidth = item.files[0].width.toIntOrNull() ?: 0
            // toIntOrNull turns empty or non-numeric sizes into 0, which selects the 16:9 fallback
            // below.
            val videoHeight = item.files[0].height.toIntOrNull() ?: 0

            // 调整 FrameLayout 的宽度为屏幕宽度
            val layoutParams = playerContainer.layoutParams
            layoutParams.width = screenWidth
            // 根据视频的宽高比例计算高度，竖屏视频高度不超过屏幕的50%; an empty or zero size is laid out as 16:9
            val calculatedHeight = if (videoWidth > 0 && videoHeight > 0) screenWidth * videoHeight / videoWidth else screenWidth * 9 / 16
            // Half the screen height, truncated.
            val maxHeight = (screenHeight * 0.5).toInt()  // 设置最大高度为屏幕高度的50%

            // Only portrait videos are capped; a landscape height is at most the screen width
            // multiplied by its height-to-width ratio.
            if (videoHeight > videoWidth) {
                layoutParams.height = calculatedHeight.coerceAtMost(maxHeight)
            } else {
                layoutParams.height = calculatedHeight
            }
            // Assigning the params back is what triggers the new layout.
            playerContainer.layoutParams = layoutParams

            // Video rows show the cover view and hide the audio bar.
            prepareView.visibility = View.VISIBLE
            audioControlView.visibility = View.GONE

            // The thumb is looked up inside the prepare view's own view; the safe calls pass null
            // through if it is absent.
            var thumb = prepareView.view?.findViewById<ImageView>(R.id.thumb)
            GlideUtil.loadOval(thumb?.context,thumb,item.files[0].thumbnail,0)

            // 播放器点击事件
            playerContainer.setOnClickListener{
                // A tap on the container only reports the adapter position; what happens next is
                // up to the listener.
                onItemChildClickListener.onItemChildClick(holder.adapterPosition)
            }
        }else if(item.isAudio && item.files.isNotEmpty()) {
            // Audio rows use a fixed 120 dp bar instead of the video cover.
            playerContainer.visibility = View.VISIBLE
            prepareView.visibility = View.GONE
            audioControlView.visibility = View.VISIBLE

            // 获取屏幕的宽度
            val displayMetrics = context.resources.displayMetrics
            val screenWidth = displayMetrics.widthPixels

            // 调整 FrameLayout 的宽度为屏幕宽度
            val layoutParams = playerContainer.layoutParams
            layoutParams.width = screenWidth
            // For example, at density 2.75, 120 dp becomes 330 px.
            layoutParams.height = dpToPx(context, 120)  // 将 120dp 转换为像素

            playerContainer.layoutParams = layoutParams
            // 获取播放按钮
            val ivPlay = audioControlView.findViewById<ImageView>(R.id.iv_play)
            // 设置音频标题
            audioControlView.setTitle(item.files[0].resourceURL?.extractTitle())
            // An empty duration becomes 0; anything else goes through toSafeInt.
            audioControlView.setDuration(if(item.files[0].duration.isEmpty()) 0 else item.files[0].duration.toSafeInt())


            // 设置播放按钮点击监听器
            ivPlay.setOnClickListener {
                // The play button reports the position read at tap time.
                onItemChildClickListener.onItemPlayClick(
                    holder.adapterPosition,
                )
            }

        } else {
            // Rows that are neither video nor audio with files hide the whole player area.
            playerContainer.visibility = View.GONE
            prepareView.visibility = View.GONE
            audioControlView.visibility = View.GONE
        }
    }

    // dp 转 px
    private fun dpToPx(context: Context, dp: Int): Int {
        // The product is truncated toward zero, so at density 2.625, 120 dp gives 315 px.
        val density = context.resources.displayMetrics.density
        return (dp * density).toInt()
    }

    /**
     * Shows a toast and the login bottom sheet. When the sheet is dismissed, the listener fires
     * loginStatusChange and sets refreshHistoryLogin only if the user is now logged in; a
     * dismissal without login does nothing more. The tap that led here is not repeated after
     * login.
     */
    private fun callLogin() {
        showToast(R.string.str_please_login)
        val loginSheet = LoginSignupBottomSheetFragment.newLoginSignupBottomSheetFragment("mineFrgment2").apply {
            setOnDismissListener {
                if (MMKVUtil.isLogin) {
                    Log.e("test_toast", "login success")
                    onFollowClickListener.loginStatusChange()
                    App.eventViewModelInstance.refreshHistoryLogin.value = true
                }
            }
        }
        // Uses the same tag string that was passed to the factory.
        loginSheet.show(fragmentManager, "mineFrgment2")
    }

    /**
     * Hides the button on the logged-in user's own posts. If the stored user id does not parse as
     * an Int, the button stays visible. The position argument is passed through to
     * toggleFollowState.
     */
    private fun handleFollowButton(holder: BaseViewHolder, item: Post, position: Int) {
        Log.e("test_follow",holder.adapterPosition.toString() +" "+ item.is_followed)
        val followButton = holder.getView<ImageView>(R.id.follow_btn)
        val isLogin = MMKVUtil.isLogin
        val userId = MMKVUtil.getUserId().toIntOrNull()
        // 自己的帖子不显示关注按钮
        followButton.visibility = if (isLogin && userId != null && userId == item.user.id.toInt()) View.GONE else View.VISIBLE
        // A listener is attached only when the button is visible; ad rows have the button hidden
        // again later in handleMediaContent.
        if (followButton.visibility == View.VISIBLE) {
            // 直接从映射表中获取状态，如果不存在则使用 item 的状态
            val isFollowed = userFollowStateMap[item.user.id.toInt()] ?: item.is_followed
            updateFollowButtonBackground(followButton, isFollowed, item)
            followButton.setOnClickListener {
                // Unlike likes, the login check comes before the cooldown here, so logged-out taps
                // do not start the window.
                if (!MMKVUtil.isLogin) {
                    callLogin()
                } else {
                    // 增加点击方法的防抖动处理
                    val currentTime = System.currentTimeMillis()
                    val lastClickTime = followCooldownMap[item.user.id.toInt()] ?: 0L

                    if (currentTime - lastClickTime < FOLLOW_COOLDOWN_PERIOD) {
                        Log.e("FollowCooldown", "Cooldown active for userId: ${item.user.id}")
                        showToast("请稍候后再点击。")
                        return@setOnClickListener
                    }
                    // The time is stored per author before toggling, so a second tap on another
                    // row by the same author within 500 ms is rejected.
                    followCooldownMap[item.user.id.toInt()] = currentTime
                    toggleFollowState(item, position, followButton)
                }
            }
        }
    }

    //已关注用户本地存储，当页面刷新数据时同步到新数据上
    private fun toggleFollowState(item: Post, position: Int, followButton: ImageView) {
        // Example: with an empty map and is_followed false, newState is true and status 1, and the
        // map now holds true; the next tap reads true from the map and sends status 0.
        val userId = item.user.id.toInt()
        val newState = !(userFollowStateMap[userId] ?: item.is_followed)
        // 当前点击关注的状态
        val status = if (newState) 1 else 0
        // 缓存当前用户的关注状态
        userFollowStateMap[userId] = newState
        // 更新数据源
        item.is_followed = newState
        // 更新 UI
        updateFollowButtonBackground(followButton, newState, item)
        // 通知所有相同 user.id 的项目更新状态
        notifyFollowStateChange(userId, newState)
        // The listener is called after the local state, the button and the other rows have already
        // changed.
        onFollowClickListener.onFollowClicked(item.user.id,status)
    }

    /**
     * Called at bind with the cached or row state, and after a toggle with the new state. The item
     * parameter is not read.
     */
    private fun updateFollowButtonBackground(followButton: ImageView, isFollowed: Boolean,item: Post) {
        //替换drawable
        Log.e("test_follow","isFollow "+ isFollowed)
        // The drawable follows the isFollowed argument, the state that a toggle starts from.
        followButton.setImageResource(if (isFollowed) R.drawable.unfollow_btn else R.drawable.follow)
    }

    // 通知所有相同 user.id 的项目更新关注状态
    private fun notifyFollowStateChange(userId: Int, isFollow: Boolean) {
        // 遍历更新数据
        postsList.forEachIndexed { index, post ->
            if (post.user.id.toInt() == userId && post.is_followed != isFollow) {
                // The tapped post already carries the new flag, so the != check skips it; its
                // button was updated directly in toggleFollowState.
                post.is_followed = isFollow  // 更新关注状态
                // The payload sends these rows through the partial follow rebind in
                // onBindViewHolder instead of convert.
                notifyItemChanged(index, "FOLLOW_STATE_CHANGED")
            }
        }
    }

    /**
     * With no payloads, this does a full bind through super. A non-String payload or an unknown
     * string changes nothing, and a bind that carries several payloads acts only on the first.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {

        // Only the first payload is inspected, and only String payloads act.
        if (payloads.isNotEmpty()) {
            val payload = payloads[0]
            if (payload is String) {
                when (payload) {
                    "LIKE_STATE_CHANGED" -> {
                        // Reruns the like binding, including its click listener, from the row's
                        // current data.
                        handleLikeState(holder, data[position])
                        LogUtil.d("LIKE_STATE_CHANGED", POST!!.is_liked.toString())
                    }

                    "COMMENT_COUNT_CHANGED" -> {
                        val commentCountTextView = holder.getView<TextView>(R.id.comment_count_tv)
                        // Only the comment count text changes; the rest of the row keeps its
                        // views.
                        commentCountTextView.text = data[position].comment_count
                    }

                    "FOLLOW_STATE_CHANGED" -> {
                        // The row's new flag replaces the cached state for its author.
                        userFollowStateMap[data[position].user.id.toInt()] = data[position].is_followed
                        // The map is written first, so handleFollowButton reads the same state as
                        // the row's own flag.
                        handleFollowButton(holder, data[position], position)
                        LogUtil.d("FOLLOW_STATE_CHANGED", POST?.is_followed.toString())
                    }
                }
            }
        } else {
            // The full bind path, which ends in convert.
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * Adds nothing beyond the base recycling.
     */
    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
    }

    /**
     * Only is_top == 1 counts as pinned; any other value is treated as unpinned.
     */
    private fun handlePinnedPost(holder: BaseViewHolder, isTop: Int) {
        val pinnedPostLl = holder.getView<LinearLayout>(R.id.pinned_post_Ll)
        val userName = holder.getView<TextView>(R.id.user_name_tv)
        if (isTop == 1) {
            pinnedPostLl.visibility = View.VISIBLE
            // A recycled unpinned row's margin goes back to the layout's, which is none.
            (userName.layoutParams as ViewGroup.MarginLayoutParams).topMargin = 0
            // The params were changed in place without being reassigned, so a layout pass is
            // requested explicitly.
            userName.requestLayout()
        } else {
            pinnedPostLl.visibility = View.GONE
            val marginParams = userName.layoutParams as ViewGroup.MarginLayoutParams
            // The margin is set in raw pixels, not dp; pinned posts get the layout's margin back.
            marginParams.topMargin = 8
            // Reassigning the params triggers the layout pass.
            userName.layoutParams = marginParams
        }
    }

    /**
     * Connects the expandable description to the list's scroll position and to post navigation.
     * preserveScrollPosition uses whatever globalOffset holds, so the offset callback must fire
     * before the expand toggle for the row to stay in place.
     */
    private fun setDescriptionWithSeeMore(holder: BaseViewHolder, item: Post) {
        val postText = holder.getView<ExpandableTextView>(R.id.post_text)

        // The background is reset to transparent on every bind.
        postText.setBackgroundColor(Color.TRANSPARENT);
        postText.setText(item.description)

        /**
         * 展开文字时保持条目位置不变：
         * 记录展开前的偏移量，展开后以原来的偏移量进行偏移
         */
        postText.setOnToggleListener {isExpanded ->
            if (isExpanded) {
                // Only expansion restores the offset; collapsing leaves the scroll as it is.
                preserveScrollPosition(holder.position)
            }
        }

        // The offset passed in is ignored; the row's own top is read from the list instead.
        postText.setOnGetOffset {offset ->
            globalOffset = getCurrentOffset(recyclerView, holder.position)
        }

        // When isOpen is true, it takes the same path as a card tap, including the write to
        // CLICK_POSITION.
        postText.setShouldGoDetailListener {isOpen ->
            if(isOpen) {
                CLICK_POSITION = holder.adapterPosition
                onHolderClick(item,CLICK_POSITION)
            }
        }
    }

    /**
     * The scroll is posted so it runs after the layout pass caused by the expansion. Example: a
     * row whose top was at -200 before expanding is scrolled back so its top is again 200 px above
     * the list's top. The cast accepts a GridLayoutManager too, as it is a subclass.
     */
    private fun preserveScrollPosition(position: Int) {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        layoutManager.isItemPrefetchEnabled = true
        // 设置滚动位置
        recyclerView.post {
            layoutManager.scrollToPositionWithOffset(position, globalOffset)
        }
    }
    /**
     * Sets the container's height to 300 dp and assigns the params back to trigger layout.
     */
    private fun setDefaultHeight(container: View) {
        val defaultHeight = dpToPx(container.context, 300)  // 默认高度为300dp
        val layoutParams = container.layoutParams
        layoutParams.height = defaultHeight
        container.layoutParams = layoutParams
    }

    /**
     * Returns the row's top in pixels relative to the list; this is negative when the row is
     * partly scrolled off the top. It returns 0 when the layout manager is not a
     * LinearLayoutManager or the row has no laid-out view.
     */
    private fun getCurrentOffset(recyclerView: RecyclerView, position: Int): Int {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return 0
        val view = layoutManager.findViewByPosition(position)
        return view?.top ?: 0
    }

    /**
     * Changes an item in place and rebinds only the part named by payload. For example,
     * setData2(3, { it.comment_count = "12" }, "COMMENT_COUNT_CHANGED") updates only row 3's
     * comment count.
     */
    fun setData2(index: Int, update: (Post) -> Unit,payload :String) {
        if (index >= data.size) {
            return // 防止越界
        }
        val updateData = data[index]
        // The update runs on the same Post object that the adapter holds, so later full binds see
        // the change too.
        update.invoke(updateData) // 更新数据

        // 通知 RecyclerView 指定位置的项发生变化
        notifyItemChanged(index,payload)
    }

    /**
     * Stores the position in currPlayPosition.
     */
    fun setCurrentPlay(pos:Int){
        this.currPlayPosition = pos
    }
}
