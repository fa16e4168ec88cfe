package me.shaohui.advancedluban.haibao.Image;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.shaohui.advancedluban.Luban;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Compresses local images with Luban off the main thread, for upload.
 */
public class CompressWithLuBan {

    /** Largest size of one compressed image, in KB. */
    private static final int MAX_SIZE_KB = 1500;

    /**
     * Compresses the images at paths, in order, and reports to listener on the main thread.
     */
    public void compressMulti(Context context, List<String> paths, final CompressListener listener) {
        List<File> files = new ArrayList<>(paths.size());
        for (String path : paths) {
            files.add(new File(path));
        }
        Luban.compress(context, files)
                .setMaxSize(MAX_SIZE_KB)
                .putGear(Luban.CUSTOM_GEAR)
                .asListObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<File>>() {
                    @Override
                    public void call(List<File> compressed) {
                        ArrayList<String> newList = new ArrayList<>(compressed.size());
                        for (File file : compressed) {
                            newList.add(file.getAbsolutePath());
                        }
                        listener.onCompressSuccess(newList, compressed);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        listener.onCompressFailed(throwable.getMessage());
                    }
                });
    }
}
