// Stand-in for the unserved OPPO push SDK (com.heytap.mcssdk): one alias or tag in a PushAdapter callback.
package com.heytap.mcssdk.mode;

public class SubscribeResult {
    private final String content;

    public SubscribeResult(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return content;
    }
}
