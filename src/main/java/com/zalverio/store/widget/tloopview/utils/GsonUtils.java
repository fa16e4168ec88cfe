package com.zalverio.store.widget.tloopview.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 *Gson工具类
 * 
 */
public class GsonUtils {

	/**
	 * 从asset路径下读取对应文件并解析为List输出，读取失败时返回null
	 * 
	 * @param fileName
	 * @return
	 */
	public static <T> ArrayList<T> getListFromAsset(Context context, String fileName, Class<T> clazz) {
		// A missing or unreadable asset returns null rather than an empty list, so callers must
		// check for null.
		try (InputStream is = context.getAssets().open(fileName);
				Reader reader = new InputStreamReader(is)) {
			return getList(reader, clazz);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 
	 * 将值读到Map里返回（采用json反射，V,E = HashMap时，gsonFormat会解析为LinkedTreeMap）
	 * 
	 * @param fileName
	 * @return
	 */
	public static <V, E> HashMap<V, E> getMap(Reader fileName) {
		Type type = new TypeToken
				<Map<V, E>>() {
		}
				.getType();

		return new Gson().fromJson(fileName, type);
	}


	/**
	 * 
	 * 将值读到List里返回
	 * 
	 * @param jsonStr
	 * @return
	 */
	public static <T> ArrayList<T> getList(Reader jsonStr, Class<T> clazz) {
		// clazz gives Gson the element type, so JSON objects come back as T.
		Type type = TypeToken.getParameterized(List.class, clazz).getType();
		// An empty reader yields null rather than an empty list.
		return new Gson().fromJson(jsonStr, type);
	}
}
