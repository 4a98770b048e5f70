/*
 * Shows one social post in full: author, text, pinned badge, follow and like controls, images or a
 * video/audio player, and a paged comment list with an input box. initData reads the post and
 * playback details from the Intent built by newIntent, sets up the player, binds the post to the
 * views and requests the first comment page; createObserver then applies like, comment-page and
 * new-comment results coming back from SocialViewModel. Each like, follow or comment is written
 * into socialPost and published through the shared HAVE_ACTION, IS_LIKE_ACTION, IS_FOLLOW_ACTION
 * and POST values, which newIntent resets before every launch. The player view is shared through
 * VideoViewManager2 by tabId, so in seamless mode it keeps its running state, and its play state
 * is copied into socialIsComplete on back navigation and on each state change.
 */
package com.privetia.app.ui.social

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.sylatro.library.base.activity.BaseVMActivity
import com.sylatro.library.ext.extractTitle
import com.sylatro.library.ext.showLoadingExt
import com.sylatro.library.ext.toSafeInt
import com.sylatro.library.util.LogUtil
import com.sylatro.library.util.MMKVUtil
import com.sylatro.library.util.showToast
import com.privetia.app.App
import com.privetia.app.R
import com.privetia.app.adapter.CommentListAdapter
import com.privetia.app.adapter.GridImageAdapter
import com.privetia.app.databinding.ActivitySocialDetailBinding
import com.privetia.app.delegate.SocialDetailDelegate
import com.privetia.app.dkplayer.util.Utils
import com.privetia.app.dkplayer.util.VideoViewManager2
import com.privetia.app.dkplayer.widget.component.SocialControlView
import com.privetia.app.dkplayer.widget.controller.AudioController
import com.privetia.app.dkplayer.widget.controller.SVideoController
import com.privetia.app.dkplayer.widget.videoview.ExoSocialVideoView
import com.privetia.app.model.social.Post
import com.privetia.app.mp3Service.AudioServiceStarter
import com.privetia.app.model.social.PrimaryComment
import com.privetia.app.model.social.SecondaryComment
import com.privetia.app.ui.newlogin.LoginSignupBottomSheetFragment
import com.privetia.app.utils.CacheUtil
import com.privetia.app.utils.config.HAVE_ACTION
import com.privetia.app.utils.config.IS_FOLLOW_ACTION
import com.privetia.app.utils.config.IS_LIKE_ACTION
import com.privetia.app.utils.config.POST
import com.privetia.app.utils.config.socialIsComplete
import com.privetia.app.viewmodel.SocialViewModel
import com.privetia.app.widget.ShareDialog
import xyz.doikki.videocontroller.component.STitleView
import xyz.doikki.videoplayer.controller.GestureVideoController
import xyz.doikki.videoplayer.player.BaseVideoView
import xyz.doikki.videoplayer.util.PlayerUtils

/**
 * The onTap* overrides, onPlay and pause serve the two listener interfaces; this activity is also
 * passed twice to CommentListAdapter, so comment taps come back into these overrides.
 */
