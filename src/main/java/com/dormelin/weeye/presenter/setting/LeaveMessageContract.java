/*
 * Declares the methods of a voice-message screen: the presenter lists, plays and deletes voice
 * mails, and records, converts, uploads, plays and deletes a local recording. The view receives
 * success flags for each step, recording and playback progress, the play time of a completed
 * recording, and a request for permission.
 */
package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.presenter.BaseView;

public interface LeaveMessageContract {

    interface View extends BaseView {
        void showGetVoiceMailList(boolean success);

        void requestPermission();

        void showUploadRecord(boolean success);

        void showCompleteRecord(boolean success, int playTime);

        void showRecordProgress(int progress);

        void showDeleteVoiceMail(boolean success);

        void showDeleteRecord(boolean success);

        void showPlayRecord(int progress);
    }

    interface Presenter{

        void getVoiceMailList();

        void playVoiceMail(int seq);

        void startRecord();

        void stopRecord();

        void uploadRecord();

        void completeRecord();

        void changeG711u2WAV();

        void deleteLocalRecord();

        void deleteVoiceMail(String id);

        void deleteRecord();

        void playRecord(int duration);

        void checkLocalVoiceMail();

        void stopPlayRecord();

        boolean isPlaying();
    }
}
