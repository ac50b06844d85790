/*
 * Declares a view that reuses the single-video play view and redeclares finishActivity, plus an
 * empty presenter marker.
 */
package com.dormelin.weeye.presenter.setting.setup;

import com.dormelin.weeye.presenter.device.SingleVideoPlayContract;

public class NetworkDiagnosticContract {

    public interface View extends SingleVideoPlayContract.View {

        @Override
        void finishActivity();

    }

    interface Presenter {

    }

}
