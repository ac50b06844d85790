/*
 * Fills an UpdateDeviceActivity's presenter with a new UpdateDevicePresenter built from the view
 * that an UpdateDeviceModule provides. The Builder must receive the module before build(). The
 * built component keeps that module and uses it on every inject call.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.UpdateDeviceModule;
import com.dormelin.weeye.di.modules.setting.UpdateDeviceModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.UpdateDevicePresenter;
import com.dormelin.weeye.view.activity.setting.UpdateDeviceActivity;
import com.dormelin.weeye.view.activity.setting.UpdateDeviceActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerUpdateDeviceComponent implements UpdateDeviceComponent {
  private UpdateDeviceModule updateDeviceModule;

  private DaggerUpdateDeviceComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Worked case: inject(a) followed by inject(b) calls this twice, giving a and b two distinct
   * presenters, each constructed from the module's view.
   */
  private UpdateDevicePresenter getUpdateDevicePresenter() {
    return new UpdateDevicePresenter(UpdateDeviceModule_ProvideViewFactory.proxyProvideView(updateDeviceModule));
  }

  private void initialize(final Builder builder) {
    this.updateDeviceModule = builder.updateDeviceModule;
  }

  /**
   * Hands off to the private method and discards the activity it returns.
   */
  @Override
  public void inject(UpdateDeviceActivity activity) {
    injectUpdateDeviceActivity(activity);
  }

  private UpdateDeviceActivity injectUpdateDeviceActivity(UpdateDeviceActivity instance) {
    UpdateDeviceActivity_MembersInjector.injectPresenter(instance, getUpdateDevicePresenter());
    return instance;
  }

  public static final class Builder {
    private UpdateDeviceModule updateDeviceModule;

    private Builder() {
    }

    /**
     * An unset module ends here with an IllegalStateException whose message begins with the
     * module's canonical class name.
     */
    public UpdateDeviceComponent build() {
      if (updateDeviceModule == null) {
        throw new IllegalStateException(UpdateDeviceModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerUpdateDeviceComponent(this);
    }

    public Builder updateDeviceModule(UpdateDeviceModule updateDeviceModule) {
      this.updateDeviceModule = Preconditions.checkNotNull(updateDeviceModule);
      return this;
    }
  }
}
