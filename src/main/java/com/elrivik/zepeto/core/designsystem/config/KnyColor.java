package com.elrivik.zepeto.core.designsystem.config;

import androidx.compose.runtime.Stable;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.graphics.ColorKt;

import org.jetbrains.annotations.NotNull;

/**
 * App palette as static Compose colors. Each is built once at class init, and the getters below
 * read the same static fields.
 */
@StabilityInferred(parameters = 1)
public final class KnyColor {
    public static final int $stable = 0;
    @NotNull
    public static final KnyColor INSTANCE = new KnyColor(0);
    /**
     * ColorKt.Color reads the number as 0xAARRGGBB. The long overload is needed once alpha is 0x80
     * or more, since for example 4290479868 is above Integer.MAX_VALUE, 2147483647.
     */
    public static final long Purple200 = ColorKt.Color(4290479868L);
    public static final long Purple500 = ColorKt.Color(4284612846L);
    public static final long Purple700 = ColorKt.Color(4281794739L);
    public static final long Teal200 = ColorKt.Color(4278442693L);
    public static final long Teal700 = ColorKt.Color(4278290310L);
    /**
     * 4278190080 = 0xFF000000, opaque with zero red, green and blue. White below is 0xFFFFFFFF =
     * 4294967295.
     */
    public static final long Black = ColorKt.Color(4278190080L);
    /**
     * 3724541952 = 0xDE000000, so 222 / 255 ≈ 0.87 opacity. Black_a60 is 0x99000000 = 2566914048,
     * so 153 / 255 = 0.60.
     */
    public static final long Black_a87 = ColorKt.Color(3724541952L);
    public static final long Black_a60 = ColorKt.Color(2566914048L);
    public static final long White = ColorKt.Color(4294967295L);
    public static final long Color456bd6 = ColorKt.Color(4282739670L);
    public static final long Color4c5a80 = ColorKt.Color(4283193984L);
    public static final long B9B9C2 = ColorKt.Color(4290361794L);
    /**
     * 4280361253 = 0xFF000000 + 0x212125 (2171173): opaque, with RGB 21 21 25 in hex.
     */
    public static final long Color212125 = ColorKt.Color(4280361253L);
    public static final long A0A0A9 = ColorKt.Color(4288716969L);
    public static final long Color898992 = ColorKt.Color(4287203730L);
    public static final long BackGroundsLight = ColorKt.Color(4294309370L);
    public static final long CFCFD7 = ColorKt.Color(4291809239L);
    public static final long Gray5 = ColorKt.Color(4294375162L);
    public static final long Gray10 = ColorKt.Color(4293585647L);
    /**
     * Gray20 equals CFCFD7. Likewise Gray30 equals B9B9C2, Gray40 equals A0A0A9, Gray50 equals
     * Color898992, and Gray100 equals Color212125. Editing one member of a pair leaves the other
     * unchanged.
     */
    public static final long Gray20 = ColorKt.Color(4291809239L);
    public static final long Gray30 = ColorKt.Color(4290361794L);
    public static final long Gray40 = ColorKt.Color(4288716969L);
    public static final long Gray50 = ColorKt.Color(4287203730L);
    public static final long Gray60 = ColorKt.Color(4285756283L);
    public static final long Gray80 = ColorKt.Color(4283190355L);
    public static final long Gray90 = ColorKt.Color(4282335045L);
    public static final long Gray100 = ColorKt.Color(4280361253L);
    public static final long Red60 = ColorKt.Color(4293269823L);
    public static final long Red50 = ColorKt.Color(4294914644L);
    public static final long Indigo60 = ColorKt.Color(4284898047L);
    public static final long Indigo5 = ColorKt.Color(4293651455L);
    /**
     * Values with alpha below 0x80 fit in an int and use the int overload. 1711276032 =
     * 0x66000000, so 102 / 255 = 0.40 opacity.
     */
    public static final long TestBlack = ColorKt.Color(1711276032);
    /**
     * 643652966 = 0x265D5D66, so alpha 38 / 255 ≈ 0.15 over RGB 5D5D66.
     */
    public static final long Color5D5D66_a15 = ColorKt.Color(643652966);
    public static final long None = ColorKt.Color(218103808);
    /**
     * Same RGB as Red below at alpha 0x1A (about 0.10): 451287359 − 26 × 16777216 = 15079743,
     * which is also Red's low 24 bits.
     */
    public static final long Border = ColorKt.Color(451287359);
    /**
     * Red through BlackGray share alpha 0xCC, 204 / 255 = 0.80. BlackTransparent is 0xCC000000 =
     * 3422552064, so subtracting it from each of them leaves that color's RGB.
     */
    public static final long Red = ColorKt.Color(3437631807L);
    public static final long Orange = ColorKt.Color(3437657625L);
    public static final long Yellow = ColorKt.Color(3438196757L);
    public static final long Green = ColorKt.Color(3422858828L);
    /**
     * Green5 and Green30 are opaque (alpha 0xFF), unlike Green above at 0xCC.
     */
    public static final long Green5 = ColorKt.Color(4293328879L);
    public static final long Green30 = ColorKt.Color(4278439229L);
    public static final long LightBlue = ColorKt.Color(3425944818L);
    public static final long Blue = ColorKt.Color(3423891178L);
    public static final long Purple = ColorKt.Color(3430880482L);
    public static final long Gray = ColorKt.Color(3436565977L);
    public static final long LightGray = ColorKt.Color(3433407913L);
    public static final long DarkGray = ColorKt.Color(3430513019L);
    public static final long BlackGray = ColorKt.Color(3428144471L);
    public static final long BlackTransparent = ColorKt.Color(3422552064L);
    /**
     * Both banner colors are opaque (alpha 0xFF).
     */
    public static final long BannerOrange = ColorKt.Color(4294936141L);
    public static final long BannerPink = ColorKt.Color(4294930595L);
    /**
     * 3019898879 = 0xB3FFFFFF, so white at 179 / 255 ≈ 0.70 opacity.
     */
    public static final long White_a70 = ColorKt.Color(3019898879L);
    
