/*
 * Connects each bound field of QRcodeActivity to its view, found by id under a root view. unbind
 * drops all those references again. The constructor fills every field in one pass, and unbind may
 * run once, with a second call rejected.
 */
package com.zalverio.store.ui.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.ObservableScrollView;

public class QRcodeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and a cleared value marks the bindings as already released.
   */
  private QRcodeActivity target;

  /**
   * Uses the window's decor view as the root, so the lookup covers the activity's whole content.
   */
  @UiThread
  public QRcodeActivity_ViewBinding(QRcodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QRcodeActivity_ViewBinding(QRcodeActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the field's declared type. A missing view
    // or a wrong type makes the library throw an exception naming the field.
    target.mNbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'mNbv'", NavigationBarView.class);
    target.mSvQr = Utils.findRequiredViewAsType(source, R.id.sv_qr, "field 'mSvQr'", ObservableScrollView.class);
    target.mRivPhoto = Utils.findRequiredViewAsType(source, R.id.riv_photo, "field 'mRivPhoto'", SimpleDraweeView.class);
    target.mTvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'mTvStoreName'", TextView.class);
    target.mTvListBookName = Utils.findRequiredViewAsType(source, R.id.tv_list_book_name, "field 'mTvListBookName'", TextView.class);
    target.mIvPicBookList = Utils.findRequiredViewAsType(source, R.id.iv_pic_book_list, "field 'mIvPicBookList'", ImageView.class);
    target.mTvBookText = Utils.findRequiredViewAsType(source, R.id.tv_book_text, "field 'mTvBookText'", TextView.class);
    target.mTvAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'mTvAuthorName'", TextView.class);
    target.mTvSuitAge = Utils.findRequiredViewAsType(source, R.id.tv_suit_age, "field 'mTvSuitAge'", TextView.class);
    target.mIvGroupTimePic = Utils.findRequiredViewAsType(source, R.id.iv_group_time_pic, "field 'mIvGroupTimePic'", ImageView.class);
    target.mTvGroupState = Utils.findRequiredViewAsType(source, R.id.tv_group_state, "field 'mTvGroupState'", TextView.class);
    target.mTvGroupTime = Utils.findRequiredViewAsType(source, R.id.tv_group_time, "field 'mTvGroupTime'", TextView.class);
    target.mRlGroupBy = Utils.findRequiredViewAsType(source, R.id.rl_group_by, "field 'mRlGroupBy'", RelativeLayout.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvPriceOld = Utils.findRequiredViewAsType(source, R.id.tv_price_old, "field 'mTvPriceOld'", TextView.class);
    target.mIvPicA = Utils.findRequiredViewAsType(source, R.id.iv_pic_a, "field 'mIvPicA'", ImageView.class);
    target.mIvPicB = Utils.findRequiredViewAsType(source, R.id.iv_pic_b, "field 'mIvPicB'", ImageView.class);
    target.mTvBookContent = Utils.findRequiredViewAsType(source, R.id.tv_book_content, "field 'mTvBookContent'", TextView.class);
    target.mIvWeixinPic = Utils.findRequiredViewAsType(source, R.id.iv_weixin_pic, "field 'mIvWeixinPic'", ImageView.class);
    target.mTvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'mTvPrompt'", TextView.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mLlBookList = Utils.findRequiredViewAsType(source, R.id.ll_book_list, "field 'mLlBookList'", LinearLayout.class);
    target.ll_books_group = Utils.findRequiredViewAsType(source, R.id.ll_books_group, "field 'll_books_group'", LinearLayout.class);
    target.shareContentView = Utils.findRequiredViewAsType(source, R.id.share_content, "field 'shareContentView'", RelativeLayout.class);
    // No cast is needed here because the field is declared as a plain View.
    target.progressbarLayout = Utils.findRequiredView(source, R.id.progressbar_layout, "field 'progressbarLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    QRcodeActivity target = this.target;
    // Throws instead of silently repeating the release when unbind is called a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call fails the check above.
    this.target = null;

    target.mNbv = null;
    target.mSvQr = null;
    target.mRivPhoto = null;
    target.mTvStoreName = null;
    target.mTvListBookName = null;
    target.mIvPicBookList = null;
    target.mTvBookText = null;
    target.mTvAuthorName = null;
    target.mTvSuitAge = null;
    target.mIvGroupTimePic = null;
    target.mTvGroupState = null;
    target.mTvGroupTime = null;
    target.mRlGroupBy = null;
    target.mTvPrice = null;
    target.mTvPriceOld = null;
    target.mIvPicA = null;
    target.mIvPicB = null;
    target.mTvBookContent = null;
    target.mIvWeixinPic = null;
    target.mTvPrompt = null;
    target.mLlContent = null;
    target.mLlBookList = null;
    target.ll_books_group = null;
    target.shareContentView = null;
    target.progressbarLayout = null;
  }
}
