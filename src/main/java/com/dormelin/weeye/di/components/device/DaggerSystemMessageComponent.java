/*
 * Implements SystemMessageComponent for a SystemMessageActivity. Callers obtain a Builder, pass it
 * a SystemMessageModule and call build, then hand the activity to inject. Injection takes the
 * module's view, wraps it in a new SystemMessagePresenter and sets that on the activity through
 * its members injector. The component keeps only the module reference.
 */
package com.dormelin.weeye.di.components.device;

import com.dormelin.weeye.di.modules.device.SystemMessageModule;
import com.dormelin.weeye.di.modules.device.SystemMessageModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.setting.SystemMessagePresenter;
import com.dormelin.weeye.view.activity.message.SystemMessageActivity;
import com.dormelin.weeye.view.activity.message.SystemMessageActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerSystemMessageComponent implements SystemMessageComponent {
  /**
   * Assigned once from the builder; build refuses to proceed while it is null.
   */
  private SystemMessageModule systemMessageModule;

  private DaggerSystemMessageComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Creates a fresh SystemMessagePresenter on each call, bound to the view the module returns.
   */
  private SystemMessagePresenter getSystemMessagePresenter() {
    return new SystemMessagePresenter(SystemMessageModule_ProvideMainViewFactory.proxyProvideMainView(systemMessageModule));
  }

  private void initialize(final Builder builder) {
    this.systemMessageModule = builder.systemMessageModule;
  }

  @Override
  public void inject(SystemMessageActivity activity) {
    injectSystemMessageActivity(activity);
  }

  private SystemMessageActivity injectSystemMessageActivity(SystemMessageActivity instance) {
    SystemMessageActivity_MembersInjector.injectPresenter(instance, getSystemMessagePresenter());
    return instance;
  }

  public static final class Builder {
    private SystemMessageModule systemMessageModule;

    private Builder() {
    }

    /**
     * Throws IllegalStateException carrying SystemMessageModule's canonical name if the module is
     * missing.
     */
    public SystemMessageComponent build() {
      if (systemMessageModule == null) {
        throw new IllegalStateException(SystemMessageModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerSystemMessageComponent(this);
    }

    public Builder systemMessageModule(SystemMessageModule systemMessageModule) {
      // A null argument throws NullPointerException immediately; a second call replaces the first
      // module.
      this.systemMessageModule = Preconditions.checkNotNull(systemMessageModule);
      return this;
    }
  }
}
