package com.privetia.app.ui.player

import androidx.appcompat.app.AppCompatActivity

class MoviePageActivity : AppCompatActivity()
