/*
 * Declares the guide screen's presenter, which adds images, titles and per-index sound switching
 * to AddPlaySoundContract's sound handling, and a view that can close its activity.
 */
package com.dormelin.weeye.presenter.setting.setup;

import com.dormelin.weeye.presenter.add.AddPlaySoundContract;

import java.util.List;

public class GuideRightPlaceContract {

    interface Presenter extends AddPlaySoundContract.Presenter {

        void initGuideRes();

        List<Integer> getImgList();

        String[] getDesTitleArray();

        void switchSoundPlay(int index);

    }

    public interface View extends AddPlaySoundContract.View {

        void finishActivity();

    }
}