    public KnyColor() {
        super();
    }
    
    /**
     * INSTANCE is built with this constructor. The int argument is ignored.
     */
    public KnyColor(int marker) {
    }
    
    @Stable
    public static void getPurple200_0d7_KjU$annotations() {
    }
    
    @Stable
    public static void getPurple500_0d7_KjU$annotations() {
    }
    
    @Stable
    public static void getPurple700_0d7_KjU$annotations() {
    }
    
    @Stable
    public static void getTeal200_0d7_KjU$annotations() {
    }
    
    @Stable
    public static void getTeal700_0d7_KjU$annotations() {
    }
    
    @Stable
    public static void getBlack_0d7_KjU$annotations() {
    }
    
    @Stable
    public static void getBlack_a87_0d7_KjU$annotations() {
    }
    
    @Stable
    public static void getBlack_a60_0d7_KjU$annotations() {
    }
    
    @Stable
    public static void getWhite_0d7_KjU$annotations() {
    }
    
    @Stable
    public static void getColor456bd6_0d7_KjU$annotations() {
    }
    
    @Stable
    public static void getColor4c5a80_0d7_KjU$annotations() {
    }
    
    @Stable
    public static void getB9B9C2_0d7_KjU$annotations() {
    }
    
    @Stable
    public static void getColor212125_0d7_KjU$annotations() {
    }
    
    @Stable
    public static void getA0A0A9_0d7_KjU$annotations() {
    }
    
    @Stable
    public static void getColor898992_0d7_KjU$annotations() {
    }
    
    @Stable
    public static void getBackGroundsLight_0d7_KjU$annotations() {
    }
    
