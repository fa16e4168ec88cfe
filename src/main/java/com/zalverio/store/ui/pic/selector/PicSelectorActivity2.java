/*
 * Lets the user pick one or more images from the device's media store, take a new photo with the
 * system camera, or crop a single choice, and returns the chosen paths to the caller as a string
 * list under "it_bitmap_paths". initData reads the intent options, seeds the preselected list and
 * starts getImages, which scans MediaStore on a background thread and groups paths by parent
 * directory into mData and mImageFolders. The thread then posts to mHandler, and handleMessage
 * builds the grid list and the folder popup on the main thread. Grid taps go to
 * checkOnclickListener, while camera and crop results arrive in onActivityResult, which either
 * returns a result or rescans.
 */
package com.zalverio.store.ui.pic.selector;

import android.Manifest;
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
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.thirdparty.klog.KLog;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.constants.Common;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.eventbusbean.ImageFolder;
import com.zalverio.store.ui.pic.cropper.ClipImageActivity;
import com.zalverio.store.utils.DimenUtils;
import com.zalverio.store.utils.OSUtil;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.dialog.DialogManager;
import com.zalverio.store.widget.dialog.PermissionsDialog;
import com.zalverio.store.widget.popup.ListImageDirWindow;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Implements OnImageDirSelected so the folder popup can call selected, and Handler.Callback so the
 * scan thread's completion message reaches handleMessage.
 */
public class PicSelectorActivity2 extends UBaseActivity implements ListImageDirWindow.OnImageDirSelected, Handler.Callback {

    private static final String TAG = PicSelectorActivity2.class.getSimpleName();
    @BindView(R.id.nbv_act_pic_selector)
    NavigationBarView nbv;
    @BindView(R.id.gv_act_pic_selector)
    GridView gv;
    @BindView(R.id.tv_act_pic_selector)
    TextView tv_album;

    /**
     * Any value above zero turns on the cap from maxFeedBackCount and the feedback branch of the
     * confirm listener.
     */
    private int fromFeedBack;
    private boolean canSelectMulti;
    private boolean canSelectNone;
    private ProgressDialog mProgressDialog;

    /**
     * Built with this activity as its Callback during construction, so it uses the main looper and
     * runs handleMessage on the UI thread for messages sent from the scan thread.
     */
    private final Handler mHandler = new Handler(this);
    private ListImageDirWindow mListImageDirWindow;
    /**
     * Holds either the literal all-images label or an absolute directory path that is a key of
     * mData.
     */
    private String mCheckedDir = "";
    private boolean isToCrop = true;
    /**
     * Maps each parent directory to its image paths in query order, newest first; insertion order
     * keeps folders in the order they were first seen, which also orders the flattened all-images
     * list.
     */
    private LinkedHashMap<String, List<String>> mData = new LinkedHashMap<>();
    /**
     * The list instance the adapter displays; it is cleared and refilled in place and never
     * reassigned, so the adapter's reference stays valid. Index 0 always holds an empty-string
     * placeholder.
     */
    private List<String> mListData = new ArrayList<>();
    private List<ImageFolder> mImageFolders = new ArrayList<>();
    private List<String> mAllImagesPath = new ArrayList<>();
    /**
     * Keeps selection order and is sent back unchanged as the result list; the adapter receives
     * this same instance.
     */
    private ArrayList<String> mSelectedImages = new ArrayList<>();
    private int aspectX = 3;
    private int aspectY = 3;
    /**
     * Passed to ClipImageActivity through setSample whenever cropping is started.
     */
    private boolean isNeedSample;

    /**
     * 意见反馈图片选中的最大数量
     */
    private int maxFeedBackCount = 3;

    /**
     * 图片选中的最大数量
     */
    private int maxImageCount = 9;

    private PicSelectorAdapter mAdapter;
    private String mCurrentBookName;//当前画册名字
    private int mCurrentViewType;
    private String mFromWhere;

    @Override
    public int onSetLayoutId() {
        return R.layout.pic_act_selector2;
    }

    @Override
    protected String setMobClickPagerName() {
        return TAG;
    }

    @Override
    public BasePresenter onSetPresent() {

        return null;
    }

