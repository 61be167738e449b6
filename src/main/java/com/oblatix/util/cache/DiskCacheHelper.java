package com.oblatix.util.cache;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.oblatix.base.DoApplication;
import com.oblatix.util.thread.Callback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Keeps objects as Gson JSON files under cacheDir/gson, one file per key. All reads and writes
 * run in order on one background thread, so a read sees every earlier write.
 */
public class DiskCacheHelper {
    private static final Gson GSON = new Gson();
    /**
     * A single thread keeps reads and writes in the order they were submitted.
     */
    private static final ExecutorService IO = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "disk-cache");
            // Daemon status keeps this thread from holding the process open.
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * key is used as the file name as it stands, so it must be a valid name, not a path.
     */
    private static File file(String key) {
        File dir = new File(DoApplication.getInstance().getCacheDir(), "gson");
        // The folder is created on every call, in case the cache was cleared. The result is
        // ignored.
        dir.mkdirs();
        return new File(dir, key);
    }

    /**
     * This returns at once, and the file is written later. value is serialised on the IO thread,
     * so it should not change after this call.
     */
    public static void putGson(final String key, final Object value, final Type type) {
        IO.execute(new Runnable() {
            @Override
            public void run() {
                // Opening the stream truncates the file, so a failed write can leave a partial
                // file that later reads as null.
                try (Writer writer = new OutputStreamWriter(new FileOutputStream(file(key)), "UTF-8")) {
                    GSON.toJson(value, type, writer);
                } catch (Exception e) {
                    // A failed write is only printed, and the caller is never told.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reads the value off the main thread and hands it (null when nothing usable is cached) to
     * callback on the main thread.
     */
    public static <T> void getGson(final String key, final Type type, final Callback<T> callback) {
        IO.execute(new Runnable() {
            @Override
            public void run() {
                T value = null;
                File file = file(key);
                // A missing file gives null without an error.
                if (file.exists()) {
                    try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
                        // A corrupt file throws here and gives null. An empty file also gives
                        // null.
                        value = GSON.fromJson(reader, type);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                final T result = value;
                // The callback always runs, on the main thread, even when the read failed.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onValue(result);
                    }
                });
            }
        });
    }
}
