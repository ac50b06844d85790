/*
 * Lists eleven languages, each named in its own language, with the one matching the current
 * default locale checked. A tap sets that language as the default locale and on the application's
 * resources, then starts the main screen in a new task and closes this one.
 */
package com.test;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.activity.MainActivity;

import java.util.Locale;

/**
 * Switches the app to one of the languages it supports, then opens the main screen again in it.
 */
public class ChangeLanguageActivity extends BaseActivity {
    /**
     * Rows in the list follow this order, so a tapped position indexes straight back into this
     * array.
     */
    private static final String[] LANGUAGES = {"en", "de", "es", "fr", "it", "ja", "ko", "nl", "pl", "pt", "zh"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_language);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        initView();
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.user_change_language));
        String[] names = new String[LANGUAGES.length];
        int current = 0;
        for (int i = 0; i < LANGUAGES.length; i++) {
            // Each name is given in its own language, e.g. "de" gives "Deutsch" rather than
            // "German".
            Locale locale = new Locale(LANGUAGES[i]);
            names[i] = locale.getDisplayLanguage(locale);
            // If no code matches the default language, current stays 0 and the first row ("en") is
            // checked.
            if (LANGUAGES[i].equals(Locale.getDefault().getLanguage())) {
                current = i;
            }
        }
        ListView listView = findViewById(R.id.lv_language);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        listView.setItemChecked(current, true);
        listView.setOnItemClickListener((parent, view, position, id) -> apply(new Locale(LANGUAGES[position])));
    }

    private void apply(Locale locale) {
        // Both the default locale and the application's resource configuration are updated, so
        // Locale-based formatting and string lookups pick up the new language.
        Locale.setDefault(locale);
        Resources resources = getApplicationContext().getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        // Clearing the task drops the screens built under the old language, and MainActivity is
        // created again with the updated resources.
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }
}