class SocialDetailActivity : BaseVMActivity<SocialViewModel, ActivitySocialDetailBinding>(),
    SocialControlView.OnPlayPauseListener,SocialDetailDelegate {
    // 定义帖子对象存储当前详情数据
    private lateinit var socialPost: Post
    /**
     * False until the first comment page arrives; each socialCommentList result sets it true and
     * each page request sets it false, so the two scroll listeners below cannot both request the
     * same next page.
     */
    private var canLoadMore = false

    /**
     * Assigned in setupComments, which bindPostData calls from initData.
     */
    private lateinit var commentAdapter: CommentListAdapter
    /**
     * Index into comments of the comment being replied to; set by onTapReply and read when the
     * reply result arrives.
     */
    private var replyPosition = 0
    /**
     * Seeded in bindPostData from the post's count text ("99+" seeds 100) and raised by one per
     * successfully created comment.
     */
    private var commentCount = 0
    /**
     * Set only by onTapReply; the send button reads it only while isPostingComment is false, which
     * also only onTapReply sets.
     */
    private lateinit var selectedComment: PrimaryComment
    /**
     * Kept so the NestedScrollView listener can compare visible positions with the item count.
     */
    private lateinit var layoutManager: LinearLayoutManager

    // ExoPlayer 相关变量
    private lateinit var videoController: SVideoController
    /**
     * Created only for audio posts, while videoController is created only for video posts; code
     * paths read the one that matches socialPost's type.
     */
    private lateinit var audioController: AudioController
    /**
     * Replaced by a new dialog on every share tap.
     */
    private var shareDialog: ShareDialog? = null
    /**
     * Time of the last accepted like tap, in milliseconds, compared against likeCooldown.
     */
    private var lastLikeTime = 0L
    /**
     * Time of the last accepted follow tap, compared against followCooldown.
     */
    private var lastFollowTime = 0L

    /**
     * Playback details handed over by newIntent.
     */
    private var isPlaying = false
    private var progress = 0
    private var playState = 0

    /**
     * When true, initPlayer keeps the shared player's current state instead of setting a URL and
     * starting it.
     */
    private var seamlessPlay = false
    /**
     * Set in onBackPressed so that onPause leaves the shared player running while the screen is
     * left.
     */
    private var skipPauseOnExit = false

    /**
     * Shared player taken from VideoViewManager2 by tabId; stays null for posts that are neither
     * video nor audio, so every use goes through a null check.
     */
    private var videoView: ExoSocialVideoView? = null
    /**
     * Id used for comment, like and reply requests and in transition names; -1 when the Intent
     * lacks it.
     */
    private var socialId = -1
    private var pageIndex = 1 // 页码
    private var totalPages = 1 //总页数
    /**
     * Backing list handed to the adapter: pages are appended in arrival order and new top-level
     * comments are inserted at index 0.
     */
    private var comments = mutableListOf<PrimaryComment>()
    /**
     * True means the send button creates a top-level comment with parent "0"; false means it
     * replies to selectedComment. onTapReply sets false; tapping llComment or a successful create
     * result sets it back to true.
     */
    private var isPostingComment = true
    private val likeCooldown = 1000L // 1 second cooldown
    private val followCooldown = 1000L // 1 second cooldown
    /**
     * Key for VideoViewManager2 and for the background audio service; "2" when the Intent carries
     * none.
     */
    private var tabId: String = ""

    // 标题栏回调：切换控制器显示状态
    private val titleCallback = STitleView.TitleViewCallback { toggleController() }

    // 本地记录的关注状态（按用户id）
    private val followStates = mutableMapOf<Int, Boolean>()

    /**
     * Inflates the view binding and stores it in mBinding, which every other method reads.
     */
    override fun getRootLayout(): View {
        mBinding = ActivitySocialDetailBinding.inflate(layoutInflater)
        return mBinding.root
    }

    /**
     * get data from intent()
     */

    override fun initData() {
        super.initData()
        // The layout brings its own back button (ivBack), so the base class title bar is hidden.
        mRootView.hideTitleBar()

        // 1. 从Intent中获取传递过来的数据
        socialId = intent.getIntExtra("socialId", -1)
        // Throws if the extra is missing or is not a Post; socialPost must be set here before
        // initPlayer and bindPostData read it.
        socialPost = intent.getSerializableExtra("socialVO") as Post

        // Defaults apply when the caller did not use newIntent.
        isPlaying = intent.getBooleanExtra("isplaying", false)
        progress = intent.getIntExtra("progress", 0)
        playState = intent.getIntExtra("playState", 0)
        seamlessPlay = intent.getBooleanExtra("seamless_play", false)

        tabId = intent.getStringExtra("tabId") ?: "2"
        LogUtil.d("Pass progress>>> $playState")
        LogUtil.d("tabId>>> $tabId")

        // 2. 绑定数据到UI
        initPlayer()

        // Runs after initPlayer; it also creates the comment adapter, which must exist before the
        // first comment page is delivered.
        bindPostData()

        // 3. 加载评论数据
        mViewModel.getSocialCommentByPost(
            page = pageIndex, pageSize = 10, social = socialId.toString(),
            false
        )
    }

    /**
     * Registers the result handlers; each runs on the main thread with this activity as lifecycle
     * owner.
     */
    override fun createObserver() {
        super.createObserver()
        mViewModel.run {
            // Every likeResponse toggles socialPost.is_liked once and republishes the post through
            // POST, marking that something changed on this screen.
            likeResponse.observe(this@SocialDetailActivity) {
                Log.e("test_sync", "likeResponse $it")

                HAVE_ACTION = true
                // 更新数据
                socialPost.is_liked = !socialPost.is_liked
                POST = socialPost
            }
            socialCommentList.observe(this@SocialDetailActivity) {
                // Re-enables paging now that the requested page has arrived.
                canLoadMore = true
                // Page count is total / pageSize rounded up, e.g. total 25 and pageSize 10 give 3,
                // total 20 gives 2. A pageSize of 0 throws ArithmeticException.
                totalPages = (it.total + it.pageSize - 1) / it.pageSize
                Log.e("test_data", "size = ${it.list.size} $totalPages")
                // Pages are appended, so page order follows request order; the list is never
                // cleared here.
                comments.addAll(it.list)
                // The empty-state view shows only when no comment has been loaded or created at
                // all.
                mBinding.clNoComment.visibility = if (comments.size > 0) View.GONE else View.VISIBLE
                // The full list is handed to the adapter each time, not just the new page.
                commentAdapter.setData(comments)

            }

            createPostComment.observe(this@SocialDetailActivity) {
                // Results typed "fail" change nothing on screen.
                if (it.type != "fail") {
                    mBinding.clNoComment.visibility = View.GONE
                    // Example: a count of 99 becomes 100 and shows "99+"; a count seeded at 100
                    // from "99+" keeps showing "99+".
                    commentCount++
                    socialPost.comment_count =
                        if (commentCount > 99) "99+" else commentCount.toString()
                    mBinding.commentCountTv.text = socialPost.comment_count
                    // When a reply was being sent, the count still rises but the new item is not
                    // placed in the top-level list.
                    if (isPostingComment) {
                        HAVE_ACTION = true
                        POST = socialPost
                        // Throws if a successful result carries no data.
                        comments.add(0,it.data!!)
                        commentAdapter.setData(comments)
                        // The new comment is prepended; paging goes on from the pages loaded.
                    }
                    // Returns the input box to top-level mode for the next send.
                    isPostingComment = true
                }
            }

            createPostCommentReply.observe(this@SocialDetailActivity) {
                if (it.type != "fail") {
                    // Expands the parent comment and puts the new reply first in its reply list;
                    // the position is passed on to the adapter along with the list.
                    comments[replyPosition].expand = true
                    comments[replyPosition].replies.list.add(0,it.data!!)
                    commentAdapter.setData(comments, replyPosition)

                    isPostingComment = true
                }
            }
        }
    }

    /**
     * Logged-out users get the login prompt; otherwise the reply target is stored and the keyboard
     * opens so the next send becomes a reply.
     */
    override fun onTapReply(vo: PrimaryComment, position: Int) {
        Log.e("test_data", "click reply")
        if (!MMKVUtil.isLogin()) {
            showLoginPrompt()
        } else {
            replyPosition = position
            isPostingComment = false
            selectedComment = vo
            showKeyboard(mBinding.etComment)
        }
    }

    /**
     * The status value is passed to the ViewModel unchanged; nothing on screen is updated here.
     */
    override fun onTapCommentLike(vo: PrimaryComment, position: Int, status: Int) {
        if (MMKVUtil.isLogin()) {
            mViewModel.requestReaction(vo.id.toString(), status)
        } else {
            showLoginPrompt()
        }
    }

    /**
     * Same flow as a comment like, but for a reply, through requestReplyReaction.
     */
    override fun onTapReplyLike(vo: SecondaryComment, position: Int, status: Int) {
        if (MMKVUtil.isLogin()) {
            mViewModel.requestReplyReaction(vo.id.toString(), status)
        } else {
            showLoginPrompt()
        }
    }

    /**
     * Called from the title view callback to show or hide the video controls.
     */
    private fun toggleController() {
        videoController.toggle()
    }


    /**
     * Shows a toast and the login bottom sheet; when the sheet closes and the user is now logged
     * in, the comment box replaces the login text.
     */
    private fun showLoginPrompt() {
        showToast(R.string.str_please_login)

       val bottomSheetFragment = LoginSignupBottomSheetFragment.newLoginSignupBottomSheetFragment("mineFrgment2")
        bottomSheetFragment.setOnDismissListener {
            Log.e("test_data", "callLogin dismiss")
            // 登录后显示评论框
            if (MMKVUtil.isLogin()) {
                mBinding.clCommentBox.visibility = View.VISIBLE
                mBinding.tvLogin.visibility = View.GONE
            }
        }
        bottomSheetFragment.show(supportFragmentManager, "mineFrgment2")
    }

    /**
     * Multiplies by the screen density and truncates, e.g. 100 dp at density 2.75 gives 275 px.
     */
    private fun dpToPx(context: Context, dp: Int): Int {
        val scale = context.resources.displayMetrics.density
        return (dp * scale).toInt()
    }

    /**
     * 帖子数据显示
     */

    private fun bindPostData() {
        // Fills every post view from socialPost, wires the keyboard inset handling and creates the
        // comment list; the order only matters at the end, where setupComments must run last.
        Log.e("test_error", "loadData ${socialPost.is_followed} $socialId")
        // 键盘弹出时改变评论框位置，避免遮挡评论框
        val root = mBinding.cl
        val commentbox = mBinding.clCommentBox
        // Moves the comment box up by the keyboard height minus its own bottom margin, e.g. an 800
        // px keyboard and a 40 px margin give translationY -760; with the keyboard hidden it goes
        // back to 0.
        ViewCompat.setOnApplyWindowInsetsListener(root) { view, insets ->
            val isImeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
            val keyboardHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            val params = commentbox.layoutParams

            // Only margin-aware layout params have a margin to subtract; other params count as 0.
            val bottomMargin = if (params is ViewGroup.MarginLayoutParams) {
                params.bottomMargin
            } else {
                0
            }
            // The change is posted so it runs after the current inset pass instead of during it.
            view.post {
                commentbox.translationY =
                    if (isImeVisible) -(keyboardHeight - bottomMargin).toFloat() else 0f
            }
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
        // 评论框是否显示
        if (MMKVUtil.isLogin()) {
            // Logged-in users get the input box; others see the login text, which opens the login
            // prompt.
            mBinding.clCommentBox.visibility = View.VISIBLE
            mBinding.tvLogin.visibility = View.GONE
        } else {
            mBinding.clCommentBox.visibility = View.GONE
            mBinding.tvLogin.visibility = View.VISIBLE
        }

        mBinding.userNameTv.text = socialPost.user.nickname
        // 加载用户头像
        Glide.with(this).load(socialPost.user.avatar).circleCrop()
            .placeholder(R.drawable.profilepicture_new)
            .diskCacheStrategy(DiskCacheStrategy.ALL).into(mBinding.profileImageView)
        // The level value is loaded by Glide as an image source into the title level icon.
        val userLevel = socialPost.user.level
        Glide.with(this).load(userLevel).diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(mBinding.ivTitleLevel)
        // 帖子描述
        bindPostText()
        // 置顶帖子
        bindPinnedVisibility(socialPost.is_top)
        // 关注按钮
        bindFollowState()
        //显示媒体资源
        bindMedia()
        // 喜欢按钮状态
        bindLikeState()
        // 发布时间
        mBinding.tvDateTime.text = socialPost.create_time
        // 评论计数
        mBinding.commentCountTv.text = socialPost.comment_count
        // "99+" is treated as 100; any other text must parse as an integer, otherwise toInt throws
        // NumberFormatException, e.g. for an empty string.
        commentCount = if (socialPost.comment_count.contains("+")) {
            100
        } else {
            socialPost.comment_count.toInt()
        }

        // 带有评论列表的布局展示
        // 配置RecyclerView
        setupComments()
    }

    /**
     * Picks one of two drawables from the follow flag.
     */
    private fun updateFollowIcon(followButton: ImageView, isFollowed: Boolean) {
        val followIconRes = if (isFollowed) {
            R.drawable.unfollow_btn
        } else {
            R.drawable.follow
        }
        followButton.setImageResource(followIconRes)
    }

    /**
     * Only for logged-in users is the button hidden on their own posts; logged-out users keep the
     * layout's visibility.
     */
    private fun bindFollowState() {
        if (MMKVUtil.isLogin()) {
            Log.e("test_data", "${socialPost.user.id.toInt()} == ${MMKVUtil.userId.toInt()}")
            mBinding.followBtn.visibility =
                if ((socialPost.user.id.toInt() == MMKVUtil.userId.toInt())) View.GONE else View.VISIBLE

        }
        // A locally recorded follow state for this user id wins over the flag carried in the post.
        val isFollowed = followStates[socialPost.user.id.toInt()] ?: socialPost.is_followed
        updateFollowIcon(mBinding.followBtn, isFollowed)
        mBinding.followBtn.setOnClickListener {
            if (!MMKVUtil.isLogin()) {
                showLoginPrompt()
            } else {
                // A tap within the cooldown changes nothing, as no request would follow it.
                val currentTime = System.currentTimeMillis()
                if ((currentTime - lastFollowTime) < followCooldown) {
                    Log.e("FollowCooldown", "Cooldown active for userId: ${socialPost.user.id}")
                    showToast("请稍候后再点击。")
                    return@setOnClickListener
                }
                lastFollowTime = currentTime
                // Flips the same effective state shown on the button, so repeated taps alternate
                // between follow and unfollow.
                val newFollowStatus = !(followStates[socialPost.user.id.toInt()]
                    ?: socialPost.is_followed)
                followStates[socialPost.user.id.toInt()] = newFollowStatus
                socialPost.is_followed = newFollowStatus
                updateFollowIcon(mBinding.followBtn, newFollowStatus)
                // Shared flags tell other screens that a follow action happened and hand them the
                // updated post.
                HAVE_ACTION = true
                IS_FOLLOW_ACTION = true
                POST = socialPost
                // Sends 1 to follow and 0 to unfollow, matching the state already shown.
                mViewModel.userFollowAction(socialPost.user.id, if (newFollowStatus) 1 else 0)
            }
        }
    }

    /**
     * Shows the current like state and wires the like tap; the cooldown is checked before the
     * login check, so a logged-out tap also starts the one-second wait.
     */
    private fun bindLikeState() {
        // 加载点赞状态
        mBinding.likeIv.setImageResource(if (socialPost.is_liked) R.drawable.like_ic else R.drawable.disable_like_ic)
        mBinding.likeCountTv.text = socialPost.like_count
        mBinding.llLike.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            val elapsedTime = currentTime - lastLikeTime
            if (elapsedTime < likeCooldown) {
                Log.e("LikeCooldown", "Cooldown active for postId: ${socialPost.post_id}")
                showToast("请稍候后再点击。")
                return@setOnClickListener // Debounce active, ignore click
            }
            lastLikeTime = currentTime // Update last click time
            // 点赞按钮点击事件逻辑
            if (!MMKVUtil.isLogin()) {
                showLoginPrompt()
            } else {
                socialPost.is_liked = !socialPost.is_liked // 切换点赞状态

                // 根据点赞状态更新点赞数
                if (!socialPost.like_count.contains(("+"))) {
                    var likeCount = if (socialPost.is_liked) { // 点赞
                        socialPost.like_count.toInt() + 1
                    } else { // 取消点赞
                        socialPost.like_count.toInt() - 1
                    }
                    likeCount = if (likeCount == -1) 0 else likeCount
                    socialPost.like_count = if (likeCount < 100) "$likeCount" else "99+"
                }

                // 更新 UI
                mBinding.likeCountTv.text = socialPost.like_count
                mBinding.likeIv.setImageResource(if (socialPost.is_liked) R.drawable.like_ic else R.drawable.disable_like_ic)
                mBinding.likeCountTv.text = socialPost.like_count
                Log.e("test_sync", "click like ${if (socialPost.is_liked) 1 else 0}")
                HAVE_ACTION = true
                IS_LIKE_ACTION = true
                // Publishes the changed post through the shared values so other screens can pick
                // up the new like state.
                POST = socialPost
                // 调用点赞/取消点赞的API
                mViewModel.postReaction(socialId, if (socialPost.is_liked) 1 else 0)
            }
        }
    }

    /**
     * For image posts: one file goes to the portrait view when width is at most height (e.g.
     * 1080x1920) and to the landscape view otherwise (e.g. 1920x1080); several files go to a
     * three-column grid. All other cases end by hiding the grid.
     */
    private fun bindMedia() {
        // 显示图片（如果有的话）
        // 媒体资源显示逻辑
        if (socialPost.file_type == "image") {
            if (socialPost.files.isNotEmpty()) {
                // 检查图片数量，判断是单张还是网格
                if (socialPost.files.size == 1) {
                    // 如果是单张图片
                    val imageUrl = socialPost.files.firstOrNull()?.resourceURL
                    if (socialPost.files.firstOrNull() != null) {
                        // Without both sizes the landscape view is used; sizes that are present
                        // must parse as integers or toInt throws.
                        if (socialPost.files.first().width != "" && socialPost.files.first().height != "") {
                            Log.e(
                                "test_size",
                                "${socialPost.files.first().width} ${socialPost.files.first().height}"
                            )
                            // 比较 width 和 height
                            if (socialPost.files.first().width.toInt() <= socialPost.files.first().height.toInt()) {
                                mBinding.portraitImageView.visibility = View.VISIBLE
                                mBinding.singleImageView.visibility = View.GONE
                                mBinding.portraitImageView.transitionName = "share_image_${socialId}_0"
                                Glide.with(this).load(imageUrl)
                                    .placeholder(R.drawable.post_portrait_placeholder)
                                    .into(mBinding.portraitImageView)
                            } else {
                                mBinding.singleImageView.visibility = View.VISIBLE
                                mBinding.singleImageView.transitionName =
                                    "share_image_${socialId}_0"
                                mBinding.portraitImageView.visibility = View.GONE
                                Glide.with(this).load(imageUrl)
                                    .placeholder(R.drawable.post_landscape_placeholder)
                                    .into(mBinding.singleImageView)
                            }
                        } else {
                            // 如果没有宽高信息，使用 singleImageView
                            mBinding.singleImageView.visibility = View.VISIBLE
                            mBinding.singleImageView.transitionName = "share_image_${socialId}_0"
                            Glide.with(this).load(imageUrl)
                                .placeholder(R.drawable.post_landscape_placeholder)
                                .into(mBinding.singleImageView)
                        }
                    }
                } else {
                    // 如果是多张图片，显示网格布局
                    mBinding.singleImageView.visibility = View.GONE
                    mBinding.gridImageRecyclerView.visibility = View.VISIBLE
                    mBinding.gridImageRecyclerView.layoutManager =
                        GridLayoutManager(this, 3) // 设置每行3列

                    // Each grid tap opens ImageDetailActivity with a shared-element transition
                    // named "share_image_<socialId>_<position>", so tapping the third image of
                    // post 42 uses "share_image_42_2".
                    val gridImageAdapter =
                        GridImageAdapter(socialPost.files, socialId.toString(), onImageClick = {
                            position,view ->
                            val transitionName = "share_image_${socialId}_${position}"
                            view.transitionName = transitionName
                            val intent = ImageDetailActivity.newIntent(
                                this,
                                transitionName,
                                socialId,
                                socialPost,
                                position
                            )
                            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                                this,
                                view,
                                transitionName
                            )
                            startActivity(intent, options.toBundle())
                        })
                    mBinding.gridImageRecyclerView.adapter = gridImageAdapter
                    // Returns early so the grid hide at the end of the method does not undo the
                    // grid shown here.
                    return
                }
            } else {
                // 如果没有媒体资源，隐藏图片和网格
                mBinding.singleImageView.visibility = View.GONE
            }
        } else {
            // 如果是视频或其他类型文件，也需要隐藏图片和网格
            mBinding.singleImageView.visibility = View.GONE
        }
        // Reached for every case except the multi-image grid.
        mBinding.gridImageRecyclerView.visibility = View.GONE
    }

    private fun bindPostText() {
        // 文本
        mBinding.postText.setBackgroundColor(Color.TRANSPARENT)
        mBinding.postText.text = socialPost.description
    }

    /**
     * The pinned badge is visible only when isTop is exactly 1.
     */
    private fun bindPinnedVisibility(isTop: Int) {
        // 置顶
        val visibility = if (isTop == 1) View.VISIBLE else View.GONE
        mBinding.pinnedPostLl.visibility = visibility
        // 设置商店标识和昵称通过margin top
        val params = mBinding.userNameTv.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = visibility
        mBinding.userNameTv.layoutParams = params
    }

    /**
     * 点击空白处收起键盘
     */
    override fun onTapItem() {
        // Taps on comment items close the keyboard.
        hideKeyboard(mBinding.etComment)
    }

    /**
     * Hides the soft keyboard using the input box's window token.
     */
    private fun hideKeyboard(editText: EditText) {
        val inputMethodManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(editText.windowToken, 0)
    }

    /**
     * For video or audio posts, attaches the shared player from VideoViewManager2 to the container
     * with a matching controller, then either keeps its state (seamless) or loads the first file
     * and starts it; other posts hide the container.
     */
    private fun initPlayer() {
        val playerContainer = mBinding.playerContainer

        if (socialPost.isVideo || socialPost.isAudio) {
            LogUtil.d("Video or Audio ", "${socialPost.file_type}")
            playerContainer.visibility = View.VISIBLE
            // The cast throws if the shared instance is not an ExoSocialVideoView.
            videoView = VideoViewManager2.instance.get(tabId) as ExoSocialVideoView

            // Runs before the addView at index 0 below, which Android rejects for a view that
            // still has a parent.
            Utils.removeViewFormParent(videoView)
            if (socialPost.isVideo) {
                mBinding.audioView.visibility = View.GONE
                mBinding.prepareView.visibility = View.VISIBLE
                // 2.1 SVideoController 用作视频播放控制逻辑处理
                // 2.2 添加默认的控制component
                // 2.3 添加准备
                // 2.4 就绪界面设置刷新回调
                videoController = SVideoController(this).apply {
                    this.addDefaultControlComponent("", false)
                    this.addControlComponent(mBinding.prepareView, true)
                    this.setCallback(titleCallback)
                }

            } else {
                // 处理音频
                mBinding.audioView.visibility = View.VISIBLE
                mBinding.prepareView.visibility = View.GONE
                audioController = AudioController(this@SocialDetailActivity).apply {
                    this.addAudioController("", false)
                    this.addControlComponent(mBinding.audioView, true)
                }
            }
            // 动态设置 playerContainer 的宽度和高度
            val screenWidth = playerContainer.context.resources.displayMetrics.widthPixels
            // Only audio posts are resized, to full screen width and 100 dp high; video keeps the
            // size from the layout.
            val layoutParams = playerContainer.layoutParams
            if (socialPost.isAudio) {
                // 设置宽高（单位：像素）
                layoutParams.width = screenWidth // 使用动态获取的宽度
                layoutParams.height =
                    dpToPx(playerContainer.context, 100) // 使用动态计算的高度
                playerContainer.layoutParams = layoutParams
                // 配置音频显示
                mBinding.audioView.setTitle(socialPost.files[0].resourceURL?.extractTitle())
                val duration = socialPost.files[0].duration
                // An empty duration text counts as 0.
                val durationTime = if (duration.isEmpty()) 0 else duration.toSafeInt()
                mBinding.audioView.setDuration(durationTime)
            }

            // Index 0 puts the player under the container's other children.
            playerContainer.addView(videoView, 0)

            videoView?.apply {
                // Uses the controller created above for this post type, so the lateinit one read
                // here is always initialized.
                val controller: GestureVideoController = if (socialPost.isVideo) {
                    videoController
                } else {
                    audioController
                }
                setVideoController(controller)
            }
            videoView?.let {
                Log.e("test_play", "seamlessPlay $seamlessPlay")
                // In seamless mode the new controller is given the player's current play and
                // player states, so the controls show what is already happening.
                if (seamlessPlay) {
                    // 状态 4：暂停
                    if (socialPost.isVideo) {
                        videoController.setPlayState(it.currentPlayState)
                        videoController.setPlayerState(it.currentPlayerState)
                        // A player that arrives paused is started and paused again, so
                        // it stays paused once the new controller is attached.
                        if (it.currentPlayState == BaseVideoView.STATE_PAUSED) {
                            it.start()
                            it.pause()
                        }
                    } else {
                        audioController.setPlayState(it.currentPlayState)
                        audioController.setPlayerState(it.currentPlayerState)
                        if (it.currentPlayState == BaseVideoView.STATE_PAUSED) {
                            it.start()
                            it.pause()
                        }
                    }
                } else {

                    // 设置视频地址
                    if (socialPost.files.isNotEmpty()) {
                        // The first file's URL goes through App.proxy when it is set; nothing is
                        // loaded when the post has no files.
                        it.setUrl(App.proxy?.getProxyUrl(socialPost.files[0].resourceURL))
                        it.start()
                    }
                }
            }
        } else {
            playerContainer.visibility = View.GONE
        }
        // Only play state changes have an effect: each one is copied into the shared
        // socialIsComplete.
        videoView?.setOnStateChangeListener(object : BaseVideoView.OnStateChangeListener {
            fun onIsPlayingChanged(isPlaying: Boolean) {
                Log.e("test_play", "setOnStateChangeListener")
            }

            override fun onPlayStateChanged(playState: Int) {
                Log.e("test_play", "setOnStateChangeListener")
                socialIsComplete = playState

            }

            override fun onPlayerStateChanged(playerState: Int) {
                Log.e("test_play", "setOnStateChangeListener")
            }

            fun onPositionDiscontinuity(reason: Int) {
                Log.e("test_play", "setOnStateChangeListener")
            }

        })
    }


    /**
     * The post author's id is handed to the adapter as text; the layout manager is kept for the
     * paging check.
     */
    private fun setupComments() {
        Log.e("test_user", "id ${socialPost.user.id}")
        commentAdapter = CommentListAdapter(this, this, "${socialPost.user.id}")
        layoutManager = LinearLayoutManager(this)
        mBinding.rvList.layoutManager = layoutManager
        mBinding.rvList.adapter = commentAdapter

    }

    override fun setListener() {
        super.setListener()
        // Taps on background areas close the keyboard.
        mBinding.cl.setOnClickListener {
            Log.e("test_click", "cl")
            hideKeyboard(mBinding.etComment)
        }
        mBinding.nestedScrollView.setOnClickListener {
            Log.e("test_click", "nestedScrollView")
            hideKeyboard(mBinding.etComment)
        }

        mBinding.clDetail.setOnClickListener {
            Log.e("test_click", "detail")
            hideKeyboard(mBinding.etComment)
        }
        mBinding.rvList.setOnClickListener {
            Log.e("test_click", "rvList")
            hideKeyboard(mBinding.etComment)
        }
        mBinding.clNoComment.setOnClickListener {
            Log.e("test_click", "noComment")
            hideKeyboard(mBinding.etComment)
        }
        // 返回按钮点击事件
        mBinding.ivBack.setOnClickListener {
            // Routed through onBackPressed so full screen is exited first.
            onBackPressed()
        }

        mBinding.tvLogin.setOnClickListener {
            showLoginPrompt()
        }

        // 单张图片点击事件
        mBinding.singleImageView.setOnClickListener {
            // Both image taps open ImageDetailActivity at index 0 with a transition name in the
            // same "share_image_<socialId>_0" form set in bindMedia.
            val imageView = findViewById<View>(R.id.single_image_view)
            val transitionName = "share_image_${socialId}_0"  // 单张图片的transitionName是 "share_image_socialId_0"
            imageView.transitionName = transitionName
            // 启动 ImageDetailActivity
            val intent = ImageDetailActivity.newIntent(
                this, // 上下文
                transitionName, // transitionName
                socialPost.post_id, socialPost, 0// 图片下标
            )
            val options =
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                    this,
                    imageView,
                    transitionName
                )
            startActivity(intent, options.toBundle())
        }
        // 竖图点击事件
        mBinding.portraitImageView.setOnClickListener {
            val imageView = findViewById<View>(R.id.portrait_image_view)
            val transitionName = "share_image_${socialId}_0"  // 单张图片的transitionName是 "share_image_socialId_0"
            imageView.transitionName = transitionName
            // 启动 ImageDetailActivity
            val intent = ImageDetailActivity.newIntent(
                this, // 上下文
                transitionName, // transitionName
                socialPost.post_id, socialPost, 0// 图片下标
            )
            val options =
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                    this,
                    imageView,
                    transitionName
                )
            startActivity(intent, options.toBundle())
        }

        // Switches the input box to top-level mode, undoing any pending reply target.
        mBinding.llComment.setOnClickListener {
            if (!MMKVUtil.isLogin()) {
                showLoginPrompt()
            } else {
                showKeyboard(mBinding.etComment)
                isPostingComment = true
            }
        }

        // An empty listener makes the player area clickable, so its taps are consumed there and do
        // not reach the parent listeners that hide the keyboard.
        mBinding.playerContainer.setOnClickListener { }

        mBinding.shareContainer.setOnClickListener {
            // An empty string is passed when no share info is cached.
            val infoData = CacheUtil.getShareInfo() ?: ""
            // 创建DialogFragment实例
            shareDialog = ShareDialog().apply {
                this.isCancelable = true // 设置可取消
                setShareInfoData(infoData)
            }
            // 显示对话框
            shareDialog?.show(supportFragmentManager, "share_dialog")
        }


        // Logged-out users get the prompt; otherwise non-empty text is sent as a top-level comment
        // or a reply, then the keyboard closes and the box clears.
        mBinding.tvSend.setOnClickListener {
            // 检查用户是否登录
            if (!MMKVUtil.isLogin()) {
                hideKeyboard(mBinding.etComment)
                // 若未登录，显示登录提示
                showLoginPrompt()
            } else {
                // 检查用户是否输入了评论
                if (mBinding.etComment.text.toString().isNotEmpty()) {
                    // Example: replying to the comment with id 57 sends parent "57"; a top-level
                    // comment sends "0".
                    val parent =
                        if (isPostingComment) { // 发布帖子 面板
                            "0"
                        } else {
                            selectedComment.id.toString()
                        }
                    // 设置加载中的状态（如果使用了加载框）: before the request, whose answer may come at once and dismiss it
                    showLoadingExt(false)
                    // 调用 ViewModel 的方法发布评论
                    mViewModel.createCommentReply(
                        parent, socialId.toString(),
                        mBinding.etComment.text.toString(), "0"
                    )

                    // 隐藏键盘
                    hideKeyboard(mBinding.etComment)

                    // 清空输入框
                    mBinding.etComment.setText("")

                } else {
                    // 显示错误消息（输入框为空）
                    showToast(getString(R.string.enter_content))
                }
            }
        }

        // On downward scroll, childCount plus the last visible index is compared with itemCount,
        // e.g. 10 children with the last visible at 9 give 19, which reaches 10 items.
        mBinding.nestedScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            // 这里处理嵌套滚动逻辑
            if (scrollY > oldScrollY) {
                // 向下滚动
                val totalItemCount = layoutManager.childCount + layoutManager.findLastVisibleItemPosition()
                if (totalItemCount >= layoutManager.itemCount) {
                    // 可以点击加载更多了，添加加载更多的逻辑
                    Log.e("test_data", "Last item reached")
                    // canLoadMore stays false until the page arrives, so this listener and the
                    // RecyclerView one below cannot both request the same page.
                    if (pageIndex < totalPages && canLoadMore) {
                        pageIndex++
                        canLoadMore = false
                        mViewModel.getSocialCommentByPost(
                            page = pageIndex,
                            pageSize = 10,
                            social = socialId.toString(),
                            false
                        )
                    }
                }
            }
        })

        mBinding.rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // canScrollVertically(1) false means the list is at its bottom; the check waits
                // until scrolling has stopped.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Handle loading more comments
                    if (pageIndex < totalPages && canLoadMore) {
                        pageIndex++
                        canLoadMore = false
                        mViewModel.getSocialCommentByPost(
                            page = pageIndex, pageSize = 10, social = socialId.toString(), false
                        )
                    }
                }
            }
        })
    }


    /**
     * Focus is requested first and the keyboard is shown 100 ms later on the main looper, after
     * the focus has taken effect.
     */
    private fun showKeyboard(editText: EditText) {
        Log.e("test_bottom_sheet", "showKeyboard")
        // 请求焦点
        editText.requestFocus()

        // 延迟显示键盘，确保焦点生效
        Handler(Looper.getMainLooper()).postDelayed({
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        }, 100)
        Log.e("test_keybord", "keyboard show")
    }

    /**
     * Play events need no handling on this screen.
     */
    override fun onPlay() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Pauses a playing video when the screen goes to the background, unless onBackPressed has set
     * skipPauseOnExit; audio keeps playing so onStop can hand it to the background service.
     */
    override fun onPause() {
        super.onPause()
        // 状态 3：播放中
        if (videoView != null && videoView!!.currentPlayState == BaseVideoView.STATE_PLAYING && !skipPauseOnExit) {
            if (!socialPost.isAudio) {
                videoView?.pause()
            }
        }
    }

    /**
     * In full screen, back only restores portrait, unlocks the controls and leaves full screen;
     * otherwise the screen finishes and the player state is recorded.
     */
    override fun onBackPressed() {
        videoView?.let { if (it.isFullScreen()) {
            val activity = PlayerUtils.scanForActivity(this)
            if (activity != null) {
                if (activity.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
                if (videoController.isLocked()) {
                    videoController.setLocked(false)
                }
                videoView?.stopFullScreen()
            }
            return
        }}

        super.onBackPressed()

        // onPause runs after this method returns, so the flag set here still applies there.
        socialPost.let {
            if (it.isVideo || it.isAudio) {
                videoView?.let { it1 ->
                    socialIsComplete = it1.currentPlayState
                    skipPauseOnExit = true
                }
            }
        }
        // Plays a slide animation in place of the default closing transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    override fun setView() {
        super.setView()
    }

    /**
     * Pauses the player whenever this callback fires, whatever the post type.
     */
    override fun pause() {
        LogUtil.d(
            "social detail pause"
        )
        if (videoView != null) {
            videoView?.pause()
        }
    }

    override fun onResume() {
        super.onResume()

    }

    /**
     * When the screen is only hidden, not finishing, and an audio post is playing with background
     * audio enabled, playback is handed to the audio service at the current position, with the
     * post and tabId.
     */
    override fun onStop() {
        super.onStop()
        if (!isFinishing && socialPost.isAudio && videoView?.isPlaying == true && CacheUtil.audioBackground) {
            AudioServiceStarter.start(this, listOf(socialPost), videoView!!.currentPosition, 0, tabId, true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    companion object {
        /**
         * Builds the Intent that initData reads; the extra keys must match those read there.
         */
        fun newIntent(
            context: Context,
            socialId: Int,
            socialVO: Post,
            isPlaying: Boolean,
            progress: Int,
            playState: Int,
            seamlessKey: Boolean,
            tabId: String
        ): Intent {
            val intent = Intent(context, SocialDetailActivity::class.java)
            intent.putExtra("socialId", socialId)
            intent.putExtra("socialVO", socialVO)
            intent.putExtra("isplaying", isPlaying)
            intent.putExtra("progress", progress)
            intent.putExtra("playState", playState)
            intent.putExtra("seamless_play", seamlessKey)
            intent.putExtra("tabId", tabId)
            // Resets the shared action flags so they reflect only actions taken during this visit.
            HAVE_ACTION = false
            IS_FOLLOW_ACTION = false
            IS_LIKE_ACTION = false
            return intent
        }
    }

}
