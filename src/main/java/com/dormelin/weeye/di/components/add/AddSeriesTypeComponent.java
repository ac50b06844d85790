/*
 * Dagger component under UserScope, assembled from AddSeriesTypeModule, whose single method fills
 * an AddSeriesTypeActivity's injected members.
 */
package com.dormelin.weeye.di.components.add;

import com.dormelin.weeye.di.modules.add.AddSeriesTypeModule;
import com.dormelin.weeye.di.scopes.UserScope;
import com.dormelin.weeye.view.activity.add.AddSeriesTypeActivity;

import dagger.Component;

@UserScope
@Component(modules = AddSeriesTypeModule.class)
public interface AddSeriesTypeComponent {
	void inject(AddSeriesTypeActivity activity);
}
