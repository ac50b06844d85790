// Stand-in for the unserved OPPO push SDK (com.heytap.mcssdk): a message as PushService receives it.
package com.heytap.mcssdk.mode;

public class SptDataMessage {
    private final String content;

    public SptDataMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
