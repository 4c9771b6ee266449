/*
 * Turns item names into resource-style file names and looks up color, drawable and string resource
 * ids by name, making a second lookup when the first returns zero.
 */
package com.elrivik.zepeto.utils

import android.content.Context

object Utils {

    fun changeNameIosToAnd(imgName: String): String {

        val nameMap = mapOf(
            "Short-Sleeve" to "basic_t_shirt",
            "TOP_625_base" to "top_652_base"
        )

        // Names in the map are returned as listed and skip normalization.
        nameMap[imgName]?.let { return it }

        var imgNameGlide = imgName
            .lowercase()
            .replace(" ", "_")
            .replace("-", "_")
            .replace("(", "_")
            .replace(")", "_")

        // Runs of underscores collapse to one and the ends are trimmed, e.g. "Long Sleeve (Red)"
        // becomes "long_sleeve__red_" and then "long_sleeve_red".
        imgNameGlide = imgNameGlide.replace("_+".toRegex(), "_").trim('_')

        return imgNameGlide
    }

    fun getColorRes(context: Context, name: String): Int {
        val realName = "@color/$name"
        val resultColor = context.resources.getIdentifier(name, "color", context.packageName)

        // getIdentifier returns 0 when nothing matches, so the "@color/" form of the name is tried
        // next.
        if (resultColor == 0) {
            return context.resources.getIdentifier(realName, "color", context.packageName)
        }

        return resultColor
    }

    fun getImageDrawableRes(context: Context, name: String): Int {
        val realName = "@drawable/$name"
        val result = context.resources.getIdentifier(realName,"drawable", context.packageName)

        // An unmatched name gives a fixed drawable id instead of 0; getStringRes below does the
        // same with a fixed string.
        if(result == 0) {
            return context.resources.getIdentifier("@drawable/tob_6_base", "drawable", context.packageName)
        }

        return result
    }

    fun getStringRes(context: Context, name: String): Int {
        val realName = "@string/$name"
        val resultString = context.resources.getIdentifier(realName, "string", context.packageName)

        if (resultString == 0) {
            return context.resources.getIdentifier("@string/test", "string", context.packageName)
        }

        return resultString
    }
}