    @Stable
    public static void getCFCFD7_0d7_KjU$annotations() {
    }
    
    @Stable
    public static void getGray5_0d7_KjU$annotations() {
    }
    
    @Stable
    public static void getGray10_0d7_KjU$annotations() {
    }
    
    @Stable
    public static void getGray20_0d7_KjU$annotations() {
    }
    
    @Stable
    public static void getGray30_0d7_KjU$annotations() {
    }
    
    @Stable
    public static void getGray40_0d7_KjU$annotations() {
    }
    
    @Stable
    public static void getGray50_0d7_KjU$annotations() {
    }
    
    @Stable
    public static void getGray60_0d7_KjU$annotations() {
    }
    
    @Stable
    public static void getGray80_0d7_KjU$annotations() {
    }
    
    @Stable
    public static void getGray90_0d7_KjU$annotations() {
    }
    
    @Stable
    public static void getGray100_0d7_KjU$annotations() {
    }
    
    @Stable
    public static void getRed60_0d7_KjU$annotations() {
    }
    
    @Stable
    public static void getRed50_0d7_KjU$annotations() {
    }
    
    @Stable
    public static void getIndigo60_0d7_KjU$annotations() {
    }
    
    @Stable
    public static void getIndigo5_0d7_KjU$annotations() {
    }
    
    @Stable
    public static void getTestBlack_0d7_KjU$annotations() {
    }
    
    @Stable
    public static void getColor5D5D66_a15_0d7_KjU$annotations() {
    }
    
    @Stable
    public static void getNone_0d7_KjU$annotations() {
    }
    
    @Stable
    public static void getBorder_0d7_KjU$annotations() {
    }
    
    @Stable
    public static void getRed_0d7_KjU$annotations() {
    }
    
    @Stable
    public static void getOrange_0d7_KjU$annotations() {
    }
    
    @Stable
    public static void getYellow_0d7_KjU$annotations() {
    }
    
    @Stable
    public static void getGreen_0d7_KjU$annotations() {
    }
    
    @Stable
    public static void getGreen5_0d7_KjU$annotations() {
    }
    
    @Stable
    public static void getGreen30_0d7_KjU$annotations() {
    }
    
    @Stable
    public static void getLightBlue_0d7_KjU$annotations() {
    }
    
    @Stable
    public static void getBlue_0d7_KjU$annotations() {
    }
    
    @Stable
    public static void getPurple_0d7_KjU$annotations() {
    }
    
    @Stable
    public static void getGray_0d7_KjU$annotations() {
    }
    
    @Stable
    public static void getLightGray_0d7_KjU$annotations() {
    }
    
    @Stable
    public static void getDarkGray_0d7_KjU$annotations() {
    }
    
    @Stable
    public static void getBlackGray_0d7_KjU$annotations() {
    }
    
    @Stable
    public static void getBlackTransparent_0d7_KjU$annotations() {
    }
    
    @Stable
    public static void getBannerOrange_0d7_KjU$annotations() {
    }
    
    @Stable
    public static void getBannerPink_0d7_KjU$annotations() {
    }
    
    @Stable
    public static void getWhite_a70_0d7_KjU$annotations() {
    }
    
    /**
     * Each getter returns its static field unchanged. The long is the packed value from
     * ColorKt.Color, not the ARGB number passed in, so pass it on as a color rather than comparing
     * it with those numbers.
     */
    public final long getPurple200_0d7_KjU() {
        return Purple200;
    }
    
    public final long getPurple500_0d7_KjU() {
        return Purple500;
    }
    
    public final long getPurple700_0d7_KjU() {
        return Purple700;
    }
    
    public final long getTeal200_0d7_KjU() {
        return Teal200;
    }
    
    public final long getTeal700_0d7_KjU() {
        return Teal700;
    }
    
    public final long getBlack_0d7_KjU() {
        return Black;
    }
    
