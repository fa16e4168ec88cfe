/*
 * Binds each knowledge classification row: a header image and title, plus a nested vertical list
 * of that classification's tasks. The first task's template_id decides two things: a value of 4
 * adds a books flag to the intent that opens CollegeKnowledgeClassPageActivity, and it picks the
 * book adapter over the article adapter for the nested list. The image is always clickable. The
 * tv_all link is shown and wired only when item.count is above 3, and it then opens the same page
 * with the same extras.
 */
package com.zalverio.store.ui.promoter.rv;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.base.basesdk.data.response.colleage.CollegeTask;
import com.base.basesdk.data.response.colleage.GetKnowledgeClassificationsTasksResponse;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalverio.store.R;
import com.zalverio.store.ui.promoter.view.CollegeKnowledgeClassPageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Row adapter for classification responses; the item's task_list is passed on to a nested adapter
 * inside each row.
 */
public class PromoterKnowledgeClassAdapter extends CommonAdapter<GetKnowledgeClassificationsTasksResponse> {

    public PromoterKnowledgeClassAdapter(Context context, List<GetKnowledgeClassificationsTasksResponse> datas) {
        super(context, R.layout.promoter_item_knowledge_class, datas);
    }

    @Override
    protected void convert(ViewHolder holder, GetKnowledgeClassificationsTasksResponse item, int position) {
        //头部图片
        String img = item.img;
        final SimpleDraweeView imageView = (SimpleDraweeView) holder.getView(R.id.iv_title);
        // The click listener set below replaces any listener left on this recycled image view by
        // an earlier row.
        imageView.setImageURI(img);

        //头部文字
        TextView textView = (TextView) holder.getView(R.id.tv_title);
        final String classification_name = item.classification_name;
        final List<CollegeTask> task_list = item.task_list;

        final String knowledge_classification = item.knowledge_classification;
        // finalList is a new list built for each bind, so the nested adapter never holds the
        // response's own task_list object.
        final ArrayList<CollegeTask> finalList = new ArrayList<>();

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CollegeKnowledgeClassPageActivity.class);
                // Unlike the tv_all listener, this listener can run for a row with no tasks, so it
                // checks the list before reading the first task; an empty list opens the page
                // without the books flag.
                if (task_list != null && !task_list.isEmpty()) {
                    CollegeTask collegeTask = task_list.get(0);
                    if (collegeTask.template_id == 4) {
                        intent.putExtra("it_college_knowledge_books", true);
                    }
                }
                intent.putExtra("it_college_knowledge_class_name", classification_name);
                intent.putExtra("it_college_knowledge_class", knowledge_classification);
                mContext.startActivity(intent);
            }
        });

        textView.setText(classification_name);


        // With a null or empty task_list, this binding hides tv_all and clears item_rv.
        if (task_list != null && !task_list.isEmpty()) {

            final TextView tv_all = (TextView) holder.getView(R.id.tv_all);

            boolean isShowMore;

            // The threshold uses the server's count, not task_list.size(). For example, count 5
            // with three tasks shows tv_all, while count 3 hides it.
            if (item.count > 3){
                isShowMore = true;
            } else {
                isShowMore = false;
            }

            // Both branches copy the whole task_list into finalList; isShowMore changes only
            // tv_all and the flag passed to the nested adapter.
            if (isShowMore) {
                finalList.addAll(task_list);
                tv_all.setVisibility(View.VISIBLE);
                tv_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, CollegeKnowledgeClassPageActivity.class);
                        // This listener is only attached inside the non-empty branch, so
                        // task_list.get(0) has an element when it was set.
                        CollegeTask collegeTask = task_list.get(0);
                        if (collegeTask.template_id == 4) {
                            intent.putExtra("it_college_knowledge_books", true);
                        }
                        intent.putExtra("it_college_knowledge_class_name", classification_name);
                        intent.putExtra("it_college_knowledge_class", knowledge_classification);
                        mContext.startActivity(intent);
                    }
                });
            } else {
                finalList.addAll(task_list);
                tv_all.setVisibility(View.GONE);
            }

            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.item_rv);
            // Each bind gives the nested RecyclerView a new layout manager and a new adapter built
            // from the freshly copied finalList.
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            CollegeTask collegeTask = task_list.get(0);
            // template 4 is shown as a book list, everything else as articles
            if (collegeTask.template_id != 4) {
                PromoterKnowledgeArticleAdapter booksAdapter = new PromoterKnowledgeArticleAdapter(mContext, finalList);
                booksAdapter.setShowMore(isShowMore);
                recyclerView.setAdapter(booksAdapter);
            } else {
                PromoterKnowledgeBooksAdapter booksAdapter = new PromoterKnowledgeBooksAdapter(mContext, finalList);
                recyclerView.setAdapter(booksAdapter);
                booksAdapter.setShowMore(isShowMore);
            }
        } else {
            // The holder may be recycled from a row that had tasks, so the stale link and nested
            // list must be reset here.
            holder.getView(R.id.tv_all).setVisibility(View.GONE);
            ((RecyclerView) holder.getView(R.id.item_rv)).setAdapter(null);
        }
    }
}
