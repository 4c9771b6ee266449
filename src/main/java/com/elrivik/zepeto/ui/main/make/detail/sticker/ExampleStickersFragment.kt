/*
 * Supplies a custom sticker picker screen made of a single button; tapping it reports one fixed
 * built-in sticker drawable to the picker's selection listener.
 */
package com.elrivik.zepeto.ui.main.make.detail.sticker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.ui.all.R

import stickers.StickerPickerFragment

class ExampleStickersFragment : StickerPickerFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val button = Button(context)
        button.setText(
            "Add Sticker\n(pew-pew)"
        )
        button.setOnClickListener {
            // stickerSelectedListener comes from the StickerPickerFragment superclass, and each
            // tap sends a new ImageSource for the same drawable.
            stickerSelectedListener.onStickerSelected(
                ImageSource.create(
                    R.drawable.imgly_sticker_emoticons_hitman
                )
            )
        }
        return button
    }
}
