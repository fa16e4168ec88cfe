/*
 * Stores strings and Serializable objects as files, with one directory per cache name under the
 * app's cache directory and one file per key. get returns one shared instance per directory, and
 * every public instance method is synchronized on it, so operations on one cache run one at a time
 * within the process. Strings and objects share the same key space: both put overloads write the
 * file for that key, and each getter decodes whatever bytes it finds. Failures are printed and
 * turned into null or a no-op rather than thrown.
 */
package com.zalverio.store.common.cacheUtils;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 以文件保存的简单缓存：每个缓存名对应 cacheDir 下的一个目录，每个 key 对应其中一个文件。
 * 字符串按 UTF-8 保存，对象用 Java 序列化保存，进程重启后仍然可读。
 */
public class ACache {

    /**
     * Keyed by absolute directory path and guarded by locking the map itself, so repeated get
     * calls with the same name return the same instance.
     */
    private static final Map<String, ACache> mInstanceMap = new HashMap<>();

    private final File mCacheDir;

    public static ACache get(Context ctx, String cacheName) {
        // Resolves to <cacheDir>/<cacheName>; the context itself is not kept.
        File f = new File(ctx.getApplicationContext().getCacheDir(), cacheName);
        synchronized (mInstanceMap) {
            String key = f.getAbsolutePath();
            ACache manager = mInstanceMap.get(key);
            if (manager == null) {
                manager = new ACache(f);
                mInstanceMap.put(key, manager);
            }
            return manager;
        }
    }

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    private File newFile(String key) {
        // The directory is recreated here as well, so writes still work if it was deleted after
        // construction.
        if (!mCacheDir.exists()) {
            mCacheDir.mkdirs();
        }
        // The file name is the decimal hashCode of the key, so key "a" becomes file "97". A null
        // key throws NullPointerException.
        return new File(mCacheDir, String.valueOf(key.hashCode()));
    }

    // ---------------------------------- String ----------------------------------

    public synchronized void put(String key, String value) {
        // Putting null deletes the entry, so a later get returns null.
        if (value == null) {
            remove(key);
            return;
        }
        try {
            // Writing truncates any earlier file for this key, whether it held a string or an
            // object.
            writeBytes(newFile(key), value.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return 保存的字符串，没有时返回 null
     */
    public synchronized String getAsString(String key) {
        byte[] data = readBytes(newFile(key));
        if (data == null) {
            return null;
        }
        try {
            return new String(data, "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    // ---------------------------------- Object ----------------------------------

    public synchronized void put(String key, Serializable value) {
        if (value == null) {
            remove(key);
            return;
        }
        ObjectOutputStream oos = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            // The object is serialised into memory first, so the file is written only after
            // serialisation has fully succeeded. A NotSerializableException leaves the previous
            // value untouched.
            oos.writeObject(value);
            oos.flush();
            writeBytes(newFile(key), baos.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * @return 保存的对象，没有或无法还原时返回 null
     */
    public synchronized Object getAsObject(String key) {
        byte[] data = readBytes(newFile(key));
        if (data == null) {
            return null;
        }
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(new ByteArrayInputStream(data));
            // Reading a key that was stored as a string fails here, is printed and yields null.
            // The stored class must still be present and compatible when it is read back.
            return ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public synchronized boolean remove(String key) {
        File file = newFile(key);
        // Returns true when no file remains afterwards, including when none existed.
        return !file.exists() || file.delete();
    }

    /**
     * 清空该缓存名下的全部数据
     */
    public synchronized void clear() {
        // Deletes the files in the directory but keeps the directory itself and the shared
        // instance.
        File[] files = mCacheDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private static void writeBytes(File file, byte[] data) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
            out.flush();
        } finally {
            out.close();
        }
    }

    private static byte[] readBytes(File file) {
        if (!file.exists()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized to the file length up front so it need not grow. The read loop
            // still handles a file whose length changes in the meantime.
            ByteArrayOutputStream baos = new ByteArrayOutputStream((int) file.length());
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            return baos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
