/*
 * Dagger component from DeviceShareTypeModule whose only method fills the injectable members of a
 * DeviceShareTypeActivity.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.DeviceShareTypeModule;
import com.dormelin.weeye.view.activity.setting.share.DeviceShareTypeActivity;

import dagger.Component;

@Component(modules = DeviceShareTypeModule.class)
public interface DeviceShareTypeComponent {
    void inject(DeviceShareTypeActivity activity);
}
