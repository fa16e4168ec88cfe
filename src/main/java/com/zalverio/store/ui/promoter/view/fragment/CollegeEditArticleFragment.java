/*
 * Write-article page: the user picks a photo and types a child's name into a blank inside a title
 * template, then submits both to the presenter, while a web view below shows the article content.
 * The host passes the template, remind text, content, ossDir, share data and task id through
 * setters, and initData builds the title row from them, so they need to be set before it runs.
 * setParams can pre-fill a name and image from earlier data. The field keeps the full name in
 * tempContent but may show a shortened form once editing ends, and taps or scrolls outside it
 * commit the edit through hideInput. The button colour follows isNameEnable and isPhotoEnable, and
 * isBtnEnable blocks repeat submits until setNextButtonEnable is called.
 */
package com.zalverio.store.ui.promoter.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.Share;
import com.base.basesdk.module.base.BaseFragment;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;
import com.zalverio.store.hybrid.HybridHeightWebChromeClient;
import com.zalverio.store.hybrid.helper.HybridHelper;
import com.zalverio.store.listener.SimpleTextWatcher;
import com.zalverio.store.oss.OssUtils;
import com.zalverio.store.ui.pic.selector.PicSelectorActivity2;
import com.zalverio.store.ui.promoter.contract.CollegeArticleContract;
import com.zalverio.store.utils.DimenUtils;
import com.zalverio.store.utils.SimpleSystemServiceUtils;
import com.zalverio.store.widget.ObservableScrollView;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;

/**
 * 写文章页面
 */
public class CollegeEditArticleFragment extends BaseFragment<CollegeArticleContract.Presenter> implements ButtonEnableInterface {

    @BindView(R.id.rl_input)
    ViewGroup rl_input;

    @BindView(R.id.tv_prefix)
    TextView tv_prefix;
    @BindView(R.id.tv_prefix_white)
    TextView tv_prefix_white;
    @BindView(R.id.tv_remind)
    TextView tv_remind;

    @BindView(R.id.rl_photo)
    ViewGroup rl_photo;
    @BindView(R.id.rl_photo_tips)
    ViewGroup rl_photo_tips;
    @BindView(R.id.rl_content)
    ViewGroup rl_content;

    @BindView(R.id.tv_indicator)
    TextView tv_indicator;

    @BindView(R.id.iv_photo)
    ImageView iv_photo;
    @BindView(R.id.webview)
    WebView mWvActDetail;
    @BindView(R.id.tv_input_name)
    EditText tv_input_name;

    @BindView(R.id.btn_share)
    Button mBtnNext;
    @BindView(R.id.scrollView)
    ObservableScrollView scrollView;

    /**
     * Created once in configWebView and reused; released in onDestroy.
     */
    private HybridHeightWebChromeClient mHeightWebChromeClient;// 高度适应
    private String contentRemindText;
    private String ossDir;
    /**
     * Title template; the text between its first and last '#' is the placeholder for the name,
     * e.g. "Read with #name# today".
     */
    private String contentTitle;
    /**
     * Both this and isPhotoEnable must be true for setBtnColor to pick the enabled colour; this
     * one tracks whether the field is non-empty.
     */
    private boolean isNameEnable;
    private boolean isPhotoEnable;
    /**
     * Passed to setBtn; the value 1 hides the submit controls and locks the name field.
     */
    private int finish_status;
    private Share share;
    private String content;
    private String imagePath;

    Drawable disableDrawable = null, eableDrawable = null;
    private int task_id;

    /**
     * Sized in setUpMeasurePaint and used only to measure names in setInputShowName.
     */
    TextPaint mMeasurePaint = new TextPaint();
    /**
     * Full name as last committed, which can differ from the shortened text in the field; this is
     * what gets validated and submitted.
     */
    private String tempContent = "";
    /**
     * The text last put in the field by setInputShowName, possibly the shortened form.
     */
    private String showName = "";
    /**
     * Set by the layout check posted in initData; makes makeText put the blank on its own line.
     */
    private boolean changeLine;


