/*
 * Declares a UserScope Dagger component, backed by CameraSquareModule, that injects dependencies
 * into a CameraSquareFragment rather than an activity.
 */
package com.dormelin.weeye.di.components.device;

import com.dormelin.weeye.di.modules.device.CameraSquareModule;
import com.dormelin.weeye.di.scopes.UserScope;
import com.dormelin.weeye.view.fragment.CameraSquareFragment;

import dagger.Component;

@UserScope
@Component(modules = CameraSquareModule.class)
public interface CameraSquareComponent {
    void inject(CameraSquareFragment fragment);
}
