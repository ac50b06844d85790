/*
 * Injects a WirelessChimeSettingActivity with a WirelessChimeSettingPresenter that wraps the view
 * the WirelessChimeSettingModule supplies. The path is builder(),
 * wirelessChimeSettingModule(module), build(), inject(activity). The module kept by the component
 * is reused for every activity injected, while each activity gets its own presenter.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.WirelessChimeSettingModule;
import com.dormelin.weeye.di.modules.setting.WirelessChimeSettingModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.WirelessChimeSettingPresenter;
import com.dormelin.weeye.view.activity.setting.WirelessChimeSettingActivity;
import com.dormelin.weeye.view.activity.setting.WirelessChimeSettingActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerWirelessChimeSettingComponent implements WirelessChimeSettingComponent {
  /**
   * Never null in a built component: the Builder setter rejects null, and build() refuses a
   * missing module.
   */
  private WirelessChimeSettingModule wirelessChimeSettingModule;

  private DaggerWirelessChimeSettingComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * A new presenter is constructed per call, so keeping one elsewhere does not affect activities
   * injected later, which receive new instances.
   */
  private WirelessChimeSettingPresenter getWirelessChimeSettingPresenter() {
    return new WirelessChimeSettingPresenter(WirelessChimeSettingModule_ProvideViewFactory.proxyProvideView(wirelessChimeSettingModule));
  }

  private void initialize(final Builder builder) {
    this.wirelessChimeSettingModule = builder.wirelessChimeSettingModule;
  }

  @Override
  public void inject(WirelessChimeSettingActivity activity) {
    injectWirelessChimeSettingActivity(activity);
  }

  private WirelessChimeSettingActivity injectWirelessChimeSettingActivity(
      WirelessChimeSettingActivity instance) {
    // The member is assigned before inject returns, so the activity can use its presenter right
    // after the call.
    WirelessChimeSettingActivity_MembersInjector.injectPresenter(instance, getWirelessChimeSettingPresenter());
    return instance;
  }

  public static final class Builder {
    private WirelessChimeSettingModule wirelessChimeSettingModule;

    private Builder() {
    }

    /**
     * Calling build() again on the same Builder creates a second, independent component that holds
     * the same module.
     */
    public WirelessChimeSettingComponent build() {
      if (wirelessChimeSettingModule == null) {
        throw new IllegalStateException(WirelessChimeSettingModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerWirelessChimeSettingComponent(this);
    }

    public Builder wirelessChimeSettingModule(
        WirelessChimeSettingModule wirelessChimeSettingModule) {
      this.wirelessChimeSettingModule = Preconditions.checkNotNull(wirelessChimeSettingModule);
      return this;
    }
  }
}
