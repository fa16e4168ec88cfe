package com.base.basesdk.data.response.colleage;

import java.util.List;

public class GetKnowledgeClassificationsTasksResponse {
    // classification_name	知识分类名称
    // img	分类背景图
    // count	任务数量
    // task_list	任务列表
    public String classification_name;
    public String img;
    /**
     * Held alongside task_list, not computed from it.
     */
    public int count;
    public String knowledge_classification;
    public List<CollegeTask> task_list;
}
