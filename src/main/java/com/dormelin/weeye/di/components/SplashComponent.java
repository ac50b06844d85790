/*
 * Declares a Dagger component, annotated UserScope and built from SplashModule, that injects the
 * dependencies of a SplashActivity.
 */
package com.dormelin.weeye.di.components;

import com.dormelin.weeye.SplashActivity;
import com.dormelin.weeye.di.modules.SplashModule;
import com.dormelin.weeye.di.scopes.UserScope;

import dagger.Component;

@UserScope
@Component(modules = SplashModule.class)
public interface SplashComponent {

    void inject(SplashActivity splashActivity);

}
