package com.fenrofen.sdk;

import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.utils.Logger;

import io.reactivex.ObservableEmitter;

class UserRequestManagerClosure83 implements IStringResultCallback {
    final UserRequestManager userRequestManager;
    final int[] size;
    final boolean[] status;
    final ObservableEmitter emitter;

    UserRequestManagerClosure83(UserRequestManager userRequestManager, int[] size, boolean[] status, ObservableEmitter emitter) {
        this.userRequestManager = userRequestManager;
        this.size = size;
        this.status = status;
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(String result) {
        Logger.i(this.userRequestManager.TAG, "--->setCamerasIots--Fenrofen: " + result);
        // emit once every pending request has answered
        --this.size[0];
        if (this.size[0] == 0) {
            if (this.status[0]) {
                this.emitter.onNext(true);
            } else {
                this.emitter.onNext(false);
            }
        }

    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        this.status[0] = false;
        --this.size[0];
        if (this.size[0] == 0) {
            this.emitter.onNext(false);
        }

    }
}
