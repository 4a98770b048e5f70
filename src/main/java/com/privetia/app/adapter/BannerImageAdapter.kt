package com.privetia.app.adapter

/** The home top banner's adapter type; Recommend2Fragment declares a field of it and never assigns it. */
class BannerImageAdapter
