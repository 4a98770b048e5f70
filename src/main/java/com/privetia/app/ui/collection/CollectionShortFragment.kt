package com.privetia.app.ui.collection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.privetia.app.viewmodel.CollectViewModel

/** The collected short series: the video tab's grid and edit mode for collection type 1, with its own view model. */
class CollectionShortFragment : CollectionVideoFragment() {
    companion object {
        fun newInstance() = CollectionShortFragment()
    }

    override val collectType = 1

    override fun getRootLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mViewModel = ViewModelProvider(this)[CollectViewModel::class.java]
        return super.getRootLayout(inflater, container, savedInstanceState)
    }
}
