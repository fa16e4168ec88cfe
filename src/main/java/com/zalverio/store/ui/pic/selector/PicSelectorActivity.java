/*
 * Lets the user pick images from the device's media store, either one at a time (a tap opens a
 * crop screen or returns the path at once) or several up to a limit, and hands the chosen paths
 * back to the caller as the it_bitmap_paths extra. initData reads the launch options and starts
 * getImages, which queries MediaStore on a background thread and groups readable image paths by
 * parent folder into mData and mImageFolders. When that thread posts to mHandler, handleMessage
 * flattens the groups into the grid list, rebuilds the folder popup and refreshes the adapter.
 * Picking a folder in the popup swaps the grid contents and clears the selection, and a camera or
 * multi-select crop result triggers resetData followed by a full reload.
 */
package com.zalverio.store.ui.pic.selector;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.basesdk.module.base.BaseActivity;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.utils.ToastUtils;
import com.base.basesdk.utils.WeakHandler;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.constants.Common;
import com.zalverio.store.eventbusbean.ImageFolder;
import com.zalverio.store.ui.pic.cropper.ClipImageActivity;
import com.zalverio.store.utils.DimenUtils;
import com.zalverio.store.utils.OSUtil;
import com.zalverio.store.utils.OptionsUtil;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.SquareImageView;
import com.zalverio.store.widget.popup.ListImageDirWindow;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class PicSelectorActivity extends BaseActivity implements ListImageDirWindow.OnImageDirSelected, Handler.Callback {

    /**
     * Sentinel used as the directory key of the combined entry in mImageFolders and as mCheckedDir
     * when every image is shown; it is also passed to the folder popup.
     */
    private static final String ALL_PHOTOS = "\u6240\u6709\u56fe\u7247";
    /**
     * Carries the loader thread's completion message back to handleMessage, since this activity is
     * the callback given to it.
     */
    private final WeakHandler mHandler = new WeakHandler(this);
    private static final String TAG = "PicSelectorActivity";
    @BindView(R.id.nbv_act_pic_selector)
    NavigationBarView nbv; // 标题栏
    @BindView(R.id.gv_act_pic_selector)
    GridView gv; // 图片展示列表
    @BindView(R.id.tv_act_pic_selector)
    TextView tv_album; //点击选择相册
    private PicSelectorAdapter mAdapter; // 图片列表适配器
    private ProgressDialog mProgressDialog; //进度条对话框
    /**
     * Either ALL_PHOTOS or a directory key of mData; decides what data2View puts in the grid.
     */
    private String mCheckedDir = ""; // 当前选择的文件夹
    private ListImageDirWindow mListImageDirWindow; // 文件夹列表弹窗
    /**
     * Parent directory path mapped to its image paths, filled by getImages; the LinkedHashMap
     * keeps folders in the order their first (newest) image was met, which fixes the order of the
     * combined list.
     */
    private LinkedHashMap<String, List<String>> mData = new LinkedHashMap<>(); // 图片集一（键值）
    /**
     * The list the grid adapter reads; rebuilt by data2View and by selected.
     */
    private List<String> mListData = new ArrayList<>(); // 图片集二
    /**
     * One entry per directory for the popup, with count and cover image; after
     * initListDirPopupWindow, index 0 is the combined ALL_PHOTOS entry.
     */
    private List<ImageFolder> mImageFolders = new ArrayList<>(); // 图片集三
    /**
     * Every path in mData, flattened folder by folder by data2View.
     */
    private List<String> mAllImagesPath = new ArrayList<>(); // 图片集四
    /**
     * Paths returned under it_bitmap_paths; seeded from the launch intent and capped at three by
     * the multi-select tap handler.
     */
    private ArrayList<String> mSelectedImages = new ArrayList<>(); // 选中拍摄图片集
    private boolean canSelectMulti; // 可否多选
    private boolean canSelectNone; // 可否将集合置空
    private int mCurrentViewType; // 当前的图片类型 （视图类型）
    private String mCurrentBookName; // 当前书名
    private String mFromWhere; // 来自哪儿
    /**
     * Crop aspect ratio passed to ClipImageActivity; 3:3 unless the intent gives aspectX or
     * aspectY.
     */
    private int aspectX = 3;
    private int aspectY = 3;
    private boolean mIsFromAddModifyBaby; //是否为来自 AddModifyBabyActivity
    /**
     * MediaStore row created by goTakingPictures for the camera to write into.
     */
    private Uri imageFilePath;

    @Override
    public void onClick(View view) {

    }

    @Override
    public int onSetLayoutId() {
        return R.layout.pic_act_selector;
    }

    @Override
    protected String setMobClickPagerName() {
        return "PicSelectorActivity";
    }

    @Override
    public BasePresenter onSetPresent() {
        return null;
    }

    @Override
    public void bindEvent() {
        setViews();
        mIsFromAddModifyBaby = getIntent().getBooleanExtra("from_add_modify_baby", false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A camera shot adds a new media row, so all four collections are cleared and the store is
        // queried again; errors from the reload are only printed.
        if (requestCode == Common.REQ_CODE_SYSTEM_CAMERA && resultCode == RESULT_OK) {
            try {
                resetData();
                getImages();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (requestCode == Common.REQ_CODE_PIC_CORPPER && resultCode == RESULT_OK && data != null) {
            // In single-select mode the cropped paths go straight back to the caller and the
            // picker closes; in multi-select mode a non-null result only reloads the gallery and
            // leaves mSelectedImages as it was.
            ArrayList<String> mBitmapPaths = data.getStringArrayListExtra("it_bitmap_paths");
            if (!canSelectMulti) { // 不能多选，即单选
                Intent intent = new Intent();
                intent.putExtra("it_bitmap_paths", mBitmapPaths);
                setResult(RESULT_OK, intent);
                finish();
            } else { // 可以多选
                if (mBitmapPaths != null) {
                    resetData();
                    getImages();
                }
            }
        }
        // The base class still receives every result, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 重置数据集
     */
    private void resetData() {
        mData.clear();
        mAllImagesPath.clear();
        mImageFolders.clear();
        mListData.clear();
        // Resetting to ALL_PHOTOS makes the next data2View show the combined list rather than a
        // folder that may no longer exist.
        mCheckedDir = ALL_PHOTOS;
    }

    @Override
    public void initData() {
        // Each option falls back to the field's current value or the given default when the extra
        // is absent, e.g. no aspect extras keeps a 3:3 crop.
        aspectX = getIntent().getIntExtra("aspectX", aspectX);
        aspectY = getIntent().getIntExtra("aspectY", aspectY);
        canSelectMulti = getIntent().getBooleanExtra("it_can_select_multi", false);
        canSelectNone = getIntent().getBooleanExtra("it_can_select_none", false);
        List<String> temp = getIntent().getStringArrayListExtra("it_bitmap_paths");
        mCurrentViewType = getIntent().getIntExtra("it_content_type", 1);
        mCurrentBookName = getIntent().getStringExtra("it_book_name");
        mFromWhere = getIntent().getStringExtra("it_from_where");
        // The confirm button starts half-transparent and disabled; multi-select shows and enables
        // it, and a non-empty preselection also makes it fully opaque.
        nbv.setRightAlph(0.5f);
        nbv.setRightEnabled(false);
        if (canSelectMulti) {
            nbv.setRightVisibility(View.VISIBLE);
            nbv.setRightEnabled(true);
        }
        // 如果有已经选择好的图片
        if (temp != null && temp.size() > 0) {
            nbv.setRightAlph(1.0f);
            nbv.setRightEnabled(true);
        }
        // Preselected paths are kept so their tiles render as checked and they are returned unless
        // the user removes them.
        if (temp != null && !temp.isEmpty())
            mSelectedImages.addAll(temp);
        OSUtil.refreshMediaStore(ZalveRioApplication.getInstance());
        getImages();
    }

    /**
     * 跳转到系统相机
     */
    private void goTakingPictures() {
        // An empty JPEG row is inserted first and its URI passed as EXTRA_OUTPUT, so the camera
        // app writes the photo into that MediaStore entry and the REQ_CODE_SYSTEM_CAMERA result
        // only has to trigger a reload.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        imageFilePath = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFilePath);
        startActivityForResult(intent, Common.REQ_CODE_SYSTEM_CAMERA);
    }

    /**
     * 保存图片到本地
     */
    private String saveImageFile(Bitmap bitmap) {
        // Writes the bitmap as a maximum-quality JPEG under DCIM/Camera on external storage,
        // creating the folder when missing and naming the file by the current time in
        // milliseconds.
        File curdir = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera/");
        if (!curdir.exists())
            curdir.mkdirs();
        String filepath = Environment.getExternalStorageDirectory() + "/DCIM/Camera/" + System.currentTimeMillis() + ".jpg";
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filepath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            // Write failures are only printed; the path is returned either way.
            e.printStackTrace();
        }
        return filepath;
    }

    /**
     * 获取当前的图片列表
     */
    private void getImages() {
        // Without mounted external storage nothing is queried and no progress dialog appears.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtils.showShort(R.string.check_sdcard_failure);
            return;
        }
        // The dialog stays up until handleMessage dismisses it after the loader posts back.
        mProgressDialog = ProgressDialog.show(this, null, getString(R.string.is_loading));
        // The query and grouping run off the main thread; the main thread reads the filled fields
        // in handleMessage.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String firstImage = null;
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mContentResolver = PicSelectorActivity.this.getContentResolver();
                // Asks for five MIME types, newest first by DATE_ADDED, so each folder's list and
                // cover start with its most recent picture.
                Cursor mCursor = mContentResolver.query(mImageUri, null,
                        MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                        new String[]{"image/jpeg", "image/png", "image/jpg", "image/bmp", "image/gif"}, MediaStore.Images.Media.DATE_ADDED + " desc");
                if (mCursor != null) {
                    while (mCursor.moveToNext()) {
                        //path
                        String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        if (TextUtils.isEmpty(path))
                            continue;
                        File f = new File(path);
                        if (!f.canRead())
                            continue;

                        if (firstImage == null)
                            firstImage = path;
                        // Images are grouped by parent directory; a path without a parent is
                        // dropped.
                        File parentFile = new File(path).getParentFile();
                        if (parentFile == null)
                            continue;
                        String dirPath = parentFile.getAbsolutePath();
                        // Known directory: append the path and bump that folder's count, with
                        // containDir keeping one ImageFolder per directory. Example: rows a/1.jpg,
                        // a/2.jpg, b/3.jpg give mData {a:[1,2], b:[3]} and folders a (count 2,
                        // cover a/1.jpg) and b (count 1, cover b/3.jpg).
                        if (mData.containsKey(dirPath)) {
                            mData.get(dirPath).add(path);
                            if (containDir(dirPath)) { // 已存在
                                ImageFolder mImageFolder = mImageFolders.get(getIndexByDir(dirPath));
                                int count = mImageFolder.getCount();
                                // A count of zero means no cover was recorded yet, so this path
                                // becomes it.
                                if (count == 0) {
                                    mImageFolder.setFirstImagePath(path);
                                }
                                count = count + 1;
                                mImageFolder.setCount(count);
                            } else { // 不存在
                                ImageFolder mImageFolder1 = new ImageFolder();
                                mImageFolder1.setDir(dirPath);
                                mImageFolder1.setCount(1);
                                mImageFolder1.setFirstImagePath(path);
                                mImageFolders.add(mImageFolder1);
                            }
                            continue;
                        }
                        // First image of a new directory: start its list and register an
                        // ImageFolder with count 1 and this path as cover.
                        List<String> mChildren = new ArrayList<>();
                        mChildren.add(path);
                        mData.put(dirPath, mChildren);
                        if (containDir(dirPath)) { // 已存在
                            ImageFolder mImageFolder = mImageFolders.get(getIndexByDir(dirPath));
                            int count = mImageFolder.getCount();
                            if (count == 0) {
                                mImageFolder.setFirstImagePath(mChildren.get(0));
                            }
                            count = count + 1;
                            mImageFolder.setCount(count);
                        } else { // 不存在
                            ImageFolder mImageFolder2 = new ImageFolder();
                            mImageFolder2.setDir(dirPath);
                            mImageFolder2.setCount(mChildren.size());
                            mImageFolder2.setFirstImagePath(mChildren.get(0));
                            mImageFolders.add(mImageFolder2);
                        }
                    }
                    // The completion message is sent only when the cursor was non-null.
                    mCursor.close();
                    // 更新界面
                    mHandler.sendEmptyMessage(272);
                }
            }
        }).start();
    }

    /**
     * 根据目录返回索引
     */
    private int getIndexByDir(String dir) {
        // Linear scan returning the first folder whose dir equals the argument, or -1 for null or
        // no match; getImages calls it only after containDir returned true, so it gets a valid
        // index there.
        int index = -1;
        if (dir == null) {
            return index;
        }
        for (int i = 0; i < mImageFolders.size(); i++) {
            ImageFolder mImageFolder = mImageFolders.get(i);
            if (mImageFolder.getDir().equals(dir)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * 判断文件夹列表中是否已包含此目录
     */
    private boolean containDir(String dir) {
        // A null or empty dir is never contained; otherwise each folder's dir is compared in turn.
        if (!TextUtils.isEmpty(dir)) {
            for (int i = 0; i < mImageFolders.size(); i++) {
                ImageFolder mImageFolder = mImageFolders.get(i);
                if (dir.equals(mImageFolder.getDir())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 将图片数据转移到视图中
     */
    private void data2View() {
        // Appends every path of mData, folder by folder in insertion order, to mAllImagesPath;
        // e.g. mData {a:[a/1,a/2], b:[b/3]} yields [a/1, a/2, b/3], so the combined view is
        // grouped by folder rather than strictly by date.
        mListData.clear();
        for (List<String> list : mData.values()) {
            for (int i = 0; i < list.size(); i++) {
                String path = list.get(i);
                mAllImagesPath.add(path);
            }
        }
        // An empty or ALL_PHOTOS selection shows the combined list; otherwise the chosen folder's
        // paths, or nothing when that folder is absent from mData.
        if (TextUtils.isEmpty(mCheckedDir) || ALL_PHOTOS.equals(mCheckedDir)) {
            mCheckedDir = ALL_PHOTOS;
            mListData.addAll(mAllImagesPath);
        } else {
            if (mData.get(mCheckedDir) != null)
                mListData.addAll(mData.get(mCheckedDir));
        }
    }

    /**
     * 初始化文件夹列表
     */
    private void initListDirPopupWindow() {
        // An older combined entry at index 0 is removed before a fresh one is inserted, so reloads
        // keep a single ALL_PHOTOS entry with current count and cover; with no folders the popup
        // gets an empty list.
        if (mImageFolders != null && !mImageFolders.isEmpty()) {
            if (ALL_PHOTOS.equals(mImageFolders.get(0).getDir()))
                mImageFolders.remove(0);
            mImageFolders.add(0, getAllFolderInstance());
        }
        // The popup spans the full width and 65% of the screen height.
        mListImageDirWindow = new ListImageDirWindow(this, ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (DimenUtils.getScreenHeight() * 0.65), ALL_PHOTOS, mImageFolders,
                LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_popup_folder_list, null));
        mListImageDirWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Restores the window to full opacity after the 0.3 dimming applied in
                // onSelectorClick.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        // Folder picks are delivered to selected.
        mListImageDirWindow.setOnImageDirSelected(this);
    }

    // 点击选择相册
    @OnClick(R.id.tv_act_pic_selector)
    public void onSelectorClick(View v) {
        // The popup is built in handleMessage, so taps before the first load finishes do nothing.
        if (mListImageDirWindow == null)
            return;
        // Drops the popup 10dp below the album label and dims the rest of the window to 30%.
        mListImageDirWindow.setAnimationStyle(R.style.anim_popup_dir);
        mListImageDirWindow.showAsDropDown(tv_album, 0, DimenUtils.dp2px(10));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
    }


    /**
     * Installs the confirm handler for the current mode, the back handler and the grid adapter;
     * the mode branch reads canSelectMulti as it is when this runs, and initData is where that
     * flag is set from the intent.
     */
    private void setViews() {
        // 确认按钮的点击事件，多选后确定以选择的图片是可以存在的
        if (canSelectMulti) {
            nbv.setRightTxtOrIcon(R.string.determine, 0);
            nbv.setRightListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When an empty result is not allowed the user gets a toast instead of
                    // closing; with canSelectNone the current list, possibly empty, is returned.
                    if (!canSelectNone) {
                        if (mSelectedImages == null || mSelectedImages.isEmpty()) {
                            ToastUtils.showShort(R.string.please_select_one_img_at_least);
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("it_bitmap_paths", mSelectedImages);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("it_bitmap_paths", mSelectedImages);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                }
            });
        } else { // 单选时的点击事件
            // Single mode returns the list only when it holds at least one path, e.g. one
            // preselected through the intent.
            nbv.setRightTxtOrIcon(R.string.commit, 0);
            nbv.setRightListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSelectedImages.size() > 0) {
                        Intent intent = new Intent();
                        intent.putExtra("it_bitmap_paths", mSelectedImages);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        ToastUtils.showShort("不能提交为空");
                    }
                }
            });
        }
        // Back closes without setResult, so the caller gets the default cancelled result.
        nbv.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The adapter reads mListData and mSelectedImages directly, so notifyDataSetChanged after
        // changing them is enough to redraw.
        mAdapter = new PicSelectorAdapter();
        gv.setAdapter(mAdapter);
    }

    /**
     * 图片选择适配器
     */
    private class PicSelectorAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mListData.size();
        }

        @Override
        public Object getItem(int position) {
            return mListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int pos, View v, ViewGroup parent) {
            // Recycled views keep a ViewHolder in their tag; every visibility and checked state is
            // set again below because a recycled tile may carry another image's state.
            final String path = mListData.get(pos); // 获取当前图片的路径
            final ViewHolder holder;
            if (v == null) {
                v = LayoutInflater.from(PicSelectorActivity.this).inflate(R.layout.item_act_pic_selector, parent, false);
                holder = new ViewHolder(v);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            holder.ll_camera.setVisibility(View.GONE);
            holder.siv.setVisibility(View.VISIBLE);
            // 多选
            if (canSelectMulti) {
                // In multi mode the check frame is visible and shows whether this path is in
                // mSelectedImages.
                holder.fl_check.setVisibility(View.VISIBLE);
                if (mSelectedImages.contains(path))
                    holder.fl_check.setSelected(true);
                else
                    holder.fl_check.setSelected(false);
                // 点击选择或取消选择图片
                holder.siv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener reads mListData at tap time through the captured position;
                        // tapping an already selected tile unchecks it.
                        if (mSelectedImages.contains(mListData.get(pos))) { // 如果此图片已经被选过
                            mSelectedImages.remove(mListData.get(pos));
                            holder.convert(false);
                        } else { //这里限制了三张图片
                            // With three paths selected a further pick is refused with a toast and
                            // the state is left as is.
                            if (mSelectedImages.size() == 3) {
                                ToastUtils.showShort(R.string.diary_img_count_limit);
                                return;
                            }
                            mSelectedImages.add(mListData.get(pos));
                            holder.convert(true);
                        }
                        // 检测按钮是否能有效点击
                        if (mSelectedImages.size() > 0) { // 控制完成按钮是否能点
                            // The confirm button is enabled exactly when at least one path is
                            // selected, e.g. unchecking the last of two selections disables it.
                            nbv.setRightAlph(1.0f);
                            nbv.setRightEnabled(true);
                        } else {
                            nbv.setRightAlph(0.5f);
                            nbv.setRightEnabled(false);
                        }
                    }
                });
            } else { // 单选
                // In single mode the check frame stays hidden, though its selected state is still
                // kept in step.
                holder.fl_check.setVisibility(View.GONE);
                if (mSelectedImages.contains(path))
                    holder.fl_check.setSelected(true);
                else
                    holder.fl_check.setSelected(false);

                holder.siv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 1.将列表中的图片添加或移除
                        if (mSelectedImages.contains(mListData.get(pos))) { // 如果此图片已经被选过
                            mSelectedImages.remove(mListData.get(pos));
                            holder.convert(false);
                        } else {
                            // With one image already selected, that pick is dropped and the
                            // tapped image is returned or cropped in its place.
                            if (mSelectedImages.size() == 1) {
                                mSelectedImages.clear();
                            }
                            holder.convert(true);
                        }
                        // 按钮可用
                        nbv.setRightAlph(1.0f);
                        nbv.setRightEnabled(true);

                        // A caller identifying itself as PersonalWXActivity gets the tapped path
                        // at once as a single String extra rather than a list; any other caller
                        // goes through ClipImageActivity with the configured aspect ratio, whose
                        // result arrives in onActivityResult.
                        if (!TextUtils.isEmpty(mFromWhere) && mFromWhere.equals("PersonalWXActivity")) {
                            Intent intent = new Intent();
                            intent.putExtra("it_bitmap_paths", mListData.get(pos));
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            ClipImageActivity.prepare().aspectX(aspectX).aspectY(aspectY).inputPath(mListData.get(pos)).startForResult(PicSelectorActivity.this, Common.REQ_CODE_PIC_CORPPER);

                        }
                    }
                });
            }
            ImageLoader.getInstance().displayImage("file://" + path, holder.siv, OptionsUtil.ic_unloaded_white);
            return v;
        }

        /**
         * Holds the tile's image, camera block and check frame, looked up once per inflated view.
         */
        private class ViewHolder {
            SquareImageView siv;
            LinearLayout ll_camera;
            FrameLayout fl_check;

            public ViewHolder(View v) {
                siv = v.findViewById(R.id.siv_item_act_pic_selector);
                fl_check = v.findViewById(R.id.fl_item_act_pic_selector_check);
                ll_camera = v.findViewById(R.id.ll_item_pic_selector);
            }

            /**
             * Sets the check frame's selected state, which is how a tile shows being picked.
             */
            void convert(boolean checkable) {
                fl_check.setSelected(checkable);
            }
        }
    }

    /**
     * 获取“所有图片”文件夹实例
     */
    private ImageFolder getAllFolderInstance() {
        // The combined entry counts every flattened path and uses the first as its cover, which
        // after data2View is the newest image of the first folder met; with no images it has count
        // 0 and no cover.
        ImageFolder allFolder = new ImageFolder();
        allFolder.setDir(ALL_PHOTOS);
        if (!mAllImagesPath.isEmpty())
            allFolder.setFirstImagePath(mAllImagesPath.get(0));
        allFolder.setCount(mAllImagesPath.size());
        return allFolder;
    }

    /**
     * Position 0 is the all-photos entry that initListDirPopupWindow puts at the head of
     * mImageFolders. The list here holds only image paths, so grid positions match those after
     * data2View.
     */
    @Override
    public void selected(ImageFolder folder, int pos) {
        mListData.clear();
        if (pos == 0) {
            mCheckedDir = ALL_PHOTOS;
            mListData.addAll(mAllImagesPath);
        } else {
            mCheckedDir = folder.getDir();
            mListData.addAll(mData.get(mCheckedDir));
        }
        // The album label changes only when the folder has a non-empty name.
        if (folder != null && !TextUtils.isEmpty(folder.getName())) {
            tv_album.setText(folder.getName());
        }
        // Switching folders drops all current selections, including preselected ones.
        mSelectedImages.clear();
        // The popup is told the new folder before it closes.
        mListImageDirWindow.setCheckedDir(mCheckedDir);
        mListImageDirWindow.dismiss();
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The message's what value is not inspected; any message runs the full refresh.
        mProgressDialog.dismiss();
        data2View();
        initListDirPopupWindow();
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
        // Returning true marks the message as handled.
        return true;
    }

    @Override
    public void finish() {
        // Every close path, including confirm, back and the single-select crop result, plays the
        // anim_fade_in and anim_pop_to_bottom transition pair.
        super.finish();
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_pop_to_bottom);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
