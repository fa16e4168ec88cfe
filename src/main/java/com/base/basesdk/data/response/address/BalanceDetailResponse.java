/*
 * A page of balance records; current_page and records are declared here as public fields, and each
 * RecordsBean holds three strings.
 */
package com.base.basesdk.data.response.address;

import com.base.basesdk.data.response.BasePageResponse;

import java.io.Serializable;
import java.util.List;

public class BalanceDetailResponse extends BasePageResponse<BalanceDetailResponse.RecordsBean> implements Serializable {
    public int current_page;
    public List<RecordsBean> records;

    public static class RecordsBean {
        public String date;
        public String content;
        public String value;
    }
}
