package com.zalverio.store.ui.scan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.google.zxing.Result;
import com.zalverio.store.ui.CircleStudyTestBase;
import com.zalverio.store.utils.DimenUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Job 106: QR codes made into bitmaps (as the share, poster and task screens make them) and read
 * back from the bitmap or its saved file (as the QR, store QR and WeChat QR screens read them).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodesTest extends CircleStudyTestBase {

    private static final String LINK = "https://zl.storyhub-com.example/store/2001?from=app&u=1002";

    @Test
    public void aQrCodeIsReadBackFromTheBitmapItWasMadeInto() throws Exception {
        // TaskDetailPresenterImpl / CollegeShareFragment: a plain code; QRcodeActivity reads it as it is
        Bitmap plain = ScanUtils.create(LINK, DimenUtils.dp2px(120));
        assertEquals(LINK, ScanUtils.parseQRcodeBitmap(plain, false).getText());

        // CollegeShareLogFragment: the app icon over the middle; StoreSetQRcodeShareActivity reads a shrunk copy
        Bitmap logo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.rgb(255, 140, 0));
        Bitmap withLogo = ScanUtils.createWithLogo(LINK, 600, logo, 120);
        assertEquals(LINK, ScanUtils.parseQRcodeBitmap(withLogo, true).getText());

        // PersonalWXActivity: a picture file from the album
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "wechat_qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            withLogo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertEquals(LINK, ScanUtils.parseQRcodeBitmap(file.getAbsolutePath()).getText());
    }

    @Test
    public void aPictureWithoutACodeReadsAsNothing() throws Exception {
        Bitmap photo = BitmapFactory.decodeFile(picture("photo.png", 500, 400).getAbsolutePath());
        assertNull(ScanUtils.parseQRcodeBitmap(photo, true));
        File notAPicture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(notAPicture)) {
            out.write("not a picture".getBytes("UTF-8"));
        }
        assertNull(ScanUtils.parseQRcodeBitmap(notAPicture.getAbsolutePath()));
        Result none = ScanUtils.parseQRcodeBitmap((Bitmap) null, false);
        assertNull(none);
    }
}
