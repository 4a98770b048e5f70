package com.privetia.app.model

/**
 * Adverts per placement; every placement is a list, empty when it has none.
 */
data class AdvertConfig(
    val start: List<AdvertBean>?,
    val index_popup: List<AdvertBean>?,
    val search_input_under: List<AdvertBean>?,
    val screen_index: List<AdvertBean>?,
    val player_episode_up: List<AdvertBean>?,
    val player_recommend_up: List<AdvertBean>?,
    val search_result_up: List<AdvertBean>,
    val play_record_up: List<AdvertBean>?,
    val downloaded_up: List<AdvertBean>?,
    val collect_up: List<AdvertBean>?,
    val projection_up: List<AdvertBean>?,
    val player_pause: List<AdvertBean>?,
    val notice_up: List<AdvertBean>?,
    val user_index: List<AdvertBean>?,
    val ranking: List<AdvertBean>
)
