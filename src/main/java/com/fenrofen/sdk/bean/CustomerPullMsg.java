/*
 * Builds the request that pulls customer-service chat history for one device call ID. All three
 * factories share the envelope code 10010, name msg, action pull and differ only in Param. The
 * page factories page back to an end time from start 0 in "full" mode, and the first of them uses
 * the default 20 per page. createMsgByLocalTime asks for page 1 of up to 100 entries between two
 * bounds in "msgid" mode.
 */
package com.fenrofen.sdk.bean;

/**
 * 客服拉消息类
 */
public class CustomerPullMsg {

    public int code;
    public String name;
    public String action;
    public Param params;

    public static class Param {

        public String type = "full";//"full"用毫秒,"msgid"用消息ID
        public long start = 0;//上次结束时间戳
        public long end;//本次结束时间戳
        public int page;//第几页
        public int size = 20;//每页多少条
        public String field1;

    }


    /**
     * 客服拉消息参数封装
     *
     * @param number //设备呼叫ProppoId
     * @param page   //分页
     * @param end    //结束时间
     */
    public static CustomerPullMsg getPullMsgByPage(String number, int page, long end) {
        CustomerPullMsg customerPullMsg = new CustomerPullMsg();
        customerPullMsg.code = 10010;
        customerPullMsg.name = "msg";
        customerPullMsg.action = "pull";
        Param param = new Param();
        param.field1 = number;
        param.page = page;
        param.end = end;
        customerPullMsg.params = param;
        return customerPullMsg;
    }

    /**
     * 客服拉消息参数封装
     *
     * @param number  //设备呼叫ProppoId
     * @param page    //分页
     * @param pagenum //每页多少条
     * @param end     //结束时间
     */
    public static CustomerPullMsg getPullMsgByPage(String number, int page, int pagenum, long end) {
        CustomerPullMsg customerPullMsg = new CustomerPullMsg();
        customerPullMsg.code = 10010;
        customerPullMsg.name = "msg";
        customerPullMsg.action = "pull";
        Param param = new Param();
        param.field1 = number;
        param.size = pagenum;
        param.page = page;
        param.end = end;
        customerPullMsg.params = param;
        return customerPullMsg;
    }


    public static CustomerPullMsg createMsgByLocalTime(String number, long startTime, long endTime) {
        CustomerPullMsg customerPullMsg = new CustomerPullMsg();
        customerPullMsg.code = 10010;
        customerPullMsg.name = "msg";
        customerPullMsg.action = "pull";
        Param param = new Param();
        param.field1 = number;
        param.page = 1;
        param.start = startTime;
        param.end = endTime;
        // Type, start and size all override the Param defaults; the page stays fixed at 1, so each
        // call returns at most 100 entries.
        param.type = "msgid";
        param.size = 100;
        customerPullMsg.params = param;
        return customerPullMsg;
    }

}
