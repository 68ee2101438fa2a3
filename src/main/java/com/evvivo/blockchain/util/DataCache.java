package com.evvivo.blockchain.util;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 文件缓存: each key is one file in the app's files dir holding its expiry time and the object,
 * so an entry outlives the instance and the process until its time is up.
 */
public class DataCache {

    private final File dir;

    private DataCache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static DataCache get(Context context) {
        return new DataCache(new File(context.getFilesDir(), "DataCache"));
    }

    /**
     * @param saveTime seconds the entry stays valid
     */
    public void put(String key, Serializable value, int saveTime) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, key)))) {
            out.writeLong(System.currentTimeMillis() + saveTime * 1000L);
            out.writeObject(value);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * @return the object, or null when absent or expired (an expired entry is deleted)
     */
    public Object getAsObject(String key) {
        File file = new File(dir, key);
        if (!file.exists()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            if (System.currentTimeMillis() <= in.readLong()) return in.readObject();
        } catch (Exception e) {
            LogUtils.e(e);
        }
        file.delete();
        return null;
    }

    public void clear() {
        File[] files = dir.listFiles();
        if (files != null) for (File file : files) file.delete();
    }
}
