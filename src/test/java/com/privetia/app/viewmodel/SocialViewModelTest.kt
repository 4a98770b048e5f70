/*
 * Tests SocialViewModel and CollectViewModel against a fresh TestNet server. Posts are read
 * through the posts helper, which clears the tab's LiveData in socialPostBeanMap, fetches a page
 * and awaits the new list. Each SocialMenu carries a label, which keys the map, and a list path.
 * Likes, follows and comments are checked by fetching the lists again after each change.
 */
package com.privetia.app.viewmodel

import com.privetia.app.App
import com.privetia.app.model.SocialMenu
import com.privetia.app.network.TestNet
import com.privetia.app.network.TestNet.await
import com.privetia.app.ui.mine.DeleteAction
import com.sylatro.library.network.AppException
import com.sylatro.library.network.ResultState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.ApiServer

/** The social square's posts, comments, likes and follows, and the collection. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class SocialViewModelTest {
    private lateinit var server: ApiServer
    private val latest = SocialMenu("Latest", "/api/v1/post/list")
    private val following = SocialMenu("Following", "/api/v1/post/follow/list")

    @Before
    fun setUp() {
        server = TestNet.start()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Clearing the value first matters because await returns the first non-null value, which would
     * otherwise be the previous page.
     */
    private fun SocialViewModel.posts(menu: SocialMenu, page: Int = 1): List<com.privetia.app.model.social.Post> {
        socialPostBeanMap[menu.text].value = null
        // The error callback rethrows any AppException it is given.
        getSocialPostBeanList(page, 10, menu, false, 1) { throw it }
        return await { socialPostBeanMap[menu.text].value }.list
    }

    @Test
    fun postsPerTabAndTheFollowingTabNeedsLogin() {
        val vm = SocialViewModel()
        val first = vm.posts(latest)
        val second = vm.posts(latest, 2)
        assertTrue(first.isNotEmpty() && second.isNotEmpty())
        // No non-advert post of page 1 may appear again on page 2; adverts may repeat.
        assertTrue(first.none { p -> second.any { it.post_id == p.post_id && !p.isAds } })
        var refused: AppException? = null
        // Without login the Following tab is refused with 401 through the callback, which stores
        // it in the local var for await.
        vm.getSocialPostBeanList(1, 10, following, false, 0) { refused = it }
        assertEquals(401, await { refused }.errCode)
    }

    @Test
    fun likesAndFollowsReachTheServer() {
        val vm = SocialViewModel()
        // Before login a like is answered with 401 in likeResponse.
        vm.postReaction(4, 1)
        assertEquals(401, await { vm.likeResponse.value }.errCode)
        TestNet.login(server)
        // Picks a non-advert post by a user other than the logged-in user 1, not yet liked or
        // followed, so both actions change something visible.
        val post = vm.posts(latest).first { !it.isAds && !it.is_liked && it.user.id != 1L && !it.is_followed }
        vm.postReaction(post.post_id, 1)
        vm.userFollowAction(post.user.id, 1)
        // Refetches until the post shows both flags, then until its author's posts appear under
        // Following.
        await { vm.posts(latest).firstOrNull { it.post_id == post.post_id && it.is_liked && it.is_followed } }
        await { vm.posts(following).firstOrNull { it.user.id == post.user.id } }
    }

    @Test
    fun commentsRepliesAndTheirLikes() {
        TestNet.login(server)
        val vm = SocialViewModel()
        vm.getSocialCommentByPost(page = 1, pageSize = 10, social = "1", false)
        val page = await { vm.socialCommentList.value }
        // The post with social id 1 holds 13 comments on the server.
        assertEquals(13, page.total)
        // A first argument of "0" makes a top-level comment; passing the new comment's id makes a
        // reply to it.
        vm.createCommentReply("0", "1", "Nice post", "0")
        val comment = await { vm.createPostComment.value }.data!!
        assertEquals("Nice post", comment.content)
        vm.createCommentReply(comment.id.toString(), "1", "Thanks", "0")
        assertEquals("Thanks", await { vm.createPostCommentReply.value }.data!!.content)
        vm.requestReaction(comment.id.toString(), 1)
        // An empty comment is answered with type fail and null data.
        vm.createCommentReply("0", "1", "", "0")
        assertEquals("fail", await { vm.createPostComment.value?.takeIf { it.data == null } }.type)
        vm.socialCommentList.value = null
        vm.getSocialCommentByPost(page = 1, pageSize = 10, social = "1", false)
        // The new comment must come first, with its reply and with is_liked set.
        val top = await { vm.socialCommentList.value }.list.first()
        assertEquals(comment.id, top.id)
        assertEquals("Thanks", top.replies.list.first().content)
        assertTrue(top.is_liked)
    }

    @Test
    fun collectionListAndRemoval() {
        TestNet.login(server)
        val vm = CollectViewModel()
        vm.requestCollectionList(1, 12, 0, false)
        val page = await { vm.collectData.value }
        assertEquals(12, page.list.size)
        // Deleting two selected movies must lower total by two on the next fetch.
        vm.deleteCollect(page.list.take(2).map { it.movie_id }, 0, DeleteAction.SELECTED)
        await { vm.deleteResult.value as? ResultState.Success }
        vm.collectData.value = null
        vm.requestCollectionList(1, 12, 0, false)
        assertEquals(page.total - 2, await { vm.collectData.value }.total)
        // ALL with an empty id list must echo ALL in favData. Deleting an unknown id afterwards
        // must give an Error with a message.
        vm.deleteCollect(listOf(), 0, DeleteAction.ALL)
        assertEquals(DeleteAction.ALL, await { vm.favData.value })
        vm.deleteCollect(listOf("999"), 0, DeleteAction.SELECTED)
        assertTrue(await { vm.deleteResult.value as? ResultState.Error }.error.errorMsg.isNotEmpty())
    }
}
