/*
 * Presenter and view contract adding nothing to the add-sound contract.
 */
package com.dormelin.weeye.presenter.add;

public interface DoneInstallBellContract {
	interface Presenter extends AddPlaySoundContract.Presenter {

	}

	interface View extends AddPlaySoundContract.View {


	}
}
