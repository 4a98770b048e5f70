/*
 * Maps a post to its post_id, returned as Any, for use as a selector key.
 */
package unnamed

import com.privetia.app.model.social.Post

object PostIdSelector : (Post) -> Any {
    override fun invoke(it: Post): Any = it.post_id

}
