/*
 * Makes a WebView the whole screen, reads the title, url and flags from the intent, and sets up
 * the back button, an optional share button and title updates. Exactly one load is then chosen,
 * checked in this order: the preloaded mall HTML, a form post, a plain load when there is no
 * token, or a load with a bearer header. Back steps through the WebView history before closing,
 * and the WebView is destroyed with the activity.
 */
package com.privetia.app.ui.web

import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.viewbinding.ViewBinding
import com.privetia.app.utils.CacheUtil
import com.privetia.app.utils.config.HELP_URL
import com.privetia.app.utils.config.POINTS_MALL_URL
import com.sylatro.library.base.activity.BaseVMActivity
import com.sylatro.library.base.viewmodel.BaseViewModel
import com.sylatro.library.util.MMKVUtil

/**
 * A web page with its title: the points mall (from the page HomeViewModel.requestHtmlContent preloaded, unless
 * openWebUrl asks for the live page), the lottery or the help centre (HELP_URL when no url is given).
 * post sends the session token as a form; a share button offers the link unless hideShareIcon.
 */
class WebPageActivity : BaseVMActivity<BaseViewModel, ViewBinding>() {
    lateinit var webView: WebView

    override fun getRootLayout(): View {
        webView = WebView(this)
        mBinding = ViewBinding { webView }
        return webView
    }

    override fun setView() {
        val title = intent.getStringExtra("title") ?: ""
        val url = intent.getStringExtra("url").takeUnless { it.isNullOrBlank() } ?: HELP_URL
        mRootView.showBackImg { if (webView.canGoBack()) webView.goBack() else finish() }
        mRootView.showTitle(title)
        // The shared text is the resolved url, so when no url was given it shares HELP_URL.
        if (!intent.getBooleanExtra("hideShareIcon", false)) mRootView.showRightTxt("Share") {
            startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url), title))
        }
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, pageTitle: String?) {
                // The page's own title is used only when the intent gave none.
                if (title.isBlank()) mRootView.showTitle(pageTitle ?: "")
            }
        }
        val preloaded = CacheUtil.getPreloadPointMall()
        val token = MMKVUtil.getToken()
        when {
            // The preloaded HTML is used only for POINTS_MALL_URL, only when openWebUrl is false,
            // and only when the cache is not empty. Passing the mall url as the base URL lets
            // relative links resolve. Because this branch is checked first, the post flag has no
            // effect here.
            !intent.getBooleanExtra("openWebUrl", false) && url == POINTS_MALL_URL && preloaded.isNotEmpty() ->
                webView.loadDataWithBaseURL(url, preloaded, "text/html", "utf-8", null)
            // The body is "token=" followed by the token, sent as a form post even when the token
            // is empty.
            intent.getBooleanExtra("post", false) -> webView.postUrl(url, "token=$token".toByteArray())
            token.isEmpty() -> webView.loadUrl(url)
            else -> webView.loadUrl(url, mapOf("Authorization" to "Bearer $token"))
        }
    }

    override fun onDestroy() {
        // The WebView is destroyed before the parent's teardown, so it stops loading and releases
        // its resources.
        webView.destroy()
        super.onDestroy()
    }

    companion object {
        fun start(context: Context, title: String, url: String, post: Boolean, openWebUrl: Boolean, hideShareIcon: Boolean) {
            // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this screen.
            context.startActivity(
                Intent(context, WebPageActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("title", title).putExtra("url", url).putExtra("post", post)
                    .putExtra("openWebUrl", openWebUrl).putExtra("hideShareIcon", hideShareIcon)
            )
        }
    }
}
