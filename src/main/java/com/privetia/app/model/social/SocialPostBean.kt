/*
 * Carries one page of posts with its page number, page size and total count.
 */
package com.privetia.app.model.social

data class SocialPostBean(
    val list: List<Post>,
    val page: Int,
    val pageSize: Int,
    val total: Int
)
