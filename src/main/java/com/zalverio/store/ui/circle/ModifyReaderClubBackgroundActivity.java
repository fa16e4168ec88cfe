/*
 * Lets the user pick a reader club background and returns the pick to the caller as the activity
 * result. The current cover comes from intent extras, and the presenter supplies preset covers
 * that fill a three-column grid after a leading "add" tile. Tapping the tile opens a photo picker
 * that sets selectPath, while tapping a preset sets selectResCover. Either pick shows the new
 * cover and enables the right navigation button, which returns both extras with RESULT_OK.
 * bindEvent uses mAdapter, so it depends on setUpRecycleView having run in initView.
 */
package com.zalverio.store.ui.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.base.basesdk.data.response.circle.ClubBgResponse;
import com.base.basesdk.module.adapter.recyclerview.MultiItemTypeAdapter;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;
import com.zalverio.store.common.adapter.GridSpacingItemDecoration;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.ui.circle.adapter.ModifyClubBackgroundAdapter;
import com.zalverio.store.ui.circle.contract.ModifyReaderClubBackgroundContract;
import com.zalverio.store.ui.circle.presenter.ModifyReaderClubBackgroundPresenterImpl;
import com.zalverio.store.utils.DimenUtils;
import com.zalverio.store.utils.OptionsUtil;
import com.zalverio.store.utils.ViewSizeUtils;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.dialog.PhotoFrgDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ModifyReaderClubBackgroundActivity extends UBaseActivity<ModifyReaderClubBackgroundContract
        .Presenter> implements ModifyReaderClubBackgroundContract.View, MultiItemTypeAdapter.OnItemClickListener {

    @BindView(R.id.nbv)
    NavigationBarView nbv;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;

    @BindView(R.id.cover_img)
    ImageView coverImg;
    private ModifyClubBackgroundAdapter mAdapter;
    /**
     * Local file path chosen through the photo picker; null until a photo is picked.
     */
    private String selectPath;

    /**
     * Preset cover value taken from the adapter; reset to null when a local photo is picked
     * afterwards.
     */
    private String selectResCover=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(getResources().getColor(R.color.bg_white));
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.act_modifyreaderclubbackground;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public ModifyReaderClubBackgroundContract.Presenter onSetPresent() {
        return new ModifyReaderClubBackgroundPresenterImpl(this);
    }

    @Override
    public void initView() {
        super.initView();
        // Posting runs the sizing once coverImg is attached, and it passes the same 750 by 422
        // ratio used for cropping below.
        coverImg.post(new Runnable() {
            @Override
            public void run() {
                ViewSizeUtils.setScaleView(coverImg, 0, 750, 422);
            }
        });
        setUpRecycleView();
        // The confirm button stays disabled until onItemClick records a pick.
        nbv.setRightEnabled(false);
        // The result arrives later through getClubBackgroudSuccess or getClubBackgroudFail.
        presenter.getClubBackgroud();

    }

    @Override
    public void onBackPressed() {
        myAnimFinish();
    }

    public void setUpRecycleView() {
        List<String> imgList = new ArrayList<>();
        // This placeholder sits at position 0, and onItemClick treats position 0 as the tile that
        // opens the photo picker.
        imgList.add("add");
        mAdapter = new ModifyClubBackgroundAdapter(this, imgList);
        GridLayoutManager mgr = new GridLayoutManager(this, 3);
        recycleview.setLayoutManager(mgr);
        // Three columns with 15 dp spacing, matching the span count of the grid manager.
        recycleview.addItemDecoration(new GridSpacingItemDecoration(3, DimenUtils
                .dp2px(15.0F), false));
        recycleview.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
       String path=getIntent().getStringExtra("img_path");
        String http_cover=getIntent().getStringExtra("img_res_cover");

        if (http_cover!=null)
            ImageLoader.getInstance().displayImage(http_cover,coverImg, OptionsUtil.promote_img);
        else if(path!=null)
            ImageLoader.getInstance().displayImage("file://"+path,coverImg, OptionsUtil.promote_img);
    }

    @Override
    public void bindEvent() {
        nbv.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myAnimFinish();
            }
        });

        nbv.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                // Both extras are always put, and either may be null. For example, picking a
                // preset after a photo leaves selectPath set alongside selectResCover.
                intent.putExtra("img_path",selectPath);
                intent.putExtra("img_res_cover",selectResCover);
                setResult(Activity.RESULT_OK,intent);
                myAnimFinish();
            }
        });

        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

        // Position 0 is the "add" tile; any other position is a preset cover.
        if (position==0){
            PhotoFrgDialog dialog2 = new PhotoFrgDialog();
            // The crop ratio matches the 750 by 422 shape of the cover view.
            dialog2.setAspectX_Y(750, 422);
            dialog2.setGetPicOk(new PhotoFrgDialog.GetPicPath() {
                @Override
                public void onGetPicOk(String path) {
                    selectPath=path;
                    selectResCover=null;
                    ImageLoader.getInstance().displayImage("file://" + selectPath, coverImg , OptionsUtil
                            .promote_img);
                    nbv.setRightEnabled(true);
                }
            });
            dialog2.show(mContext.getFragmentManager(), PhotoFrgDialog.TAG);
        }else{
            // The adapter item is a String used directly as the image source.
            selectResCover=  mAdapter.getItem(position);
            ImageLoadUtils.loadImage(selectResCover,coverImg);
            nbv.setRightEnabled(true);
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unconsumed.
        return false;
    }

    @Override
    public void getClubBackgroudSuccess(ClubBgResponse result) {
        // A null result or null covers list leaves the grid unchanged.
        if (result!=null && result.covers!=null){
            mAdapter.addAllItem(result.covers,true);
        }
       
    }

    @Override
    public void getClubBackgroudFail() {

    }
}
