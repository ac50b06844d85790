package com.dormelin.weeye.alipay;

import java.util.Map;

/**
 * The answer of Alipay's PayTask.payV2: "9000" paid, "8000" being confirmed, anything else failed.
 */
public class PayResult {

    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
