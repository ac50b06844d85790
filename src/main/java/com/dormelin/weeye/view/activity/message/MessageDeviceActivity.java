package com.dormelin.weeye.view.activity.message;

import android.os.Bundle;

import com.fenrofen.sdk.bean.DeviceMessageStatus;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.fragment.MessageDeviceFragment;

/**
 * The alarm messages of one device ("msgInfo": its {@link DeviceMessageStatus}), by day, in
 * {@link MessageDeviceFragment} (which has its own title bar).
 */
public class MessageDeviceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_device);
        if (savedInstanceState == null) {
            DeviceMessageStatus msgInfo = (DeviceMessageStatus) getIntent().getSerializableExtra("msgInfo");
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.layout_message_content, MessageDeviceFragment.newInstance(msgInfo))
                    .commit();
        }
    }
}
