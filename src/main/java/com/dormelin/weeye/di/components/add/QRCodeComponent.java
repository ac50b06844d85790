/*
 * Declares the UserScope injection component that uses QRCodeModule and supplies a
 * QRCodeActivity's dependencies through inject.
 */
package com.dormelin.weeye.di.components.add;

import com.dormelin.weeye.di.modules.add.QRCodeModule;
import com.dormelin.weeye.di.scopes.UserScope;
import com.dormelin.weeye.view.activity.add.QRCodeActivity;

import dagger.Component;

@UserScope
@Component(modules = QRCodeModule.class)
public interface QRCodeComponent {

    void inject(QRCodeActivity activity);
}
