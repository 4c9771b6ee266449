package com.elrivik.zepeto.core.designsystem;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * Box button size presets, each a padding pair and a text size.
 */
public enum KnyBoxButtonSize {
    /**
     * Small pads 14dp horizontally and 7.5dp vertically with 12sp text. Medium uses 25dp, 12dp and
     * 14sp.
     */
    Small(PaddingKt.PaddingValues_YgX7TsA(Dp.constructor_impl(14), Dp.constructor_impl((float) 7.5)),
            TextUnitKt.getSp(12)),
    Medium(PaddingKt.PaddingValues_YgX7TsA(Dp.constructor_impl(25), Dp.constructor_impl(12)), TextUnitKt.getSp(14));

    /**
     * Fixed at class init in declaration order: Small, then Medium.
     */
    private static final EnumEntries<KnyBoxButtonSize> $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NotNull
    private final PaddingValues padding;
    /**
     * Holds the packed result of getSp, so the long is not 12 or 14 itself. Read it only as a text
     * unit.
     */
    private final long textSize;
    
    KnyBoxButtonSize(PaddingValues padding, long textSize) {
        this.padding = padding;
        this.textSize = textSize;
    }
    
    @NotNull
    public final PaddingValues getPadding() {
        return padding;
    }
    
    /**
     * TextUnit
     */
    public final long getTextSize_XSAIIZE() {
        return textSize;
    }
    
    @NotNull
    public static EnumEntries<KnyBoxButtonSize> getEntries() {
        return $ENTRIES;
    }
}
