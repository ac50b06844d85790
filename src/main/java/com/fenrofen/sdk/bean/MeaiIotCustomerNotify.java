package com.fenrofen.sdk.bean;

import java.util.List;

/**
 * A customer-service message (or receipt) that the IoT platform pushes to the app.
 */
public class MeaiIotCustomerNotify {

    public int code;
    public String name;
    public String domain;       // the customer-service client id
    public String brand;
    public Param params;

    public static class Param {
        public String action;   // "pub" a new message, "ack" a receipt
        public List<InnerParam> params;

        public static class InnerParam {
            public String from;
            public String field1;   // the work order number
            public String type;     // text, image, audio, video, file
            public String content;
            public String msgid;
            public int status;
            public long t;
        }
    }
}
