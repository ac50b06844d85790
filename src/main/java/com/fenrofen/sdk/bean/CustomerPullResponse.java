/*
 * One chat message as returned by a history or detail pull.
 */
package com.fenrofen.sdk.bean;

/**
 * 查历史消息所有发送消息的对象
 */
public class CustomerPullResponse implements Comparable<CustomerPullResponse> {

    public String from;//客服proppoId
    public String field1;//用户proppoId
    public String to;//用户proppoId
    public String type;//文本,图片,语音,视频,文件
    public String content;
    public String msgid;
    public int status;
    public long t;
    public String from_brand;
    public String to_brand;

    /**
     * Orders by timestamp t ascending, so sorting puts the oldest message first; Long.compare
     * avoids the overflow that subtracting and casting to int could hit.
     */
    @Override
    public int compareTo(CustomerPullResponse another) {
        return Long.compare(this.t, another.t);
    }
}
