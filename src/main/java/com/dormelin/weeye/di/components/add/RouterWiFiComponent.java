/*
 * Declares the UserScope component, built from RouterWiFiModule, whose inject gives a
 * RouterWiFiActivity its presenter.
 */
package com.dormelin.weeye.di.components.add;

import com.dormelin.weeye.di.modules.add.RouterWiFiModule;
import com.dormelin.weeye.di.scopes.UserScope;
import com.dormelin.weeye.view.activity.add.RouterWiFiActivity;

import dagger.Component;

@UserScope
@Component(modules = RouterWiFiModule.class)
public interface RouterWiFiComponent {

    void inject(RouterWiFiActivity activity);
}
