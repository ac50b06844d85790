/*
 * Builds an acknowledgement for a received message. getAckMsg fixes code 10010, name "msg" and
 * action "ack", takes the domain from the current user's ID and wraps msgid, field1 and the
 * converted status in a single-element params list.
 */
package com.fenrofen.sdk.bean;

import com.fenrofen.sdk.FenrofenUser;

import java.util.ArrayList;
import java.util.List;

public class CustomerAckMsg {
    public int code;
    public String name;
    public String action;
    public String domain;
    public String brand;
    public List<Param> params;

    public static class Param {
        public String msgid;
        public String field1;
        public int status;
    }

    public static CustomerAckMsg getAckMsg(String msgid, String brand, String field1, MsgStatus status) {
        CustomerAckMsg ackMsg = new CustomerAckMsg();
        ackMsg.code = 10010;
        ackMsg.name = "msg";
        ackMsg.action = "ack";
        // Needs a logged-in user, since the user info is used without a null check.
        ackMsg.domain = String.valueOf(FenrofenUser.getInstance().getUserInfo().getUserID());
        ackMsg.brand = brand;
        List<Param> params = new ArrayList<>();
        Param param = new Param();
        param.msgid = msgid;
        param.field1 = field1;
        param.status = status.converStatus();
        params.add(param);
        ackMsg.params = params;
        return ackMsg;
    }
}
