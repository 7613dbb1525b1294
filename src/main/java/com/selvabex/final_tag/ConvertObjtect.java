/*
 * A single shared instance parses trimmed server text, and callers cannot tell a real 0 from a
 * failed parse.
 */
package com.selvabex.final_tag;

/**
 * Numbers from server strings; text that is not a number reads as 0.
 */
public class ConvertObjtect {

    private static final ConvertObjtect instance = new ConvertObjtect();

    public static ConvertObjtect getInstance() {
        return instance;
    }

    public int getInt(String s) {
        // Trimming lets " 12 " read as 12; a null string throws NullPointerException at trim,
        // which is caught below.
        try {
            return Integer.parseInt(s.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }

    public float getFloat(String s) {
        try {
            return Float.parseFloat(s.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }
}
