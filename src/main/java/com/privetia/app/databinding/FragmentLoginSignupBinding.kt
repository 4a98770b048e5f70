package com.privetia.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.privetia.app.R

/** Binding for fragment_login_signup. */
class FragmentLoginSignupBinding private constructor(private val rootView: View) : ViewBinding {
    val etAccount: EditText = rootView.findViewById(R.id.etAccount)
    val etCode: EditText = rootView.findViewById(R.id.etCode)
    val btnLoginSignup: TextView = rootView.findViewById(R.id.btnLoginSignup)
    val btnLogin: TextView = rootView.findViewById(R.id.btnLogin)

    override fun getRoot() = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentLoginSignupBinding(inflater.inflate(R.layout.fragment_login_signup, parent, attach))
    }
}
