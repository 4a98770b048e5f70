package com.privetia.app.utils.config

import com.privetia.app.model.social.Post
import com.sylatro.library.util.MMKVUtil

/**
 * The route configs the app can start from; the first is the default route. They point at the
 * API stand-in on this machine (stubs/server); tests point them at their own server.
 */
var STANDBY_CONFIGURL: List<String> = listOf("http://127.0.0.1:8080/route/config.json")

// Addresses from the route config (SplashActivity2 sets them).
var CONFIG_URL: String = ""
var IS_TESTING: Boolean = false
private var serverUrl: String? = null

/** The API host (with a trailing slash); until the route check sets it, the one saved last time. */
var SERVER_URL: String
    get() = serverUrl ?: MMKVUtil.getString("url").orEmpty()
    set(value) {
        serverUrl = value
    }
var SHORT_URL: String = ""
var CODE_LOGIN_ULR: String = ""
var HELP_URL: String = ""
var POINTS_MALL_URL: String = ""
var CHATROOM_WS: String = ""

/** The short-video API lives under SHORT_URL; Retrofit needs the trailing slash. */
val shortVideoBaseUrl: String
    get() = "$SHORT_URL/"

/** The lottery is a part of the points mall's page. */
val POINTS_MALL_GAME_URL: String
    get() = "$POINTS_MALL_URL#lottery"

/** A route is a test route when its config comes from a test host. */
fun isTesting(url: String): Boolean = url.contains("test")

// A profile screen changed the user; the mine tab reloads it.
var IS_DONE: Boolean = false

// The post detail hands its changes back to the feed through these.
var CLICK_POSITION: Int = -1
var HAVE_ACTION: Boolean = false
var IS_LIKE_ACTION: Boolean = false
var IS_FOLLOW_ACTION: Boolean = false
var POST: Post? = null
var socialIsComplete: Int = 0
var isImagePreview: Boolean = false
