/*
 * Scholarship and credit rewards for the two completion tiers, plus received_all and received_half
 * kept as ints.
 */
package com.base.basesdk.data.response.colleage;

public class LevelReward {

    public int all_scholarship; // 全部完成-奖学金
    public int all_credit; // 全部完成-学分
    public int half_scholarship; // 完成半数-奖学金
    public int half_credit; // 完成半数-学分
    public int received_all;
    public int received_half;
}
