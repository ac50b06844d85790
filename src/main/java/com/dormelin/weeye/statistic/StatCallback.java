/*
 * Callback pair for reporting an outcome: one success hook and one failure hook carrying an
 * integer error code.
 */
package com.dormelin.weeye.statistic;

public interface StatCallback {
    void onSuccess();
    void onFailed(int errorCode);
}
