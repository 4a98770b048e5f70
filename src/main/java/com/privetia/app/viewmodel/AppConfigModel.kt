package com.privetia.app.viewmodel

import com.google.gson.JsonParser
import com.privetia.app.model.AdvertConfig
import com.privetia.app.model.AppConfigBean
import com.privetia.app.model.HomeRecomdBean
import com.sylatro.library.util.Constants
import com.sylatro.library.util.MMKVUtil

/**
 * The app-wide config, adverts and recommendations of this run. Callers use both the property
 * and the getX/setX forms, so each value offers both.
 */
object AppConfigModel {
    private var config: AppConfigBean? = null
    private var advert: AdvertConfig? = null
    private var recommend: Array<HomeRecomdBean>? = null

    /** The theme colours the screens ask for, until a theme names others. */
    private val themeColors = mutableMapOf(
        "KEY_MAINAC_Indicator_main_BG" to "#1C1C1E",
        "KEY_MAINAC_Indicator_color" to "#FF6A3D",
        "KEY_Recomd2Frag_Subtitle_color" to "#9A9A9A",
        "KEY_Recomd2Frag_Moviename_color" to "#FFFFFF"
    )

    private var currentUserId: String = ""

    @get:JvmName("appConfigValue")
    @set:JvmName("appConfigAssign")
    var appConfig: AppConfigBean
        get() = config!!
        set(value) {
            config = value
        }

    fun getAppConfig(): AppConfigBean = appConfig

    fun setAppConfig(appConfig: AppConfigBean?) {
        config = appConfig
    }

    @get:JvmName("isAppConfigInitSuccessValue")
    val isAppConfigInitSuccess: Boolean
        get() = config != null

    fun isAppConfigInitSuccess(): Boolean = config != null

    @get:JvmName("advertDataValue")
    @set:JvmName("advertDataAssign")
    var advertData: AdvertConfig
        get() = advert!!
        set(value) {
            advert = value
        }

    fun getAdvertData(): AdvertConfig = advertData

    fun setAdvertData(advertData: AdvertConfig?) {
        advert = advertData
    }

    @get:JvmName("isAdvertInitSuccessValue")
    val isAdvertInitSuccess: Boolean
        get() = advert != null

    fun isAdvertInitSuccess(): Boolean = advert != null

    val recommendData: Array<HomeRecomdBean>
        get() = recommend ?: arrayOf()

    val isRecommenInitSuccess: Boolean
        get() = recommend != null

    fun setRecommendData(data: Array<HomeRecomdBean>) {
        recommend = data
    }

    /**
     * A colour string for Color.parseColor: the app config's theme_color (from the cached
     * answer, as AppConfigBean doesn't carry it), else the built-in colour; unknown keys get white.
     */
    fun getThemeColor(key: String): String {
        val served = try {
            JsonParser.parseString(MMKVUtil.getString(Constants.PREFIX + Constants.KEY_API_APPCONFIG) ?: "")
                .asJsonObject.getAsJsonObject("data").getAsJsonObject("theme_color").get(key)?.asString
        } catch (e: Exception) {
            null
        }
        return served ?: themeColors[key] ?: "#FFFFFF"
    }

    fun setCurrentUserId(id: String) {
        currentUserId = id
    }
}
