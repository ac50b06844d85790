/*
 * Implements ChimePlanComponent so that building always succeeds and injecting a ChimePlanActivity
 * leaves it unchanged.
 */
package com.dormelin.weeye.di.components.setting.chime;

import com.dormelin.weeye.di.modules.setting.chime.ChimePlanModule;
import com.dormelin.weeye.view.activity.setting.chime.ChimePlanActivity;

import dagger.internal.Preconditions;

public final class DaggerChimePlanComponent implements ChimePlanComponent {
  private DaggerChimePlanComponent(Builder builder) {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static ChimePlanComponent create() {
    return builder().build();
  }

  /**
   * Does nothing: no presenter or other member is set on the activity here.
   */
  @Override
  public void inject(ChimePlanActivity activity) {}

  public static final class Builder {
    private Builder() {}

    /**
     * Throws NullPointerException for a null module, but otherwise does not keep it, so calling
     * this has no effect on the component that build returns.
     */
    @Deprecated
    public Builder chimePlanModule(ChimePlanModule chimePlanModule) {
      Preconditions.checkNotNull(chimePlanModule);
      return this;
    }

    public ChimePlanComponent build() {
      return new DaggerChimePlanComponent(this);
    }
  }
}
