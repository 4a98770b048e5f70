package com.sylatro.library.ext

import android.app.Application

/** The application, set by BaseApp.onCreate. */
lateinit var appContext: Application
