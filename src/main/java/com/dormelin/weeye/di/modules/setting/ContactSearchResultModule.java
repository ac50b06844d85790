/*
 * Makes the ContactSearchResultContract.View given at construction the Dagger binding for that
 * interface.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.ContactSearchResultContract;

import dagger.Module;
import dagger.Provides;

@Module
public class ContactSearchResultModule {

    private ContactSearchResultContract.View view;

    public ContactSearchResultModule(ContactSearchResultContract.View _view) {
        view = _view;
    }

    /**
     * Returns the view stored by the constructor as is, with no null check in this class.
     */
    @Provides
    public ContactSearchResultContract.View provideView() {
        return view;
    }
}
