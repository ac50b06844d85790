/*
 * Builds the outgoing publish request for a customer-service chat message. Each factory fills the
 * same envelope (code 10010, name msg, action pub, the current user's ID as domain, the caller's
 * brand) around a params list with one element. The image and video factories add local-only
 * fields to that element. The resend factory rebuilds the envelope from a stored record instead of
 * generating a new time and id.
 */
package com.fenrofen.sdk.bean;

import com.google.gson.annotations.Expose;
import com.fenrofen.sdk.FenrofenUser;
import com.dormelin.weeye.entity.CustomerRecord;

import java.util.ArrayList;
import java.util.List;

public class CustomerPubMsg {

    @Expose
    public int code;
    @Expose
    public String name;
    @Expose
    public String action;
    @Expose
    public String domain;
    @Expose
    public String brand;
    @Expose
    public List<Param> params;


    public static class Param {

        @Expose
        public long t;//时间戳
        @Expose
        public String msgid;
        @Expose
        public String type;
        @Expose
        public String content;
        @Expose
        public String field1;
        @Expose(deserialize = false, serialize = false)
        public String localPath;
        @Expose(deserialize = false, serialize = false)
        public String firstFrame;

    }

    /**
     * 默认文本消息内容
     */
    public static CustomerPubMsg getDefaultPubMsg(String brand, CustomerMsgType msgType, String content, String toProppoId) {
        CustomerPubMsg customerPubMsg = new CustomerPubMsg();
        customerPubMsg.code = 10010;
        customerPubMsg.name = "msg";
        customerPubMsg.action = "pub";
        // The domain is the current user's numeric ID as a string, read from the FenrofenUser
        // singleton each time a message is built.
        String domain = String.valueOf(FenrofenUser.getInstance().getUserInfo().getUserID());
        customerPubMsg.domain = domain;
        customerPubMsg.brand = brand;
        List<Param> params = new ArrayList<>();
        Param param = new Param();
        param.t = System.currentTimeMillis();
        // For example, t = 1234 gives msgid "a1234"; resent messages keep their stored id instead.
        param.msgid = "a" + param.t;//头加个标识符与其他消息id区分
        param.type = msgType.toString();
        param.content = content;
        param.field1 = toProppoId;
        params.add(param);
        customerPubMsg.params = params;
        return customerPubMsg;
    }

    public static CustomerPubMsg getImagePubMsg(String brand, CustomerMsgType msgType, String content, String toProppoId, String localPath) {
        CustomerPubMsg customerPubMsg = getDefaultPubMsg(brand, msgType, content, toProppoId);
        // getDefaultPubMsg always adds exactly one Param, so index 0 is the message's only entry.
        customerPubMsg.params.get(0).localPath = localPath;
        return customerPubMsg;
    }

    public static CustomerPubMsg getVideoPubMsg(String brand, CustomerMsgType msgType, String content, String toProppoId, String localPath, String firstFrame) {
        CustomerPubMsg customerPubMsg = getImagePubMsg(brand, msgType, content, toProppoId, localPath);
        customerPubMsg.params.get(0).firstFrame = firstFrame;
        return customerPubMsg;
    }

    public static CustomerPubMsg getResentMsg(String brand, CustomerRecord record, String toClientProppoId) {
        CustomerPubMsg customerPubMsg = new CustomerPubMsg();
        customerPubMsg.code = 10010;
        customerPubMsg.name = "msg";
        customerPubMsg.action = "pub";
        String domain = String.valueOf(FenrofenUser.getInstance().getUserInfo().getUserID());
        customerPubMsg.domain = domain;
        customerPubMsg.brand = brand;
        List<Param> params = new ArrayList<>();
        Param param = new Param();
        // Time and msgid come from the record rather than the clock, so the resent message carries
        // the same t and id as the stored one.
        param.t = record.getTime();
        param.msgid = record.getMsgId();
        param.type = record.getType().toString();
        param.content = record.getContent();
        param.field1 = toClientProppoId;
        params.add(param);
        customerPubMsg.params = params;
        return customerPubMsg;
    }

}
