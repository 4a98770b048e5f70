/*
 * Exercises the social square against a fresh ApiServer in each test. Each test starts logged out,
 * with HAVE_ACTION off and the device on wifi. Fragments are hosted in HostActivity, and feed
 * builds a SocialFeedCloneFragment for a tab and menu, with the Latest post list as the default.
 * serverPost reads posts straight from the server through a separate SocialViewModel, so
 * assertions can compare what the UI shows with what the server holds. The tests cover feed
 * paging, refresh and offline cache, follow and like state, comments, the image viewer, sharing,
 * the comment dialog, background audio through AudioPlayerService and the post-status tabs.
 */
package com.privetia.app.social

import android.content.ClipboardManager
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.privetia.app.App
import com.privetia.app.R
import com.privetia.app.adapter.CommentListAdapter
import com.privetia.app.adapter.SocialPostLoadMoreCloneAdapter
import com.privetia.app.model.SocialMenu
import com.privetia.app.model.social.Post
import com.privetia.app.mp3Service.AudioPlayerService
import com.privetia.app.network.TestNet
import com.privetia.app.network.TestNet.await
import com.privetia.app.network.TestNet.wifi
import com.privetia.app.ui.MainActivity2
import com.privetia.app.ui.shortvideo.CommentDialog
import com.privetia.app.ui.social.ImageDetailActivity
import com.privetia.app.ui.social.SocialDetailActivity
import com.privetia.app.ui.social.SocialPostStatusActivity
import com.privetia.app.ui.social.SocialPostStatusFragment
import com.privetia.app.utils.CacheUtil
import com.privetia.app.utils.config.HAVE_ACTION
import com.privetia.app.utils.config.isImagePreview
import com.privetia.app.viewmodel.AppConfigModel
import com.privetia.app.viewmodel.SocialViewModel
import com.privetia.app.widget.ShareDialog
import com.sylatro.library.ext.GsonSingleton
import com.sylatro.library.util.MMKVUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import server.ApiServer
import unnamed.SocialFeedCloneFragment

class HostActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so the views that hosted fragments inflate get
        // the app's styles.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
    }
}

