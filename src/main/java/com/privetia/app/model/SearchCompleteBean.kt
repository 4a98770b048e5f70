/*
 * One suggestion from searchTipList, holding only a name.
 */
package com.privetia.app.model

data class SearchCompleteBean(
    val name: String
)
