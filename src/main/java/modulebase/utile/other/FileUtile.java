/*
 * File helpers built around fixed folders under the external storage root, with constants computed
 * once when the class loads. Most helpers pick or create a folder, falling back to the app's
 * internal cache when external storage is not mounted. They save bitmaps and views as images, copy
 * and delete files, and collect video files from folder trees. Saving a view draws it onto a white
 * bitmap and writes it to the card folder. Clearing the image cache hands the folder's deletion to
 * NetSourceThreadPool.
 */
package modulebase.utile.other;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.jalvalio.net.common.thread.NetSourceThreadPool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import modulebase.ui.activity.MBaseApplication;

/**
 *
 * 文件操作类
 */
public class FileUtile {
    /**
     * 外部存储路径
     **/
    public static final String externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * sd卡/bzyy_yc
     **/
    public static final String rootDir = externalStorageDir + File.separator + "bzyy_yc";
    /**
     * sd卡/bzyy_yc/file
     **/
    public static final String fileDir = rootDir + File.separator + "file";
    /**
     * sd卡/bzyy_yc/card
     **/
    public static final String cardDir = rootDir + File.separator + "card";
    /**
     * sd卡/bzyy_yc/image
     **/
    public static final String imageDir = rootDir + File.separator + "image";
    /**
     * sd卡/bzyy_yc/view
     **/
    public static final String viewDir = rootDir + File.separator + "view";
    /**
     * sd卡/bzyy_yc/db
     **/
    private static final String dbDir = rootDir + File.separator + "db";
    /**
     * sd卡/bzyy_yc/txt
     **/
    private static final String txtDir = rootDir + File.separator + "txt";
    /**
     * sd卡/bzyy_yc/sound
     **/
    private static final String soundDir = rootDir + File.separator + "sound";
    /**
     * sd卡/bzyy_yc/video
     **/
    private static final String videoDir = rootDir + File.separator + "video";

