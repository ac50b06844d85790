/*
 * Dagger component under UserScope, assembled from ApConnectModule, whose single method fills an
 * ApConnectActivity's injected members.
 */
package com.dormelin.weeye.di.components.add;

import com.dormelin.weeye.di.modules.add.ApConnectModule;
import com.dormelin.weeye.di.scopes.UserScope;
import com.dormelin.weeye.view.activity.add.ApConnectActivity;

import dagger.Component;

@UserScope
@Component(modules = ApConnectModule.class)
public interface ApConnectComponent {
	void inject(ApConnectActivity activity);
}
