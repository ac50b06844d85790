/*
 * Maps content, button text, button listener and close listener onto the base Builder's message,
 * positive button and close icon, and returns this subclass's Builder from each so calls chain.
 */
package com.dormelin.weeye.view.widget;

import android.content.Context;
import android.content.DialogInterface;

/** Dialog with one button under the content and a close icon in its corner, each with its own listener. */
public class CustomSingleButtonDialog extends CustomDialog {

    private CustomSingleButtonDialog(Context context) {
        super(context);
    }

    public static class Builder extends CustomDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public Builder setTitle(CharSequence title) {
            super.setTitle(title);
            return this;
        }

        public Builder setContent(String content) {
            setMessage(content);
            return this;
        }

        public Builder setButtonContent(String text) {
            // Passes the current listener back in so changing the text keeps it;
            // setOnButtonClickListener likewise keeps the current text.
            setPositiveButton(text, positiveListener);
            return this;
        }

        public Builder setOnButtonClickListener(DialogInterface.OnClickListener listener) {
            setPositiveButton(positiveText, listener);
            return this;
        }

        public Builder setOnCloseListener(DialogInterface.OnClickListener listener) {
            // Only stored, with no refresh, so it reaches the dialog at create() or at the next
            // setter that rebinds.
            closeListener = listener;
            return this;
        }

        @Override
        CustomDialog newDialog() {
            return new CustomSingleButtonDialog(context);
        }

        @Override
        public CustomSingleButtonDialog create() {
            return (CustomSingleButtonDialog) super.create();
        }
    }
}
