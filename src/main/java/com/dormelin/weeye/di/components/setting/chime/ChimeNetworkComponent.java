/*
 * Declares a component built from ChimeNetworkModule that injects the members of a
 * ChimeNetworkActivity through its single method.
 */
package com.dormelin.weeye.di.components.setting.chime;

import com.dormelin.weeye.di.modules.setting.chime.ChimeNetworkModule;
import com.dormelin.weeye.view.activity.setting.chime.ChimeNetworkActivity;

import dagger.Component;

@Component(modules = ChimeNetworkModule.class)
public interface ChimeNetworkComponent {
    void inject(ChimeNetworkActivity chimeNetworkActivity);
}
