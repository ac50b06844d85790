/*
 * Wires the reset-device screen to its presenter. A caller sets a ResetDeviceModule on the
 * Builder, calls build, then passes the activity to inject. Injection asks the module for the
 * view, wraps it in a new ResetDevicePresenter and stores that in the activity's presenter member.
 */
package com.dormelin.weeye.di.components.add;

import com.dormelin.weeye.di.modules.add.ResetDeviceModule;
import com.dormelin.weeye.di.modules.add.ResetDeviceModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.add.ResetDevicePresenter;
import com.dormelin.weeye.view.activity.add.ResetDeviceActivity;
import com.dormelin.weeye.view.activity.add.ResetDeviceActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerResetDeviceComponent implements ResetDeviceComponent {
  private ResetDeviceModule resetDeviceModule;

  private DaggerResetDeviceComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private ResetDevicePresenter getResetDevicePresenter() {
    // A fresh presenter is built on every call, so each inject hands the activity its own
    // instance.
    return new ResetDevicePresenter(ResetDeviceModule_ProvideMainViewFactory.proxyProvideMainView(resetDeviceModule));
  }

  private void initialize(final Builder builder) {
      this.resetDeviceModule = builder.resetDeviceModule;
  }

  @Override
  public void inject(ResetDeviceActivity resetDeviceActivity) {
    injectResetDeviceActivity(resetDeviceActivity);
  }

  private ResetDeviceActivity injectResetDeviceActivity(ResetDeviceActivity instance) {
    ResetDeviceActivity_MembersInjector.injectPresenter(instance, getResetDevicePresenter());
    return instance;
  }

  public static final class Builder {
    private ResetDeviceModule resetDeviceModule;

    private Builder() {
    }

    public ResetDeviceComponent build() {
      // Fails fast with IllegalStateException when no module was supplied, because every presenter
      // needs the module's view.
      if (resetDeviceModule == null) {
        throw new IllegalStateException(ResetDeviceModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerResetDeviceComponent(this);
    }

    public Builder resetDeviceModule(ResetDeviceModule resetDeviceModule) {
      // A null module is rejected here with a NullPointerException, so build only sees null when
      // this setter was never called.
      this.resetDeviceModule = Preconditions.checkNotNull(resetDeviceModule);
      return this;
    }
  }
}
