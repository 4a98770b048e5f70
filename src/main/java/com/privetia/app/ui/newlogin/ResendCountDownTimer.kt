/*
 * A one-minute countdown that ticks every second. While it runs, it locks the login/signup button
 * and shows the seconds left. When it finishes, it re-enables the button with resend text. It
 * reads fragment.binding on every tick, so the fragment's views must exist while it runs.
 */
package com.privetia.app.ui.newlogin

import android.os.CountDownTimer
import com.privetia.app.R

internal class ResendCountDownTimer(private val fragment: LoginSignupBottomSheetFragment) :
    CountDownTimer(60 * 1000, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        // 45,300 ms left gives 45, formatted as "00:45", and the button shows "45 s". Only the
        // part after the colon is used, so 60 seconds or more would show as "00 s".
        val nowTime = (millisUntilFinished / 1000).toInt()
        val convertTime = String.format(
            "%02d:%02d",
            nowTime / 60,
            nowTime % 60
        )
        val seconds = convertTime.split(":")[1]

        fragment.binding.btnLoginSignup.setBackgroundResource(R.drawable.button_login_signup_bg_hint)
        fragment.binding.btnLoginSignup.setTextColor(
            fragment.resources.getColor(
                R.color.white
            )
        )
        // Taps are blocked while counting; onFinish makes the button clickable again.
        fragment.binding.btnLoginSignup.isClickable = false
        fragment.binding.btnLoginSignup.text = "$seconds s"
    }

    override fun onFinish() {
        fragment.binding.btnLoginSignup.isClickable = true
        fragment.binding.btnLoginSignup.setBackgroundResource(R.drawable.button_login_signup_bg)
        fragment.binding.btnLoginSignup.setTextColor(
            fragment.resources.getColor(
                R.color.white
            )
        )
        fragment.binding.btnLoginSignup.text = fragment.getString(R.string.resend_code)
    }
}
