/*
 * Declares a Dagger component whose inject call fills NetInfoActivity's @Inject members from
 * NetInfoModule's bindings.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.NetInfoModule;
import com.dormelin.weeye.view.activity.setting.NetInfoActivity;

import dagger.Component;

@Component(modules = NetInfoModule.class)
public interface NetInfoComponent {
    void inject(NetInfoActivity netInfoActivity);
}
