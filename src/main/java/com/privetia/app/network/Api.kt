/*
 * Declares the Retrofit endpoints the app calls as suspend functions, each returning its parsed
 * answer once the request finishes. Most answers come wrapped in ApiResponse around the bean for
 * that endpoint; getUrl and preloadHtml take a full URL and return the bare result. Services of
 * this interface come from NetworkApi.getApi or RetrofitClient.create, whose shared OkHttp client
 * adds the token header and caches chosen paths, so these declarations carry no headers of their
 * own.
 */
package com.privetia.app.network

import com.privetia.app.model.AdvertConfig
import com.privetia.app.model.ApiResponse
import com.privetia.app.model.AppConfigBean
import com.privetia.app.model.AvatarBean
import com.privetia.app.model.AvatarVO
import com.privetia.app.model.CheckVersionBean
import com.privetia.app.model.CollectBean
import com.privetia.app.model.HomeRecomdBean
import com.privetia.app.model.InviteListBean
import com.privetia.app.model.LoginBean
import com.privetia.app.model.MovieDetailBean
import com.privetia.app.model.MovieListBean
import com.privetia.app.model.NoticeData
import com.privetia.app.model.PlayHistoryBean
import com.privetia.app.model.PlayResourceBean
import com.privetia.app.model.RankingItemBean
import com.privetia.app.model.SearchCompleteBean
import com.privetia.app.model.ServerTimeBean
import com.privetia.app.model.ShareInfoBean
import com.privetia.app.model.ShortVideoAllBean
import com.privetia.app.model.TaskListBean
import com.privetia.app.model.TokenBean
import com.privetia.app.model.TopicBean
import com.privetia.app.model.UrlBean
import com.privetia.app.model.UserInfoBean
import com.privetia.app.model.social.CommentPage
import com.privetia.app.model.social.PrimaryComment
import com.privetia.app.model.social.SecondaryComment
import com.privetia.app.model.social.SocialPostBean
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

typealias Params = @JvmSuppressWildcards Map<String, String>

/**
 * The app's HTTP API. Reads are GETs with query parameters, writes POSTs with a JSON body.
 */
interface Api {
    // @Url with no path: the caller passes the whole URL, so it can reach a host other than the
    // service's base URL; the body is parsed straight into UrlBean, with no ApiResponse wrapper.
    @GET
    suspend fun getUrl(@Url url: String): UrlBean

    // Response keeps the status and headers beside the body. A String body is handed over as text
    // only by a service with the raw-string converter (RetrofitClient.create with responseMode 1);
    // a Gson-only service would try to read the page as JSON.
    @GET
    suspend fun preloadHtml(@Url url: String): Response<String>

    @GET("api/v1/app/time")
    suspend fun getServerTime(): ApiResponse<ServerTimeBean>

    // Each QueryMap entry becomes one query parameter; an empty map sends none.
    @GET("api/v1/app/config")
    suspend fun getAppConfig(@QueryMap map: Params): ApiResponse<AppConfigBean>

    @GET("api/v1/advert/config")
    suspend fun getAdvert(@QueryMap map: Params): ApiResponse<AdvertConfig>

    // The recommend page comes back as an array of blocks, each with its own layout and list.
    @GET("api/v1/movie/index_recommend")
    suspend fun indexList(@QueryMap map: Params): ApiResponse<Array<HomeRecomdBean>>

    @GET("api/v1/notice_v2/list")
    suspend fun getNotices(@QueryMap map: Params): ApiResponse<List<NoticeData>>

    @GET("api/v1/search/ranking")
    suspend fun searchRanking(@QueryMap map: Params): ApiResponse<List<RankingItemBean>>

    @GET("api/v1/search/tips")
    suspend fun searchTipList(@QueryMap map: Params): ApiResponse<List<SearchCompleteBean>>

    @GET("api/v1/app/version")
    suspend fun requestVersion(@QueryMap map: Params): ApiResponse<CheckVersionBean>

    // Values may be of any type; Retrofit turns each into a query string before sending.
    @GET("api/v1/user/share_info")
    suspend fun getShareInfo(@QueryMap map: @JvmSuppressWildcards Map<String, Any>): ApiResponse<ShareInfoBean>

    // num is sent as the only query parameter.
    @GET("api/v1/short/display")
    suspend fun getShortVideoDisplayList(@Query("num") num: Int): ApiResponse<ShortVideoAllBean>

    @GET("api/v1/movie/query")
    suspend fun queryMovieList(@QueryMap map: Params): ApiResponse<MovieListBean>

    @POST("api/v1/movie/index_label")
    suspend fun indexLabelList(@Body body: RequestBody): ApiResponse<String>

    @POST("api/v1/theme/list")
    suspend fun themeList(@Body body: RequestBody): ApiResponse<String>

    @GET("api/v1/user/info")
    suspend fun getUserInfo(@QueryMap map: Params): ApiResponse<UserInfoBean>

    @POST("api/v1/user/refresh_token")
    suspend fun refreshToken(@Body body: RequestBody): ApiResponse<TokenBean>

