/*
 * Declares a Dagger component; its inject method populates a WirelessChimeSettingActivity's
 * @Inject members from bindings declared in WirelessChimeSettingModule.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.WirelessChimeSettingModule;
import com.dormelin.weeye.view.activity.setting.WirelessChimeSettingActivity;

import dagger.Component;

@Component(modules = WirelessChimeSettingModule.class)
public interface WirelessChimeSettingComponent {
    void inject(WirelessChimeSettingActivity activity);
}
