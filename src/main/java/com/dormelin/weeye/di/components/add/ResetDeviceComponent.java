/*
 * Declares the UserScope component, built from ResetDeviceModule, whose inject gives a
 * ResetDeviceActivity its presenter.
 */
package com.dormelin.weeye.di.components.add;

import com.dormelin.weeye.di.modules.add.ResetDeviceModule;
import com.dormelin.weeye.di.scopes.UserScope;
import com.dormelin.weeye.view.activity.add.ResetDeviceActivity;

import dagger.Component;

@UserScope
@Component(modules = ResetDeviceModule.class)
public interface ResetDeviceComponent {

    void inject(ResetDeviceActivity activity);
}
