/*
 * Static getters that return opaque ARGB colour ints built with Color.rgb, so alpha is always
 * 0xFF; for example, getBaseColor gives 0xFF2E8BD8.
 */
package com.selvabex.final_tag;

import android.graphics.Color;

/**
 * Colours set from code. The base colours match base_color, black and gray in colors.xml.
 */
public class ColorRgbUtil {

    public static int getBaseColor() {
        return Color.rgb(0x2E, 0x8B, 0xD8);
    }

    /**
     * Returns the same value as getBaseColor, but as a separate literal, so changing one does not
     * change the other.
     */
    public static int getBaseThemeColor() {
        return Color.rgb(0x2E, 0x8B, 0xD8);
    }

    public static int getBaseText() {
        return Color.rgb(0x33, 0x33, 0x33);
    }

    public static int getGrayText() {
        return Color.rgb(0x99, 0x99, 0x99);
    }

    /**
     * Color.WHITE is 0xFFFFFFFF, the same as Color.rgb(0xFF, 0xFF, 0xFF).
     */
    public static int getWhite() {
        return Color.WHITE;
    }

    public static int getGreen() {
        return Color.rgb(0x2E, 0xA0, 0x43);
    }

    public static int getGainsboro() {
        return Color.rgb(0xDC, 0xDC, 0xDC);
    }

    public static int getPink() {
        return Color.rgb(0xFF, 0xC0, 0xCB);
    }

    public static int getOrangeRed() {
        return Color.rgb(0xFF, 0x45, 0x00);
    }

    public static int getSandyBrown() {
        return Color.rgb(0xF4, 0xA4, 0x60);
    }
}
