package com.dormelin.weeye.view.widget;

import android.content.Context;
import android.view.View;

/**
 * Dialog editing a text: the message is put in the text field (e.g. a device name to rename); getMessage() returns the
 * edited text and a tag carries the object being edited.
 */
public class CustomEditDialog extends CustomInputDialog {
    private Object tag;
    private String boundMessage;

    /**
     * Private, so instances come only from Builder.newDialog().
     */
    private CustomEditDialog(Context context) {
        super(context);
    }

    @Override
    void bind(CustomDialog.Builder b) {
        super.bind(b);
        // The message is hidden because its text lives in the input field instead.
        messageView.setVisibility(View.GONE);
        String message = b.message == null ? "" : b.message.toString();
        // The field is rewritten only when the message changed. A rebind with the same message
        // keeps what the user typed. A null message counts as "".
        if (!message.equals(boundMessage)) {
            boundMessage = message;
            setMessage(message);
        }
    }

    public void setMessage(String message) {
        inputView.setText(message);
        // Puts the caret at the end of the new text.
        inputView.setSelection(inputView.length());
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public static class Builder extends CustomDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        CustomDialog newDialog() {
            return new CustomEditDialog(context);
        }

        @Override
        public CustomEditDialog create() {
            return (CustomEditDialog) super.create();
        }
    }
}
