/*
 * Shows autocomplete suggestions, coloring the first case-sensitive occurrence of searchData
 * inside each suggestion name; an empty searchData or a name without the term is shown as plain
 * text.
 */
package com.privetia.app.adapter

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.privetia.app.R
import com.privetia.app.model.SearchCompleteBean

class SearchTextAdapter(mData: MutableList<SearchCompleteBean>, var searchData: String = "") :
    BaseQuickAdapter<SearchCompleteBean, BaseViewHolder>(R.layout.adapter_search_text_item,mData) {

    override fun convert(holder: BaseViewHolder, item: SearchCompleteBean) {

        val titleTv = holder.getView<TextView>(R.id.titleTv)

        if (searchData.isNotEmpty()){
            if (item.name.contains(searchData)) {
                val spannable = SpannableString(item.name)
                val span = ForegroundColorSpan(Color.parseColor("#F54100"))
                // With name "abcabc" and searchData "bc", startIndex is 1 and the span covers
                // indices 1 to 3, so only the first "bc" is colored; SPAN_EXCLUSIVE_EXCLUSIVE
                // keeps the color from spreading to text inserted at either edge.
                val startIndex: Int = item.name.indexOf(searchData)
                spannable.setSpan(
                    span,
                    startIndex,
                    startIndex + searchData.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                titleTv.text = spannable
            }else{
                titleTv.text = item.name
            }
        }else{
            titleTv.text = item.name
        }
    }
}
