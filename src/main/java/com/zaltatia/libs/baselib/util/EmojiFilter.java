/*
 * An InputFilter for text fields that drops emoji-like code points from each insertion and keeps
 * every other character in its order.
 */
package com.zaltatia.libs.baselib.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 输入框过滤表情符号
 */
public class EmojiFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder builder = new StringBuilder();
        boolean removed = false;
        int i = start;
        while (i < end) {
            // Reads whole code points, so a surrogate pair such as U+1F600 is tested and dropped
            // as one unit and never split into a stray half; count is 2 for it and 1 for a BMP
            // character.
            int codePoint = Character.codePointAt(source, i);
            int count = Character.charCount(codePoint);
            if (isEmoji(codePoint)) {
                removed = true;
            } else {
                builder.appendCodePoint(codePoint);
            }
            i += count;
        }
        // null keeps the input unchanged
        return removed ? builder.toString() : null;
    }

    private static boolean isEmoji(int codePoint) {
        // Joiners, keycaps and variation selectors are dropped as well, so a multi-code-point
        // sequence leaves no invisible leftovers behind.
        return (codePoint >= 0x1F000 && codePoint <= 0x1FFFF)      // pictographs, emoticons, flags
                || (codePoint >= 0xE0020 && codePoint <= 0xE007F)  // tag characters (subdivision flags)
                || (codePoint >= 0x2300 && codePoint <= 0x23FF)    // technical symbols (⌚ ⏰)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)    // misc symbols, dingbats
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)    // arrows, stars (⭐)
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)    // variation selectors
                || codePoint == 0x200D || codePoint == 0x20E3;     // joiner, keycap
    }
}
