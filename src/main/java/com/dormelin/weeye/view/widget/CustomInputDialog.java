/*
 * Shows the shared dialog with its text field visible and returns the typed text trimmed of
 * surrounding whitespace, so blank input comes back as an empty string.
 */
package com.dormelin.weeye.view.widget;

import android.content.Context;
import android.view.View;

/** CustomDialog with a text field under the title and tip; getMessage() returns what was typed. */
public class CustomInputDialog extends CustomDialog {

    CustomInputDialog(Context context) {
        super(context);
        // bind never touches the field's visibility, so this setting lasts through every rebind.
        inputView.setVisibility(View.VISIBLE);
    }

    public String getMessage() {
        return inputView.getText().toString().trim();
    }

    public static class Builder extends CustomDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        CustomDialog newDialog() {
            return new CustomInputDialog(context);
        }

        @Override
        public CustomInputDialog create() {
            return (CustomInputDialog) super.create();
        }
    }
}
