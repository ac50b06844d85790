/*
 * Declares the UserScope component, built from SelectVisualBellTypeModule, whose inject gives a
 * SelectVisualBellTypeActivity its presenter.
 */
package com.dormelin.weeye.di.components.add;

import com.dormelin.weeye.di.modules.add.SelectVisualBellTypeModule;
import com.dormelin.weeye.di.scopes.UserScope;
import com.dormelin.weeye.view.activity.add.SelectVisualBellTypeActivity;

import dagger.Component;

@UserScope
@Component(modules = SelectVisualBellTypeModule.class)
public interface SelectVisualBellTypeComponent {

    void inject(SelectVisualBellTypeActivity activity);
}
