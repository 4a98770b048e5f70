package com.privetia.app.common.dialog

import androidx.fragment.app.DialogFragment

/** Recommend2Fragment creates it and never shows it: the notices show in MainActivity2's panel. */
class AnnounceDialog : DialogFragment()
