/*
 * Declares a Dagger component over ApplicationModule that has no provision or injection methods.
 */
package com.dormelin.weeye.di.components;

import com.dormelin.weeye.di.modules.ApplicationModule;

import dagger.Component;

@Component(modules = {ApplicationModule.class})
public interface ApplicationComponent {

}
