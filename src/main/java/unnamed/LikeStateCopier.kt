/*
 * Copies the like flag and like count from the shared POST onto a given post; POST must be
 * non-null.
 */
package unnamed

import com.privetia.app.model.social.Post
import com.privetia.app.utils.config.POST

object LikeStateCopier : (Post) -> Unit {
    override fun invoke(it: Post) {
        it.is_liked = POST!!.is_liked
        it.like_count = POST!!.like_count
    }

}
