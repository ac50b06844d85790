package com.dormelin.weeye.common;

import com.fenrofen.sdk.bean.CameraInfo;
import com.dormelin.weeye.entity.DistributionInfo;

/**
 * The events carried by {@link RxBus}.
 */
public class RxEvent {

    /** A share request waiting to be shown once the app is in front. */
    public static class ShareDialog {
        public final boolean isShare;
        public final String name;
        public final String deviceName;
        public final String msgID;

        public ShareDialog(boolean isShare, String name, String deviceName, String msgID) {
            this.isShare = isShare;
            this.name = name;
            this.deviceName = deviceName;
            this.msgID = msgID;
        }
    }

    /** The cloud's answer to a device being bound to the account (network set-up finished). */
    public static class Distribution {
        public final boolean isSuccess;
        public final DistributionInfo distributionInfo;

        public Distribution(boolean isSuccess, DistributionInfo distributionInfo) {
            this.isSuccess = isSuccess;
            this.distributionInfo = distributionInfo;
        }
    }

    /** A chime that may not be changed while it is being added. */
    public static class ChimeLimitEvent {
        public final String snNum;

        public ChimeLimitEvent(String snNum) {
            this.snNum = snNum;
        }
    }

    /** The latest doorbell call message (JSON), which may carry its picture. */
    public static class RefreshImage {
        public final String bellInfo;

        public RefreshImage(String bellInfo) {
            this.bellInfo = bellInfo;
        }
    }

    /** A camera left live view: its settings changed and, if a snapshot was taken, its cover. */
    public static class RefreshScreenshot {
        public final CameraInfo cameraInfo;
        public final boolean isRefreshImage;

        public RefreshScreenshot(CameraInfo cameraInfo, boolean isRefreshImage) {
            this.cameraInfo = cameraInfo;
            this.isRefreshImage = isRefreshImage;
        }
    }

    /** A doorbell call was handled: its notification can go. */
    public static class CancelNotifyEvent {
    }

    /** The device list went out of sight: the live view it opened may now build the views it put off. */
    public static class DelayInflateEvent {
    }
}
