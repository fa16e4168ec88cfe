/*
 * Carries the integer user ids to add to or remove from a class in one request.
 */
package com.base.basesdk.data.param.circle;

import java.util.ArrayList;

/**
 * 把成员加入 / 移出班级。
 */
public class JoinClassParam {

    public ArrayList<Integer> user_ids;
}
