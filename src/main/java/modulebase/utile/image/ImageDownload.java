/*
 * Copies a picture from a URL to a file path. On the net thread pool, Glide fetches the image into
 * its disk cache, blocking that worker until the file is ready. The cached file is then
 * byte-copied to the target, with its parent folders created first. The call returns at once with
 * no callback, and any failure is only logged. getInstance lazily creates one shared instance
 * under the class lock.
 */
package modulebase.utile.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.jalvalio.net.common.thread.NetSourceThreadPool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import modulebase.utile.other.DLog;

/**
 * Downloads a picture (through Glide's cache) into a file, on the net thread pool.
 */
public class ImageDownload {
    private static ImageDownload instance;

    public static synchronized ImageDownload getInstance() {
        if (instance == null) {
            instance = new ImageDownload();
        }
        return instance;
    }

    public void download(final Context context, final String url, final String path) {
        NetSourceThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // submit().get() waits on this pool thread, not the caller's. The application
                    // context keeps the request free of any screen's lifecycle.
                    File cached = Glide.with(context.getApplicationContext()).downloadOnly().load(url).submit().get();
                    File target = new File(path);
                    // A bare file name has no parent, so no folders are made.
                    if (target.getParentFile() != null) {
                        target.getParentFile().mkdirs();
                    }
                    InputStream in = new FileInputStream(cached);
                    OutputStream out = new FileOutputStream(target);
                    try {
                        byte[] buf = new byte[8192];
                        int n;
                        // read gives -1 at the end of the stream, which ends the loop.
                        while ((n = in.read(buf)) > 0) {
                            out.write(buf, 0, n);
                        }
                    } finally {
                        in.close();
                        out.close();
                    }
                } catch (Exception e) {
                    DLog.e("ImageDownload", "download " + url + ": " + e);
                }
            }
        });
    }
}
