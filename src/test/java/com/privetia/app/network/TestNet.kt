package com.privetia.app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import com.privetia.app.utils.config.SERVER_URL
import com.privetia.app.viewmodel.LoginViewModel
import com.sylatro.library.util.MMKVUtil
import com.sun.net.httpserver.HttpServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import server.ApiServer
import java.net.InetSocketAddress

/** Test helpers: the server stand-in, logging in through the app, and waiting for answers. */
object TestNet {
    const val DEMO = "demo@privetia.test"

    /** Starts a fresh server stand-in and points the app's api at it. */
    fun start(): ApiServer = ApiServer.start(0).also { point(it.baseUrl) }

    fun point(baseUrl: String) {
        SERVER_URL = baseUrl
        setApi(NetworkApi.INSTANCE.getApi(Api::class.java, baseUrl))
    }

    /** Puts the device on wifi, or offline. */
    fun wifi(on: Boolean) {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(if (on) ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) else null)
    }

    /** Runs the main looper until get gives a value. */
    fun <T> await(get: () -> T?): T {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no answer in time")
    }

    /** Logs in with the code the server sent, as the login sheet does, and keeps the token. */
    fun login(server: ApiServer, account: String = DEMO) {
        val vm = LoginViewModel()
        vm.requestCode(account)
        await { vm.codeData.value }
        vm.login(account, server.lastCode(account))
        val session = await { vm.loginData.value }
        MMKVUtil.setToken(session.access_token)
        MMKVUtil.setRefreshToken(session.refresh_token)
    }

    /** A one-answer server: every request gets body. */
    fun answering(body: String): HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            val b = body.toByteArray()
            ex.responseHeaders.set("Content-Type", "application/json")
            ex.sendResponseHeaders(200, b.size.toLong())
            ex.responseBody.use { it.write(b) }
        }
        start()
    }
}
