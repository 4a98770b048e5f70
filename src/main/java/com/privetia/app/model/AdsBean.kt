package com.privetia.app.model

/**
 * An advert as the lists show it: content is the image, req_content the link.
 */
class AdsBean {
    var content: String? = null
    var req_content: String? = null
    var name: String? = null
}
