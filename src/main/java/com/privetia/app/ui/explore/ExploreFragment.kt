package com.privetia.app.ui.explore

import androidx.fragment.app.Fragment

class ExploreFragment : Fragment()
