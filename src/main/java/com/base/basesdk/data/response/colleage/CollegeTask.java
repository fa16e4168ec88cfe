/*
 * Serializable task record that bundles a task's content, book directory, booklist, goods info, QR
 * code, status, share payload, quiz questions, key publishers, promoter articles and promoter
 * welfare. Java serialization of this class walks every nested list, so each element type must
 * also be Serializable. CollegeQuestion, CollegePublisher, CollegePromoter and
 * CollegePromoterWelfare all implement Serializable.
 */
package com.base.basesdk.data.response.colleage;

import com.base.basesdk.data.response.Share;
import com.base.basesdk.data.response.book.BookDir;

import java.io.Serializable;
import java.util.ArrayList;

public class CollegeTask implements Serializable {

    public int task_id;
    public String task_title;
    public String knowledge_classification;
    public String oss_dir;
    public int template_id;
    public String content_title;
    public String content;
    public int content_form;
    public String share_img;
    public String icon_img;
    public int article_id;
    public ArrayList<BookDir> dirs;
    public String booklist_id;
    public String booklist_desc;
    public String booklist_name;
    public String booklist_img;
    public ArrayList<String> log_description;
    public String goods_name;
    public String goods_desc;
    public String qr_code;
    public String reminder_text;
    //任务状态
    public int task_status;
    //分享内容
    public Share share;
    public ArrayList<CollegeQuestion> question_list;
    //重点出版商
    public ArrayList<CollegePublisher> key_publisher;
    //优秀推广员文章
    public ArrayList<CollegePromoter> promoter_list;
    //推广专属福利
    public ArrayList<CollegePromoterWelfare> promoter_welfare;
}
