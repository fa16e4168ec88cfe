/*
 * Sends recommend-toggle and delete requests for one booklist and, on success, edits the view's
 * BooklistAdapter data in place rather than reloading it. Each request runs only when checkHttp()
 * passes, and its subscription is added to the inherited mCompositeSubscription. The position
 * argument is used directly as an index into getData() and for the notify call, so callers must
 * pass an index into that list.
 */
package com.zalverio.store.ui.booklist.presenter;

import com.base.basesdk.data.http.exception.HttpExceptionBean;
import com.base.basesdk.data.http.service.LibrayApiWrapper;
import com.base.basesdk.data.param.booklist.BooklistParam;
import com.base.basesdk.data.response.main.BooklistResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ui.booklist.adapter.BooklistAdapter;
import com.zalverio.store.ui.booklist.contract.BookFragmentContract;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class BookFragmentPresenterImpl extends BaseCommonPresenter<BookFragmentContract.View> implements BookFragmentContract.Presenter{

    public BookFragmentPresenterImpl(BookFragmentContract.View baseView) {
        super(baseView);
    }

    @Override
    public void recommendedBooklist (final int position, int id, final int isShow, final String booklist_type) {
        if (checkHttp()) {
            BooklistParam params = new BooklistParam();
            // The request asks for the opposite of the current flag: a current value of 1 sends
            // "0", and anything else sends "1".
            if (isShow == 1) {
                params.is_show = "0";
            } else {
                params.is_show = "1";
            }
            // is_sys is "0" only for the "mine_booklist" type; every other type sends "1".
            if (booklist_type.equals("mine_booklist")) {
                params.is_sys = "0";
            } else {
                params.is_sys = "1";
            }
            Subscription subscription = LibrayApiWrapper.getInstance().modifyBooklist(id, params).subscribe(new SimpleCommonCallBack<Void>(mCompositeSubscription) {
                @Override
                public void onCallError(Exception e) {
                    // An HTTP error has already shown the server's message (e.g. the cap of ten).
                    if (!(e instanceof HttpExceptionBean)) {
                        ToastUtils.showShort(isShow == 1 ? "取消推荐失败" : "推荐失败");
                    }
                }

                @Override
                public void onCallNext(Void aVoid) {
                    if (isShow == 1) {
                        ToastUtils.showShort("取消推荐成功");
                    } else {
                        ToastUtils.showShort("推荐成功");
                    }
                    BooklistAdapter adapter = view.getAdapter();
                    // The local flag is set to match what the request sent. notifyItemChanged then
                    // rebinds that row, which refreshes its label and icon and replaces the
                    // listener that captured the old flag.
                    if (isShow == 1) {
                        adapter.getData().get(position).setIs_show(0);
                    } else {
                        adapter.getData().get(position).setIs_show(1);
                    }
                    adapter.notifyItemChanged(position);
                }
            });
            mCompositeSubscription.add(subscription);
        }
    }

    /**
     * Reorders the list in place so items with is_show 1 come first, each group keeping its
     * relative order; for example, [A0, B1, C0, D1] becomes [B1, D1, A0, C0].
     */
    private void sortList(List<BooklistResponse.Booklist> list) {
        ArrayList<BooklistResponse.Booklist> yesList = new ArrayList<>();
        ArrayList<BooklistResponse.Booklist> noList = new ArrayList<>();
        for (BooklistResponse.Booklist mBooklist : list) {
            if (mBooklist.getIs_show() == 1) {
                yesList.add(mBooklist);
            } else {
                noList.add(mBooklist);
            }
        }
        list.clear();
        list.addAll(yesList);
        list.addAll(noList);
    }

    @Override
    public void deleteBooklist (final int position, int id) {
        if (checkHttp()) {
            // The loading dialog opened here is hidden in both the error and success callbacks.
            view.showLoadingDialog();
            BooklistParam params = new BooklistParam();
            Subscription subscription = LibrayApiWrapper.getInstance().deleteBooklist(id).subscribe(new SimpleCommonCallBack<Void>(mCompositeSubscription) {
                @Override
                public void onCallError(Exception e) {
                    view.hideLoadingDialog();
                    ToastUtils.showShort("删除失败");
                }

                @Override
                public void onCallNext(Void aVoid) {
                    view.hideLoadingDialog();
                    BooklistAdapter adapter = view.getAdapter();
                    adapter.getData().remove(position);
                    // A full refresh is used because the rows after the removed one shift up, and
                    // each row's listeners captured its old bound position.
                    adapter.notifyDataSetChanged();
                    // Removing the last entry switches the view to its empty page.
                    if (adapter.getData().size() == 0) {
                        view.showEmplyPager();
                    }
                }
            });
            mCompositeSubscription.add(subscription);
        }
    }
}
