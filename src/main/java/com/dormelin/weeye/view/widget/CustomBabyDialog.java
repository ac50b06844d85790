/*
 * Builds a CustomDialog whose positive and negative buttons get yellow drawables; apart from those
 * backgrounds it behaves as CustomDialog.
 */
package com.dormelin.weeye.view.widget;

import android.content.Context;

import com.dormelin.weeye.R;

/** CustomDialog in the baby-monitor style (yellow buttons). */
public class CustomBabyDialog extends CustomDialog {

    private CustomBabyDialog(Context context) {
        super(context);
    }

    public static class Builder extends CustomDialog.Builder {

        public Builder(Context context) {
            super(context);
            // Set in the constructor, so they apply at create(), and a later setPositiveResouce or
            // setNegativeResouce call replaces them.
            setPositiveResouce(R.drawable.shape_big_common_yellow);
            setNegativeResouce(R.drawable.shape_yellow);
        }

        @Override
        CustomDialog newDialog() {
            return new CustomBabyDialog(context);
        }

        @Override
        public CustomBabyDialog create() {
            return (CustomBabyDialog) super.create();
        }
    }
}
