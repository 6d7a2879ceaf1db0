// Stand-in for the Bmob SDK's BmobFile: uploadBatch copies local files into
// <filesDir>/bmob_files and answers file:// urls of the copies.
package cn.bmob.v3.datatype;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.listener.UploadBatchListener;

public class BmobFile {
    private String filename;
    private String url;

    public BmobFile(String filename, String url) {
        this.filename = filename;
        this.url = url;
    }

    public String getFileUrl() {
        return url;
    }

    public static void uploadBatch(final String[] paths, final UploadBatchListener listener) {
        // Files are copied on the main thread and each reports curPercent 100 at once, unlike the
        // Bmob SDK, which uploads in the background and reports each file's percent as it goes up.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                File dir = new File(Bmob.getApplicationContext().getFilesDir(), "bmob_files");
                dir.mkdirs();
                List<BmobFile> files = new ArrayList<>();
                List<String> urls = new ArrayList<>();
                for (int i = 0; i < paths.length; i++) {
                    File src = new File(paths[i]);
                    File dst = new File(dir, UUID.randomUUID().toString().substring(0, 8) + "_" + src.getName());
                    try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                    } catch (IOException e) {
                        dst.delete();
                        listener.onError(9015, "cannot read file " + paths[i] + ": " + e.getMessage());
                        return;
                    }
                    String url = "file://" + dst.getAbsolutePath();
                    files.add(new BmobFile(src.getName(), url));
                    urls.add(url);
                    listener.onProgress(i + 1, 100, paths.length, (i + 1) * 100 / paths.length);
                }
                listener.onSuccess(files, urls);
            }
        });
    }
}
