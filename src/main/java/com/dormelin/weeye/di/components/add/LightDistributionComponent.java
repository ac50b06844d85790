/*
 * Declares the injection component that uses LightDistributionModule under UserScope and fills in
 * a LightDistributionActivity's dependencies through inject.
 */
package com.dormelin.weeye.di.components.add;

import com.dormelin.weeye.di.modules.add.LightDistributionModule;
import com.dormelin.weeye.di.scopes.UserScope;
import com.dormelin.weeye.view.activity.add.LightDistributionActivity;

import dagger.Component;

@UserScope
@Component(modules = LightDistributionModule.class)
public interface LightDistributionComponent {

    void inject(LightDistributionActivity activity);
}
