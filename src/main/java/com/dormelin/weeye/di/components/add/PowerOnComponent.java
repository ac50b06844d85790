/*
 * Declares the UserScope injection component that uses PowerOnModule and supplies a
 * PowerOnActivity's dependencies through inject.
 */
package com.dormelin.weeye.di.components.add;

import com.dormelin.weeye.di.modules.add.PowerOnModule;
import com.dormelin.weeye.di.scopes.UserScope;
import com.dormelin.weeye.view.activity.add.PowerOnActivity;

import dagger.Component;

@UserScope
@Component(modules = PowerOnModule.class)
public interface PowerOnComponent {

    void inject(PowerOnActivity activity);
}
