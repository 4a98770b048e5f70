/*
 * Predicate that keeps posts whose author id equals userId, with both ids converted to Int before
 * comparison.
 */
package unnamed

import com.privetia.app.model.social.Post

class FollowUserFilter(private val userId: Long) : (Post) -> Boolean {
    override fun invoke(it: Post): Boolean = it.user.id.toInt() == userId.toInt()

}
