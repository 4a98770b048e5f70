package com.privetia.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.privetia.app.R
import com.privetia.app.dkplayer.widget.component.SAudioControlView
import com.privetia.app.ui.social.ExpandableTextView
import xyz.doikki.videocontroller.component.SPrepareView

/** Binding for activity_social_detail. */
class ActivitySocialDetailBinding private constructor(val cl: ConstraintLayout) : ViewBinding {
    val nestedScrollView: NestedScrollView = cl.findViewById(R.id.nestedScrollView)
    val clDetail: ConstraintLayout = cl.findViewById(R.id.cl_detail)
    val ivBack: ImageView = cl.findViewById(R.id.iv_back)
    val profileImageView: ImageView = cl.findViewById(R.id.profile_image_view)
    val ivTitleLevel: ImageView = cl.findViewById(R.id.ivTitleLevel)
    val userNameTv: TextView = cl.findViewById(R.id.user_name_tv)
    val pinnedPostLl: LinearLayout = cl.findViewById(R.id.pinned_post_Ll)
    val tvDateTime: TextView = cl.findViewById(R.id.tv_date_time)
    val followBtn: ImageView = cl.findViewById(R.id.follow_btn)
    val postText: ExpandableTextView = cl.findViewById(R.id.post_text)
    val singleImageView: ImageView = cl.findViewById(R.id.single_image_view)
    val portraitImageView: ImageView = cl.findViewById(R.id.portrait_image_view)
    val gridImageRecyclerView: RecyclerView = cl.findViewById(R.id.grid_image_recycler_view)
    val playerContainer: FrameLayout = cl.findViewById(R.id.player_container)
    val prepareView: SPrepareView = cl.findViewById(R.id.prepare_view)
    val audioView: SAudioControlView = cl.findViewById(R.id.audio_view)
    val llLike: LinearLayout = cl.findViewById(R.id.ll_like)
    val likeIv: ImageView = cl.findViewById(R.id.like_iv)
    val likeCountTv: TextView = cl.findViewById(R.id.like_count_tv)
    val llComment: LinearLayout = cl.findViewById(R.id.ll_comment)
    val commentCountTv: TextView = cl.findViewById(R.id.comment_count_tv)
    val shareContainer: LinearLayout = cl.findViewById(R.id.shareContainer)
    val rvList: RecyclerView = cl.findViewById(R.id.rv_list)
    val clNoComment: ConstraintLayout = cl.findViewById(R.id.cl_no_comment)
    val clCommentBox: ConstraintLayout = cl.findViewById(R.id.cl_comment_box)
    val etComment: EditText = cl.findViewById(R.id.et_comment)
    val tvSend: TextView = cl.findViewById(R.id.tv_send)
    val tvLogin: TextView = cl.findViewById(R.id.tvLogin)

    override fun getRoot() = cl

    companion object {
        fun inflate(inflater: LayoutInflater) =
            ActivitySocialDetailBinding(inflater.inflate(R.layout.activity_social_detail, null, false) as ConstraintLayout)
    }
}
