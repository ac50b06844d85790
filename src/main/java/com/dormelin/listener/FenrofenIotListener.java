/*
 * Callback interface whose single method receives an int command, string data and an int status.
 */
package com.dormelin.listener;

public interface FenrofenIotListener {

    void onReceived(int cmd, String data, int status);

}
