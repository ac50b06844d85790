/*
 * Declares the injector that fills a MessageDeviceFragment's injected members from
 * MessageDeviceModule, under UserScope so scoped bindings live once per component instance.
 */
package com.dormelin.weeye.di.components.device;

import com.dormelin.weeye.di.modules.device.MessageDeviceModule;
import com.dormelin.weeye.di.scopes.UserScope;
import com.dormelin.weeye.view.fragment.MessageDeviceFragment;

import dagger.Component;

/**
 * 设备消息列表fragment的Component
 */
@UserScope
@Component(modules = MessageDeviceModule.class)
public interface MessageDeviceComponent {
    void inject(MessageDeviceFragment messageDeviceFragment);
}
