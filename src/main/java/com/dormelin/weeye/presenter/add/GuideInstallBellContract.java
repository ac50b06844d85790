package com.dormelin.weeye.presenter.add;

import java.util.List;

public interface GuideInstallBellContract  {
	interface Presenter extends AddPlaySoundContract.Presenter {

		/**
		 * @return resource list
		 */
		List<String> getImgList();

		/**
		 * get des content array
		 *
		 * @return String array
		 */
		String[] getDesContentArray();

		/**
		 * get des title array
		 *
		 * @return String array
		 */
		String[] getDesTitleArray();

		/**
		 * 初始化引导素材
		 */
		void initGuideRes();

		/**
		 * 切换语音播报
		 * @param currentItem
		 */
		void switchSoundPlay(int currentItem);
	}

	interface View extends AddPlaySoundContract.View {

	}
}
