/*
 * Declares a Dagger component built on DeviceShareMessageModule, with one method injecting a
 * DeviceShareMessageActivity's members.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.DeviceShareMessageModule;
import com.dormelin.weeye.view.activity.message.DeviceShareMessageActivity;

import dagger.Component;

@Component(modules = DeviceShareMessageModule.class)
public interface DeviceShareMessageComponent {
    void inject(DeviceShareMessageActivity activity);
}
