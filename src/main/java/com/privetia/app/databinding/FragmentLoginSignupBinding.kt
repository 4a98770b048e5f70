/*
 * Wraps a fragment_login_signup view and finds two EditTexts and two TextViews once, when the
 * wrapper is constructed. bind wraps an existing view, and inflate creates one.
 */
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
    val etAccount = rootView.findViewById<EditText>(R.id.etAccount)
    val etCode = rootView.findViewById<EditText>(R.id.etCode)
    val btnLoginSignup = rootView.findViewById<TextView>(R.id.btnLoginSignup)
    val btnLogin = rootView.findViewById<TextView>(R.id.btnLogin)

    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View) = FragmentLoginSignupBinding(rootView)

        @JvmStatic
        fun inflate(inflater: LayoutInflater) = inflate(inflater, null, false)

        /**
         * attach goes straight to LayoutInflater.inflate, which returns parent itself when attach
         * is true. rootView and every lookup then start from the parent.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentLoginSignupBinding(inflater.inflate(R.layout.fragment_login_signup, parent, attach))
    }
}
