package com.fenrofen.sdk;

import com.google.gson.reflect.TypeToken;
import com.fenrofen.sdk.bean.CustomerMessage;

import java.util.List;

class UserRequestManagerClosure92 extends TypeToken<List<CustomerMessage>> {
    final UserRequestManager userRequestManager;

    UserRequestManagerClosure92(UserRequestManager userRequestManager) {
        this.userRequestManager = userRequestManager;
    }
}
