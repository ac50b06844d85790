/*
 * Dagger module that binds the MessageDeviceContract.View given to its constructor, so all
 * injections through it share that one view object.
 */
package com.dormelin.weeye.di.modules.device;

import com.dormelin.weeye.presenter.device.MessageDeviceContract;

import dagger.Module;
import dagger.Provides;

/**
 * Message_Device Module
 */
@Module
public class MessageDeviceModule {

    private final MessageDeviceContract.View mView;

    public MessageDeviceModule(MessageDeviceContract.View mView) {
        this.mView = mView;
    }

    @Provides
    public MessageDeviceContract.View provideMainView() {
        return mView;
    }

}
