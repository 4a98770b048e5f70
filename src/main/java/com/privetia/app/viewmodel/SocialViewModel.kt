/*
 * Backs the social feed and post detail: loads tab pages and comment pages, creates comments and
 * replies, and sends likes and follows. Feed pages land in a per-tab LiveData keyed by the menu's
 * text. Comment creation publishes a "success" or "fail" wrapper. The reaction calls publish
 * nothing on success and toast on failure, and only a refused post like also reaches likeResponse.
 */
package com.privetia.app.viewmodel

import androidx.lifecycle.MutableLiveData
import com.privetia.app.ext.request
import com.privetia.app.model.CreatePostComment
import com.privetia.app.model.CreatePostCommentReply
import com.privetia.app.model.SocialMenu
import com.privetia.app.model.social.CommentPage
import com.privetia.app.model.social.SocialPostBean
import com.privetia.app.network.api
import com.sylatro.library.base.viewmodel.BaseViewModel
import com.sylatro.library.network.AppException
import com.sylatro.library.util.Constants

class SocialViewModel : BaseViewModel() {

    /** Each social tab's posts by the tab's text; a tab's LiveData exists as soon as it is asked for. */
    class PostsByTab : HashMap<String?, MutableLiveData<SocialPostBean>>() {
        /**
         * Creating the entry on first get lets a fragment observe its tab before any page arrives;
         * the null key is allowed by HashMap and gets its own entry too.
         */
        override fun get(key: String?): MutableLiveData<SocialPostBean> =
            super.get(key) ?: MutableLiveData<SocialPostBean>().also { put(key, it) }
    }

    val socialPostBeanMap = PostsByTab()
    val socialCommentList = MutableLiveData<CommentPage>()
    val createPostComment = MutableLiveData<CreatePostComment>()
    val createPostCommentReply = MutableLiveData<CreatePostCommentReply>()

    /** The detail screen's like was refused: the observer turns its like back. */
    val likeResponse = MutableLiveData<AppException>()

    /** Loads a page of the tab's posts from the tab's path. */
    fun getSocialPostBeanList(
        page: Int, pageSize: Int, menu: SocialMenu?, isShowDialog: Boolean, tabId: Int,
        error: (AppException) -> Unit
    ) {
        // Without a menu the default social path is used, and its posts go to the map's null-text
        // entry.
        val path = menu?.path ?: (Constants.PREFIX + Constants.KEY_API_SOCIAL)
        val params = mapOf("page" to "$page", "pageSize" to "$pageSize", "tab_id" to "$tabId")
        // The error callback is the caller's, so no feed failure is published here.
        request({ api.getSocialPostList(path, getRequestMap(params)) },
            { socialPostBeanMap[menu?.text].value = it }, error, isShowDialog)
    }

    fun getSocialCommentByPost(page: Int, pageSize: Int, social: String, isShowDialog: Boolean) {
        val params = mapOf("post_id" to social, "page" to "$page", "pageSize" to "$pageSize")
        // A failed comment load is only toasted; socialCommentList keeps its last page.
        request({ api.getPostComments(getRequestMap(params)) },
            { socialCommentList.value = it }, { showToast(it.errorMsg) }, isShowDialog)
    }

    /** parent "0" comments on the post; any other parent is the comment being replied to. */
    fun createCommentReply(parent: String, postId: String, content: String, replyTo: String) {
        val body = getRequestBody(
            mapOf("parent" to parent, "post_id" to postId, "content" to content, "reply_to" to replyTo)
        )
        // Both branches send the same body; only the endpoint and the LiveData differ, so parent
        // "0" calls createComment and any comment id calls createReply.
        if (parent == "0") {
            request({ api.createComment(body) }, { createPostComment.value = CreatePostComment("success", it) }, {
                showToast(it.errorMsg)
                createPostComment.value = CreatePostComment("fail", null)
            })
        } else {
            request({ api.createReply(body) }, { createPostCommentReply.value = CreatePostCommentReply("success", it) }, {
                showToast(it.errorMsg)
                createPostCommentReply.value = CreatePostCommentReply("fail", null)
            })
        }
    }

    fun postReaction(postId: Int, status: Int) {
        request({ api.postReaction(getRequestBody(mapOf("post_id" to postId, "status" to status))) }, {}, {
            showToast(it.errorMsg)
            likeResponse.value = it
        })
    }

    /**
     * Comment, reply and follow reactions publish nothing either way, so whatever the screen
     * already changed stays even when the request fails.
     */
    fun requestReaction(commentId: String, status: Int) {
        request({ api.commentReaction(getRequestBody(mapOf("comment_id" to commentId, "status" to status))) },
            {}, { showToast(it.errorMsg) })
    }

    fun requestReplyReaction(replyId: String, status: Int) {
        request({ api.replyReaction(getRequestBody(mapOf("reply_id" to replyId, "status" to status))) },
            {}, { showToast(it.errorMsg) })
    }

    fun userFollowAction(userId: Long, status: Int) {
        request({ api.followUser(getRequestBody(mapOf("user_id" to userId, "status" to status))) },
            {}, { showToast(it.errorMsg) })
    }
}
