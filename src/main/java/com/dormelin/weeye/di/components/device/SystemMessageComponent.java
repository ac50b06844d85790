/*
 * Declares the UserScope injector that supplies SystemMessageActivity's injected members from the
 * bindings in SystemMessageModule.
 */
package com.dormelin.weeye.di.components.device;

import com.dormelin.weeye.di.modules.device.SystemMessageModule;
import com.dormelin.weeye.di.scopes.UserScope;
import com.dormelin.weeye.view.activity.message.SystemMessageActivity;

import dagger.Component;

@UserScope
@Component(modules = SystemMessageModule.class)
public interface SystemMessageComponent {
    void inject(SystemMessageActivity systemMessageActivity);
}
