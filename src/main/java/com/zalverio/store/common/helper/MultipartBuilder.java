/*
 * Builds multipart form-data bodies with one image part per file; the public methods differ only
 * in the field name they use.
 */
package com.zalverio.store.common.helper;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 把本地图片文件组装成 multipart/form-data 请求体
 */
public class MultipartBuilder {

    /**
     * Every part gets this wildcard type; the file's actual format is not inspected.
     */
    private static final MediaType IMAGE = MediaType.parse("image/*");

    /**
     * 上传头像、反馈截图等：每个文件一个 "file" 字段
     */
    public static MultipartBody filesToMultipartBody(List<File> files) {
        return filesToMultipartBody("file", files);
    }

    /**
     * 每个文件一个 partName 字段
     */
    public static MultipartBody filesToMultipartBody(String partName, List<File> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // A null list throws NullPointerException, and an empty list makes build() throw
        // IllegalStateException because OkHttp needs at least one part. Each file is read when the
        // request is written, so it must still exist then.
        for (File file : files) {
            builder.addFormDataPart(partName, file.getName(), RequestBody.create(IMAGE, file));
        }
        return builder.build();
    }

    /**
     * 店铺设置、读书会等图片上传：字段名为 "image_data"
     */
    public static MultipartBody storesetMultipartBody(List<File> files) {
        return filesToMultipartBody("image_data", files);
    }
}
