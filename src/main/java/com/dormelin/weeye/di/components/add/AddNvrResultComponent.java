/*
 * Dagger component under UserScope, assembled from AddNvrResultModule, whose single method fills
 * an AddNvrResultActivity's injected members.
 */
package com.dormelin.weeye.di.components.add;

import com.dormelin.weeye.di.modules.add.AddNvrResultModule;
import com.dormelin.weeye.di.scopes.UserScope;
import com.dormelin.weeye.view.activity.add.AddNvrResultActivity;

import dagger.Component;

@UserScope
@Component(modules = AddNvrResultModule.class)
public interface AddNvrResultComponent {
	void inject(AddNvrResultActivity activity);
}
