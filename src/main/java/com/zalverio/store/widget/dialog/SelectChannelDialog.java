/*
 * Bottom sheet that lists ChannelBean items in a RecyclerView for single or multiple choice, with
 * a title and a confirm button whose listener the caller supplies. In single mode the chosen row
 * is tracked by sign_position; in multi mode each bean's isSelect flag is toggled, so the
 * selection lives on the beans themselves. Each click rebinds the list and refreshes the confirm
 * button, which is dimmed and disabled while nothing is chosen and in multi mode shows the count.
 * isDetele switches the highlight colours from blue to orange-red. Results are read back through
 * getSignData, or getListData with getSelectList.
 */
package com.zalverio.store.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.basesdk.data.response.circle.ChannelBean;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.MultiItemTypeAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;

import java.util.ArrayList;
import java.util.List;

public class SelectChannelDialog extends Dialog implements MultiItemTypeAdapter.OnItemClickListener{

    /**
     * Type values: 1 is single choice and 2 is multi choice; any other value leaves the button
     * state untouched and every row drawn unselected.
     */
    public  static  final   int  sign_select = 1;
    public static final   int  multi_select = 2;
    public   int type = multi_select;

    private MyAdapter   adapter ;

    private  Activity   mContext ;

    private TextView mTitleTextView;

    private TextView okBt;

    private RecyclerView mRecyclerView;

    /**
     * -1 means no row is chosen in single mode; it is an adapter position and is not reset when
     * setSelectList replaces the data.
     */
    public  int sign_position=-1;

    public  boolean isDetele = false;

    /**
     * Base label; multi mode appends the selected count in parentheses.
     */
    public  String  okButtonText ="确定";

    /**
     * Works only after construction, since okBt is assigned in init; in multi mode the next
     * refresh replaces this text with the counted form.
     */
    public void setOkButtonText(String okButtonText) {
        this.okButtonText = okButtonText;
        okBt.setText(okButtonText);
    }

    /**
     * Does not refresh the button or rows; call it before setSelectList so the preset row shows as
     * chosen and the button is enabled.
     */
    public void setSign_position(int sign_position) {
        this.sign_position = sign_position;
    }

    /**
     * Always returns the single-choice constant 1, not the current type.
     */
    public int getSign_select() {
        return sign_select;
    }

    public SelectChannelDialog(Context context, int theme, int type) {
        super(context, theme);
        this.type =  type;
        this.mContext = (Activity)context;
        init();
    }

    /**
     * isDetele is assigned before init because init reads it for the button colour.
     */
    public SelectChannelDialog(Context context, int theme, int type,boolean  isDetele) {
        super(context, theme);
        this.type =  type;
        this.mContext = (Activity) context;
        this.isDetele  =isDetele;
        init();
    }

    public void setDialogTitle(String  title){
        mTitleTextView.setText(title);
    }

    private  void init(){
        View  view = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_channgle,null);

        mTitleTextView = view.findViewById(R.id.title_tv);
        mRecyclerView = view.findViewById(R.id.listview);
        okBt = view.findViewById(R.id.ok_bt);

        if(isDetele){
            okBt.setTextColor(mContext.getResources().getColor(R.color.txt_orange_ff6248));
        }else{
            okBt.setTextColor(mContext.getResources().getColor(R.color.app_blue));
        }

        setLRecyclerView();
        // Close dismisses without running the confirm listener.
        view.findViewById(R.id.close_bt).setOnClickListener(v -> dismiss());