    public final long getBlack_a87_0d7_KjU() {
        return Black_a87;
    }
    
    public final long getBlack_a60_0d7_KjU() {
        return Black_a60;
    }
    
    public final long getWhite_0d7_KjU() {
        return White;
    }
    
    public final long getColor456bd6_0d7_KjU() {
        return Color456bd6;
    }
    
    public final long getColor4c5a80_0d7_KjU() {
        return Color4c5a80;
    }
    
    public final long getB9B9C2_0d7_KjU() {
        return B9B9C2;
    }
    
    public final long getColor212125_0d7_KjU() {
        return Color212125;
    }
    
    public final long getA0A0A9_0d7_KjU() {
        return A0A0A9;
    }
    
    public final long getColor898992_0d7_KjU() {
        return Color898992;
    }
    
    public final long getBackGroundsLight_0d7_KjU() {
        return BackGroundsLight;
    }
    
    public final long getCFCFD7_0d7_KjU() {
        return CFCFD7;
    }
    
    public final long getGray5_0d7_KjU() {
        return Gray5;
    }
    
    public final long getGray10_0d7_KjU() {
        return Gray10;
    }
    
    public final long getGray20_0d7_KjU() {
        return Gray20;
    }
    
    public final long getGray30_0d7_KjU() {
        return Gray30;
    }
    
    public final long getGray40_0d7_KjU() {
        return Gray40;
    }
    
    public final long getGray50_0d7_KjU() {
        return Gray50;
    }
    
    public final long getGray60_0d7_KjU() {
        return Gray60;
    }
    
    public final long getGray80_0d7_KjU() {
        return Gray80;
    }
    
    public final long getGray90_0d7_KjU() {
        return Gray90;
    }
    
    public final long getGray100_0d7_KjU() {
        return Gray100;
    }
    
    public final long getRed60_0d7_KjU() {
        return Red60;
    }
    
    public final long getRed50_0d7_KjU() {
        return Red50;
    }
    
    public final long getIndigo60_0d7_KjU() {
        return Indigo60;
    }
    
    public final long getIndigo5_0d7_KjU() {
        return Indigo5;
    }
    
    public final long getTestBlack_0d7_KjU() {
        return TestBlack;
    }
    
    public final long getColor5D5D66_a15_0d7_KjU() {
        return Color5D5D66_a15;
    }
    
    public final long getNone_0d7_KjU() {
        return None;
    }
    
    public final long getBorder_0d7_KjU() {
        return Border;
    }
    
    public final long getRed_0d7_KjU() {
        return Red;
    }
    
    public final long getOrange_0d7_KjU() {
        return Orange;
    }
    
    public final long getYellow_0d7_KjU() {
        return Yellow;
    }
    
    public final long getGreen_0d7_KjU() {
        return Green;
    }
    
    public final long getGreen5_0d7_KjU() {
        return Green5;
    }
    
    public final long getGreen30_0d7_KjU() {
        return Green30;
    }
    
    public final long getLightBlue_0d7_KjU() {
        return LightBlue;
    }
    
    public final long getBlue_0d7_KjU() {
        return Blue;
    }
    
    public final long getPurple_0d7_KjU() {
        return Purple;
    }
    
    public final long getGray_0d7_KjU() {
        return Gray;
    }
    
    public final long getLightGray_0d7_KjU() {
        return LightGray;
    }
    
    public final long getDarkGray_0d7_KjU() {
        return DarkGray;
    }
    
    public final long getBlackGray_0d7_KjU() {
        return BlackGray;
    }
    
    public final long getBlackTransparent_0d7_KjU() {
        return BlackTransparent;
    }
    
    public final long getBannerOrange_0d7_KjU() {
        return BannerOrange;
    }
    
    public final long getBannerPink_0d7_KjU() {
        return BannerPink;
    }
    
    public final long getWhite_a70_0d7_KjU() {
        return White_a70;
    }
}
