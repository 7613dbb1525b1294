package com.selvabex.final_tag;

import java.io.UnsupportedEncodingException;

/**
 * Chinese to pinyin for searching names: each common Chinese character becomes the lower-case
 * first letter of its pinyin, so "王老师" gives "wls". Other characters are kept as they are.
 * <p>
 * The 3755 common characters of GB2312 (codes 0xB0A1 to 0xD7F9) are ordered by pinyin; each
 * letter starts at the code of its first character (啊 a, 芭 b, 擦 c, ... 匝 z).
 */
public class CharacterParser {

    private static final int[] LETTER_START = {
            45217, 45253, 45761, 46318, 46826, 47010, 47297, 47614, 48119, 49062, 49324, 49896,
            50371, 50614, 50622, 50906, 51387, 51446, 52218, 52698, 52980, 53689, 54481};
    private static final String LETTERS = "abcdefghjklmnopqrstwxyz";
    private static final int LAST_CODE = 55289;

    public String getSelling(String chs) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            int code = gbCode(c);
            if (code >= LETTER_START[0] && code <= LAST_CODE) {
                int letter = LETTER_START.length - 1;
                while (code < LETTER_START[letter]) letter--;
                sb.append(LETTERS.charAt(letter));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /** The two-byte GB2312 code of a character, or -1 when it has none. */
    private int gbCode(char c) {
        if (c < 0x80) return -1;
        try {
            byte[] bytes = String.valueOf(c).getBytes("GB2312");
            if (bytes.length != 2) return -1;
            return ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
        } catch (UnsupportedEncodingException e) {
            return -1;
        }
    }
}
