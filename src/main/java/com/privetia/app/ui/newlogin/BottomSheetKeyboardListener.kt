/*
 * Runs on each global layout pass and guesses whether the soft keyboard is showing. It compares
 * the window's visible frame with the root view's height. When the keyboard seems open, it expands
 * the login bottom sheet so the sheet sits fully above it.
 */
package com.privetia.app.ui.newlogin

import android.graphics.Rect
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.privetia.app.R

/**
 * 键盘弹出 对BottomSheet的高度监听
 */
internal class BottomSheetKeyboardListener(private val fragment: LoginSignupBottomSheetFragment) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val rootView: View = fragment.bottomSheet
        val r = Rect()
        rootView.getWindowVisibleDisplayFrame(r)
        val screenHeight: Int = rootView.rootView.height

        // With a screen height of 2000 and a visible bottom of 1200, keypadHeight is 800. That is
        // more than 15% of the screen (300), so the keyboard counts as open. Smaller gaps, such as
        // a navigation bar, count as closed.
        val keypadHeight: Int = screenHeight - r.bottom
        val isHeightChanged = keypadHeight > screenHeight * 0.15 // 简单使用15%原则
        if (isHeightChanged) {
            Log.e("test_bottom_sheet", "show keyboard")
            // The cast fails if the fragment's dialog is not a BottomSheetDialog. The !! throws if
            // the Material sheet container is absent.
            val bottomSheetDialog = fragment.dialog as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
            val behavior = BottomSheetBehavior.from(bottomSheet!!)
            // Open the bottom sheet when the keyboard is opened
            behavior.state =
                BottomSheetBehavior.STATE_EXPANDED
        } else {
            Log.e("test_bottom_sheet", "hide keyboard")
        }
    }
}
