/*
 * Declares the injection component that uses GuideInstallBellModule under UserScope and fills in a
 * GuideInstallBellActivity's dependencies through inject.
 */
package com.dormelin.weeye.di.components.add;

import com.dormelin.weeye.di.modules.add.GuideInstallBellModule;
import com.dormelin.weeye.di.scopes.UserScope;
import com.dormelin.weeye.view.activity.add.GuideInstallBellActivity;

import dagger.Component;

@UserScope
@Component(modules = GuideInstallBellModule.class)
public interface GuideInstallBellComponent {

    void inject(GuideInstallBellActivity activity);
}
