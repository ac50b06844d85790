package com.dormelin.weeye.view.widget;

import android.content.Context;
import android.view.Gravity;

import com.dormelin.weeye.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a cloud announcement. Its content is the announcement JSON ({"title", "content", "time"}); text that is not
 * JSON is shown as it is. The time line is shown only when asked for. OK closes it.
 */
public class AnnouncementDialog extends CustomDialog {

    private AnnouncementDialog(Context context) {
        super(context);
    }

    public static class Builder extends CustomDialog.Builder {
        private String time;
        private boolean needShowTime;

        public Builder(Context context) {
            super(context);
            setPositiveButton(context.getString(R.string.com_ok), null);
            setContentViewGravity(Gravity.START);
        }

        public Builder setContent(String announcement) {
            try {
                JSONObject json = new JSONObject(announcement == null ? "" : announcement);
                setTitle(json.optString("title"));
                setMessage(json.optString("content"));
                time = json.optString("time");
            } catch (JSONException e) {
                setMessage(announcement);
                time = null;
            }
            return setNeedShowTime(needShowTime);
        }

        public Builder setNeedShowTime(boolean needShowTime) {
            this.needShowTime = needShowTime;
            setMessageTips(needShowTime ? time : null);
            return this;
        }

        @Override
        CustomDialog newDialog() {
            return new AnnouncementDialog(context);
        }

        @Override
        public AnnouncementDialog create() {
            return (AnnouncementDialog) super.create();
        }
    }
}
