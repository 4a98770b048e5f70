package com.privetia.app.adapter

import android.text.TextUtils
import android.widget.ImageView
import android.widget.RatingBar

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sylatro.library.util.image.GlideUtil
import com.privetia.app.R
import com.privetia.app.model.VideoBean

class HomeRecommendItemAdapter(mDatas: MutableList<VideoBean>) :
    BaseQuickAdapter<VideoBean, BaseViewHolder>(R.layout.adapter_home_recommend_item, mDatas) {

    /**
     * Row with cover, name, score text and a rating bar derived from the score.
     */
    override fun convert(holder: BaseViewHolder, item: VideoBean) {
        val img: ImageView = holder.getView(R.id.img)
        GlideUtil.loadOval(context, img, item.vodPic)
        holder.setText(R.id.tv_name, item.vodName)
            .setText(R.id.tv_score, item.vodScore)

        // The score is halved for the bar, so a score of 8.0 shows 4 stars; a blank score empties
        // the bar, so a recycled row does not keep the previous video's stars.
        if (!TextUtils.isEmpty(item.vodScore)) {
            val rb_grade = holder.getView<RatingBar>(R.id.rb_grade)
            rb_grade.rating = item.vodScore.toFloat() / 2;
        } else {
            holder.getView<RatingBar>(R.id.rb_grade).rating = 0f
        }

    }


}
