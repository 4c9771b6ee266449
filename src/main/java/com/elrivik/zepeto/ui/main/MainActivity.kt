/*
 * Hosts the main screen, with bottom navigation across three sections keyed by the strings MAKE,
 * ITEM and SETTING. initView runs its setup in a fixed order: it writes the clothing category list
 * to preferences, reads the requested section from the intent extra "params" (defaulting to MAKE),
 * then routes to that section and selects its navigation item, which also logs a page analytics
 * event. Later taps on the navigation bar only route to a section and log no event.
 */
package com.elrivik.zepeto.ui.main

import android.os.Bundle

import androidx.activity.viewModels

import com.elrivik.zepeto.R
import com.elrivik.zepeto.data.local.pref.PreferenceHelper
import com.elrivik.zepeto.databinding.ActivityMainBinding
import com.elrivik.zepeto.ui.base.BaseActivity
import com.elrivik.zepeto.ui.firebase.analytics.FirebaseAnalyticsEventLog
import com.elrivik.zepeto.utils.LogHelper

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MainActivity : BaseActivity<ActivityMainBinding, MainViewModel>() {

    override val layoutId: Int
        get() = R.layout.activity_main

    override val viewModel: MainViewModel by viewModels()

    /**
     * Section key; it starts as MAKE and is overwritten by getIntentString before initView uses
     * it.
     */
    var page = "MAKE"

    override fun initBinding(savedInstanceState: Bundle?) {
        binding.apply {
            viewModel = this@MainActivity.viewModel
            lifecycleOwner = this@MainActivity
        }
    }

    override fun initView() {
        // A null tint list lets the menu icons keep their own drawable colors instead of a tinted
        // state color.
        binding.bottomNavigation.itemIconTintList = null

        getFcmToken()

        setClothingData()

        // This must run before the two calls below, because both read page.
        getIntentString()

        changeFragment(page)

        changeBottomNavigation(page)

        // The listener is registered after changeBottomNavigation, so the startup selection above
        // does not pass through it; returning true marks the tapped item as selected.
        binding.bottomNavigation.setOnItemSelectedListener { menuItem ->
            when (menuItem.itemId) {
                R.id.btnMake -> changeFragment("MAKE")
                R.id.btnMyItem -> changeFragment("ITEM")
                R.id.btnSetting -> changeFragment("SETTING")
            }
            true
        }
    }

    override fun observeViewModel() {

    }

    fun getFcmToken() {
    }

    private fun getIntentString() {
        val page = intent.getStringExtra("params")
        // A missing extra falls back to MAKE. An unrecognized string is kept as it is and matches
        // no branch in changeBottomNavigation, so that method neither selects nor logs anything
        // for it.
        this.page = page ?: "MAKE"
    }

    private fun changeBottomNavigation(fragment: String) {
        when (fragment) {
            "MAKE" -> {
                binding.bottomNavigation.selectedItemId = R.id.btnMake

                FirebaseAnalyticsEventLog.setPageEventLog("menu_template", Bundle())
            }
            "ITEM" -> {
                binding.bottomNavigation.selectedItemId = R.id.btnMyItem

                FirebaseAnalyticsEventLog.setPageEventLog("menu_myitem", Bundle())
            }
            "SETTING" -> {
                binding.bottomNavigation.selectedItemId = R.id.btnSetting

                FirebaseAnalyticsEventLog.setPageEventLog("menu_setting", Bundle())
            }
        }
    }

    private fun changeFragment(fragment: String) {
        LogHelper.d("TEST", "changeFragment: $fragment")
        supportFragmentManager.beginTransaction()
    }

    /**
     * The category list is written first, then the two template steps run in order.
     */
    private fun setClothingData() {
        setCategory()
        setTemplateList()
        setTemplateParts()
    }

    private fun setCategory() {
        this.apply {
            val categoryId = "CATEGORY01"
            val categoryName = "CATEGORY_ALL"
            val categoryId1 = "CATEGORY07"
            val categoryName1 = "CATEGORY_ONEPIECE"
            val categoryId2 = "CATEGORY02"
            val categoryName2 = "CATEGORY_TOP"
            val categoryId3 = "CATEGORY04"
            val categoryName3 = "CATEGORY_OUTER"
            val categoryId4 = "CATEGORY03"
            val categoryName4 = "CATEGORY_BOTTOM"
            val categoryId5 = "CATEGORY05"
            val categoryName5 = "CATEGORY_HEADWEAR"
            val categoryId6 = "CATEGORY06"
            val categoryName6 = "CATEGORY_ACCESSORIES"
            val categoryId7 = "CATEGORY09"
            val categoryName7 = "CATEGORY_SOCKS"
            val categoryId8 = "CATEGORY08"
            val categoryName8 = "CATEGORY_FOOTWEAR"

            // Builds a JSON array of id/name objects by hand, with ALL first; the list order is
            // not id order, for example CATEGORY07 follows CATEGORY01. None of the values contain
            // quotes or backslashes, so no escaping is needed.
            val categoryString =
                "[{\"id\":\"$categoryId\",\"name\":\"$categoryName\"},{\"id\":\"$categoryId1\",\"name\":\"$categoryName1\"},{\"id\":\"$categoryId2\",\"name\":\"$categoryName2\"},{\"id\":\"$categoryId3\",\"name\":\"$categoryName3\"},{\"id\":\"$categoryId4\",\"name\":\"$categoryName4\"},{\"id\":\"$categoryId5\",\"name\":\"$categoryName5\"},{\"id\":\"$categoryId6\",\"name\":\"$categoryName6\"},{\"id\":\"$categoryId7\",\"name\":\"$categoryName7\"},{\"id\":\"$categoryId8\",\"name\":\"$categoryName8\"}]"
            PreferenceHelper.setCategory(categoryString)
        }
    }

    private fun setTemplateList() {
        PreferenceHelper.getTemplateList()
    }

    private fun setTemplateParts() {
        PreferenceHelper.getTemplateParts()
    }
}