        setWindow(view);
    }

    private void setLRecyclerView() {

        adapter = new MyAdapter(mContext);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);


    }

    private void setWindow(View  view){

        // Must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题

        setContentView(view);

        // 设置点击屏幕外 Dialog消失
        setCanceledOnTouchOutside(true);

        setCancelable(true);

        Window window = getWindow();

        window.setWindowAnimations(R.style.anim_popup_dir);

        WindowManager.LayoutParams wl = window.getAttributes();
        // Anchored to the bottom at full width, with the height following the content.
        wl.gravity = Gravity.BOTTOM;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;

        window.setAttributes(wl);

    }

    public void  setSelectList(List<ChannelBean>  list){
        // Null or empty input returns early and keeps the old rows and button state.
        if(list==null || list.size()<=0) return;
        adapter.updataAndClear(list);
        if(type==sign_select){
            setSingSelectOkbt();
        }else if(type==multi_select){
            setMultiSelectOkbt(list);
        }
    }

    private  void setSingSelectOkbt(){
        if(sign_position==-1){
            okBt.setAlpha(0.5f);
            okBt.setEnabled(false);
        }else{
            okBt.setAlpha(1f);
            okBt.setEnabled(true);
        }
    }

    /**
     * Example: label Save with two selected beans gives Save(2); with none the button reads
     * Save(0) and is disabled.
     */
    private  void setMultiSelectOkbt(List<ChannelBean>  list ){
        int  count = getSelectList(list).size();
        if(count==0){
            okBt.setAlpha(0.5f);
            okBt.setEnabled(false);
            okBt.setText(okButtonText+"(0)");
        }else{
            okBt.setAlpha(1f);
            okBt.setEnabled(true);
            okBt.setText(okButtonText+"("+count+")");
        }
    }


    /**
     * Replaces any earlier listener; the dialog does not dismiss itself on confirm, so the
     * listener must.
     */
    public   void   setOkButtonOnClickListener(View.OnClickListener   listener){
        okBt.setOnClickListener(listener);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Exceptions such as an out-of-range position are printed and the click is ignored.
        try {
            if(type == sign_select){
                // Only the position is stored; rebinding every row removes the highlight from the
                // previously chosen one.
                sign_position = position;
                setSingSelectOkbt();
                adapter.notifyDataSetChanged();
            }else if(type==multi_select){
                // Toggles the bean's own flag, then recounts the whole list for the button label.
                boolean   flag = adapter.getData().get(position).isSelect;
                adapter.getData().get(position).setSelect(!flag);
                adapter.notifyDataSetChanged();

               setMultiSelectOkbt( adapter.getData());


            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    /**
     * Returns the adapter's list itself, so its isSelect flags show the current state; null if the
     * lookup throws.
     */
    public   List<ChannelBean> getListData(){
            List<ChannelBean>  list = null ;
        try {

            list = adapter.getData() ;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;

    }

    /**
     * With sign_position -1 or out of range, get throws, the exception is printed, and null is
     * returned.
     */
    public  ChannelBean  getSignData(){
            ChannelBean  bean = null;
        try {
             bean   =   getListData().get(sign_position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;

    }

    /**
     * Rows use item_dialog_select_channgle; the adapter is created with null data, and
     * setSelectList fills it.
     */
    class   MyAdapter extends CommonAdapter<ChannelBean>{

      public MyAdapter(Context context){
          super(context,R.layout.item_dialog_select_channgle, null);
      }

        @Override
        protected void convert(ViewHolder viewHolder, ChannelBean item, int position ) {
                ImageView  mImageView = viewHolder.getView(R.id.select_bt);

                TextView mContextTv = viewHolder.getView(R.id.content_tv);

                mContextTv.setText(item.channel_name);

            // Single mode highlights only the row at sign_position; multi mode follows each bean's
            // isSelect.
            boolean   flag = false ;

            if(type == SelectChannelDialog.sign_select){
                if(sign_position == position){
                    flag=true;
                }else{
                    flag=false;
                }
            }else if(type == SelectChannelDialog.multi_select ){
                flag = item.isSelect;
            }
            // Selected rows use red or blue depending on isDetele; unselected rows always get a
            // gray outline and gray text.
            if(flag){
                if(isDetele){
                    mImageView.setBackgroundResource(R.drawable.shape_round_red_40);
                    mContextTv.setTextColor(mContext.getResources().getColor(R.color.txt_orange_ff6248));

                }else{
                    mImageView.setBackgroundResource(R.drawable.shape_round_blue);
                    mContextTv.setTextColor(mContext.getResources().getColor(R.color.txt_blue_1fbaf8));
                }

            }else{
                mImageView.setBackgroundResource(R.drawable.shape_round_gray_stroke);
                mContextTv.setTextColor(mContext.getResources().getColor(R.color.txt_gray_7a7a7a));
            }
        }


    }

    /**
     * Static so callers can filter any list; input order is kept, and a null list throws
     * NullPointerException.
     */
    public static List<ChannelBean> getSelectList(List<ChannelBean> list  ){
        List<ChannelBean> selectList = new ArrayList<>();
        for ( ChannelBean   mChanngleBean  : list) {
            if(mChanngleBean.isSelect){
                selectList.add(mChanngleBean);
            }
        }
        return selectList;

    }

    /**
     * 获取内容
     * @param list
     * @return
     */
    public static String getSelectListContent(List<ChannelBean> list) {
        // Each selected name is prefixed with a space, so A and C selected give " A C" with a
        // leading space; with nothing selected no names are added.
        String content = "";
        for (ChannelBean mChanngleBean : list) {
            if(mChanngleBean.isSelect){
                content = content+" "+ mChanngleBean.channel_name;
            }
        }
        return content;
    }
}
