/*
 * Copies the comment count from the shared POST onto a given post; POST must be non-null, or `!!`
 * throws.
 */
package unnamed

import com.privetia.app.model.social.Post
import com.privetia.app.utils.config.POST

object CommentCountCopier : (Post) -> Unit {
    override fun invoke(it: Post) {
        it.comment_count = POST!!.comment_count
    }

}
