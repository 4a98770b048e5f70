package com.privetia.app.ui.history

import androidx.appcompat.app.AppCompatActivity

class ViewHistoryActivity : AppCompatActivity()
