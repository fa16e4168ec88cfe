/*
 * One top RecommendBean and a list of bottom RecommendBean entries.
 */
package com.base.basesdk.data.response.colleage;

import java.util.List;

public class GetRecommendResponse {

    public RecommendBean top;
    public List<RecommendBean> bottom;
}
