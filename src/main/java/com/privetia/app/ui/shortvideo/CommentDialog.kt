package com.privetia.app.ui.shortvideo

import androidx.fragment.app.DialogFragment

/** The comments of one post or video id. */
class CommentDialog(val id: String) : DialogFragment()
