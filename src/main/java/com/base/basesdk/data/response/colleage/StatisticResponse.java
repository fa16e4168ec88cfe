/*
 * Page response whose items are CollegeStatistic entries; it adds no fields of its own.
 */
package com.base.basesdk.data.response.colleage;

import com.base.basesdk.data.response.BasePageResponse;

public class StatisticResponse extends BasePageResponse<CollegeStatistic> {
}
