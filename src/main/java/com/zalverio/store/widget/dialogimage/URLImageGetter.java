package com.zalverio.store.widget.dialogimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Html.ImageGetter that loads the &lt;img&gt; pictures of an HTML text from the network. Each image
 * first takes no room; once downloaded it is scaled to the TextView's width and the text is laid
 * out again.
 */
public class URLImageGetter implements Html.ImageGetter {

    private final TextView mTextView;
    private final Context mContext;

    public URLImageGetter(TextView textView, Context context) {
        this.mTextView = textView;
        this.mContext = context;
    }

    @Override
    public Drawable getDrawable(String source) {
        URLDrawable urlDrawable = new URLDrawable();
        new ImageGetterTask(urlDrawable).execute(source);
        return urlDrawable;
    }

    /**
     * Width available for an image: the TextView's content width, or the screen width before the
     * TextView is laid out.
     */
    private int getMaxWidth() {
        int width = mTextView.getWidth() - mTextView.getPaddingLeft() - mTextView.getPaddingRight();
        if (width <= 0) {
            width = mContext.getResources().getDisplayMetrics().widthPixels;
        }
        return width;
    }

    private class ImageGetterTask extends AsyncTask<String, Void, Bitmap> {
        private final URLDrawable mUrlDrawable;

        ImageGetterTask(URLDrawable urlDrawable) {
            this.mUrlDrawable = urlDrawable;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            String source = params[0];
            if (source == null) {
                return null;
            }
            if (source.startsWith("//")) {
                source = "http:" + source;
            }
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(source).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                InputStream is = connection.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                is.close();
                return bitmap;
            } catch (Exception e) {
                return null;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap == null) {
                return;
            }
            int maxWidth = getMaxWidth();
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Pictures wider than the text are shrunk to fit, keeping the aspect ratio.
            if (width > maxWidth) {
                height = height * maxWidth / width;
                width = maxWidth;
            }
            BitmapDrawable drawable = new BitmapDrawable(mContext.getResources(), bitmap);
            drawable.setBounds(0, 0, width, height);
            mUrlDrawable.setBounds(0, 0, width, height);
            mUrlDrawable.drawable = drawable;
            // Re-setting the text makes the TextView measure the new image bounds.
            mTextView.setText(mTextView.getText());
            mTextView.invalidate();
        }
    }

    /**
     * Placeholder handed to Html until the real picture has been downloaded.
     */
    public static class URLDrawable extends BitmapDrawable {
        protected Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }
}
