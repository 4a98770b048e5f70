/*
 * Binds search results into cards with cover, highlighted title, a type and tag line, cast, blurb
 * and a favorite toggle, with paging through LoadMoreModule. Clicks leave through OnButtonClick:
 * play for the card or its play button, favorite with the row position. The host then calls
 * updateFavSuccess with that position to flip the stored flag and redraw the row. When ads is set,
 * the first row also shows a five-column grid of ad images read from AppConfigModel.
 */
package com.privetia.app.adapter

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sylatro.library.util.image.GlideUtil
import com.privetia.app.R
import com.privetia.app.model.AdsBean
import com.privetia.app.model.AdvertBean
import com.privetia.app.model.ResultItemBean
import com.privetia.app.router.Router
import com.privetia.app.utils.Clickutils
import com.privetia.app.utils.GridSpacingItemDecoration
import com.privetia.app.viewmodel.AppConfigModel

class SearchResultAdapter(mData: MutableList<ResultItemBean>, var buttonClick: OnButtonClick,
                          var searchData: String = "",
                          var ads: AdvertBean? = null) :
    BaseQuickAdapter<ResultItemBean, BaseViewHolder>(R.layout.adapter_search_result_item,mData),
    LoadMoreModule {

    /**
     * Five ads per grid row; the same decoration object is reused on every bind, which is why it
     * is removed before being added.
     */
    val spanCount = 5
    val decoration =
        GridSpacingItemDecoration(spanCount, 5, 15, false)

    override fun convert(holder: BaseViewHolder, item: ResultItemBean) {


        val ads_ly = holder.getView<LinearLayout>(R.id.ads_ly)
        val adImagesRV = holder.getView<RecyclerView>(R.id.adImagesRV)
        // A non-null ads only switches the ad section on; the entries shown come from
        // AppConfigModel's search_result_up list, and nothing appears until the advert config has
        // loaded and that list is non-empty.
        ads?.let {
            if (holder.layoutPosition == 0) {
                if (AppConfigModel.isAdvertInitSuccess() && !AppConfigModel.getAdvertData().search_result_up.isEmpty()) {
                    ads_ly.visibility = View.VISIBLE
                    val adsBeans = mutableListOf<AdsBean>()
                    AppConfigModel.getAdvertData().search_result_up.let {
                        for (i in it.indices) {
                            val bean = AdsBean()
                            bean.content = it[i].data.image
                            bean.req_content = it[i].data.url
                            bean.name = it[i].remarks
                            adsBeans.add(bean)
                        }
                    }
                    val adsAdapter = AdsAdapter(adsBeans)
                    // This runs on every bind of row 0; the decoration is removed first so a rebind
                    // does not add it to the same RecyclerView again.
                    adImagesRV.removeItemDecoration(decoration)
                    adImagesRV.addItemDecoration(decoration)
                    adImagesRV.layoutManager = GridLayoutManager(context, spanCount)
                    adImagesRV.adapter = adsAdapter
                    adsAdapter.notifyDataSetChanged()
                    // The click position indexes adsBeans directly, which matches the ad adapter's
                    // data because both come from the same list in the same order.
                    adsAdapter.setOnItemClickListener { adapter, view, position ->
                        val req_content = adsBeans[position].req_content
                        Router.openBrowser(context, req_content)
                    }
                }
            } else {
                // Rows other than the first hide the whole ad block, since holders are recycled
                // and may have shown it.
                ads_ly.visibility = View.GONE
            }
        }?: run {
            // Without ads only the inner grid is hidden, leaving ads_ly as the layout or an
            // earlier bind left it.
            adImagesRV.visibility = View.GONE
        }

        val iconImg = holder.getView<ImageView>(R.id.iconImg)
        // Null or blank covers fall back to a bundled placeholder image.
        if (item.cover.isNullOrBlank()) {
            GlideUtil.loadOval(context, iconImg, R.drawable.ic_default_big, 4)
        } else {
            GlideUtil.loadOval(context, iconImg, item.cover, 4)
        }
        val titleTv = holder.getView<TextView>(R.id.titleTv)
        var name: CharSequence = item.name
        // Only the first case-sensitive match is colored: name "Star Wars Wars" with searchData
        // "Wars" colors indices 5 to 9.
        if (searchData.isNotEmpty()){
            if (item.name.contains(searchData)) {
                name = SpannableString(item.name)
                val span = ForegroundColorSpan(Color.parseColor("#F54100"))
                val startIndex: Int = item.name.indexOf(searchData)
                name.setSpan(span, startIndex, startIndex + searchData.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        titleTv.text = name

        // Builds "type / year / tag1 / tag2": type "Drama", a blank year and tags A, B give "Drama
        // / A / B"; the last tag gets no trailing separator.
        var type = StringBuilder()
        type.append(item.type_name)
        val year = item.year
        if (year.isNullOrBlank().not()){
            type.append(" / " + item.year)
        }
        val tags = item.tags
        if (tags != null && tags.size > 0){
            type.append(" / ")
            for ((index,bean) in tags.withIndex()){
                type.append(if (index == tags.size - 1) bean.name else bean.name + " / ")
            }
        }

        val labeTv = holder.getView<TextView>(R.id.labeTv)
        if (item.label.isNullOrBlank()){
            labeTv.visibility = View.GONE
        } else {
            labeTv.text = item.label
            labeTv.visibility = View.VISIBLE
        }

        // Cast names are joined with " / " the same way; an empty result shows a fixed placeholder
        // text instead.
        var member = StringBuilder()
        val members = item.members
        if (members != null && members.size > 0){
            for ((index,bean) in members.withIndex()){
                member.append(if (index == members.size - 1) bean.name else bean.name + " / ")
            }
        }
        holder.setText(R.id.typeTv,type)
        if (TextUtils.isEmpty(member)){
            holder.setText(R.id.memberTv,"暂无演职人员信息")
        } else {
            holder.setText(R.id.memberTv,member)
        }
        holder.setText(R.id.blurbTv,item.blurb)
        holder.setText(R.id.tvDynamic,item.dynamic)
        val llPlay = holder.getView<LinearLayout>(R.id.llPlay)
        val llFav = holder.getView<LinearLayout>(R.id.llFav)
        val ivFav = holder.getView<ImageView>(R.id.ivFav)
        val tvFav = holder.getView<TextView>(R.id.tvFav)
        // Icon and caption follow is_collect, so after updateFavSuccess flips the flag the rebind
        // shows the new state.
        if (item.is_collect()) {
            ivFav.setImageResource(R.drawable.ic_player_save_select)
            tvFav.text ="已收藏"
        } else {
            ivFav.setImageResource(R.drawable.ic_player_save_normal)
            tvFav.text = "收藏"
        }
        // Tapping the play button or anywhere on the card root both report onPlayClick.
        llPlay.setOnClickListener { buttonClick.onPlayClick(item) }
        holder.getView<ViewGroup>(R.id.searchresultroot).setOnClickListener { buttonClick.onPlayClick(item) }
        llFav.setOnClickListener {
            // Favorite taps go through only when Clickutils.canClick() returns true, and report
            // the holder's current layout position for the later updateFavSuccess call.
            if (Clickutils.canClick()) {
                buttonClick.onFavClick(item,holder.layoutPosition)
            }
        }
    }

    /**
     * Positions at or past the data's size (itemCount also counts the load-more footer) are
     * ignored, for example when the list shrank while the request was pending.
     */
    fun updateFavSuccess(position: Int){
        if (data.size <= position){
            return
        }
        // The flag is toggled locally instead of reloading, then only that row is rebound.
        getItem(position).set_collect(!getItem(position).is_collect())
        notifyItemChanged(position)
    }

    interface OnButtonClick {
        //点击事件
        fun onPlayClick(bean: ResultItemBean)
        fun onFavClick(bean: ResultItemBean,position:Int)
    }
}
