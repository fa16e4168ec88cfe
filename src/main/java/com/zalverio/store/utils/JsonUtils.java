/*
 * Reads an asset file line by line as UTF-8 and returns it as one string.
 */
package com.zalverio.store.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 读取 assets 下的 json 文本
 */
public class JsonUtils {

    /**
     * @param fileName assets 下的文件名
     * @return 文件内容，读取失败时返回空串
     */
    public static String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bf = null;
        try {
            bf = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"));
            String line;
            while ((line = bf.readLine()) != null) {
                // readLine drops the line breaks, so lines are joined directly: a file holding {,
                // "a":1 and } on three lines yields {"a":1}.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // If the file cannot be opened the result is an empty string; a failure during reading
            // returns the lines read so far.
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException ignored) {
                }
            }
        }
        return stringBuilder.toString();
    }
}
