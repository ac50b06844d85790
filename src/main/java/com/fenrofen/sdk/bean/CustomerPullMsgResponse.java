/*
 * Reply to a paged history pull: the echoed page and size plus that page's messages.
 */
package com.fenrofen.sdk.bean;

import java.util.List;

/**
 * 查历史消息所有发送消息的对象
 */
public class CustomerPullMsgResponse {

    public int code;
    public String name;
    public String action;
    public Param params;

    public static class Param {
        public int size;
        public int page;
        public List<CustomerPullResponse> data;
    }
}
