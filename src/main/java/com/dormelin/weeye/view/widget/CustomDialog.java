/*
 * Builds and updates the app's standard dialog from a Builder whose fields hold all of its
 * content. create() asks newDialog() for the instance, which subclasses override to return their
 * own type, then bind copies every field into the views. After create, each setter calls refresh
 * and binds again, so an open dialog follows later changes. bind hides each text view whose text
 * is empty, so a dialog shows only the parts that were given text.
 */
package com.dormelin.weeye.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormelin.weeye.R;

/**
 * The app's confirm dialog: title, message, an optional tip line under it and up to two buttons, built by a Builder.
 * A button calls its listener with this dialog and DialogInterface.BUTTON_POSITIVE / BUTTON_NEGATIVE (the listener
 * dismisses it when it wants); a button given no listener just dismisses the dialog.
 */
public class CustomDialog extends Dialog {
    /**
     * Looked up once in the constructor from the shared layout; subclasses read them, as
     * CustomInputDialog does with inputView.
     */
    final TextView titleView;
    final TextView messageView;
    final TextView tipsView;
    final EditText inputView;
    final ImageView closeView;
    final TextView positiveView;
    final TextView negativeView;

    protected CustomDialog(Context context) {
        super(context, R.style.PPSDialog);
        setContentView(R.layout.dialog_custom);
        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.message);
        tipsView = findViewById(R.id.tv_message_tips);
        inputView = findViewById(R.id.et_input);
        closeView = findViewById(R.id.iv_close);
        positiveView = findViewById(R.id.positiveButton);
        negativeView = findViewById(R.id.negativeButton);
    }

    /**
     * Runs at create and again after each later setter, so each call resets texts, visibility and
     * listeners from the Builder's current fields.
     */
    void bind(Builder b) {
        show(titleView, b.title);
        show(messageView, b.message);
        // Gravity applies only to the message; it defaults to CENTER.
        messageView.setGravity(b.gravity);
        show(tipsView, b.tips);
        tipsView.setOnClickListener(b.tipsListener);
        // The close icon appears only when a close listener is set, and a click on it reports
        // BUTTON_NEGATIVE to that listener.
        closeView.setVisibility(b.closeListener == null ? View.GONE : View.VISIBLE);
        closeView.setOnClickListener(v -> b.closeListener.onClick(this, DialogInterface.BUTTON_NEGATIVE));
        bindButton(positiveView, b.positiveText, b.positiveListener, DialogInterface.BUTTON_POSITIVE, b.positiveRes);
        bindButton(negativeView, b.negativeText, b.negativeListener, DialogInterface.BUTTON_NEGATIVE, b.negativeRes);
    }

    private static void show(TextView view, CharSequence text) {
        view.setText(text);
        // Null or "" hides the view, so a button given no text is GONE.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private void bindButton(TextView view, String text, DialogInterface.OnClickListener listener, int which, int background) {
        show(view, text);
        // A 0 keeps the background from the layout.
        if (background != 0) {
            view.setBackgroundResource(background);
        }
        // With a listener the dialog stays open until that listener dismisses it; without one a
        // click just dismisses.
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(this, which);
            } else {
                dismiss();
            }
        });
    }

    public static class Builder {
        final Context context;
        /**
         * Package-private so bind and subclass builders can read and set them directly.
         */
        CharSequence title, message, tips;
        String positiveText, negativeText;
        DialogInterface.OnClickListener positiveListener, negativeListener, closeListener;
        View.OnClickListener tipsListener;
        int gravity = Gravity.CENTER;
        int positiveRes, negativeRes;
        /**
         * Null until create(); refresh uses it to update a dialog that is already built.
         */
        private CustomDialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return refresh();
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return refresh();
        }

        /** A line under the message; may also be set after create(). */
        public Builder setMessageTips(String tips) {
            this.tips = tips;
            return refresh();
        }

        public Builder setMessageClick(View.OnClickListener listener) {
            this.tipsListener = listener;
            return refresh();
        }

        public Builder setContentViewGravity(int gravity) {
            this.gravity = gravity;
            return refresh();
        }

        public Builder setPositiveResouce(int drawableRes) {
            this.positiveRes = drawableRes;
            return refresh();
        }

        public Builder setNegativeResouce(int drawableRes) {
            this.negativeRes = drawableRes;
            return refresh();
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return refresh();
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return refresh();
        }

        CustomDialog newDialog() {
            return new CustomDialog(context);
        }

        public CustomDialog create() {
            // Each call builds a fresh dialog, and refresh afterwards updates only the newest one.
            dialog = newDialog();
            dialog.bind(this);
            return dialog;
        }

        private Builder refresh() {
            if (dialog != null) {
                dialog.bind(this);
            }
            return this;
        }
    }
}
