/*
 * Supplies the QRCodeContract.View given to the constructor as the Dagger binding for that type.
 */
package com.dormelin.weeye.di.modules.add;

import com.dormelin.weeye.presenter.add.QRCodeContract;

import dagger.Module;
import dagger.Provides;

/**
 * QRCode Module
 */
@Module
public class QRCodeModule {

    private final QRCodeContract.View mView;

    public QRCodeModule(QRCodeContract.View mView) {
        this.mView = mView;
    }

    /**
     * Returns the stored reference unchanged; null is checked only in the matching factory.
     */
    @Provides
    public QRCodeContract.View provideMainView() {
        return mView;
    }

}
