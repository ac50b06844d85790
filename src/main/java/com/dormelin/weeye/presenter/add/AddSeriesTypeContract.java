/*
 * Declares a presenter that supplies the SeriesTypeInfo list, built with a Context, and a view
 * with nothing beyond BaseView.
 */
package com.dormelin.weeye.presenter.add;

import android.content.Context;

import com.dormelin.weeye.entity.SeriesTypeInfo;
import com.dormelin.weeye.presenter.BasePresenter;
import com.dormelin.weeye.presenter.BaseView;

import java.util.ArrayList;

public interface AddSeriesTypeContract {

    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter {
        ArrayList<SeriesTypeInfo> getData(Context context);
    }
}
