/*
 * Pairs a presenter and view built on the add-sound contract; the presenter also reports a bell
 * type.
 */
package com.dormelin.weeye.presenter.add;

public interface ConfigWifiContract {
	interface Presenter extends AddPlaySoundContract.Presenter {
		/**
		 * 获取门铃类型
		 *
		 * @return
		 */
		int getBellTypeID();
	}

	interface View extends AddPlaySoundContract.View {


	}
}
