/*
 * Reply to a detail pull: a flat message list without paging fields.
 */
package com.fenrofen.sdk.bean;

import java.util.List;

public class CustomerPullMsgDetailResponse {

    public int code;
    public String name;
    public String action;
    public List<CustomerPullResponse> params;

}
