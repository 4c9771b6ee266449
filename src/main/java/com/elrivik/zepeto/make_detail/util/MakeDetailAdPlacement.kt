package com.elrivik.zepeto.make_detail.util

/** Where the editor shows a full-screen ad; each maps to an ad unit in MakeDetailAdUnits. */
enum class MakeDetailAdPlacement {
    SAVE_INTERSTITIAL,
    TEXTURE_UNLOCK_REWARDED_INTERSTITIAL,
}
