/*
 * Declares the UserScope component, built from SmartWiFiModule, whose inject gives a
 * SmartWiFiActivity its presenter.
 */
package com.dormelin.weeye.di.components.add;

import com.dormelin.weeye.di.modules.add.SmartWiFiModule;
import com.dormelin.weeye.di.scopes.UserScope;
import com.dormelin.weeye.view.activity.add.SmartWiFiActivity;

import dagger.Component;

@UserScope
@Component(modules = SmartWiFiModule.class)
public interface SmartWiFiComponent {

    void inject(SmartWiFiActivity activity);
}
