/*
 * Implements ContactSearchResultComponent for ContactSearchResultActivity in the share screens. A
 * caller obtains a Builder, supplies a non-null ContactSearchResultModule, and calls build(); the
 * component then keeps that module. On inject, it asks the module for the view, builds a new
 * ContactSearchResultPresenter around it, and hands it to
 * ContactSearchResultActivity_MembersInjector. Presenters are not reused across inject calls.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.ContactSearchResultModule;
import com.dormelin.weeye.di.modules.setting.ContactSearchResultModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.ContactSearchResultPresenter;
import com.dormelin.weeye.view.activity.setting.share.ContactSearchResultActivity;
import com.dormelin.weeye.view.activity.setting.share.ContactSearchResultActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerContactSearchResultComponent implements ContactSearchResultComponent {
    /**
     * Non-null after construction, because build throws before creating a component without it.
     */
    private ContactSearchResultModule contactSearchResultModule;

    private DaggerContactSearchResultComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each call yields a distinct presenter; two injections produce two presenters sharing one
     * module.
     */
    private ContactSearchResultPresenter getContactSearchResultPresenter() {
        return new ContactSearchResultPresenter(
                ContactSearchResultModule_ProvideViewFactory.proxyProvideView(
                        contactSearchResultModule));
    }

    private void initialize(final Builder builder) {
        this.contactSearchResultModule = builder.contactSearchResultModule;
    }

    @Override
    public void inject(ContactSearchResultActivity contactSearchResultActivity) {
        injectContactSearchResultActivity(contactSearchResultActivity);
    }

    /**
     * Returns its argument unchanged after setting the presenter; the public inject discards that
     * result.
     */
    private ContactSearchResultActivity injectContactSearchResultActivity(
            ContactSearchResultActivity instance) {
        ContactSearchResultActivity_MembersInjector.injectPresenter(
                instance, getContactSearchResultPresenter());
        return instance;
    }

    public static final class Builder {
        private ContactSearchResultModule contactSearchResultModule;

        private Builder() {
        }

        /**
         * Example: calling build before contactSearchResultModule throws IllegalStateException and
         * leaves no half-built component.
         */
        public ContactSearchResultComponent build() {
            if (contactSearchResultModule == null) {
                throw new IllegalStateException(
                        ContactSearchResultModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerContactSearchResultComponent(this);
        }

        /**
         * Null is rejected here at once by checkNotNull; the Builder is returned for chaining.
         */
        public Builder contactSearchResultModule(
                ContactSearchResultModule contactSearchResultModule) {
            this.contactSearchResultModule =
                    Preconditions.checkNotNull(contactSearchResultModule);
            return this;
        }
    }
}
