// Stand-in for the unserved Philology library: a ViewPump interceptor that puts the repository's texts into the
// text and hint of each inflated TextView.
package com.jcminarro.philology;

import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import io.github.inflationx.viewpump.InflateResult;
import io.github.inflationx.viewpump.Interceptor;

/**
 * Handles TextView text and hint only; the library also applies app-supplied view transformers.
 */
public final class PhilologyInterceptor implements Interceptor {
    public static final PhilologyInterceptor INSTANCE = new PhilologyInterceptor();
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    private PhilologyInterceptor() {
    }

    @Override
    public InflateResult intercept(Chain chain) {
        InflateResult result = chain.proceed(chain.request());
        View view = result.view();
        AttributeSet attrs = result.attrs();
        if (view instanceof TextView && attrs != null) {
            TextView textView = (TextView) view;
            CharSequence text = Philology.INSTANCE.getText(view.getContext(), attrs.getAttributeResourceValue(ANDROID, "text", 0));
            if (text != null) textView.setText(text);
            CharSequence hint = Philology.INSTANCE.getText(view.getContext(), attrs.getAttributeResourceValue(ANDROID, "hint", 0));
            if (hint != null) textView.setHint(hint);
        }
        return result;
    }
}
