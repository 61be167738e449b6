package com.oblatix.common.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.oblatix.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks an image through the system chooser and hands it back as a local file Uri; the host
 * forwards its onActivityResult here.
 */
public class PhotoChoice {
    /**
     * onActivityResult ignores any result that does not carry this request code.
     */
    private static final int REQUEST_PICK_IMAGE = 1001;

    private Activity mActivity;
    private PickImageListener mListener;

    public PhotoChoice(Activity activity) {
        mActivity = activity;
    }

    public void pickImage(PickImageListener listener) {
        // Only the latest listener is kept. A second pick before the result arrives replaces the
        // first listener.
        mListener = listener;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        mActivity.startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_PICK_IMAGE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != Activity.RESULT_OK
                || data == null || data.getData() == null || mListener == null) {
            return;
        }
        // 复制到缓存目录,上传时按本地文件路径读取
        File dir = new File(mActivity.getCacheDir(), "image");
        // The timestamped name makes each pick a new file, so an earlier pick is not overwritten.
        File file = new File(dir, "pick_" + System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            dir.mkdirs();
            in = mActivity.getContentResolver().openInputStream(data.getData());
            // A null stream is handled like a read error: a toast is shown and there is no
            // callback.
            if (in == null) {
                throw new IOException("no stream");
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            ToastUtil.showErrorSuperToast("图片读取失败");
            return;
        } finally {
            close(in);
            close(out);
        }
        // Reached only after a complete copy. On any IOException the listener is never called.
        mListener.pick(Uri.fromFile(file));
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    public interface PickImageListener {
        void pick(Uri image);
    }
}
