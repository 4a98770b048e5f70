/*
 * Starts activities from a given context: a browser view of a URL, the movie page with string
 * extras, the web page screen and the history screen.
 */
package com.privetia.app.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.privetia.app.ui.history.ViewHistoryActivity
import com.privetia.app.ui.player.MoviePageActivity
import com.privetia.app.ui.web.WebPageActivity

/** Opens the app's screens and outside links. */
object Router {

    /**
     * Does nothing on a null context or a blank URL; NEW_TASK lets a non-Activity context start
     * it.
     */
    fun openBrowser(context: Context?, url: String?) {
        if (context == null || url.isNullOrBlank()) return
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun gotoMoviePage(context: Context?, params: MutableMap<String, String>) {
        context ?: return
        val intent = Intent(context, MoviePageActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Each map entry becomes a String extra under its key.
        params.forEach { (k, v) -> intent.putExtra(k, v) }
        context.startActivity(intent)
    }

    fun openIntegralGoodsWeb(
        context: Context, title: String, url: String,
        post: Boolean = false, openWebUrl: Boolean = false, hideShareIcon: Boolean = false
    ) = WebPageActivity.start(context, title, url, post, openWebUrl, hideShareIcon)

    /**
     * Same screen as openIntegralGoodsWeb, always without post.
     */
    fun openToHelpCenter(
        context: Context, title: String, url: String, openWebUrl: Boolean = false, hideShareIcon: Boolean = false
    ) = WebPageActivity.start(context, title, url, false, openWebUrl, hideShareIcon)

    fun openViewHistory(activity: Activity) {
        activity.startActivity(Intent(activity, ViewHistoryActivity::class.java))
    }
}
