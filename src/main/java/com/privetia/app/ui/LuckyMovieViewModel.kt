package com.privetia.app.ui

import com.sylatro.library.base.viewmodel.BaseViewModel

/**
 * MainActivity2's view model for the lucky-movie draw; it holds no state yet.
 */
class LuckyMovieViewModel : BaseViewModel()
