package com.privetia.app.ui.social

import androidx.fragment.app.Fragment

/** A tab of SocialPostStatusActivity: the user's posts in one review state. */
class SocialPostStatusFragment : Fragment() {
    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) = SocialPostStatusFragment()
    }
}
