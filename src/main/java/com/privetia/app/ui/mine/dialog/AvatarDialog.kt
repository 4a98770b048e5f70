/*
 * Shows a full-window, non-cancelable dialog that lists avatar groups through AvatarParentAdapter.
 * Callers must call setList before the first show, because onCreate passes the stored list to the
 * adapter only once. setList pre-selects avatar id 1 in every group. A child click updates the
 * adapter's selection, stores selectedAvatar and refreshes the save button. Save passes the choice
 * to onSave without dismissing; cancel and close clear the choice and dismiss.
 */
package com.privetia.app.ui.mine.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.sylatro.library.ext.toJson
import com.sylatro.library.util.LogUtil
import com.privetia.app.R
import com.privetia.app.databinding.DialogAvatarListBinding
import com.privetia.app.model.Avatar
import com.privetia.app.model.AvatarVO

class AvatarDialog(
    context: Context,
    private val onSave: (Avatar?) -> Unit,
) : Dialog(context, R.style.Theme_Avatar_Dialog) {

    private lateinit var binding: DialogAvatarListBinding
    private lateinit var parentAdapter: AvatarParentAdapter
    private var avatars: List<AvatarVO> = emptyList()
    /**
     * Stays null until a child click; null or id 1 keeps saving disabled.
     */
    private var selectedAvatar: Avatar? = null //保存被选中的头像

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogAvatarListBinding.inflate(LayoutInflater.from(context), null, false)
        setContentView(binding.root)

        // Runs after binding is inflated because it styles binding.btnSave; with selectedAvatar
        // still null the button starts disabled.
        updateSaveButton() // 初始化时设置按钮状态

        // The lambda refers to the lateinit parentAdapter, which is assigned before any click can
        // call it.
        parentAdapter = AvatarParentAdapter { parentPosition, childPosition, avatar ->
            parentAdapter.updateSelection(parentPosition, childPosition, avatar)
            selectedAvatar = avatar // 更新被选中的头像
            updateSaveButton()
        }

        binding.rvList.layoutManager = LinearLayoutManager(context)
        binding.rvList.adapter = parentAdapter
        LogUtil.d("avatarList", avatars.size.toString())

        parentAdapter.setNewInstance(avatars.toMutableList())
        // Saving does not dismiss the dialog; the caller can dismiss it through close().
        binding.btnSave.setOnClickListener {
            // 在这里处理保存操作，并将选择的头像传递给回调
            onSave(selectedAvatar)
            LogUtil.d("Selected Avatar", selectedAvatar.toJson())
        }
        binding.ivCancel.setOnClickListener {
            selectedAvatar = null
            dismiss()
        }
    }

    fun close(){
        selectedAvatar = null
        dismiss()
    }
    override fun onStart() {
        super.onStart()
        // Fills the window minus the pixel padding on the decor view; clearing
        // FLAG_ALT_FOCUSABLE_IM restores the window's normal behaviour toward the soft keyboard.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.decorView?.setPadding(45, 120, 45, 80)
        window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        window?.setDimAmount(0.7f)
        // With this, back presses and outside touches leave the dialog open, so it closes only
        // through cancel or close().
        setCancelable(false)
    }

    /**
     * Marks avatar id 1 as selected in every group and stores the list; this must happen before
     * onCreate reads avatars.
     */
    fun setList(list: List<AvatarVO>) {
        list.forEach {
            it.avatar_list.forEach { avatar ->
                avatar.isSelect = avatar.id == 1
            }
        }
        this.avatars = list
    }
    /**
     * Id 1 is treated the same as having no choice, so the pre-selected default can never be
     * saved.
     */
    private fun updateSaveButton() {
        // 根据选中的头像更新按钮状态
        if (selectedAvatar == null || selectedAvatar?.id == 1) {
            binding.btnSave.isEnabled = false
            binding.btnSave.setTextColor(context.resources.getColor(R.color._xpopup_title_color))
            binding.btnSave.setBackgroundResource(R.drawable.selection_btn_background)
        } else {
            binding.btnSave.isEnabled = true
            binding.btnSave.setTextColor(context.resources.getColor(R.color.white))
            binding.btnSave.setBackgroundResource(R.drawable.button_login_signup_bg)
        }
    }
}
