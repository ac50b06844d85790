/*
 * Declares one setup hook that takes a context and saved instance state.
 */
package com.dormelin.weeye.presenter;

import android.content.Context;
import android.os.Bundle;

public interface BasePresenter {
  void initData(Context context, Bundle savedInstanceState);
}
