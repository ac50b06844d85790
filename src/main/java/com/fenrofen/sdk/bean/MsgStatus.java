/*
 * Four message delivery states with integer codes 0 to 3. fromStatus and converStatus convert in
 * opposite directions, so fromStatus(s.converStatus()) returns s for every constant.
 */
package com.fenrofen.sdk.bean;

public enum MsgStatus {
    failed,          /**消息发送失败**/
    sending,          /**消息发送中**/
    unread,             /**服务器已收到**/
    read;               /**目标设备已收到**/

    public static MsgStatus fromStatus(int status) {
        switch (status) {
            case 0:
                return failed;
            case 1:
                return sending;
            case 2:
                return unread;
            case 3:
                return read;
        }
        // Any code outside 0 to 3, such as -1 or 7, becomes failed, which converStatus then turns
        // into 0.
        return failed;
    }

    public int converStatus() {
        int sendIcon = 0;
        switch (MsgStatus.this) {
            case sending:
                sendIcon = 1;
                break;
            case unread:
                sendIcon = 2;
                break;
            case read:    // 已发送并由目标设备收到
                sendIcon = 3;
                break;
            case failed:
                break;
        }
        return sendIcon;
    }

}
