/*
 * Implements VisitorMessageComponent for a VisitorMessageFragment. The Builder must be given a
 * VisitorMessageModule before build. Each inject obtains the view through the module's
 * provide-view factory method, wraps it in a new VisitorMessagePresenter and sets that presenter
 * on the fragment via its members injector. The module is the only state kept.
 */
package com.dormelin.weeye.di.components.device;

import com.dormelin.weeye.di.modules.device.VisitorMessageModule;
import com.dormelin.weeye.di.modules.device.VisitorMessageModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.device.VisitorMessagePresenter;
import com.dormelin.weeye.view.fragment.VisitorMessageFragment;
import com.dormelin.weeye.view.fragment.VisitorMessageFragment_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerVisitorMessageComponent implements VisitorMessageComponent {
  /**
   * Copied from the builder by initialize; non-null whenever inject runs because of build's check.
   */
  private VisitorMessageModule visitorMessageModule;

  private DaggerVisitorMessageComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Uses the module's provideView route rather than provideMainView, and builds a new presenter on
   * each call.
   */
  private VisitorMessagePresenter getVisitorMessagePresenter() {
    return new VisitorMessagePresenter(VisitorMessageModule_ProvideViewFactory.proxyProvideView(visitorMessageModule));
  }

  private void initialize(final Builder builder) {
    this.visitorMessageModule = builder.visitorMessageModule;
  }

  @Override
  public void inject(VisitorMessageFragment fragment) {
    injectVisitorMessageFragment(fragment);
  }

  private VisitorMessageFragment injectVisitorMessageFragment(VisitorMessageFragment instance) {
    VisitorMessageFragment_MembersInjector.injectPresenter(instance, getVisitorMessagePresenter());
    return instance;
  }

  public static final class Builder {
    private VisitorMessageModule visitorMessageModule;

    private Builder() {
    }

    /**
     * Throws IllegalStateException naming VisitorMessageModule when no module was set.
     */
    public VisitorMessageComponent build() {
      if (visitorMessageModule == null) {
        throw new IllegalStateException(VisitorMessageModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerVisitorMessageComponent(this);
    }

    public Builder visitorMessageModule(VisitorMessageModule visitorMessageModule) {
      // Refuses null with NullPointerException and returns the builder for chaining.
      this.visitorMessageModule = Preconditions.checkNotNull(visitorMessageModule);
      return this;
    }
  }
}
