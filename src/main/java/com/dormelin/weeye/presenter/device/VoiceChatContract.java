/*
 * Groups the empty View and Presenter types that the voice chat classes implement and inject.
 */
package com.dormelin.weeye.presenter.device;

public interface VoiceChatContract {

    interface View {}

    interface Presenter {}
}
