/*
 * Main-screen presenter that asks the SDK user singleton for message red-dot flags and hands them
 * to the injected view. getMessageHas starts the request, and its callback parses the reply and
 * passes both flags through refreshMessageHas to the view's setRedDot. Nothing here keeps the
 * flags, so each call asks again.
 */
package com.dormelin.weeye.presenter;

import android.content.Context;
import android.os.Bundle;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.Logger;

import javax.inject.Inject;

import org.json.JSONException;

public class MainPresenter implements MainContract.Presenter {

  private MainContract.View view;

  @Inject
  public MainPresenter(MainContract.View view) {
    this.view = view;
  }

  @Override
  public void initData(Context context, Bundle savedInstanceState) {
  }

  @Override
  public void getMessageHas() {
    Logger.i("tag", "--->getMessageHas--MainPresenter");
    FenrofenUser.getInstance()
             .getMessageRedDot(new IStringResultCallback() {
               @Override
               public void onError(int code, String error) {
                 // A failed request is only logged, so the view's red dots keep whatever state
                 // they had.
                 Logger.i("DeviceShareDialogFragment", code + error);
               }

               @Override
               public void onSuccess(String data) {
                 try {
                   // Expects a JSON reply whose result object carries alert and share flags. A
                   // JSONException is only logged, which leaves the red dots unchanged.
                   BaseJSONObject jsonObject = new BaseJSONObject(data);
                   BaseJSONObject result = jsonObject.optBaseJSONObject("result");
                   boolean isAlert = result.optBoolean("alert");
                   boolean isShare = result.optBoolean("share");
                   refreshMessageHas(isAlert, isShare);
                 } catch (JSONException e) {
                   Logger.i("DeviceShareDialogFragment", e.getMessage());
                 }

               }
             });
  }

  private void refreshMessageHas(boolean showAlert, boolean showShare) {
    view.setRedDot(showAlert, showShare);
  }

  public void checkUpdateApp() {
  }
}