    @POST("api/v1/user/login")
    suspend fun login(@Body body: RequestBody): ApiResponse<LoginBean>

    @GET("api/v1/user/send_code")
    suspend fun getCode(@QueryMap map: Params): ApiResponse<List<String>>

    @GET("api/v1/user/avatar_list")
    suspend fun getAvatarList(): ApiResponse<List<AvatarVO>>

    @POST("api/v1/user/change_avatar")
    suspend fun changeAvatar(@Body body: RequestBody): ApiResponse<List<String>>

    // Sent as multipart form data; the caller builds the file part, its name and media type
    // included.
    @Multipart
    @POST("api/v1/user/upload_avatar")
    suspend fun setAvatar(@Part part: MultipartBody.Part): ApiResponse<AvatarBean>

    @POST("api/v1/user/set_nickname")
    suspend fun setNickName(@Body body: RequestBody): ApiResponse<Array<String>>

    @POST("api/v1/user/set_username")
    suspend fun setUserName(@Body body: RequestBody): ApiResponse<Array<String>>

    @POST("api/v1/user/change_password")
    suspend fun changePassword(@Body body: RequestBody): ApiResponse<List<String>>

    @POST("api/v1/user/change_email")
    suspend fun changeEmail(@Body body: RequestBody): ApiResponse<List<String>>

    @POST("api/v1/user/change_phone")
    suspend fun changePhone(@Body body: RequestBody): ApiResponse<List<String>>

    @GET("api/v1/user/invite_notice")
    suspend fun getInviteNotice(@QueryMap map: Params): ApiResponse<List<String>>

    @GET("api/v1/user/invite_list")
    suspend fun getInviteList(@QueryMap map: Params): ApiResponse<InviteListBean>

    @POST("api/v1/user/bind_invite")
    suspend fun addInvitationCode(@Body body: RequestBody): ApiResponse<List<String>>

    // The path comes from the caller, such as a SocialMenu.path; one starting with a slash is
    // resolved against the host root, not against the base URL's path.
    @GET
    suspend fun getSocialPostList(@Url path: String, @QueryMap map: Params): ApiResponse<SocialPostBean>

    @GET("api/v1/post/comment/list")
    suspend fun getPostComments(@QueryMap map: Params): ApiResponse<CommentPage>

    // createComment and createReply post to the same path and differ only in the type the answer's
    // data is parsed into, PrimaryComment or SecondaryComment.
    @POST("api/v1/post/comment/create")
    suspend fun createComment(@Body body: RequestBody): ApiResponse<PrimaryComment>

    @POST("api/v1/post/comment/create")
    suspend fun createReply(@Body body: RequestBody): ApiResponse<SecondaryComment>

    // The answers of these reaction writes are read only as a list of strings.
    @POST("api/v1/post/reaction")
    suspend fun postReaction(@Body body: RequestBody): ApiResponse<List<String>>

    @POST("api/v1/post/comment/reaction")
    suspend fun commentReaction(@Body body: RequestBody): ApiResponse<List<String>>

    @POST("api/v1/post/reply/reaction")
    suspend fun replyReaction(@Body body: RequestBody): ApiResponse<List<String>>

    @POST("api/v1/user/follow")
    suspend fun followUser(@Body body: RequestBody): ApiResponse<List<String>>

    // SocialSaveFragment unsaves through this with a status of 0 beside the post id.
    @POST("api/v1/post/save")
    suspend fun savePost(@Body body: RequestBody): ApiResponse<List<String>>

    @GET("api/v1/user/movie_collect/list")
    suspend fun getCollectList(@QueryMap map: Params): ApiResponse<CollectBean>

    @POST("api/v1/user/movie_collect/delete")
    suspend fun deleteCollect(@Body body: RequestBody): ApiResponse<List<String>>

    @GET("api/v1/user/playback/list")
    suspend fun getPlaybackList(@QueryMap map: Params): ApiResponse<Array<PlayHistoryBean>>

    @GET("api/v1/movie/detail")
    suspend fun movieDetail(@QueryMap map: Params): ApiResponse<MovieDetailBean>

    @GET("api/v1/movie/play_resources")
    suspend fun playResources(@QueryMap map: Params): ApiResponse<List<PlayResourceBean>>

    @GET("api/v1/topic/detail")
    suspend fun topicDetail(@QueryMap map: Params): ApiResponse<TopicBean>

    @POST("api/v1/user/playback/report")
    suspend fun reportPlayback(@Body body: RequestBody): ApiResponse<List<String>>

    @POST("api/v1/user/playback/delete")
    suspend fun deletePlayback(@Body body: RequestBody): ApiResponse<List<String>>

    @GET("api/v1/task/daily")
    suspend fun dailyTasks(@QueryMap map: Params): ApiResponse<TaskListBean>

    // Answers with the task list and points as they stand after the reward.
    @POST("api/v1/task/receive")
    suspend fun receiveTask(@Body body: RequestBody): ApiResponse<TaskListBean>
}