    @Override
    public int onSetLayoutId() {
        return R.layout.promoter_frg_edit_article;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public CollegeArticleContract.Presenter onSetPresent() {
        return (CollegeArticleContract.Presenter) mContext.getPresenter();
    }

    @Override
    public void bindEvent() {
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hideInput runs first so a name still being edited is committed into tempContent
                // before it is checked.
                hideInput();
                // Checks run in order: photo present, name non-empty, name at most 15 characters,
                // no submit already in flight; a failing case just returns.
                if (!isPhotoEnable){
                    ToastUtils.showShort("请上传亲子共读照片");
                    return;
                }else if (TextUtils.isEmpty(tempContent)){
                    ToastUtils.showShort("请输入宝宝名称");
                    return;
                }else if(tempContent.length()>15){
                    ToastUtils.showShort("昵称最多支持15个字");
                    return;
                }else if(!isBtnEnable){
                    return;
                }

                // Blocks further taps until setNextButtonEnable is called.
                isBtnEnable = false;
                enableBtn(isBtnEnable);
                // For "Read with #name# today" start is 10 and end is 15, so "#name#" is replaced
                // and the name "Amy" gives "Read with Amy today"; with no '#' the template is sent
                // as is.
                int start = contentTitle.indexOf("#");
                int end = contentTitle.lastIndexOf("#");
                String title = contentTitle;
                if (end != -1 && start != -1){
                    String content = contentTitle.substring(start,end+1);
                    title = contentTitle.replace(content,tempContent);
                }

                CollegeEditArticleFragment.this.presenter.shareAfterUploadImage(share, task_id, ossDir,
                        imagePath, tempContent, title);
            }
        });

        tv_input_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On entering the field the full tempContent replaces any shortened text, so the
                // user edits the real name with the cursor at its end.
                if (!tv_input_name.hasFocus()){
                    if (!TextUtils.isEmpty(tempContent)) {
                        tv_input_name.setText(tempContent);
                        tv_input_name.setSelection(tempContent.length());
                    }
                    SimpleSystemServiceUtils.showSoftInput(tv_input_name);
                }
            }
        });

        tv_input_name.addTextChangedListener(new SimpleTextWatcher(){

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caps input at 15 characters by deleting the excess; setText re-enters this
                // watcher, which then sees a length within the cap.
                if (s.length()>15){
                    s.delete(15,s.length());
                    tv_input_name.setText(s);
                    tv_input_name.setSelection(s.length());
                }
                // Also runs when setInputShowName sets the field, so a pre-filled name counts
                // toward the button colour.
                isNameEnable = (s.length()>0);
                setBtnColor();
            }
        });

        tv_input_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the keyboard action's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_DONE)
                    hideInput();

                return false;
            }
        });
        // Taps on the surrounding containers and any scroll commit the name and close the
        // keyboard.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInput();
            }
        };

        rl_input.setOnClickListener(onClickListener);
        rl_photo.setOnClickListener(onClickListener);
        rl_content.setOnClickListener(onClickListener);

        scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                hideInput();
            }
        });

        // Both the empty-photo tips and the indicator open the picker, committing the name first.
        rl_photo_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInput();
                goWritePhoto();
            }
        });

        tv_indicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInput();
                goWritePhoto();
            }
        });
    }

    /**
     * Acts only while the field has focus: a name over 15 characters shows a toast and keeps the
     * keyboard open; otherwise the keyboard closes and the text is stored. The equals check skips
     * text still equal to the last shown form, so an untouched shortened name does not overwrite
     * the full one in tempContent.
     */
    private void hideInput() {
        if (tv_input_name.hasFocus()){
            String text = tv_input_name.getText().toString();
            if (text.length()>15){
                ToastUtils.showShort("昵称最多支持15个字");
                return;
            }
            SimpleSystemServiceUtils.hideSoftInput(tv_input_name);
            if (!text.equals(showName)) {
                setInputShowName(text);
            }
        }
    }

    /**
     * Converts 18sp to pixels for the current display, e.g. 54px at a scale density of 3; must run
     * before any name is measured.
     */
    private void setUpMeasurePaint() {
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, mContext.getResources().getDisplayMetrics());
        mMeasurePaint.setTextSize(textSize);
    }


    /**
     * Stores the full text in tempContent and shows it, or its first eight characters plus "..."
     * when its width exceeds 148dp. At density 3 the limit is 444px, so a ten-letter name
     * measuring 500px shows as "ABCDEFGH..."; showName records whichever form was shown.
     */
    private void setInputShowName(String text) {
        String showContent = "";
        tempContent = text;
        float measureText = mMeasurePaint.measureText(tempContent);

        int screenWidth = DimenUtils.dp2px(148);
        if (measureText > screenWidth){
            int length = Math.min(8, text.length());
            showContent = text.subSequence(0,length)+"...";
        }else {
            showContent = tempContent;
        }
        showName = showContent;
        tv_input_name.setText(showContent);
    }

    @Override
    public void initData() {
        disableDrawable = new ColorDrawable(getResources().getColor(R.color.promoter_bg_white_e0e0e0));
        eableDrawable = new ColorDrawable(getResources().getColor(R.color.promoter_bg_green_5cb085));
        setUpMeasurePaint();
        setBtnColor();
        // The title row is built only when a template was set; the split expects the placeholder
        // between '#' marks.
        if (!TextUtils.isEmpty(contentTitle)){
            // For "Read with #name# today" this yields prefix "Read with ", hint "name" and suffix
            // " today".
            int topLength = contentTitle.indexOf("#");
            int lastLength = contentTitle.lastIndexOf("#");
            final String prefix = contentTitle.substring(0, topLength);
            final String suffix;
            if (contentTitle.length()>lastLength){
                suffix = contentTitle.substring(lastLength + 1);
            }else {
                suffix = "";
            }
            String hint = contentTitle.substring(topLength + 1, lastLength);

            // Thirty spaces reserve room for the name field in the white text row; makeText
            // colours them white.
            StringBuilder stringBuilder = new StringBuilder();
            for (int i =0;i<30; i++){
                stringBuilder.append(" ");
            }
            tv_prefix.setText(prefix);

            final String finalSuffix = suffix;
            final String finalMid = stringBuilder.toString();
            makeText(tv_prefix_white,prefix,finalMid,finalSuffix);

            // Runs after layout so getWidth is real. If the prefix plus 18dp is wider than half
            // the screen, the name field moves below it (53dp down, 148x38dp) and the white row
            // gains a line break; e.g. on a 1080px screen at density 3, a 500px prefix gives 554 >
            // 540.
            tv_prefix.post(new Runnable() {
                @Override
                public void run() {
                    int width = tv_prefix.getWidth()+DimenUtils.dp2px(18);
                    if(width>(DimenUtils.getScreenWidth()/2f)){
                        changeLine = true;
                        tv_prefix.post(new Runnable() {
                            @Override
                            public void run() {
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);

                                layoutParams.topMargin = DimenUtils.dp2px(53);
                                layoutParams.width = DimenUtils.dp2px(148);
                                layoutParams.height = DimenUtils.dp2px(38);

                                tv_input_name.setLayoutParams(layoutParams);
                                // Rebuilt because changeLine was still false when the first
                                // makeText call ran.
                                makeText(tv_prefix_white,prefix,finalMid,finalSuffix);
                            }
                        });
                    }else {
                        changeLine = false;
                    }
                }
            });

            tv_input_name.setHint(hint);
            tv_remind.setText(contentRemindText);

            // configWebView also keeps the content for later when the web view is not bound yet.
            configWebView(content);
        }
    }

    public void setTaskId(int task_id) {
        this.task_id = task_id;
    }

    /**
     * Colours mid white: with a 10-character prefix and 30 spaces the span covers indices 10 to
     * 40; with changeLine a leading newline makes it 31 characters.
     */
    private void makeText(TextView textView, String prefix, String mid, String suffix) {
        if (changeLine){
            mid = "\n"+mid;
        }
        SpannableString spannableString = new SpannableString(prefix + mid + suffix);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.WHITE);
        spannableString.setSpan(colorSpan, prefix.length(), prefix.length() + mid.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * Passes the photo view's current pixel size as the crop aspect; request code 1022 is matched
     * in onActivityResult.
     */
    private void goWritePhoto() {
        Intent intent = new Intent(mContext, PicSelectorActivity2.class);
        intent.putExtra("aspectX",iv_photo.getWidth());
        intent.putExtra("aspectY",iv_photo.getHeight());
        startActivityForResult(intent, 1022);
        mContext.overridePendingTransition(R.anim.act_anim_start_in, R.anim.act_anim_start_out);
    }

    @Override
    public void onPause() {
        super.onPause();
        SimpleSystemServiceUtils.hideSoftInput(tv_input_name);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1022 && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> pathSelected = data.getStringArrayListExtra("it_bitmap_paths");

            if (pathSelected != null && !pathSelected.isEmpty()
                    && checkHttp()) {
                String imagePath = pathSelected.get(0);
                imagePath = "file://" + imagePath;
                setImagePhoto(imagePath);
            }
        }
    }

    /**
     * Marks the photo as present, swaps the tips for the indicator and refreshes the button
     * colour.
     */
    private void setImagePhoto(String imagePath) {
        this.imagePath = imagePath;
        ImageLoadUtils.loadImage(this.imagePath,iv_photo);
        isPhotoEnable = true;
        tv_indicator.setVisibility(View.VISIBLE);
        rl_photo_tips.setVisibility(View.GONE);
        setBtnColor();
    }

    public void setContentRemindText(String contentRemindText) {
        this.contentRemindText = contentRemindText;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setOssDir(String ossDir) {
        this.ossDir = ossDir;
    }

    /**
     * When the web view is not bound yet the URL is saved in content so initData can load it
     * later.
     */
    public void configWebView(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (mWvActDetail == null) {
                content = url;
                return;
            }
            scrollView.fullScroll(View.FOCUS_UP);

            if (mHeightWebChromeClient == null) {
                mHeightWebChromeClient = new HybridHeightWebChromeClient(mWvActDetail, scrollView, mBtnNext){
                    @Override
                    public void onProgressChanged(com.tencent.smtt.sdk.WebView view, int newProgress) {
                        super.onProgressChanged(view, newProgress);
                        // Reapplies setBtn with finish_status once the page reports full progress.
                        if (newProgress >= 100) {
                            setBtn(finish_status);
                        }
                    }
                };
            }

            mWvActDetail.setWebChromeClient(mHeightWebChromeClient);

            // An empty actUrl makes sync skip the user-agent step.
            sync(mContext, mWvActDetail, "");
            HybridHelper.setWebFullScreen(mWvActDetail,false);
            HybridHelper.setWebViewClientNormal(mWvActDetail, mContext);
            HybridHelper.filterContentWithBaseUrl(mWvActDetail, url);
        }
    }


    private void sync(Context context, com.tencent.smtt.sdk.WebView wv, final String actUrl) {
        WebSettings mSettings = wv.getSettings();
        if (!TextUtils.isEmpty(actUrl)) {
            HybridHelper.setUserAgent(context, wv, actUrl);
        }
        mSettings.setJavaScriptEnabled(true);
        mSettings.setDomStorageEnabled(true);
        mSettings.setDefaultTextEncodingName("utf-8");
        mSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mSettings.setAllowFileAccess(true);

        mSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        mSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        mSettings.setAppCacheEnabled(false);
    }

    @Override
    public void onDestroy() {
        // Exceptions while releasing the web view are printed so super.onDestroy still runs.
        try {
            if (mHeightWebChromeClient != null) {
                mHeightWebChromeClient.releaseTimer();
                mHeightWebChromeClient = null;
            }

            HybridHelper.clearWeb(mWvActDetail, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    public void setShare(Share share) {
        this.share = share;
    }

    public void setParams(Integer finish_status, String child_name, String share_img) {
        this.finish_status = finish_status;

        if(!TextUtils.isEmpty(child_name)){
            setInputShowName(child_name);
        }

        if (!TextUtils.isEmpty(share_img)){
            String imagePath = share_img;
            if (!imagePath.startsWith("https://")){
                imagePath = OssUtils.getRealOssUrl(imagePath);
            }
            setImagePhoto(imagePath);
        }

        setBtn(finish_status);
    }

    /**
     * Value 1 hides submit and indicator and leaves the name field unfocusable with no click
     * handler; any other value shows the two views.
     */
    private void setBtn(int finish_status) {
        if(finish_status==1){
            mBtnNext.setVisibility(View.GONE);
            tv_indicator.setVisibility(View.GONE);
            tv_input_name.setOnClickListener(null);
            tv_input_name.setFocusable(false);
            tv_input_name.setFocusableInTouchMode(false);
        }else {
            mBtnNext.setVisibility(View.VISIBLE);
            tv_indicator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * False while a submit is in flight; the click handler returns early until it is true again.
     */
    private boolean isBtnEnable = true;
    @Override
    public void setNextButtonEnable() {
        isBtnEnable = true;
        enableBtn(isBtnEnable);
    }

    /**
     * Unlike setBtnColor, colours the button from the submit lock alone and does nothing when the
     * button is not bound.
     */
    private void enableBtn(boolean enable) {
        if (mBtnNext != null) {
            if(enable){
                mBtnNext.setBackground(eableDrawable);
            }else {
                mBtnNext.setBackground(disableDrawable);
            }
        }
    }

    /**
     * Green only when both a name and a photo are present; the click handler still runs its own
     * checks either way.
     */
    private void setBtnColor() {
        boolean enable = isNameEnable&&isPhotoEnable;
        if(enable){
            mBtnNext.setBackground(eableDrawable);
        }else {
            mBtnNext.setBackground(disableDrawable);
        }
    }
}
