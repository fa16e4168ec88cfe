/*
 * Popup listing image folders, each row showing a Picasso thumbnail, a name, a count and a check
 * state. The constructor takes the caller's content view and folder list, sets up dismissal on
 * outside touches, then calls init to attach the adapter and click handler. A row click passes the
 * folder and its position to OnImageDirSelected. setCheckedDir moves the check mark by rebinding
 * the rows.
 */
package com.zalverio.store.widget.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalverio.store.R;
import com.zalverio.store.eventbusbean.ImageFolder;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 相册目录弹窗
 **/
public class ListImageDirWindow extends PopupWindow {

    private Context mContext;
    private View mContentView;
    /**
     * Starts as an empty list so the adapter counts zero when data is null; otherwise it holds the
     * caller's list reference, not a copy.
     */
    private List<ImageFolder> mListData;
    private ListImageDirAdapter mAdapter;
    private OnImageDirSelected mImageDirSelected;
    /**
     * Compared with each folder's getDir() in getView by calling equals on this value, so it must
     * not be null.
     */
    private String mCheckedDir;

    public ListImageDirWindow(Context context, int width, int height, String dir,  List<ImageFolder> data, View convertView) {
        super(convertView, width, height, true);

        mListData=new ArrayList<>();
        this.mContentView = convertView;
        this.mContext = context;
        this.mCheckedDir = dir;

        if (data!=null) {
            this.mListData = data;
        }

        // Touchable, outside-touchable and the interceptor below together let a touch outside the
        // window reach the popup and close it.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setTouchInterceptor(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_OUTSIDE closes the popup and consumes the event; every other event
                // returns false and passes through.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE){
                    dismiss();
                    return true;
                }

                return false;
            }
        });

        // init runs last because the adapter reads mListData and mContext, which are assigned
        // above.
        init();
    }

    public void init(){
        // The supplied content view must contain this ListView id.
        ListView lv=(ListView)this.mContentView.findViewById(R.id.lv_view_popup_folder_list);

        mAdapter=new ListImageDirAdapter();
        lv.setAdapter(mAdapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mImageDirSelected != null) {
                    // position indexes mListData directly and is also passed on to the callback.
                    mImageDirSelected.selected(mListData.get(position),position);
                }
            }
        });
    }

    public void setOnImageDirSelected(OnImageDirSelected imageDirSelected) {
        this.mImageDirSelected = imageDirSelected;
    }

    public void setCheckedDir(String checkedDir){
        this.mCheckedDir=checkedDir;

        // Rebinding the rows re-runs the check comparison in getView, which moves the mark.
        if (mAdapter!=null) {
            mAdapter.notifyDataSetChanged();
        }

    }

    private class ListImageDirAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mListData.size();
        }

        @Override
        public Object getItem(int pos) {
            return mListData.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(int pos, View v, ViewGroup parent) {
            ViewHolder holder;

            // A new row is inflated and its holder stored in the tag; recycled rows reuse the
            // holder instead of looking up views again.
            if (v == null) {
                v= LayoutInflater.from(mContext).inflate(R.layout.item_view_popup_folder_list,parent,false);
                holder=new ViewHolder(v);

                v.setTag(holder);
            }else{
                holder=(ViewHolder)v.getTag();
            }

            ImageFolder image=mListData.get(pos);

            // Each bind starts a Picasso load of the folder's first image path into the icon.
            Picasso.with(mContext).load(image.getFirstImagePath()).into(holder.iv_icon);

            holder.tv_name.setText(image.getName());
            // The count is formatted through the piece string resource.
            holder.tv_count.setText(mContext.getString(R.string.piece,image.getCount()));

            // Both branches set the state explicitly because recycled rows keep their old value.
            // Example: with mCheckedDir "/a", only the row whose dir is "/a" is selected.
            if (mCheckedDir.equals(image.getDir()) ){
                holder.iv_check.setSelected(true);
            }else{
                holder.iv_check.setSelected(false);
            }

            return v;
        }

        private class ViewHolder{

            ImageView iv_icon;
            ImageView iv_check;
            TextView tv_name;
            TextView tv_count;

            public ViewHolder(View v){

                iv_icon=(ImageView)v.findViewById(R.id.iv_item_view_popup_folder_list_icon);
                iv_check=(ImageView)v.findViewById(R.id.iv_item_view_popup_folder_list_check);
                tv_name=(TextView)v.findViewById(R.id.tv_item_view_popup_folder_list_name);
                tv_count=(TextView)v.findViewById(R.id.tv_item_view_popup_folder_list_count);
            }

        }

    }


    public interface OnImageDirSelected {
        void selected(ImageFolder dirs,int position);
    }

}
