/*
 * Pairs a possibly null list of posts with a type string.
 */
package com.privetia.app.model.social

data class CacheInfo(
   val data: List<Post>?,
   val type: String
)