    @Override
    public void initData() {
        // All options come from intent extras with defaults, so a bare intent gives single
        // selection with cropping at 3:3, a maximum of 9 and sampling on.
        fromFeedBack = getIntent().getIntExtra("it_from_feed_back", 0);
        canSelectMulti = getIntent().getBooleanExtra("it_can_select_multi", false);
        canSelectNone = getIntent().getBooleanExtra("it_can_select_none", false);
        List<String> temp = getIntent().getStringArrayListExtra("it_bitmap_paths");
        mCurrentViewType = getIntent().getIntExtra("it_content_type", 1);
        mCurrentBookName = getIntent().getStringExtra("it_book_name");
        mFromWhere = getIntent().getStringExtra("it_from_where");

        isToCrop = getIntent().getBooleanExtra("it_is_crop", true);
        maxImageCount = getIntent().getIntExtra("it_max_count", 9);
        isNeedSample = getIntent().getBooleanExtra("it_is_sample", true);

        if (mFromWhere != null && mFromWhere.equals("pick_action")) {
            nbv.setBackgroundColor(getResources().getColor(R.color.bg_white_f9f9f9));
            nbv.setLeftTxtColor(getResources().getColor(R.color.txt_gray_333333));
            nbv.setCenterTxtColor(getResources().getColor(R.color.txt_gray_333333));
        } else {
            nbv.setBackgroundColor(getResources().getColor(R.color.bg_white));
            nbv.setLeftTxtColor(getResources().getColor(R.color.txt_gray_333333));
            nbv.setCenterTxtColor(getResources().getColor(R.color.txt_gray_333333));
        }

        aspectX = getIntent().getIntExtra("aspectX", 3);
        aspectY = getIntent().getIntExtra("aspectY", 3);

        //已传入选中的图片时允许直接确定
        nbv.setRightAlph(0.5f);
        // Confirm starts dimmed and disabled and is enabled below only when a non-empty
        // preselected list was passed.
        nbv.setRightEnabled(false);
        // The incoming list may carry a literal "add" entry, which is stripped before the size
        // check; ["add"] becomes empty and leaves confirm disabled, while ["a.jpg","add"] becomes
        // ["a.jpg"] and enables it. Only the first "add" is removed.
        if (temp != null && temp.size() > 0 && temp.contains("add")) {
            temp.remove("add");
        }
        if (temp != null && temp.size() > 0) {
            nbv.setRightAlph(1f);
            nbv.setRightEnabled(true);
        }

        if (temp != null && !temp.isEmpty()) {
            mSelectedImages.addAll(temp);
        }
        // Asks the media store to refresh before the scan so recently written files can appear in
        // the query.
        OSUtil.refreshMediaStore(ZalveRioApplication.getInstance());
        // Returns at once; the grid fills later when the scan thread's message reaches
        // handleMessage.
        getImages();//获取需要显示的数据
        if (canSelectMulti) {
            nbv.setRightTxtOrIcon(R.string.determine, 0);
            nbv.setRightTxtColor(getResources().getColor(R.color.app_green));
            nbv.setRightListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Three outcomes: in feedback mode with canSelectNone false an empty selection
                    // gets a toast, otherwise only paths are returned; the non-feedback case also
                    // echoes it_from_where and it_content_type; with canSelectNone true even an
                    // empty list is returned.
                    if (!canSelectNone && fromFeedBack > 0) {
                        if (mSelectedImages == null || mSelectedImages.isEmpty()) {
                            ToastUtils.showShort(R.string.please_select_one_img_at_least);
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("it_bitmap_paths", mSelectedImages);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    } else if (!canSelectNone) {
                        if (mSelectedImages == null || mSelectedImages.isEmpty()) {
                            ToastUtils.shortToast(R.string.please_select_one_img_at_least);
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("it_bitmap_paths", mSelectedImages);
                            intent.putExtra("it_from_where", mFromWhere);
                            intent.putExtra("it_content_type", mCurrentViewType);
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
        } else {
            // In single mode the right button shows no text or icon, but its listener still
            // returns the preselected list when it is non-empty.
            nbv.setRightTxtOrIcon(0, 0);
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
            nbv.setmLeftTextShow(true);
            nbv.setmLeftIconShow(false);
            nbv.setmLeftText("取消");
            nbv.setLeftListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // Set in both modes; in single mode it replaces the cancel listener set just above, and
        // both only finish.
        nbv.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }

    @Override
    public void bindEvent() {
        mAdapter = new PicSelectorAdapter(this, mListData, canSelectMulti, fromFeedBack, this.checkOnclickListener, this.takePhotosOnclickListener);
        gv.setAdapter(mAdapter);
        // Pauses Picasso requests tagged with this activity while the grid flings (the default
        // case) and resumes them when idle or finger-scrolling, so flinging does not start a load
        // for every passing cell.
        gv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                Picasso picasso = Picasso.with(PicSelectorActivity2.this);
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        picasso.resumeTag(PicSelectorActivity2.this);
                        break;
                    default:
                        picasso.pauseTag(PicSelectorActivity2.this);
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // Hands the adapter the same list instance that the check listener later mutates.
        mAdapter.setSelectedIds(mSelectedImages);
    }

    /**
     * Needed before every rescan because getImages appends to mData and mImageFolders and
     * data2View appends to mAllImagesPath; without it a rescan would duplicate every image. It
     * also resets the grid to show all images.
     */
    private void resetData() {
        mData.clear();
        mAllImagesPath.clear();
        mImageFolders.clear();
        mListData.clear();
        mCheckedDir = "所有图片";
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * index is a position in mListData, so it counts the placeholder at 0.
     */
    public PicSelectorAdapter.CheckOnclickListener checkOnclickListener = new PicSelectorAdapter.CheckOnclickListener() {
        @Override
        public void onCheck(int index) {
            if (canSelectMulti) {//多选
                // Toggles by path equality; a path already selected is removed, otherwise it is
                // added subject to the caps below.
                if (mSelectedImages.contains(mListData.get(index))) {
                    mSelectedImages.remove(mListData.get(index));
                    mAdapter.setSelectedIds(mSelectedImages);
                } else {//选择多图片逻辑
                    // The feedback cap is checked first, so with fromFeedBack above zero a fourth
                    // tap is refused even when maxImageCount is 9.
                    if (fromFeedBack > 0 && mSelectedImages.size() == maxFeedBackCount) {//意见反馈
                        ToastUtils.showShort("最多只能选择3张图片");
                        return;
                    }
                    if (mSelectedImages.size() == maxImageCount) {
                        String safeMax = "最多只能选择" + maxImageCount + "张图片";
                        ToastUtils.showShort(safeMax);
                        return;
                    }
                    mSelectedImages.add(mListData.get(index));
                    mAdapter.setSelectedIds(mSelectedImages);

                }
                // Shows the count in the title, e.g. two selected gives "确定(2)" and none gives
                // plain "确定", and confirm is enabled only while something is selected.
                nbv.setmRightText(mSelectedImages.isEmpty() ? "确定" : "确定(" + mSelectedImages.size() + ")");
                if (mSelectedImages.size() > 0) {
                    nbv.setRightAlph(1f);
                    nbv.setRightEnabled(true);
                } else {
                    nbv.setRightAlph(0.5f);
                    nbv.setRightEnabled(false);
                }
            } else {
                // In single mode a tap finishes the pick: it either opens ClipImageActivity with
                // the configured aspect, whose result returns through REQ_CODE_PIC_CORPPER, or
                // returns the one path right away.
                if (isToCrop) {
                    ClipImageActivity.prepare().aspectX(aspectX).aspectY(aspectY).inputPath(mListData.get(index))
                            .setSample(isNeedSample).startForResult(PicSelectorActivity2.this, Common.REQ_CODE_PIC_CORPPER);
                } else {
                    ArrayList<String> paths = new ArrayList<>();
                    paths.add(mListData.get(index));
                    Intent intent = new Intent();
                    intent.putExtra("it_bitmap_paths", paths);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
    };

    /**
     * Callback for the permission dialog; the left button closes the picker and the right button
     * does nothing here.
     */
    private PermissionsDialog.OnButtonClickClick mOnButtonClickClick = new PermissionsDialog.OnButtonClickClick() {
        @Override
        public void onClickLeft() {
            finish();
        }

        @Override
        public void onClickRight() {

        }
    };

    public PicSelectorAdapter.TakePhotosOnclickListener takePhotosOnclickListener = new PicSelectorAdapter.TakePhotosOnclickListener() {
        @Override
        public void onTakePhotos() {
            // Camera permission is checked before storage, and the dialog names whichever is
            // missing first; the camera opens only when both are granted.
            if (PermissionChecker.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PermissionChecker.PERMISSION_GRANTED) {
                if (PermissionChecker.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED) {
                    goTakingPictures();
                } else {
                    DialogManager.getInstance().showPermissionsDialog(mContext, PermissionsDialog.WriteExternalStoragePermissions, mOnButtonClickClick);
                }
            } else {
                DialogManager.getInstance().showPermissionsDialog(mContext, PermissionsDialog.CameraPermissions, mOnButtonClickClick);
            }
        }
    };

    private Uri imageFilePath;

    /**
     * Inserts an empty JPEG row into MediaStore first so the camera writes into that Uri;
     * imageFilePath is kept so onActivityResult can read its file path on success or delete the
     * row on cancel.
     */
    private void goTakingPictures() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        imageFilePath = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFilePath);
        startActivityForResult(intent, Common.REQ_CODE_SYSTEM_CAMERA);
    }

    /**
     * Writes the bitmap as JPEG at quality 100 into DCIM/Camera under a millisecond-timestamp
     * name, creating the folder if needed. On an exception it prints the stack trace and still
     * returns the path.
     */
    private String saveImageFile(Bitmap bitmap) {
        File file = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera/");
        if (!file.exists())
            file.mkdirs();
        String file_str = Environment.getExternalStorageDirectory() + "/DCIM/Camera/" + System.currentTimeMillis() + ".jpg";
        try {
            FileOutputStream out = new FileOutputStream(file_str);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file_str;
    }

    private void getImages() {
        // Without mounted external storage no scan runs and no message is sent, so the grid stays
        // empty and mListImageDirWindow stays null, which makes onSelectorClick return early.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtils.shortToast(R.string.check_sdcard_failure);
            return;
        }
        // Dismissed in handleMessage once the scan message arrives.
        mProgressDialog = ProgressDialog.show(this, null, getString(R.string.is_loading));
        // Fills mData and mImageFolders off the main thread; the main thread reads them in
        // handleMessage after the 0x110 message.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String firstImage = null;
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mContentResolver = getContentResolver();
                // Matches any of five image MIME types and sorts newest first, which is why each
                // folder's first image is its newest.
                Cursor mCursor = mContentResolver.query(mImageUri, null,
                        MediaStore.Images.Media.MIME_TYPE + "=? or "
                                + MediaStore.Images.Media.MIME_TYPE + "=? or "
                                + MediaStore.Images.Media.MIME_TYPE + "=? or "
                                + MediaStore.Images.Media.MIME_TYPE + "=? or "
                                + MediaStore.Images.Media.MIME_TYPE + "=?",

                        new String[]{"image/jpeg", "image/png", "image/jpg", "image/bmp", "image/gif"},
                        MediaStore.Images.Media.DATE_ADDED + " desc");
                // A null cursor still sends the message so the progress dialog gets dismissed and
                // the grid shows only the placeholder.
                if (mCursor == null) {
                    mHandler.sendEmptyMessage(0x110);
                    return;
                }
                while (mCursor.moveToNext()) {
                    String path = mCursor.getString(mCursor
                            .getColumnIndex(MediaStore.Images.Media.DATA));
                    // Rows with no path or an unreadable file are skipped and count in no folder.
                    if (TextUtils.isEmpty(path)) continue;

                    File f = new File(path);
                    if (!f.canRead()) continue;

                    if (firstImage == null)
                        firstImage = path;
                    File parentFile = new File(path).getParentFile();
                    if (parentFile == null)
                        continue;
                    String dirPath = parentFile.getAbsolutePath();
                    // Worked case: /a/1.jpg creates key /a and a folder with count 1 and first
                    // image 1.jpg; /a/2.jpg then appends to the list and raises the count to 2
                    // while the first image stays 1.jpg.
                    if (mData.containsKey(dirPath)) {
                        mData.get(dirPath).add(path);
                        if (containDir(dirPath)) {
                            ImageFolder imageFolder = mImageFolders.get(getIndexByDir(dirPath));
                            int totalCount = imageFolder.getCount();
                            if (totalCount == 0) {
                                imageFolder.setFirstImagePath(path);
                            }
                            totalCount++;
                            imageFolder.setCount(totalCount);
                        } else {
                            ImageFolder imageFolder = new ImageFolder();
                            imageFolder.setDir(dirPath);
                            imageFolder.setCount(1);
                            imageFolder.setFirstImagePath(path);
                            mImageFolders.add(imageFolder);
                        }
                    } else {
                        List<String> childList = new ArrayList<>();
                        childList.add(path);
                        mData.put(dirPath, childList);
                        if (containDir(dirPath)) {//文件夹已经含有 - 次级
                            ImageFolder imageFolder = mImageFolders.get(getIndexByDir(dirPath));
                            int totalCount = imageFolder.getCount();
                            if (totalCount == 0) {
                                imageFolder.setFirstImagePath(childList.get(0));
                            }
                            totalCount++;
                            imageFolder.setCount(totalCount);
                        } else {
                            ImageFolder imageFolder = new ImageFolder();
                            imageFolder.setDir(dirPath);
                            imageFolder.setCount(childList.size());
                            imageFolder.setFirstImagePath(childList.get(0));
                            mImageFolders.add(imageFolder);
                        }
                    }
                }
                mCursor.close();
                mHandler.sendEmptyMessage(0x110);
            }
        }).start();
    }

    /**
     * Linear search returning the folder's index or -1; callers here call it only after containDir
     * returned true.
     */
    private int getIndexByDir(String dir) {
        int lastIndexOf = -1;
        if (dir != null) {
            for (int i = 0; i < mImageFolders.size(); i++) {
                ImageFolder imageFolder = mImageFolders.get(i);
                if (imageFolder.getDir().equals(dir))
                    return i;
            }
        }
        return lastIndexOf;
    }

    /**
     * Empty dir gives false, and null folders or directories in the list are skipped by comparing
     * from the dir side.
     */
    private boolean containDir(String dir) {
        if (!TextUtils.isEmpty(dir)) {
            for (int i = 0; i < mImageFolders.size(); i++) {
                ImageFolder imageFolder = mImageFolders.get(i);
                if (imageFolder != null && dir.equals(imageFolder.getDir()))
                    return true;
            }
        }
        return false;
    }

    /**
     * Flattens mData into mAllImagesPath, then fills the grid with the placeholder plus either
     * every image or the checked folder. Example: {/a:[1,2], /b:[3]} gives mAllImagesPath [1,2,3]
     * and grid ["",1,2,3].
     */
    private void data2View() {
        mListData.clear();
        mListData.add("");//占位
        for (List<String> imagepath : mData.values()) {
            for (int i = 0; i < imagepath.size(); i++) {
                String path = imagepath.get(i);
                mAllImagesPath.add(path);
            }
        }
        if (TextUtils.isEmpty(mCheckedDir) || "所有图片".equals(mCheckedDir)) {
            mCheckedDir = "所有图片";
            mListData.addAll(mAllImagesPath);
        } else {
            // A checked directory that disappeared in a rescan leaves only the placeholder.
            if (mData.get(mCheckedDir) != null)
                mListData.addAll(mData.get(mCheckedDir));
        }
    }

    /**
     * Puts a synthetic all-images folder at index 0, first removing an existing one so repeated
     * calls do not stack it. With no images found the list stays empty and gets no such entry. The
     * popup spans 65% of the screen height.
     */
    private void initListDirPopupWindow() {
        if (mImageFolders != null && !mImageFolders.isEmpty()) {
            if ("所有图片".equals(mImageFolders.get(0).getDir())) {
                mImageFolders.remove(0);
            }
            mImageFolders.add(0, getAllFolderInstance());
        }
        mListImageDirWindow = new ListImageDirWindow(this,
                WindowManager.LayoutParams.MATCH_PARENT, (int) (DimenUtils.getScreenHeight() * 0.65),
                "所有图片", mImageFolders,
                LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_popup_folder_list, null));
        // Undoes the dimming applied in onSelectorClick when the popup closes.
        mListImageDirWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        mListImageDirWindow.setOnImageDirSelected(this);
    }

    @OnClick(R.id.ll_album_selector)
    public void onSelectorClick(View v) {
        // Null until the first scan message has been handled.
        if (mListImageDirWindow == null) {
            return;
        }
        mListImageDirWindow.setAnimationStyle(R.style.anim_popup_dir);
        mListImageDirWindow.showAsDropDown(tv_album, 0, DimenUtils.dp2px(10));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
    }

    /**
     * Takes its count and cover from mAllImagesPath, so it must run after data2View has filled
     * that list.
     */
    private ImageFolder getAllFolderInstance() {
        ImageFolder allFolder = new ImageFolder();
        allFolder.setDir("所有图片");
        if (!mAllImagesPath.isEmpty())
            allFolder.setFirstImagePath(mAllImagesPath.get(0));
        allFolder.setCount(mAllImagesPath.size());
        return allFolder;
    }

    @Override
    public void selected(ImageFolder folder, int position) {
        mListData.clear();
        mListData.add("");
        if (position == 0) {//显示所有
            mCheckedDir = "所有图片";
            mListData.addAll(mAllImagesPath);
        } else {
            mCheckedDir = folder.getDir();
            mListData.addAll(mData.get(mCheckedDir));
        }

        // The album label changes only when the folder reports a non-empty name.
        if (folder != null && !TextUtils.isEmpty(folder.getName())) {
            tv_album.setText(folder.getName());
        }
        mListImageDirWindow.setCheckedDir(mCheckedDir);
        mListImageDirWindow.dismiss();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Any message triggers the rebuild. data2View must run before initListDirPopupWindow because
     * the all-images entry counts mAllImagesPath. Exceptions are logged, and true marks the
     * message handled.
     */
    @Override
    public boolean handleMessage(Message msg) {
        try {
            mProgressDialog.dismiss();
            data2View();
            initListDirPopupWindow();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            KLog.e(e);
        }
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        // Every exit path, result or cancel, goes through here and gets the same closing
        // animation.
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_pop_to_bottom);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued scan message so handleMessage does not run on a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On camera success in single mode the inserted Uri is resolved to a file path through its
        // DATA column and then cropped or returned with content type 1. In multi mode the media
        // store is rescanned so the new photo shows at the top, without selecting it.
        if (requestCode == Common.REQ_CODE_SYSTEM_CAMERA && resultCode == RESULT_OK) {
            try {
                if (!canSelectMulti) {
                    String[] proj = {MediaStore.Images.Media.DATA};
                    @SuppressWarnings("deprecation")
                    Cursor actualimagecursor = managedQuery(imageFilePath, proj, null, null, null);
                    int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    actualimagecursor.moveToFirst();
                    String img_path = actualimagecursor.getString(actual_image_column_index);
                    File file = new File(img_path);

                    ArrayList<String> list = new ArrayList<>();
                    list.add(file.getAbsolutePath());

                    if (isToCrop) {
                        ClipImageActivity.prepare().aspectX(aspectX).aspectY(aspectY).inputPath(file.getAbsolutePath())
                                .setSample(isNeedSample).startForResult(this, Common.REQ_CODE_PIC_CORPPER);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("it_bitmap_paths", list);
                        intent.putExtra("it_content_type", 1);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else {
                    resetData();
                    getImages();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == Common.REQ_CODE_SYSTEM_CAMERA && imageFilePath != null) {
            getContentResolver().delete(imageFilePath, null, null);
            imageFilePath = null;
        } else if (requestCode == Common.REQ_CODE_PIC_CORPPER && resultCode == RESULT_OK && data != null) {
            ArrayList<String> list = data.getStringArrayListExtra("it_bitmap_paths");
            if (!canSelectMulti) {
                Intent intent = new Intent();
                intent.putExtra("it_bitmap_paths", list);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                if (list != null) {
                    resetData();
                    getImages();
                }
            }
        }
    }
}
