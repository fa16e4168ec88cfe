/*
 * Binds each booklist row with its name, cover image, a recommend toggle whose label and icon
 * follow the item's is_show flag, a share button, and a delete button. The delete button is shown
 * only for the "mine_booklist" type. Recommend and delete clicks go to the
 * BookFragmentContract.Presenter with the item's numeric id and an index one less than the bound
 * position, and the presenter then edits this adapter's data. Recommending is refused locally with
 * an info dialog once ten items in the current data are flagged.
 */
package com.zalverio.store.ui.booklist.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.basesdk.data.response.main.BooklistResponse;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;
import com.zalverio.store.ui.booklist.contract.BookFragmentContract;
import com.zalverio.store.utils.DimenUtils;
import com.zalverio.store.utils.OptionsUtil;
import com.zalverio.store.widget.dialog.AlertDialog;
import com.zalverio.store.widget.dialog.DialogManager;
import com.zalverio.store.widget.popup.SharePopWindows;

import java.util.List;

public class BooklistAdapter extends CommonAdapter<BooklistResponse.Booklist> {

    /**
     * Holds the most recently created delete confirmation, so that its button listeners can
     * dismiss it when clicked.
     */
    private AlertDialog delete_dialog;

    /**
     * Holds the most recently created cap dialog; its cancel listener reads this field at click
     * time to dismiss it.
     */
    AlertDialog dialog;

    /**
     * Compared with "mine_booklist" to decide whether delete is shown and what margin share gets;
     * also forwarded to the presenter, which derives is_sys from it.
     */
    String booklist_type;

    BookFragmentContract.Presenter presenter;

    public BooklistAdapter(Context context, BookFragmentContract.Presenter presenter, List<BooklistResponse.Booklist> mDatas, String booklist_type) {
        super(context, R.layout.item_booklist, mDatas);
        this.booklist_type = booklist_type;
        this.presenter = presenter;
    }

    @Override
    public void convert(ViewHolder holder, final BooklistResponse.Booklist item, final int position) {
        holder.setText(R.id.name_tv, item.getName());
        final TextView recommendedTv = (TextView) holder.getView(R.id.recommended_tv);
        final TextView shareTv = (TextView) holder.getView(R.id.share_tv);
        final TextView deleteTv = (TextView) holder.getView(R.id.delete_tv);
        final ImageView img = (ImageView) holder.getView(R.id.img);
        ImageLoadUtils.loadImage(item.getPic(), img, OptionsUtil.booklist_wait);
        // The flag is captured as a final local, so the click listener keeps this bound value
        // until the row is rebound.
        final int isShow = item.getIs_show();
        if (isShow == 1) {
            recommendedTv.setText("取消推荐");
            recommendedTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.booklist_recomend, 0, 0, 0);
        } else {
            recommendedTv.setText("推荐到首页");
            recommendedTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.booklist_recomend2, 0, 0, 0);
        }

        recommendedTv.setOnClickListener(v -> {
            // Only an item whose flag is exactly 0 is checked against the cap, and un-recommending
            // never is. For example, with ten flagged items in mDatas, tapping an unflagged row
            // shows the dialog; with nine, the request is sent.
            if (isShow == 0 && getRecommendedNum() >= 10) {
                dialog = DialogManager.getInstance().createInfoDialog(mContext, "最多可推荐10个书单到童书馆首页，您可先取消现有推荐的书单后再推荐新书单。",
                        "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                dialog.show();
            } else {
                // Integer.parseInt throws NumberFormatException if the id is not numeric.
                presenter.recommendedBooklist(position - 1, Integer.parseInt(item.getId()), isShow, booklist_type);
            }
        });

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) shareTv.getLayoutParams();
        // With delete visible, share sits flush at margin 0; with delete gone, share gets a 55 dp
        // left margin instead.
        if (booklist_type.equals("mine_booklist")) {
            deleteTv.setVisibility(View.VISIBLE);
            params.leftMargin = DimenUtils.dp2px(0);
        } else {
            deleteTv.setVisibility(View.GONE);
            params.leftMargin = DimenUtils.dp2px((float) 55);
        }
        shareTv.setLayoutParams(params);

        shareTv.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // The whole item is passed to the share popup under the "share_from_book_list" key,
            // anchored at the share button.
            bundle.putSerializable("share_from_book_list", item);
            SharePopWindows mPopWindows = new SharePopWindows(mContext, 1);
            mPopWindows.show(mContext, shareTv, bundle);
        });

        deleteTv.setOnClickListener(v -> {
            delete_dialog = DialogManager.getInstance().createAlertCheckDialog(mContext, "书单删除后不可恢复，你确定删除？", "确定", "取消",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the confirm button triggers deletion; cancel just dismisses.
                            presenter.deleteBooklist(position - 1, Integer.parseInt(item.getId()));
                            delete_dialog.dismiss();
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            delete_dialog.dismiss();
                        }
                    });
            delete_dialog.show();
        });
    }


    /**
     * Counts the items in the adapter's current data whose is_show equals 1, scanning the whole
     * list on every recommend click.
     */
    private int getRecommendedNum () {
        int num = 0;
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getIs_show() == 1) {
                num++;
            }
        }
        return num;
    }
}
