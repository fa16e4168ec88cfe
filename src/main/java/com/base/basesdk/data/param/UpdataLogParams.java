package com.base.basesdk.data.param;

/**
 * 更新结果日志。handel_type 为更新方式（2 为热更新），handel_type_id 为对应的版本 id；
 * is_success 为 1 成功、0 失败，失败时 fail_desc 为原因；arrival_at 为时间（秒）。
 */
public class UpdataLogParams {

    public int handel_type;
    public int handel_type_id;
    public int is_success;
    public String fail_desc;
    public int arrival_at;
}
