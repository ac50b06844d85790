/*
 * Dagger component under UserScope, assembled from ConfigWifiModule, whose single method fills a
 * ConfigWifiActivity's injected members.
 */
package com.dormelin.weeye.di.components.add;

import com.dormelin.weeye.di.modules.add.ConfigWifiModule;
import com.dormelin.weeye.di.scopes.UserScope;
import com.dormelin.weeye.view.activity.add.ConfigWifiActivity;

import dagger.Component;

@UserScope
@Component(modules = ConfigWifiModule.class)
public interface ConfigWifiComponent {
	void inject(ConfigWifiActivity activity);
}
