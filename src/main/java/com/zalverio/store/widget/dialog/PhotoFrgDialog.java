/*
 * Bottom action-sheet dialog fragment that lets the user take a photo with the system camera or
 * pick images through PicSelectorActivity, then hands the resulting paths back through callbacks.
 * A button click checks runtime permissions, then goTakingPictures or goWritePhoto reads settings
 * from the setPicBundle supplier and starts the matching activity for a result. onActivityResult
 * routes each result by request code. In multi-image mode (mFromWhere 1) a camera shot is appended
 * to the earlier paths and delivered as a list. Otherwise it is sent to ClipImageActivity for
 * cropping at aspectX:aspectY, and that result returns through onActivityResult again. Callbacks,
 * source and ratio should be set before the user taps a button, because they are read during the
 * click and the result handling.
 */
package com.zalverio.store.widget.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.PermissionChecker;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalverio.store.R;
import com.zalverio.store.common.constants.Common;
import com.zalverio.store.ui.pic.cropper.ClipImageActivity;
import com.zalverio.store.ui.pic.selector.PicSelectorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoFrgDialog extends DialogFragment implements View.OnClickListener {

    public static String TAG = PhotoFrgDialog.class.getSimpleName();
    /**
     * Set to WRITE_PHOTO in initView; onClick starts the camera or the album only while it equals
     * WRITE_PHOTO.
     */
    private int currentType = 0;
    /**
     * MediaStore content Uri created in goTakingPictures for the camera to write into, then
     * queried in onActivityResult to get the photo's file path.
     */
    private Uri imageFilePath;
    private int WRITE_PHOTO = 1;
    private View rootView;
    private TextView button1;
    private TextView button2;
    private View goLayout;
    private TextView cancleBt;
    /**
     * Receives the full path list when a camera shot is taken with mFromWhere 1, and the picker
     * result when multi-select is on.
     */
    public setPicPathList plist;
    /**
     * Read from the caller's bundle at each button press and forced true when mFromWhere is 1;
     * decides whether picker results go to plist or mGetPicOk.
     */
    private boolean mCanSelectMulti;
    /**
     * Earlier chosen paths from the bundle; replaced only when the bundle list is non-empty, so an
     * empty list keeps the previous value (null at first).
     */
    private ArrayList<String> mListPath;
    /**
     * 1 selects multi-image mode; any other value, including the default 0, takes the single-image
     * path that crops the camera shot.
     */
    private int mFromWhere = 0;//来自哪里,多图还是单图,
    /**
     * Crop ratio passed to PicSelectorActivity and ClipImageActivity; 3:3 unless setAspectX_Y is
     * called.
     */
    private int aspectX = 3;
    private int aspectY = 3;
    /**
     * True from onResume until onDestroy; returned by isShowing.
     */
    private boolean isShowFlag;
    /**
     * Callback for the permission-explanation dialog: its left button closes this dialog, and its
     * right button does nothing here.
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

    /**
     * Only dismisses this fragment; the host activity stays open.
     */
    public void finish() {
        dismiss();

    }

    /**
     * 设置 调用dialog的来源
     *
     * @param from
     */
    public void setFromWhere(int from) {
        mFromWhere = from;
    }

    /**
     * 设置裁剪的宽高比
     *
     * @param X
     * @param Y
     */
    public void setAspectX_Y(int X, int Y) {
        this.aspectX = X;
        this.aspectY = Y;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with a null parent because the dialog, not a container, receives the layout.
        rootView = getActivity().getLayoutInflater().inflate(R.layout.frg_more_window, null);
        initView();
        final Dialog dialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
        dialog.setContentView(rootView);
        // The window is adjusted after show: pinned to the bottom, with no decor padding and its
        // own slide animation.
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setWindowAnimations(R.style.pop_anim_style);
        // Zero offsets keep the bottom-gravity position exactly at the screen edge.
        lp.x = 0;
        lp.y = 0;
        window.setAttributes(lp);
        return dialog;
    }

    @Override
    public void onDestroy() {
        isShowFlag = false;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        isShowFlag = true;
    }

    private void initView() {
        goLayout = rootView.findViewById(R.id.go_layout);
        button1 = (TextView) rootView.findViewById(R.id.button_1);
        button2 = (TextView) rootView.findViewById(R.id.button_2);
        cancleBt = (TextView) rootView.findViewById(R.id.cancle_bt);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        cancleBt.setOnClickListener(this);

        // Enables both picture buttons in onClick.
        currentType = WRITE_PHOTO;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancel from the camera, picker or cropper closes the dialog without calling super.
        if (resultCode == Activity.RESULT_CANCELED) {
            finish();
        } else {
            // Same value as Activity.RESULT_OK.
            final int REQUEST_CODE_OK = -1;//正确
            // REQ_CODE_SYSTEM_CAMERA is the camera request from goTakingPictures, and
            // imageFilePath is the MediaStore row the camera wrote into.
            if (requestCode == Common.REQ_CODE_SYSTEM_CAMERA && resultCode == REQUEST_CODE_OK) {//拍照
                try {
                    String img_path = null;
                    // The audio DATA constant names the same _data column as the image table, so
                    // the query returns the file path of the photo row.
                    String[] proj = {MediaStore.Audio.Media.DATA};
                    // If the cursor or column is missing, the exception is caught below, printed,
                    // and the dialog closes.
                    Cursor actualimagecursor = getActivity().managedQuery(imageFilePath, proj, null, null, null);
                    int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
                    actualimagecursor.moveToFirst();
                    img_path = actualimagecursor.getString(actual_image_column_index);
                    File file = new File(img_path);
                    ArrayList<String> list = new ArrayList<>();
                    //把原来已经存在的图片加上
                    if (mListPath != null && mListPath.size() > 0) {
                        list.addAll(mListPath);
                    }
                    // Example: with earlier paths a and b, the list becomes [a, b, new photo].
                    list.add(file.getAbsolutePath());
                    //多图
                    if (mFromWhere == 1) {
                        // Without a plist callback the shot is not delivered and the dialog just
                        // closes.
                        if (plist == null) {
                            finish();
                            return;
                        }
                        plist.onSetPicList(list);
                        finish();
                        return;
                    } else {
                        // Single mode: the photo goes to the cropper, which reports back with
                        // REQ_CODE_PIC_CORPPER; the dialog stays open until that result arrives.
                        ClipImageActivity.prepare().aspectX(aspectX).aspectY(aspectY).inputPath(file.getAbsolutePath())
                                .startForResult2(this, Common.REQ_CODE_PIC_CORPPER);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                }
            } else if (requestCode == Common.REQ_CODE_PIC_SELECTOR && resultCode == REQUEST_CODE_OK && data != null) {
                // The picker returns its choice under it_bitmap_paths; an empty or absent list
                // returns without closing the dialog.
                List<String> list = data.getStringArrayListExtra("it_bitmap_paths");
                if (list == null || list.isEmpty()) {
                    return;
                }
                if (mCanSelectMulti) {//支持多选
                    // The whole list goes to plist; the cast holds because getStringArrayListExtra
                    // returns an ArrayList.
                    plist.onSetPicList((ArrayList<String>) list);
                } else {//单选
                    // Single select uses only the first path.
                    String filePath = list.get(0);
                    if (mGetPicOk == null) {
                        finish();
                        return;
                    }
                    mGetPicOk.onGetPicOk(filePath);
                }
                finish();
            } else if (requestCode == Common.REQ_CODE_PIC_CORPPER && resultCode == REQUEST_CODE_OK) {
                // The cropper reports under the same key, and its first entry is the cropped
                // image's path.
                List<String> list = data.getStringArrayListExtra("it_bitmap_paths");
                if (list == null || list.isEmpty()) {
                    return;
                }
                String filePath = list.get(0);
                if (mGetPicOk == null) {
                    finish();
                    return;
                }
                mGetPicOk.onGetPicOk(filePath);
                finish();
            }
            // Reached by every non-cancel result unless a branch above returned early.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Refreshes the multi-select flag and earlier paths from the caller's bundle, then inserts an
     * empty JPEG row in MediaStore and asks the camera to write into it.
     */
    private void goTakingPictures() {
        if (mBundle != null) {
            Bundle bundle = mBundle.onSetPicBunle();
            mCanSelectMulti = bundle.getBoolean("it_can_select_multi", false);//默认单选
            // Earlier paths are read as a raw list and stored without a type check; only a
            // non-empty list replaces mListPath.
            ArrayList pathList = bundle.getParcelableArrayList("it_bitmap_paths");

            if (pathList.size() > 0) {
                mListPath = pathList;
            }

            // Multi-image mode allows multiple selection whatever the bundle says.
            if (mFromWhere == 1) {
                mCanSelectMulti = true;
            }
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // The returned content Uri is both the camera's EXTRA_OUTPUT and the row queried for the
        // path afterwards.
        imageFilePath = getActivity().getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // 告诉照相机拍摄的照片输出到指定的Uri
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFilePath);
        startActivityForResult(intent, Common.REQ_CODE_SYSTEM_CAMERA);
    }

    /**
     * 选择图片
     */
    public void goWritePhoto() {
        // The picker always receives the crop ratio and content type 1. The multi flag and earlier
        // paths are added only when multi-select is on, so single mode starts with no
        // preselection.
        Intent intent2 = new Intent(getActivity(), PicSelectorActivity.class);
        intent2.putExtra("aspectX", aspectX);
        intent2.putExtra("aspectY", aspectY);
        if (mBundle != null) {
            Bundle bundle = mBundle.onSetPicBunle();
            mCanSelectMulti = bundle.getBoolean("it_can_select_multi", false);//默认单选
            ArrayList pathList = bundle.getParcelableArrayList("it_bitmap_paths");
            if (pathList.size() > 0) {
                mListPath = pathList;
            }
            if (mFromWhere == 1) {
                mCanSelectMulti = true;
            }
            if (mCanSelectMulti) {
                intent2.putExtra("it_can_select_multi", mCanSelectMulti);
                intent2.putExtra("it_bitmap_paths", mListPath);
            }
        }
        intent2.putExtra("it_content_type", 1);

        startActivityForResult(intent2, Common.REQ_CODE_PIC_SELECTOR);
    }

    @Override
    public void onClick(View v) {
        // Each picture button checks runtime permissions first; a missing one shows the
        // explanation dialog and returns, so capture or picking starts only once every needed
        // permission is granted.
        switch (v.getId()) {
            case R.id.button_1:
                //拍照
                if (currentType == WRITE_PHOTO) {
                    //6.0适配
                    int PermissionCamera = PermissionChecker.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                    // The camera needs CAMERA and then WRITE_EXTERNAL_STORAGE; the first one
                    // missing decides which explanation is shown.
                    if (PermissionCamera == PackageManager.PERMISSION_GRANTED) {
                        int PermissionStorage = PermissionChecker.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        // Both granted: fall through to goTakingPictures.
                        if (PermissionStorage == PackageManager.PERMISSION_GRANTED) {

                        } else {
                            DialogManager.getInstance().showPermissionsDialog(getActivity(), PermissionsDialog.WriteExternalStoragePermissions, mOnButtonClickClick);
                            return;
                        }
                    } else {
                        DialogManager.getInstance().showPermissionsDialog(getActivity(), PermissionsDialog.CameraPermissions, mOnButtonClickClick);
                        return;
                    }
                    goTakingPictures();
                }
                break;
            case R.id.button_2:
                //从手机相册中选择
                if (currentType == WRITE_PHOTO) {
                    //6.0适配
                    int PermissionStorage = PermissionChecker.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    // The album needs only storage permission.
                    if (PermissionStorage == PackageManager.PERMISSION_GRANTED) {

                    } else {
                        DialogManager.getInstance().showPermissionsDialog(getActivity(), PermissionsDialog.WriteExternalStoragePermissions, mOnButtonClickClick);
                        return;
                    }
                    goWritePhoto();
                }
                break;
            case R.id.cancle_bt:
                finish();
                break;
        }
    }

    /**
     * Receives a single path: the picker's first choice in single mode, or the cropped image.
     */
    public GetPicPath mGetPicOk;

    public interface GetPicPath {
        void onGetPicOk(String filePath);
    }

    public void setGetPicOk(GetPicPath getPicOk) {
        this.mGetPicOk = getPicOk;
    }

    public void setPicPathList(setPicPathList plist) {
        this.plist = plist;
    }

    /**
     * The supplier is called at each button press, so it can return current state; its
     * it_can_select_multi and it_bitmap_paths entries are read.
     */
    public void setPicPathBundle(setPicBundle goodBundle) {
        this.mBundle = goodBundle;
    }

    public setPicBundle mBundle;

    public interface setPicPathList {
        void onSetPicList(ArrayList<String> fliePathList);
    }

    public interface setPicBundle {
        Bundle onSetPicBunle();
    }

    /**
     * Reports the lifecycle flag, not the window's visibility: false before the first onResume and
     * after onDestroy.
     */
    public boolean isShowing() {
        return isShowFlag;
    }

}
