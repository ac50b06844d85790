/*
 * Declares the injector for SingleVideoPlayActivity, taking bindings from SingleVideoPlayModule;
 * UserScope lets same-scoped bindings be shared within one component instance.
 */
package com.dormelin.weeye.di.components.device;

import com.dormelin.weeye.di.modules.device.SingleVideoPlayModule;
import com.dormelin.weeye.di.scopes.UserScope;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;

import dagger.Component;

/**
 * 设备播放页面
 */
@UserScope
@Component(modules = SingleVideoPlayModule.class)
public interface SingleVideoPlayComponent {
    void inject(SingleVideoPlayActivity singleVideoPlayActivity);
}
