package com.dormelin.weeye.peferences;

import android.content.Context;

/**
 * Remembers which guides (one per screen key) have been shown already.
 */
public class PromptSharedPreferences {

    private static final String FILE = "prompt_guide";

    /** Whether the guide of this key was seen. */
    public boolean takeSharedPreferences(Context context, String key) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).contains(key);
    }

    public void saveSharedPreferences(Context context, String key, String value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
