/*
 * Data-binding adapters that set an ImageView from a Bitmap or from a resource id string, and a
 * TextView from a string resource looked up by name.
 */
package com.elrivik.zepeto.utils

import android.graphics.Bitmap
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.BindingAdapter

import com.bumptech.glide.Glide

@BindingAdapter("bindImage")
fun ImageView.bindImage(bitmap:Bitmap) {
    Glide.with(context).load(bitmap)
            .into(this)
}

@BindingAdapter("showResText")
fun TextView.showResText(name:String) {
    text= context.getString(Utils.getStringRes(context, name))
}

@BindingAdapter("showResourceId")
fun ImageView.showResourceId(image:String) {
    // An empty string leaves the view unchanged; any other non-numeric text makes toInt throw
    // NumberFormatException.
    if (image != "") {
        Glide.with(context).load(image.toInt())
                .into(this)
    }
}
