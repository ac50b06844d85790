/*
 * Presenter and view contract on top of the add-sound contract; the presenter also reports device
 * type and bell type IDs.
 */
package com.dormelin.weeye.presenter.add;

public interface DeviceOperationContract  {
	interface Presenter extends AddPlaySoundContract.Presenter {

		/**
		 * 获取设备类型id
		 *
		 * @return
		 */
		int getDeviceTypeID();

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
