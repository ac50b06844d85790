/*
 * Builds a pull request that asks for specific messages by id within one conversation, using the
 * same code 10010, msg, pull envelope as the history pull.
 */
package com.fenrofen.sdk.bean;

import java.util.List;

public class CustomerPullMsgDetail {

    public int code;
    public String name;
    public String action;
    public Param params;

    public static class Param {
        public String field1;
        public List<String> msgids;
    }

    public static CustomerPullMsgDetail getMsgDetails(List<String> msgIds, String field1) {
        CustomerPullMsgDetail customerPullMsgDetail = new CustomerPullMsgDetail();
        customerPullMsgDetail.code = 10010;
        customerPullMsgDetail.name = "msg";
        customerPullMsgDetail.action = "pull";
        Param param = new Param();
        param.field1 = field1;
        // The list is stored as given, not copied, so later changes to it change the request.
        param.msgids = msgIds;
        customerPullMsgDetail.params = param;
        return customerPullMsgDetail;
    }

}
