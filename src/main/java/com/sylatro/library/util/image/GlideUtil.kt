package com.sylatro.library.util.image

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/**
 * Image loading into ImageViews, cropped to fill, with corners rounded by radius dp (0: square). A view that adjusts its
 * bounds to the image gets it whole, fitted: its wrap_content side has no size to crop to (Glide takes the window's).
 */
object GlideUtil {

  fun loadOval(context: Context?, imageView: ImageView?, url: String?, radius: Int = 4) =
    load(context, imageView, url, radius, DiskCacheStrategy.AUTOMATIC, false)

  fun loadOval(context: Context?, imageView: ImageView, @DrawableRes resId: Int, radius: Int) =
    load(context, imageView, resId, radius, DiskCacheStrategy.AUTOMATIC, false)

  /** The splash advert, from the RESOURCE cache that the launch pre-warms. */
  fun loadAdvertOval(context: Context, imageView: ImageView, url: String?, radius: Int, skipMemoryCache: Boolean) =
    load(context, imageView, url, radius, DiskCacheStrategy.RESOURCE, skipMemoryCache)

  private fun load(
    context: Context?, imageView: ImageView?, model: Any?, radius: Int,
    strategy: DiskCacheStrategy, skipMemoryCache: Boolean
  ) {
    if (context == null || imageView == null) return
    if (context is Activity && (context.isFinishing || context.isDestroyed)) return
    val request = Glide.with(context).load(model).diskCacheStrategy(strategy).skipMemoryCache(skipMemoryCache)
    val px = (radius * context.resources.displayMetrics.density).toInt()
    val scale = if (imageView.adjustViewBounds) FitCenter() else CenterCrop()
    if (px > 0) request.transform(scale, RoundedCorners(px)).into(imageView)
    else request.transform(scale).into(imageView)
  }
}
