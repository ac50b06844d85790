/*
 * Declares the injection component that uses PrepInstallBellModule under UserScope and fills in a
 * PrepInstallBellActivity's dependencies through inject.
 */
package com.dormelin.weeye.di.components.add;

import com.dormelin.weeye.di.modules.add.PrepInstallBellModule;
import com.dormelin.weeye.di.scopes.UserScope;
import com.dormelin.weeye.view.activity.add.PrepInstallBellActivity;

import dagger.Component;

@UserScope
@Component(modules = PrepInstallBellModule.class)
public interface PrepInstallBellComponent {

    void inject(PrepInstallBellActivity activity);
}
