/*
 * Declares the UserScope component, built from SearchDeviceModule, whose inject gives a
 * SearchDeviceActivity its presenter.
 */
package com.dormelin.weeye.di.components.add;

import com.dormelin.weeye.di.modules.add.SearchDeviceModule;
import com.dormelin.weeye.di.scopes.UserScope;
import com.dormelin.weeye.view.activity.add.SearchDeviceActivity;

import dagger.Component;

@UserScope
@Component(modules = SearchDeviceModule.class)
public interface SearchDeviceComponent {

    void inject(SearchDeviceActivity activity);
}
