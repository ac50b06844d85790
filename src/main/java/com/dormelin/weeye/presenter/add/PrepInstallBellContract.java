/*
 * Sound-playing contract reused for the preparation step, with no extra members.
 */
package com.dormelin.weeye.presenter.add;

public interface PrepInstallBellContract {

    interface View extends AddPlaySoundContract.View {

    }

    interface Presenter extends AddPlaySoundContract.Presenter {
    }
}
