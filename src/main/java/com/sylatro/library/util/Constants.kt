/*
 * Holds debug flags, preference keys, API paths and language codes as companion properties. Most
 * are read-only, but APIVersionCode and clientVersionName are mutable and shared by every reader.
 */
package com.sylatro.library.util

class Constants {
  companion object {

    val ISDEBUG = true
    /**
     * Follows ISDEBUG, so logging is on whenever debug is on.
     */
    val ISLOGENABLE = ISDEBUG
    val KEY_SERVERTIME="key_servertime"
    val KEY_LOCALTIMEBASE="key_localtimebase"
    val KEY_SCREENWIDTH="screenwidth"
    val KEY_SCREENHEIGHT="screenheight"
    val KEY_SPLASHIMG="splashimg"
    val KEY_SPLASHURL="splashurl"


    //播放器预留出的缓冲时间
    val TIMEBUFFER=0

    //通用顶层api路径
    const val KEY_API_APPCONFIG="v1/app/config"
    const val KEY_API_NOTICE_LIST="v1/notice_v2/list"
    const val KEY_API_ADVERT="v1/advert/config"
    const val KEY_API_RECOMMEND="v1/movie/index_recommend"

    //social页KEY通用顶层api路径
    const val KEY_API_SOCIAL="v1/post/list"
    /**
     * Same path as KEY_API_SOCIAL, so both name one endpoint.
     */
    const val KEY_API_SOCIAL_LATEST="v1/post/list"
    const val KEY_API_SOCIAL_RECOMMEND="v1/post/recommend/list"

    //mine页KEY通用顶层api路径
    const val KEY_API_COLLECTION="v1/user/movie_collect/list"
    const val KEY_API_HISTORY="v1/user/playback/list"


    /**
     * Both start at 0 until some caller assigns them.
     */
    var APIVersionCode=0 //后台请求的版本号
    var clientVersionName=0 //客户端本地的版本号


    const val PREFIX = "/api/";


    public const val KEY_ISCHILD="ischild"

    /**多语言*/
    /**简体*/
    public const val APP_LANGUAGE_ZH_CN = "zh_CN"
    /**英文*/
    public const val APP_LANGUAGE_EN = "en"
  }
}
