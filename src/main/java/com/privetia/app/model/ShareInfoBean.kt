package com.privetia.app.model

/**
 * content is the share link; qrcode.mode 1 is "header,base64" data, 2 an image URL.
 */
data class ShareInfoBean(
    val content: String,
    val qrcode: QrCodeBean
)

data class QrCodeBean(
    val mode: Int,
    val data: String
)
