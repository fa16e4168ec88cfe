package me.shaohui.advancedluban.haibao.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Result of CompressWithLuBan.compressMulti, delivered on the main thread.
 */
public interface CompressListener {
    /** newList holds the compressed files' paths, filesList the files, in the input order. */
    void onCompressSuccess(ArrayList<String> newList, List<File> filesList);

    void onCompressFailed(String msg);
}
