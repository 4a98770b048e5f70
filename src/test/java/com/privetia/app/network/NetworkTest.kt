/*
 * Exercises the view models' request helpers and the caches they fill. TestNet.point switches the
 * app's API base URL between a local ApiServer, a dead port and a one-answer HttpServer.
 * Successful answers must land in CacheUtil, while refused ones leave the cache as it was.
 * Non-zero codes and transport failures must reach the error callbacks. The route config must name
 * the host and the short-video base, empty encrypted data must give empty lists, and HTML pages
 * must be preloaded as raw text.
 */
package com.privetia.app.network

import com.privetia.app.App
import com.privetia.app.ext.request
import com.privetia.app.ext.requestAndCode
import com.privetia.app.model.ApiResponse
import com.privetia.app.model.UrlBean
import com.privetia.app.model.UserInfoBean
import com.privetia.app.utils.config.SHORT_URL
import com.privetia.app.viewmodel.UserViewModel
import androidx.lifecycle.viewModelScope
import com.sylatro.library.network.ResultState
import kotlinx.coroutines.launch
import com.privetia.app.utils.CacheUtil
import com.privetia.app.viewmodel.CollectViewModel
import com.privetia.app.viewmodel.HomeViewModel
import com.privetia.app.viewmodel.ThemeListViewModel
import com.sylatro.library.base.viewmodel.BaseViewModel
import com.sylatro.library.network.AppException
import com.sylatro.library.util.MMKVUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.ApiServer

/** The request helpers and the caches they fill, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class NetworkTest {
    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        server = TestNet.start()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun answersAreCachedUnderTheirPathAndOnlyWhenSuccessful() {
        assertNull(CacheUtil.appConfigCache)
        val home = HomeViewModel()
        var done = false
        home.requestAppConfig({ done = true })
        TestNet.await { done.takeIf { it } }
        // The config request finishes through its callback, and the server's config carries three
        // social menu entries.
        assertEquals(3, CacheUtil.appConfigCache!!.data.social_menu!!.size)

        TestNet.login(server)
        val collect = CollectViewModel()
        collect.requestCollectionList(1, 12, 0, false)
        val page = TestNet.await { collect.collectData.value }
        // The cached collection page must match the page the view model published, compared by its
        // total.
        assertEquals(page.total, CacheUtil.getCollectionCache()!!.data.total)

        // A refused answer (no token: 401) leaves the cached one in place.
        MMKVUtil.setToken("")
        collect.requestCollectionList(1, 12, 0, false)
        // The test waits for collectData to become null after the refused request. Since await
        // only returns non-null values, null is mapped to true.
        TestNet.await { if (collect.collectData.value == null) true else null }
        assertTrue(CacheUtil.getCollectionCache()!!.isSucces)
    }

    @Test
    fun failuresAndNonZeroCodesReachTheErrorCallbacks() {
        val vm = BaseViewModel()
        // non-zero code: request turns it into an AppException, requestAndCode hands over the answer
        var error: AppException? = null
        // With empty parameters and no token, getUserInfo answers code 401 with the message
        // checked below.
        vm.request({ api.getUserInfo(mapOf()) }, {}, { error = it })
        assertEquals(401, TestNet.await { error }.errCode)
        assertEquals("Please log in", error!!.errorMsg)
        var refused: ApiResponse<UserInfoBean>? = null
        vm.requestAndCode({ api.getUserInfo(mapOf()) }, {}, { refused = it })
        assertEquals(401, TestNet.await { refused }.responseCode)

        // transport failure: nothing listens on that port
        TestNet.point("http://127.0.0.1:1/")
        val home = HomeViewModel()
        // The list is seeded with a non-null value so the test can show that the failure clears
        // it.
        home.mRecommendData.value = arrayOf()
        var failed: AppException? = null
        home.requestRecommend(false, { failed = it })
        // A transport failure carries errCode -1 rather than an HTTP status.
        assertEquals(-1, TestNet.await { failed }.errCode)
        assertNull(home.mRecommendData.value)
    }

    @Test
    fun routeConfigNamesTheHostAndTheShortVideoBase() {
        val user = UserViewModel()
        var route: UrlBean? = null
        val url = server.baseUrl + "route/config.json"
        // getUrl runs inside viewModelScope.launch, and its error callback rethrows. Its base
        // argument is the URL up to and including the last slash: server.baseUrl + "route/".
        user.viewModelScope.launch { user.getUrl(url.substringBeforeLast("/") + "/", url, { route = it }, { throw it }) }
        assertEquals(server.baseUrl, TestNet.await { route }.mainUrl)
        // SHORT_URL is a global. The route's short URL is stored without trailing slashes before
        // the short-video request uses it.
        SHORT_URL = route!!.shortUrl!!.trimEnd('/')
        val home = HomeViewModel()
        home.requestShortVideoDisplayList(3, false)
        val shorts = TestNet.await { home.shortVideoDisplayData.value as? ResultState.Success }
        assertEquals(3, shorts.data.list!!.size)
    }

    @Test
    fun emptyEncryptedPayloadsGiveEmptyLists() {
        // The stub answers every path with code 0 and an empty data string, so each list decoder
        // gets an empty payload.
        val stub = TestNet.answering("""{"status":true,"code":0,"msg":"Success","error":"","data":"","time":""}""")
        try {
            TestNet.point("http://127.0.0.1:${stub.address.port}/")
            val home = HomeViewModel()
            home.requestIndexLabelList()
            assertTrue(TestNet.await { home.indexLabelData.value }.isEmpty())
            val themes = ThemeListViewModel()
            themes.requestThemeListData(1, 10)
            assertTrue(TestNet.await { themes.themeListData.value }.isEmpty())
        } finally {
            // stop(0) closes the stub without waiting. Because it runs in finally, the port is
            // freed even when an assertion fails.
            stub.stop(0)
        }
    }

    @Test
    fun pagesArePreloadedAsRawHtml() {
        val home = HomeViewModel()
        home.requestHtmlContent(server.baseUrl + "page/points_mall.html")
        // ifEmpty maps an empty preload to null, so await keeps polling until the HTML has been
        // stored.
        val html = TestNet.await { CacheUtil.getPreloadPointMall().ifEmpty { null } }
        assertTrue(html.contains("<h1>Points mall</h1>"))
    }
}