/** The social square: feeds, post detail, images, sharing, background audio and the post-status tabs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class SocialTest {
    private lateinit var server: ApiServer
    /**
     * The Latest menu: its text keys socialPostBeanMap, and its path keys the social cache read in
     * the feed test.
     */
    private val latest = SocialMenu("Latest", "/api/v1/post/list")

    @Before
    fun setUp() {
        server = TestNet.start()
        // Each test begins logged out; login() switches the flag on for tests that need a session.
        MMKVUtil.setIsLogin(false)
        HAVE_ACTION = false
        wifi(true)
    }

    @After
    fun tearDown() = server.stop()

    private fun login() {
        TestNet.login(server)
        MMKVUtil.setIsLogin(true)
        // User id 1 marks the logged-in author, which the follow tests use to tell own posts from
        // others'.
        MMKVUtil.setUserId("1")
    }

    private fun host(fragment: Fragment) = Robolectric.buildActivity(HostActivity::class.java).setup().also {
        it.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // One looper idle lets the fragment's first load and layout run before callers read its
        // views.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /**
     * Returns the fragment together with its activity controller so tests can pause and resume the
     * host.
     */
    private fun feed(tab: Int, menu: SocialMenu = latest) = SocialFeedCloneFragment.newInstance(tab, menu).let { it to host(it) }

    private val SocialFeedCloneFragment.list get() = requireView().findViewById<RecyclerView>(R.id.social_feed_recyclerview)
    private val SocialFeedCloneFragment.posts get() = (list.adapter as SocialPostLoadMoreCloneAdapter).data

    private fun serverPost(id: Int): Post {
        val vm = SocialViewModel()
        for (page in 1..3) {
            // Clearing the live value first makes await wait for this page's answer instead of
            // returning the previous page.
            vm.socialPostBeanMap[latest.text].value = null
            vm.getSocialPostBeanList(page, 10, latest, false, 1) { throw it }
            // Returns as soon as a page holds the post. The error callback rethrows, so a failed
            // request fails the test.
            await { vm.socialPostBeanMap[latest.text].value }.list.firstOrNull { it.post_id == id }?.let { return it }
        }
        // Reached when the post is not within the first three pages of ten posts each.
        throw AssertionError("no post $id")
    }

    @Test
    fun feedPagesRefreshesAndFallsBackToItsCacheOffline() {
        // The Following tab, built while logged out, must show its login prompt.
        val (following, _) = feed(0, SocialMenu("Following", "/api/v1/post/follow/list"))
        assertEquals(View.VISIBLE, following.requireView().findViewById<View>(R.id.noLoginView).visibility)

        val (fragment, _) = feed(1)
        // Tapping the prompt's login must add the login sheet to the feed's child fragment manager
        // under the tag mineFrgment2.
        fragment.requireView().findViewById<View>(R.id.noLoginView).findViewById<View>(R.id.tvLogin).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNotNull(fragment.childFragmentManager.findFragmentByTag("mineFrgment2"))
        val first = await { fragment.posts.toList().takeIf { it.isNotEmpty() } }
        val image = await { fragment.list.findViewById<View>(R.id.gridImageView)?.takeIf { it.height > 0 } }
        // Grid images must be at least 48 dp tall once laid out.
        assertTrue(image.height >= 48 * image.resources.displayMetrics.density)
        (fragment.list.adapter as SocialPostLoadMoreCloneAdapter).loadMoreModule.loadMoreToLoading()
        // Loading more must grow the list. A refresh then brings it back to the first page's size,
        // and the cache for the Latest path must hold those first-page ids in the same order.
        await { fragment.posts.size.takeIf { it > first.size } }
        fragment.refreshRecyclerView()
        await { fragment.posts.takeIf { it.size == first.size } }
        assertEquals(first.map { it.post_id }, CacheUtil.getSocialCache2(latest.path!!)!!.data.list.map { it.post_id })

        // With the server stopped and no network, a new feed must show the cached first page.
        server.stop()
        wifi(false)
        val (offline, _) = feed(1)
        assertEquals(first.map { it.post_id }, offline.posts.map { it.post_id })
    }

    @Test
    @Config(qualifiers = "w360dp-h3000dp")
    fun aFollowInTheFeedShowsOnTheAuthorsOtherPostsAndOwnPostsHaveNone() {
        login()
        val (fragment, _) = feed(1)
        val posts = await { fragment.posts.toList().takeIf { it.isNotEmpty() } }
        val button = { i: Int -> fragment.list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<ImageView>(R.id.follow_btn) }
        // The logged-in user's own post must hide its follow button.
        assertEquals(View.GONE, button(posts.indexOfFirst { it.user.id == 1L }).visibility)
        // The destructuring needs at least two unfollowed posts by the first post's author.
        // Following from one of them must switch the other's button to the unfollow drawable.
        val (first, other) = posts.indices.filter { posts[it].user.id == posts[0].user.id && !posts[it].is_followed }
        button(first).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(R.drawable.unfollow_btn, shadowOf(button(other).drawable).createdFromResId)
    }

    @Test
    fun aVideoWithoutASizeIsShownWideAndAFailedPageIsAskedForAgain() {
        val (fragment, _) = feed(1)
        val first = await { fragment.posts.toList().takeIf { it.isNotEmpty() } }
        val index = first.indexOfFirst { it.isVideo }
        // The first video post's width is blanked, so the player must use a 16:9 box: at 1080 px
        // wide the height is 1080 * 9 / 16 = 607 in integer arithmetic.
        fragment.posts[index] = first[index].copy(files = listOf(first[index].files[0].copy(width = "")))
        fragment.list.scrollToPosition(index)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val player = fragment.list.findViewHolderForAdapterPosition(index)!!.itemView.findViewById<View>(R.id.player_container)
        assertEquals(player.layoutParams.width * 9 / 16, player.layoutParams.height)

        val more = (fragment.list.adapter as SocialPostLoadMoreCloneAdapter).loadMoreModule
        // With the server stopped, loading more must end in Fail. After a new server is pointed
        // to, a second attempt must append page 2 as the server gives it.
        server.stop()
        more.loadMoreToLoading()
        await { more.loadMoreStatus.takeIf { it == com.chad.library.adapter.base.loadmore.LoadMoreStatus.Fail } }
        server = TestNet.start()
        // Page 2 is read through a separate view model so its ids can be compared with what the
        // feed appends.
        val page2 = SocialViewModel().run {
            getSocialPostBeanList(2, 10, latest, false, 1) { throw it }
            await { socialPostBeanMap[latest.text].value }.list.map { it.post_id }
        }
        more.loadMoreToLoading()
        assertEquals(page2, await { fragment.posts.drop(first.size).takeIf { it.isNotEmpty() } }.map { it.post_id })
    }

    @Test
    fun likeAndFollowFromTheDetailReachTheServerAndTheFeed() {
        login()
        val (fragment, host) = feed(1)
        await { fragment.posts.takeIf { it.isNotEmpty() } }
        // The chosen post must not be an ad, not be liked, not be followed and not be by user 1,
        // so that both taps change its state.
        val index = fragment.posts.indexOfFirst { !it.isAds && !it.is_liked && !it.is_followed && it.user.id != 1L }
        fragment.list.scrollToPosition(index)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        fragment.list.findViewHolderForAdapterPosition(index)!!.itemView.findViewById<View>(R.id.cl).performClick()
        val intent = shadowOf(host.get()).nextStartedActivity
        // The detail screen receives the post as a Serializable extra named socialVO.
        val post = intent.getSerializableExtra("socialVO") as Post

        val detail = Robolectric.buildActivity(SocialDetailActivity::class.java, intent).setup()
        detail.get().findViewById<View>(R.id.ll_like).performClick()
        detail.get().findViewById<View>(R.id.follow_btn).performClick()
        // A second tap within the cooldown changes nothing, here or on the server.
        detail.get().findViewById<View>(R.id.follow_btn).performClick()
        await { serverPost(post.post_id).takeIf { it.is_liked && it.is_followed } }
        // After the detail closes and the host resumes, the feed must show the like on the post
        // and the follow on every post by that author.
        detail.pause().stop().destroy()
        host.pause().resume()

        assertTrue(fragment.posts[index].is_liked)
        assertTrue(fragment.posts.filter { it.user.id == post.user.id }.all { it.is_followed })
    }

    @Test
    fun aCommentAndAReplyFromTheDetail() {
        login()
        val post = serverPost(1)
        val detail = Robolectric.buildActivity(SocialDetailActivity::class.java,
            SocialDetailActivity.newIntent(RuntimeEnvironment.getApplication(), 1, post, false, 0, 0, false, "1")).setup().get()
        val comments = detail.findViewById<RecyclerView>(R.id.rv_list).adapter as CommentListAdapter
        await { comments.items.takeIf { it.isNotEmpty() } }
        val scroll = detail.findViewById<NestedScrollView>(R.id.nestedScrollView)
        // The scroll listener is read from NestedScrollView's private field and called directly to
        // stand for reaching the bottom, which must load the next comment page.
        val toBottom = { (NestedScrollView::class.java.getDeclaredField("mOnScrollChangeListener").apply { isAccessible = true }
            .get(scroll) as NestedScrollView.OnScrollChangeListener).onScrollChange(scroll, 0, 1, 0, 0) }
        toBottom()
        // More than ten comments means a second page was appended.
        await { comments.items.takeIf { it.size > 10 } }
        detail.findViewById<android.widget.EditText>(R.id.et_comment).setText("First!")
        detail.findViewById<View>(R.id.tv_send).performClick()
        val comment = await { comments.items.firstOrNull { it.content == "First!" } }
        // A new comment goes to the top of the list, and the input dialog must be closed
        // afterwards.
        assertEquals(comment, comments.items[0])
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        toBottom()

        // onTapReply targets the comment at its index. The reply must appear among its replies
        // with the comment expanded, and no comment id may appear twice in the list.
        detail.onTapReply(comment, comments.items.indexOf(comment))
        detail.findViewById<android.widget.EditText>(R.id.et_comment).setText("Thanks")
        detail.findViewById<View>(R.id.tv_send).performClick()
        await { comment.replies.list.firstOrNull { it.content == "Thanks" } }
        assertTrue(comment.expand)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(comments.items.size, comments.items.map { it.id }.distinct().size)
    }

    @Test
    fun theImageViewerOpensAtTheTappedImageAndClosesOnATap() {
        val post = serverPost(2)
        // Post 2 has three images, and the viewer is opened on the second one, at index 1.
        assertEquals(3, post.files.size)
        // isImagePreview is a global that the viewer must set while it is open.
        isImagePreview = false
        val viewer = Robolectric.buildActivity(ImageDetailActivity::class.java,
            ImageDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "share_image_2_1", 2, post, 1)).setup().get()
        assertEquals(1, viewer.pager.currentItem)
        assertTrue(isImagePreview)
        val page = (viewer.pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1)!!.itemView
        // The tapped image must have a drawable before the tap, and the tap must close the viewer.
        await { page.findViewById<android.widget.ImageView>(R.id.socialImg).drawable }
        page.findViewById<View>(R.id.socialImg).performClick()
        assertTrue(viewer.isFinishing)
    }

    @Test
    fun theShareDialogCopiesTheLink() {
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // With empty share info, copyLink only shows the toast whose text is asserted below.
        ShareDialog().apply { setShareInfoData("") }.show(host.supportFragmentManager, "share_dialog")
        shadowOf(android.os.Looper.getMainLooper()).idle()
        (host.supportFragmentManager.findFragmentByTag("share_dialog") as ShareDialog).copyLink()
        assertEquals("分享链接生成中，请稍候", ShadowToast.getTextOfLatestToast())

        // Once share info holds a link as its content, clicking the dialog's second child must
        // copy exactly that link to the clipboard.
        CacheUtil.setShareInfo("""{"content":"${server.baseUrl}s/DEMO01","qrcode":{"mode":2,"data":""}}""")
        val dialog = ShareDialog().apply { setShareInfoData(CacheUtil.getShareInfo()!!) }
        dialog.show(host.supportFragmentManager, "share_dialog2")
        shadowOf(android.os.Looper.getMainLooper()).idle()
        (dialog.requireView() as LinearLayout).getChildAt(1).performClick()
        val clipboard = host.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("${server.baseUrl}s/DEMO01", clipboard.text.toString())
    }

    @Test
    fun theCommentDialogListsTheCommentsOfItsId() {
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val dialog = CommentDialog("1").apply { show(host.supportFragmentManager, "comment_dialog") }
        // The comments for id 1 arrive as one page of ten.
        assertEquals(10, await { dialog.adapter.data.takeIf { it.isNotEmpty() } }.size)
    }

    @Test
    fun playingAudioGoesToTheServiceInTheBackground() {
        // With the background audio option on, stopping the host while audio plays must hand
        // playback to AudioPlayerService.
        CacheUtil.setAudioBackground(true)
        val (fragment, host) = feed(1)
        await { fragment.posts.takeIf { it.isNotEmpty() } }
        val index = await {
            // When no audio post is loaded yet, the lambda requests another page and returns null,
            // so await keeps polling.
            fragment.posts.indexOfFirst { it.isAudio }.takeIf { it >= 0 }
                ?: null.also { (fragment.list.adapter as SocialPostLoadMoreCloneAdapter).loadMoreModule.loadMoreToLoading() }
        }
        val url = fragment.posts[index].files[0].resourceURL!!
        // Registers a 60-second duration for the post's audio URL so the shadow player can prepare
        // it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), android.net.Uri.parse(url), null),
            ShadowMediaPlayer.MediaInfo(60_000, 0))
        fragment.list.scrollToPosition(index)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        fragment.onItemPlayClick(index)
        // The player kept under the key "1", the tab passed to feed, must be playing.
        await { com.privetia.app.dkplayer.util.VideoViewManager2.instance.get("1")?.takeIf { it.isPlaying } }

        host.pause().stop()
        val service = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals("com.privetia.app.mp3Service.AudioPlayerService", service.component!!.className)
        // The service intent must carry the tapped index, the tab as a string and every post in
        // feed order.
        assertEquals(index, service.getIntExtra("POSITION", -1))
        assertEquals("1", service.getStringExtra("TAB"))
        assertEquals(fragment.posts.map { it.post_id }, (service.getSerializableExtra("URLS") as List<*>).map { (it as Post).post_id })

        // From the list, the notification's tap brings back the running main screen (one task's), not a new one.
        val app = RuntimeEnvironment.getApplication()
        // The notification permission is granted before the service posts its foreground
        // notification.
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val fromList = Robolectric.buildService(AudioPlayerService::class.java, service).create().startCommand(0, 1).get()
        // The notification's PendingIntent keeps its saved intent, which names the activity a tap
        // would open.
        val main = shadowOf(shadowOf(fromList).lastForegroundNotification.contentIntent).savedIntent.component!!
        assertEquals(MainActivity2::class.java.name, main.className)
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.packageManager.getActivityInfo(main, 0).launchMode)

        // From the detail screen, the notification's tap reopens the detail with its post.
        val started = Robolectric.buildService(AudioPlayerService::class.java, service.putExtra("ISDETAIL", true)).create().startCommand(0, 1).get()
        val tap = shadowOf(shadowOf(started).lastForegroundNotification.contentIntent).savedIntent
        assertEquals(fragment.posts[index].post_id, (tap.getSerializableExtra("socialVO") as Post).post_id)
        assertEquals("1", tap.getStringExtra("tabId"))
    }

    @Test
    fun theAudioServiceTakesAPostWithoutAUrlAndStopsOnItsRestart() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        com.privetia.app.dkplayer.util.VideoViewManager2.instance.add(com.privetia.app.dkplayer.widget.videoview.ExoSocialVideoView(app), "9")
        // Starting the service with a post whose only file has an empty resourceURL must still
        // work and must set FLAG_ONLY_ALERT_ONCE on the notification.
        val post = GsonSingleton.gson.fromJson("""{"description":"a","files":[{"resourceURL":""}]}""", Post::class.java)
        val intent = android.content.Intent(app, AudioPlayerService::class.java).putExtra("URLS", arrayListOf(post)).putExtra("TAB", "9")
        val service = Robolectric.buildService(AudioPlayerService::class.java, intent).create().startCommand(0, 1).get()
        // Reposted each second, the notification alerts only once.
        assertTrue(shadowOf(service).lastForegroundNotification.flags and android.app.Notification.FLAG_ONLY_ALERT_ONCE != 0)

        // The system's restart of the sticky service after the process was killed brings no intent.
        val restarted = Robolectric.buildService(AudioPlayerService::class.java).create().get()
        // Given a null intent, the service must answer START_NOT_STICKY and stop itself.
        assertEquals(android.app.Service.START_NOT_STICKY, restarted.onStartCommand(null, 0, 1))
        assertTrue(shadowOf(restarted).isStoppedBySelf)
    }

    @Test
    fun thePostStatusTabsShowTheUsersPostsByState() {
        login()
        // The app config is replaced by one parsed from an empty JSON object before the activity
        // opens.
        AppConfigModel.setAppConfig(GsonSingleton.gson.fromJson("{}", com.privetia.app.model.AppConfigBean::class.java))
        val activity = Robolectric.buildActivity(SocialPostStatusActivity::class.java).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // ViewPager2 tags its pages f0, f1 and f2. Tab 0 must exclude posts 21 and 25, which must
        // be the only posts in tabs 1 and 2.
        val tabs = (0..2).map { activity.supportFragmentManager.findFragmentByTag("f$it") as SocialPostStatusFragment }
        val ids = tabs.map { tab -> await { tab.adapter.data.takeIf { it.isNotEmpty() } }.map { it.post_id } }
        assertTrue(ids[0].isNotEmpty() && 21 !in ids[0] && 25 !in ids[0])
        assertEquals(listOf(21), ids[1])
        assertEquals(listOf(25), ids[2])
    }
}
