/*
 * Checks the alarm-message store through one ordered run on a single instance: it saves a fetched
 * batch, reads pages back by device, day and viewer, marks messages read, records and deletes
 * days, deletes messages and finally drops a whole device. Each step depends on the state the one
 * before left, so the assertions only hold in this order. The same batch is saved again after each
 * change, and the reads that follow show that a new fetch neither clears read marks nor brings
 * back deleted messages or days.
 */
package com.dormelin.weeye.model.db;

import static org.junit.Assert.assertEquals;

import com.fenrofen.sdk.bean.DeviceAlarmMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlertMsgDbTest {
    private static final long OWNER = 7;
    private static final long FRIEND = 9;
    private static final long CAM = 100;
    /**
     * Evaluates to 202407. The same value goes to setDayMessage, getDays and deleteAlertMsgByDate,
     * so the days saved and the days read share one key.
     */
    private static final int MONTH = 202406 + 1;

    private static DeviceAlarmMessage message(long msgID, long deviceID, long userIDS, String createDate, String isRead) {
        DeviceAlarmMessage m = new DeviceAlarmMessage();
        m.setMsgID(msgID);
        m.setDeviceID(deviceID);
        m.setUserID(OWNER);
        m.setUserIDS(userIDS);
        m.setCreateDate(createDate);
        m.setIsRead(isRead);
        m.setImgUrl("http://p/1.jpg,http://p/2.jpg");
        return m;
    }

    /**
     * Keeps list order, so comparing these lists also checks the order the store returns.
     */
    private static List<Long> ids(List<DeviceAlarmMessage> messages) {
        List<Long> ids = new ArrayList<>();
        for (DeviceAlarmMessage m : messages) {
            ids.add(m.getMsgID());
        }
        return ids;
    }

    @Test
    public void messagesAreKeptByDeviceAndDayWithTheirReadAndDeletedState() throws Exception {
        AlertMsgDb db = AlertMsgDb.getInstance(RuntimeEnvironment.getApplication());
        List<DeviceAlarmMessage> fetched = new ArrayList<>();
        // Ids 1000 to 1011 at 10:00 to 10:11 on 2024-06-03. That makes 1011 the newest and needs
        // more than one ten-message page.
        for (int i = 0; i < 12; i++) {
            fetched.add(message(1000 + i, CAM, 0, String.format("2024-06-03 10:%02d:00", i), "N"));
        }
        // The next three differ from the twelve in day, viewer and device in turn. Message 4000 is
        // already read.
        fetched.add(message(2000, CAM, 0, "2024-06-04 08:00:00", "N"));
        fetched.add(message(3000, CAM, FRIEND, "2024-06-03 09:00:00", "N"));
        fetched.add(message(4000, 200, 0, "2024-06-03 09:00:00", "Y"));
        db.addAlertMsg(fetched);

        // one page is ten messages, newest first; the day, device and viewer are kept apart
        List<DeviceAlarmMessage> page = db.findAlertMsg(CAM, "2024-06-03", OWNER, 0, 1);
        assertEquals(10, page.size());
        assertEquals(1011, page.get(0).getMsgID());
        assertEquals(Arrays.asList("http://p/1.jpg", "http://p/2.jpg"), page.get(0).getUrList());
        assertEquals(12, db.findAlertMsg(CAM, "2024-06-03", OWNER, 0, 2).size());
        assertEquals(Collections.singletonList(2000L), ids(db.findAlertMsg(CAM, "2024-06-04", OWNER, 0, 1)));
        assertEquals(Collections.singletonList(3000L), ids(db.findAlertMsg(CAM, "2024-06-03", OWNER, FRIEND, 1)));
        assertEquals(Arrays.asList(CAM), db.findAlertMsgStatus(OWNER));

        // read marks survive a new fetch of the same messages
        db.updateAlertMsgIsRead(1011);
        db.updateAlertMsgIsReadByDate(CAM, "2024-06-04", OWNER, 0);
        db.addAlertMsg(fetched);
        assertEquals("Y", db.findAlertMsg(CAM, "2024-06-03", OWNER, 0, 1).get(0).getIsRead());
        assertEquals("N", db.findAlertMsg(CAM, "2024-06-03", OWNER, 0, 1).get(1).getIsRead());
        assertEquals("Y", db.findAlertMsg(CAM, "2024-06-04", OWNER, 0, 1).get(0).getIsRead());

        // deleted messages stay deleted when the cloud sends them again
        db.setDayMessage(CAM, OWNER, 0, MONTH, 3);
        db.setDayMessage(CAM, OWNER, 0, MONTH, 4);
        assertEquals(Arrays.asList(3, 4), db.getDays(CAM, OWNER, 0, MONTH));
        db.deleteAlertMsgIsRead(Arrays.asList(1011L, 1010L));
        db.deleteAlertMsgByDate(CAM, "2024-06-04", OWNER, 0, MONTH, 4);
        // The re-add and the reads below run after a close, so the deletions must hold across it.
        db.closeSQLiteDatabase();
        db.addAlertMsg(fetched);
        assertEquals(1009, db.findAlertMsg(CAM, "2024-06-03", OWNER, 0, 2).get(0).getMsgID());
        // Twelve minus the two deleted leaves ten, and page 2 returns them all.
        assertEquals(10, db.findAlertMsg(CAM, "2024-06-03", OWNER, 0, 2).size());
        assertEquals(0, db.findAlertMsg(CAM, "2024-06-04", OWNER, 0, 1).size());
        assertEquals(Collections.singletonList(3), db.getDays(CAM, OWNER, 0, MONTH));

        // a device gone from the account loses everything kept for it
        db.deleteAlertMsgByDeviceID(Collections.singletonList(CAM), OWNER);
        assertEquals(0, db.findAlertMsg(CAM, "2024-06-03", OWNER, FRIEND, 1).size());
        assertEquals(0, db.getDays(CAM, OWNER, 0, MONTH).size());
        assertEquals(Collections.singletonList(4000L), ids(db.findAlertMsg(200, "2024-06-03", OWNER, 0, 1)));
        assertEquals(Collections.emptyList(), db.findAlertMsgStatus(OWNER));
        db.closeSQLiteDatabase();
    }
}
