/*
 * Level reward, a list of AllocationTask items and a day string.
 */
package com.base.basesdk.data.response.colleage;

import java.util.List;

public class GetElectiveTasksResponse {
    public LevelReward level_reward;
    public List<AllocationTask> items;
    public String day;
}