    /**
     * 判断缓存SdCard是否用 true代表SdCard可用，false代表SdCard不可用
     */
    public static boolean isSdCardMounted() {
        // Any error while reading the state counts as not mounted.
        boolean flag = false;
        try {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                flag = true;
            } else {
                flag = false;
            }
        } catch (Exception e) {
            flag = false;
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 取目录或缓存目录的路径
     *
     * @param dir       目录
     * @param cacheName 目录名
     */
    private static String getDirOrCacheDir(String dir, String cacheName) {
        String path;
        // When external storage is mounted the given folder is used, otherwise a folder named
        // cacheName inside the internal cache, so the same file name can land in either place
        // depending on mount state.
        if (isSdCardMounted()) {
            File file = new File(dir);
            if (!file.exists()) {
                file.mkdirs();
            }
            path = file.getPath();
        } else {
            path = MBaseApplication.context.getCacheDir().getPath() + File.separator + cacheName;
            new File(path).mkdirs();
        }
        return path;
    }

    /**
     * 取音频文件路径“sd卡/bzyy_yc/sound/url_md5”
     *
     * @param url 音频链接
     **/
    public static String getSoundPath(String url) {
        String path = getDirOrCacheDir(soundDir, "sound");
        String u;
        // A null or empty url gives the folder path followed by a separator; any other url is
        // named by what Md5Utile.md5 returns for it.
        if (url == null || url.length() == 0) {
            u = "";
        } else {
            u = Md5Utile.md5(url);
        }

        return path + File.separator + u;
    }

    /**
     * 取视频文件路径
     **/
    public static String getVideoPath(String fileName){
        String path = getDirOrCacheDir(videoDir, "video");

        return path + File.separator+fileName;
    }

    /**
     * 拷贝文件
     *
     * @param srcFile  源文件
     * @param destFile 目标文件
     **/
    public static void copyFile(File srcFile, File destFile) {
        if (srcFile == null || destFile == null) {
            return;
        }
        if (!srcFile.exists()) {
            return;
        }
        try {
            // getParent is null for a bare file name, and new File rejects null; the catch below
            // then swallows it and nothing is copied.
            String destPath = destFile.getParent();
            File destDir = new File(destPath);
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
            FileInputStream in = new FileInputStream(srcFile);
            FileOutputStream out = new FileOutputStream(destFile);
            // Copies in 1 KB chunks until read reports the end of the stream; an existing
            // destination is overwritten.
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getFilePath(String fileName) {
        // Unlike the folders picked through getDirOrCacheDir, this one uses external storage with
        // no mounted check or cache fallback.
        File file = new File(fileDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return fileDir + File.separator + fileName;
    }

    /**
     * 图片保存在图片目录
     *
     * @param bitmap    图片
     * @param imageName 图片名
     * @param addSuffix 是否加.png后缀
     */
    public static String saveImage(Bitmap bitmap, String imageName, boolean addSuffix) {
        String path = getDirOrCacheDir(imageDir, "image");

        FileOutputStream fos = null;
        String destPath = path + File.separator + imageName;
        // Example: name "avatar" with addSuffix gives .../image/avatar.png; on a write error the
        // empty string is returned instead of a path.
        if (addSuffix) {
            destPath += ".png";
        }
        File file = new File(destPath);
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
        } catch (IOException e) {
            destPath = "";
            e.printStackTrace();
        }

        return destPath;
    }

    /**
     * 删除目录及子文件
     */
    public static void deleteFile(File file) {
        // Recurses depth first: files go at once, and a folder is emptied before it is removed. A
        // path that is neither a file nor a folder, such as one that does not exist, is left
        // alone.
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            if (childFiles == null || childFiles.length == 0) {
                file.delete();
                return;
            }
            for (File childFile : childFiles) {
                deleteFile(childFile);
            }
            file.delete();
        }
    }

    /**
     * 清除图片缓存
     */
    public static void clearImageCache() {
        // Handed to NetSourceThreadPool to run, so the deletion need not be finished when this
        // returns; the image folder itself goes too, and later saves recreate it through
        // getDirOrCacheDir.
        NetSourceThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String dirPath = getDirOrCacheDir(imageDir, "image");
                File imageFiles = new File(dirPath);
                deleteFile(imageFiles);
            }
        });
    }

    /**
     * view生成图片,得到图片文件路径
     */
    public static String saveViewAsImage(View view, String imgName) {
        String path = "";
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.WHITE);
        Bitmap bitmap = getViewBitmap(view);
        path = saveBitmap(bitmap, imgName);
        view.destroyDrawingCache();
        return path;
    }

    /**
     * 将view绘制成白底图片
     */
    public static Bitmap getViewBitmap(View view) {
        // The view must already be laid out, since createBitmap throws when width or height is 0;
        // the white fill gives transparent areas a white background.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    public static String saveBitmap(Bitmap bitmap, String imgName) {
        String imagePath = "";
        try {
            // Writes to the card folder directly, without the mounted check, and returns the path
            // or the empty string on failure; e.g. "ticket" gives .../card/ticket.jpg.
            imagePath = cardDir + "/" + imgName + ".jpg";
            File file = new File(cardDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            FileOutputStream fos = new FileOutputStream(new File(imagePath));
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            imagePath = "";
            e.printStackTrace();
        }
        DLog.logWithTag("imagePath", "imagePath=" + imagePath);
        return imagePath;
    }

    public static List<String> getVideoFiles(File... files ){ //定义一个数组储存文件夹并传递参数
        ArrayList<String> list=new ArrayList<String>();
        // Each folder given is searched recursively; ones that do not exist are only logged, and
        // the result is one flat list of absolute paths.
        for(int i=0;i<files.length;i++){//逐个处理传入的文件夹
            File file=files[i];
            if(!file.exists()){
                DLog.logWithTag("不存在",file.getAbsolutePath());
            }else {
                collectVideoFiles(list,file);
            }
        }
        DLog.logWithTag("getVideoPath","=========获取文件完成==========");
        return list;
    }
    private static void collectVideoFiles(ArrayList<String> list,File f){ //传递文件夹
        // listFiles is null when f is not a readable folder, which ends this branch.
        File[] filelist = f.listFiles();
        if (filelist == null) {
            return;
        }
        for(int i=0;i<filelist.length;i++){ //遍历文件夹
            File file=filelist[i];
            if(file.exists()){
                if (file.isDirectory()) {//判断是不是文件夹
                    DLog.logWithTag("是目录",file.getAbsolutePath());
                    collectVideoFiles(list,file);
                } else {//脱离文件夹操作，进行文件操作。
                    DLog.logWithTag("是文件",file.getAbsolutePath());
                    String path = file.getAbsolutePath();
                    if(isVideoFile(path)){
                        list.add(path);
                    }
                }
            }
        }
    }

    private static boolean isVideoFile(String path) {//判断是不是mp4或3gp文件
        if(TextUtils.isEmpty(path)){
            return false;
        }
        // Matching is by suffix and case-sensitive, so "clip.MP4" is not collected.
        if(path.endsWith(".mp4")){
            return true;
        }
        if(path.endsWith(".3gp")){
            return true;
        }
        return false;
    }

    /** The file's name without folder and extension, e.g. "/a/b/app.apk" gives "app". */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps names that only start with a dot whole, e.g. ".nomedia" stays ".nomedia";
        // a null path gives the empty string.
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** Same as getVideoFiles. */
    public static List<String> getVideoPaths(File... files) {
        return getVideoFiles(files);
    }

    /** Same as saveViewAsImage. */
    public static String saveViewImage(View view, String imgName) {
        return saveViewAsImage(view, imgName);
    }
}
