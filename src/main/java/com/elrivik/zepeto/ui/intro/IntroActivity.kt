/*
 * Activity that only inflates the intro layout as its content view and holds no other state or
 * logic.
 */
package com.elrivik.zepeto.ui.intro

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.elrivik.zepeto.R

class IntroActivity  : AppCompatActivity() {

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.activity_intro)
        }
}
