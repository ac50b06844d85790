/*
 * Declares a UserScope Dagger component, built from AlarmMessageModule, whose one method fills the
 * dependencies of an AlarmMessageActivity.
 */
package com.dormelin.weeye.di.components.device;

import com.dormelin.weeye.di.modules.device.AlarmMessageModule;
import com.dormelin.weeye.di.scopes.UserScope;
import com.dormelin.weeye.view.activity.message.AlarmMessageActivity;

import dagger.Component;

@UserScope
@Component(modules = AlarmMessageModule.class)
public interface AlarmMessageComponent {
    void inject(AlarmMessageActivity activity);
}
