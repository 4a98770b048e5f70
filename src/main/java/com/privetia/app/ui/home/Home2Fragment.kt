package com.privetia.app.ui.home

import androidx.fragment.app.Fragment

class Home2Fragment : Fragment() {
    companion object {
        fun newInstance() = Home2Fragment()
    }
}
