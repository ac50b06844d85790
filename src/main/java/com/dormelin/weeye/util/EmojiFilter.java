package com.dormelin.weeye.util;

/**
 * Finds emoji in names the devices cannot store.
 */
public class EmojiFilter {

    public static boolean containsEmoji(String source) {
        if (source == null) {
            return false;
        }
        for (int i = 0; i < source.length(); ) {
            int codePoint = source.codePointAt(i);
            if (isEmoji(codePoint)) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }

    private static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)  // pictographs, emoticons, transport, flags
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)  // miscellaneous symbols, dingbats
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)  // arrows and stars
                || codePoint == 0x200D || codePoint == 0x20E3 || codePoint == 0xFE0F  // joiner, keycap, emoji style
                || (codePoint >= 0xE0020 && codePoint <= 0xE007F);  // tag characters
    }
}
