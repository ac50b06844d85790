package com.dormelin.weeye.account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.AppDriver;
import com.dormelin.weeye.R;
import com.dormelin.weeye.Standins;
import com.dormelin.weeye.view.activity.MainActivity;
import com.fenrofen.base.view.pullToRefresh.PullToRefreshRecyclerView;
import com.fenrofen.sdk.mqtt.MqttMangerUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** A conversation the customer service opened: the user writes, the service's receipt and reply arrive by MQTT. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomerServiceTest {

    @Test
    public void writeToTheCustomerServiceAndGetItsReply() throws Exception {
        MainActivity main = AppDriver.signUpAndLogIn("cs1@example.com");
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);   // the main screen connects to MQTT after 500 ms
        // The work-order messages are stored only after the MQTT client reports connected.
        AppDriver.await(() -> MqttMangerUtils.getInstance().isConnected(1));
        // Each stored message carries its own customer number, work order, cloud type and device
        // name. WO-cs1, shown as Front door, is the one the test chats on.
        Standins.cloud().storeUserMessage("customer", "cs1@example.com", System.currentTimeMillis(),
                "{\"customerNo\":\"cs-1\",\"workOrderNo\":\"WO-cs1\",\"cloudType\":\"2\",\"brand\":\"36\","
                        + "\"deviceName\":\"Front door\",\"message\":\"How can we help?\",\"msgType\":\"text\"}");
        Standins.cloud().storeUserMessage("customer", "cs1@example.com", System.currentTimeMillis(),
                "{\"customerNo\":\"cs-2\",\"workOrderNo\":\"WO-cs2\",\"cloudType\":\"1\",\"brand\":\"36\","
                        + "\"deviceName\":\"Garage\",\"message\":\"Send us a picture\",\"msgType\":\"text\"}");

        AppDriver.tap(main, "Messages");
        AppDriver.tap(main, "Customer service");
        Activity conversations = AppDriver.follow(main);
        AppDriver.await(() -> AppDriver.shows(conversations, "How can we help?"));
        AppDriver.tap(conversations, "Front door");
        Activity chat = AppDriver.follow(conversations);
        RecyclerView list = ((PullToRefreshRecyclerView) chat.findViewById(R.id.pull_to_refresh)).getRefreshableView();

        Ui.type(chat, R.id.et_message, "   ");
        AppDriver.click(chat, R.id.tv_send);
        // A message of only spaces is not sent, so the list stays empty.
        assertEquals(0, list.getAdapter().getItemCount());   // nothing to send

        Ui.type(chat, R.id.et_message, "My doorbell is offline");
        AppDriver.click(chat, R.id.tv_send);
        // The sent message shows in the list together with an Unread mark.
        AppDriver.await(() -> AppDriver.shows(chat, "My doorbell is offline") && AppDriver.shows(chat, "Unread"));

        // The reply goes to work order WO-cs1, the Front door conversation. After it the list
        // holds two items: the user's message and the reply.
        Standins.cloud().replyAsCustomerService("WO-cs1", "Please restart it");
        AppDriver.await(() -> AppDriver.shows(chat, "Please restart it"));
        assertEquals(2, list.getAdapter().getItemCount());

        // a picture of the gallery goes up to the storage (S3 for this work order), then into the conversation
        AppDriver.click(chat, R.id.iv_picture);
        Ui.pickPicture(chat, Color.GREEN);
        // The picture becomes the third row, and the wait ends once that row carries the Unread
        // mark, as the text message did.
        AppDriver.await(() -> list.getChildCount() == 3 && AppDriver.findText(list.getChildAt(2), "Unread") != null);

        // back later: the conversation is all there
        chat.finish();
        AppDriver.tap(conversations, "Front door");
        Activity again = AppDriver.follow(conversations);
        AppDriver.await(() -> AppDriver.shows(again, "My doorbell is offline") && AppDriver.shows(again, "Please restart it"));
        RecyclerView history = ((PullToRefreshRecyclerView) again.findViewById(R.id.pull_to_refresh)).getRefreshableView();
        // Reopening loads the history, which must hold all three items: the text, the reply and
        // the picture.
        assertEquals(3, history.getAdapter().getItemCount());

        // a work order on Aliyun OSS (cloudType 1): its pictures go up to the OSS bucket
        again.finish();
        AppDriver.tap(conversations, "Garage");
        Activity oss = AppDriver.follow(conversations);
        RecyclerView ossList = ((PullToRefreshRecyclerView) oss.findViewById(R.id.pull_to_refresh)).getRefreshableView();
        AppDriver.click(oss, R.id.iv_picture);
        Ui.pickPicture(oss, Color.BLUE);
        // The Garage conversation starts empty, so the picture is its first row.
        AppDriver.await(() -> ossList.getChildCount() == 1 && AppDriver.findText(ossList.getChildAt(0), "Unread") != null);
    }
}
