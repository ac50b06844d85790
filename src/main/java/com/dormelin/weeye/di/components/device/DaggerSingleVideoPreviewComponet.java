/*
 * Implements SingleVideoPreviewComponet with no state. The create method is a shorthand for
 * builder().build(), and inject sets nothing on the PreviewService it is given.
 */
package com.dormelin.weeye.di.components.device;

import com.dormelin.weeye.di.modules.device.SingleVideoPlayModule;
import com.dormelin.weeye.service.PreviewService;

import dagger.internal.Preconditions;

public final class DaggerSingleVideoPreviewComponet implements SingleVideoPreviewComponet {
  private DaggerSingleVideoPreviewComponet(Builder builder) {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static SingleVideoPreviewComponet create() {
    return new Builder().build();
  }

  @Override
  public void inject(PreviewService service) {
  }

  public static final class Builder {
    private Builder() {
    }

    public SingleVideoPreviewComponet build() {
      return new DaggerSingleVideoPreviewComponet(this);
    }

    /**
     * Only checks that the module is non-null, then drops it; the built component never holds a
     * module, so calling this changes nothing.
     */
    @Deprecated
    public Builder singleVideoPlayModule(SingleVideoPlayModule singleVideoPlayModule) {
      Preconditions.checkNotNull(singleVideoPlayModule);
      return this;
    }
  }
}
