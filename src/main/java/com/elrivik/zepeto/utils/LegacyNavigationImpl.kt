/*
 * Builds an explicit Intent for MakeDetailActivity, puts the four strings in it as extras under
 * fixed keys, and starts the activity from the given context.
 */
package com.elrivik.zepeto.utils

import android.content.Context
import android.content.Intent
import com.elrivik.zepeto.core.navigation.LegacyNavigation
import com.elrivik.zepeto.ui.main.make.detail.MakeDetailActivity
import javax.inject.Inject

class LegacyNavigationImpl @Inject constructor() : LegacyNavigation {
    override fun navigateMakeDetailActivity(
        context: Context,
        id: String,
        name: String,
        categoryName: String,
        image: String,
    ) {
        Intent(context, MakeDetailActivity::class.java).apply {
            // The receiving activity must read these exact key strings to get the values back.
            putExtra("EXTRA_KEY_ID", id)
            putExtra("EXTRA_KEY_NAME", name)
            putExtra("EXTRA_KEY_CATEGORY_NAME", categoryName)
            putExtra("EXTRA_KEY_IMAGE", image)
            context.startActivity(this)
        }
    }
}
