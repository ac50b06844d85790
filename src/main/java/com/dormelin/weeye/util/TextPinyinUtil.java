package com.dormelin.weeye.util;

import android.icu.text.Transliterator;

/**
 * Spells Chinese text in pinyin (without tone marks), so that region names sort and group by their first letter.
 */
public class TextPinyinUtil {

    private static Transliterator transliterator;

    public static synchronized String getPinYin(String text) {
        if (text == null) {
            return "";
        }
        try {
            if (transliterator == null) {
                transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            return transliterator.transliterate(text).replace(" ", "");
        } catch (RuntimeException e) {
            // no transliteration data on this system: the text sorts as it is
            return text;
        }
    }
}
