/*
 * Names colours as single Compose Color constants, read through the KnyColor object, so every
 * screen shares one value per name. Each Long literal is packed alpha, red, green and blue, with
 * alpha in the top byte, so a top byte below its maximum gives a partly see-through colour.
 */
package com.elrivik.zepeto.core.designsystem.config

import androidx.compose.ui.graphics.Color

/**
 * App palette as Compose colors. Each is built once when the object is first used.
 */
object KnyColor {
    val purple200 = Color(4290479868L)
    val purple500 = Color(4284612846L)
    val purple700 = Color(4281794739L)
    val teal200 = Color(4278442693L)
    val teal700 = Color(4278290310L)
    val black = Color(4278190080L)
    val black_a87 = Color(3724541952L)
    val black_a60 = Color(2566914048L)
    val white = Color(4294967295L)
    val color456bd6 = Color(4282739670L)
    val color4c5a80 = Color(4283193984L)
    val b9B9C2 = Color(4290361794L)
    val color212125 = Color(4280361253L)
    val a0A0A9 = Color(4288716969L)
    val color898992 = Color(4287203730L)
    val backGroundsLight = Color(4294309370L)
    val cFCFD7 = Color(4291809239L)
    val gray5 = Color(4294375162L)
    val gray10 = Color(4293585647L)
    /**
     * gray20, gray30, gray40, gray50 and gray100 hold the same values as cFCFD7, b9B9C2, a0A0A9,
     * color898992 and color212125, so one name of each pair can change without the other
     * following.
     */
    val gray20 = Color(4291809239L)
    val gray30 = Color(4290361794L)
    val gray40 = Color(4288716969L)
    val gray50 = Color(4287203730L)
    val gray60 = Color(4285756283L)
    val gray80 = Color(4283190355L)
    val gray90 = Color(4282335045L)
    val gray100 = Color(4280361253L)
    val red60 = Color(4293269823L)
    val red50 = Color(4294914644L)
    val indigo60 = Color(4284898047L)
    val indigo5 = Color(4293651455L)
    /**
     * These four literals fit in an Int, so they call the Int overload of Color, which reads the
     * bits the same way; the Long ones exceed the Int range and need the Long overload.
     */
    val testBlack = Color(1711276032)
    val color5D5D66_a15 = Color(643652966)
    val none = Color(218103808)
    val border = Color(451287359)
    val red = Color(3437631807L)
    val orange = Color(3437657625L)
    val yellow = Color(3438196757L)
    val green = Color(3422858828L)
    val green5 = Color(4293328879L)
    val green30 = Color(4278439229L)
    val lightBlue = Color(3425944818L)
    val blue = Color(3423891178L)
    val purple = Color(3430880482L)
    val gray = Color(3436565977L)
    val lightGray = Color(3433407913L)
    val darkGray = Color(3430513019L)
    val blackGray = Color(3428144471L)
    val blackTransparent = Color(3422552064L)
    val bannerOrange = Color(4294936141L)
    val bannerPink = Color(4294930595L)
    val white_a70 = Color(3019898879L)
}
