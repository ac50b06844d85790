/*
 * Declares a component built from ChimeDeviceListModule whose only method fills a
 * ChimeDeviceListActivity's injected members.
 */
package com.dormelin.weeye.di.components.setting.chime;

import com.dormelin.weeye.di.modules.setting.chime.ChimeDeviceListModule;
import com.dormelin.weeye.view.activity.setting.chime.ChimeDeviceListActivity;

import dagger.Component;

@Component(modules = ChimeDeviceListModule.class)
public interface ChimeDeviceListComponent {
    void inject(ChimeDeviceListActivity chimeDeviceListActivity);
}
