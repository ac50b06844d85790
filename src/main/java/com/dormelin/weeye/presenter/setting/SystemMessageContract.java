/*
 * Declares what the system message screen shows (loading, content, empty and error states, plus
 * delete results) and the two actions its presenter offers: loading the list and deleting messages
 * by id.
 */
package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.view.adapter.SystemMessageAdapter;

import java.util.ArrayList;

public interface SystemMessageContract {
    interface View {

        void showLoading();

        void loadSuccess();

        void showEmpty();

        void showError(String msg);

        /**
         * The presenter creates the adapter, hands it over here, and then fills it with data.
         */
        void setAdapter(SystemMessageAdapter adapter);

        void deleteSystemMessageSuccess();

        void deleteSystemMessageFail();
    }

    interface Presenter {

        void getSystemMessageList();

        void deleteSystemMessage(ArrayList<Long> ids);
    }
}
