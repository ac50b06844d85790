/*
 * Declares the view and presenter methods for turning face recognition on or off and closing the
 * screen.
 */
package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.presenter.BaseView;

public interface FaceRecognitionChooseContract {

    interface View extends BaseView {
        void finishActivity();

        void switchFaceRecognition(boolean enable);
    }

    interface Presenter {
        void switchFaceRecognition(boolean enable);
    }

}
