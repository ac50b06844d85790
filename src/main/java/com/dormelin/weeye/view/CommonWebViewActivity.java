/*
 * Two static launchers pass the title, page type and either a file name or a language as intent
 * extras. onCreate reads them, builds the whole page as an HTML string and loads it into the
 * WebView with no base URL. Raw resources are looked up by name at run time, so the HTML comes
 * from the app's resources or from policy text in code.
 */
package com.dormelin.weeye.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.common.PolicyUtils;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.BaseActivity;

import java.util.Locale;

/**
 * Shows a page of the app: type 0 a named page ("protocol_*.html" is the privacy policy in the app's language, other
 * names the raw HTML resource of that name), type 1 the FAQ in a language.
 */
public class CommonWebViewActivity extends BaseActivity {
    private static final int TYPE_PAGE = 0;
    private static final int TYPE_FAQ = 1;

    public static void createWebView(Activity activity, String fileName, String title, int type) {
        activity.startActivity(new Intent(activity, CommonWebViewActivity.class)
                .putExtra("fileName", fileName).putExtra("title", title).putExtra("type", type));
    }

    public static void createWebView(Context context, String title, int type, String language) {
        context.startActivity(new Intent(context, CommonWebViewActivity.class)
                .putExtra("title", title).putExtra("type", type).putExtra("language", language));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web_view);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.web_view);
        // The type defaults to TYPE_PAGE when the extra is absent, and any value other than 1 goes
        // to page(). Language "de" looks up raw "faq_de", then "faq_en" if that is missing; with
        // no language extra the name becomes "faq_null", which also falls back.
        String html = getIntent().getIntExtra("type", TYPE_PAGE) == TYPE_FAQ
                ? rawPage("faq_" + getIntent().getStringExtra("language"), "faq_en") : page(getIntent().getStringExtra("fileName"));
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    private String page(String fileName) {
        // ".html" is dropped and the rest lowercased, so "Protocol_EN.html" becomes "protocol_en"
        // and matches the prefix test; a null name becomes "".
        String name = fileName == null ? "" : fileName.replace(".html", "").toLowerCase(Locale.ROOT);
        if (name.startsWith("protocol")) {
            String lang = CommonUtils.getLangType(this);
            // "zh" gives the Chinese policy, "it" the Italian one, and every other language the
            // English one.
            String text = lang.equals("zh") ? PolicyUtils.USER_POLICY : lang.equals("it") ? PolicyUtils.USER_POLICY_IT
                    : PolicyUtils.USER_POLICY_EN;
            // htmlEncode escapes markup characters so the plain text shows as written, and
            // pre-wrap keeps its line breaks and spacing.
            return "<html><body style=\"white-space:pre-wrap\">" + TextUtils.htmlEncode(text) + "</body></html>";
        }
        return rawPage(name, null);
    }

    /** The raw resource of that name, else the fallback one, else a notice that the page is missing. */
    private String rawPage(String name, String fallback) {
        // getIdentifier returns 0 when no raw resource has that name, which is what triggers the
        // fallback and then the missing-page notice.
        int id = getResources().getIdentifier(name, "raw", getPackageName());
        if (id == 0 && fallback != null) {
            id = getResources().getIdentifier(fallback, "raw", getPackageName());
        }
        return id != 0 ? CommonUtils.getStringDataByResourceId(this, id)
                : "<html><body>" + TextUtils.htmlEncode(getString(R.string.com_page_missing)) + "</body></html>";
    }
}
