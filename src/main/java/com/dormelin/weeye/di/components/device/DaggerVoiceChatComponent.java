/*
 * Implements VoiceChatComponent without any state. The create method is shorthand for
 * builder().build(), and inject leaves the VoiceChatFragment it receives untouched.
 */
package com.dormelin.weeye.di.components.device;

import com.dormelin.weeye.di.modules.device.VoiceChatModule;
import com.dormelin.weeye.view.fragment.VoiceChatFragment;

import dagger.internal.Preconditions;

public final class DaggerVoiceChatComponent implements VoiceChatComponent {
  private DaggerVoiceChatComponent(Builder builder) {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static VoiceChatComponent create() {
    return new Builder().build();
  }

  @Override
  public void inject(VoiceChatFragment fragment) {
  }

  public static final class Builder {
    private Builder() {
    }

    public VoiceChatComponent build() {
      return new DaggerVoiceChatComponent(this);
    }

    /**
     * Null-checks the module and then discards it; the component stores no module, so this call
     * has no effect on the result.
     */
    @Deprecated
    public Builder voiceChatModule(VoiceChatModule voiceChatModule) {
      Preconditions.checkNotNull(voiceChatModule);
      return this;
    }
  }
}
