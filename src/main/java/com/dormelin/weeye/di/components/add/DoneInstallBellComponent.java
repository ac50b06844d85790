/*
 * Declares the injection component that uses DoneInstallBellModule under UserScope and fills in a
 * DoneInstallBellActivity's dependencies through inject.
 */
package com.dormelin.weeye.di.components.add;

import com.dormelin.weeye.di.modules.add.DoneInstallBellModule;
import com.dormelin.weeye.di.scopes.UserScope;
import com.dormelin.weeye.view.activity.add.DoneInstallBellActivity;

import dagger.Component;

@UserScope
@Component(modules = DoneInstallBellModule.class)
public interface DoneInstallBellComponent {

    void inject(DoneInstallBellActivity activity);
}
