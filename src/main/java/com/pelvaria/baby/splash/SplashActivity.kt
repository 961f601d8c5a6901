package com.pelvaria.baby.splash

import android.app.Activity
import android.os.Bundle

class SplashActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The platform requires the super call; skipping it throws SuperNotCalledException.
        super.onCreate(savedInstanceState)
        // Show the splash screen as the whole window.
        setContentView(SplashScreenView(this))
    }
}
