/*
 * Shows a share link in a layout built in code, with a copy button. setShareInfoData must run
 * before the view is created, because onCreateView reads shareUrl once and never refreshes the
 * text.
 */
package com.privetia.app.widget

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.sylatro.library.ext.GsonSingleton
import com.sylatro.library.util.showToast
import com.privetia.app.model.ShareInfoBean

/** The share sheet: the cached share link with a copy button. */
class ShareDialog : DialogFragment() {

    private var shareInfo = ""
    var shareUrl = ""
        private set

    fun setShareInfoData(json: String) {
        shareInfo = json
        // The link is the JSON's content field; malformed JSON or a null bean leaves shareUrl
        // empty instead of throwing.
        shareUrl = runCatching { GsonSingleton.gson.fromJson(json, ShareInfoBean::class.java)?.content }.getOrNull() ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        // 16dp converted to pixels and truncated, so 44 at density 2.75.
        val pad = (16 * resources.displayMetrics.density).toInt()
        return LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
            addView(TextView(ctx).apply { text = shareUrl.ifBlank { "分享链接生成中，请稍候" } })
            addView(TextView(ctx).apply {
                text = "复制"
                gravity = Gravity.CENTER
                setPadding(pad, pad, pad, pad)
                setOnClickListener { copyLink() }
            })
        }
    }

    fun copyLink() {
        // A blank link only toasts and keeps the sheet open; otherwise the link is put on the
        // clipboard and the sheet closes.
        if (shareUrl.isBlank()) {
            showToast("分享链接生成中，请稍候")
            return
        }
        (requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).text = shareUrl
        showToast("已复制分享链接")
        dismiss()
    }
}
