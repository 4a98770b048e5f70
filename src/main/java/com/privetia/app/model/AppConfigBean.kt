/*
 * Bundles app-wide configuration: top navigation and movie tab titles, movie screen and search
 * settings, feedback, about entries, notices and countdown; social_menu and latest_notice_hash may
 * be null.
 */
package com.privetia.app.model

class AppConfigBean(
    var index_top_nav: List<TabTitleBean>,
    var movie_screen: MovieScreenBean,
    var movie_search_screen: MovieSearchScreenBean,
    var movie_type_tabs: List<TabTitleBean>,
    val new_notice: String,
    val feedback: List<FeedbackBean>,
    val about: List<AboutBean>,
    val start_countdown: Int,
    var social_menu: List<SocialMenu>?,
    var latest_notice_hash: String?
)
