/*
 * Binds a list of article categories to rows, each showing the category name above its own nested,
 * non-scrolling list of articles. Clicking the name opens ArticlesTypeActivity with the category's
 * id, English name and name. Clicking an article opens WebViewActivity with its title and link.
 * Categories with no articles are dropped from the list before display.
 */
package com.zalverio.store.ui.recommendreading.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.base.basesdk.data.response.UArticleCategory;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;
import com.zalverio.store.hybrid.WebViewActivity;
import com.zalverio.store.listener.SimpleOnItemClickListener;
import com.zalverio.store.ui.recommendreading.ArticlesTypeActivity;
import com.zalverio.store.utils.NumberFormatterUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 知识启动
 */
public class CompanyAdapter extends CommonAdapter<UArticleCategory> {


    public static final String LECTURES = "lectures";
    public static final String BOOK_STORY = "book_story";
    public static final String ACTIVITIES = "activities";
    public static final String ARTICLES = "articles";
    public static final String NEWS = "news";
    public static final String ABROAD = "abroad"; //国际观察
    public static final String QATALK = "qatalk"; //一问一答


    public CompanyAdapter(Context context, List<UArticleCategory> response) {
        super(context, R.layout.item_act_accompany, response);
        // Removes empty categories from the caller's list in place, so that list object is changed
        // too.
        setData(response);
    }

    @Override
    public void convert(ViewHolder holder, UArticleCategory data, int pos) {
        TextView nameTv = holder.getView(R.id.name_tv);
        View line = holder.getView(R.id.line);
        View space_view = holder.getView(R.id.space_view);
        RecyclerView recyclerview = holder.getView(R.id.recyclerview);
        setCommonTypeData(data, nameTv, recyclerview);
    }

    private void setCommonTypeData(final UArticleCategory bean, TextView title_tv, RecyclerView recyclerview) {
        if (bean == null)
            return;
        // Appending "" makes a null name show as the text "null" instead of failing.
        title_tv.setText(bean.cat_name + "");
        setCommonRecycleview(recyclerview, bean.items);
        title_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ArticlesTypeActivity.class);
                // The string id is parsed to int to match the int extra that PromoteFragment sends
                // under the same key.
                intent.putExtra("it_article_type", NumberFormatterUtils.parseInt(bean.cat_id));
                intent.putExtra("it_article_ename", bean.cat_ename);
                intent.putExtra("it_article_name", bean.cat_name);
                mContext.startActivity(intent);
            }
        });
    }


    private void setCommonRecycleview(RecyclerView recyclerview, List<UArticleCategory.ArticleBean> dataList) {
        // A null article list skips building the nested adapter for this row.
        if (dataList == null)
            return;
        // A new nested adapter is built on every bind of a row.
        CompanyCommonAdapter adapter = new CompanyCommonAdapter(mContext, dataList);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(mLinearLayoutManager);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new SimpleOnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Looks up the clicked article in the nested adapter's data at click time, using
                // the given position.
                UArticleCategory.ArticleBean item = adapter.getData().get(position);

                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("it_title", item.title);
                intent.putExtra("it_url", item.link);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Collects empty categories first and removes them afterwards, avoiding the index shifts
     * caused by removing while looping by index. For example, [A with 2 items, B with none, C with
     * null items] becomes [A]. A null list is ignored, but every element must be non-null.
     */
    public void setData(List<UArticleCategory> response) {
        if (response != null) {
            ArrayList<UArticleCategory> removeIds = new ArrayList<>(response.size());
            for (int i = 0; i < response.size(); i++) {
                UArticleCategory uArticleCategory = response.get(i);
                if (uArticleCategory.items == null || uArticleCategory.items.isEmpty()) {
                    removeIds.add(uArticleCategory);
                }
            }
            for (int i = 0; i < removeIds.size(); i++) {
                UArticleCategory o = removeIds.get(i);
                response.remove(o);
            }
        }

    }

}
