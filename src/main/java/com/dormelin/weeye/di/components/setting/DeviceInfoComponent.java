/*
 * Declares a Dagger component drawing on DeviceInfoModule, exposing one method to inject a
 * DeviceInfoActivity's members.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.DeviceInfoModule;
import com.dormelin.weeye.view.activity.setting.DeviceInfoActivity;

import dagger.Component;

@Component(modules = DeviceInfoModule.class)
public interface DeviceInfoComponent {
    void inject(DeviceInfoActivity activity);
}
