/*
 * Declares the injection component that uses DeviceOperationModule under UserScope and fills in a
 * DeviceOperationActivity's dependencies through inject.
 */
package com.dormelin.weeye.di.components.add;

import com.dormelin.weeye.di.modules.add.DeviceOperationModule;
import com.dormelin.weeye.di.scopes.UserScope;
import com.dormelin.weeye.view.activity.add.DeviceOperationActivity;

import dagger.Component;

@UserScope
@Component(modules = DeviceOperationModule.class)
public interface DeviceOperationComponent {

    void inject(DeviceOperationActivity activity);
}
