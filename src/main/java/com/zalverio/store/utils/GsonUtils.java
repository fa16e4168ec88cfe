package com.zalverio.store.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class GsonUtils<T> {
    /**
     *
     * @param context 上下文
     * @param fileName assets 下的文件名
     * @param t 元素的类型
     */
    public  List<T> getListFromAsset(Context context, String fileName, Class<T> t) {
        // Returns null if the asset cannot be opened or read.
        List<T> titleList = null;
        try (InputStream fis = context.getAssets().open(fileName);
             Reader reader = new InputStreamReader(fis)) {
            Type type = TypeToken.getParameterized(List.class, t).getType();
            titleList = new Gson().fromJson(
                    reader, type);
            return titleList;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * v and e give Gson the key and value types. Gson receives the type token built here.
     */
    public  <V,E> HashMap<V,E> getMap( Reader jsonStr, Class<V> v, Class<E>e) {
        Type type = TypeToken.getParameterized(HashMap.class, v, e).getType();
        return new Gson().fromJson(jsonStr,type);
    }
    
    /**
     * This method's own T shadows the class type parameter. t gives Gson the element type.
     */
    public <T> List<T> getList(Reader jsonStr, Class<T> t) {
        Type type = TypeToken.getParameterized(List.class, t).getType();
        return new Gson().fromJson(jsonStr, type);
    }
}
