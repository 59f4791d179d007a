package modulebase.utile.other;

import java.io.File;

import modulebase.ui.activity.MBaseApplication;

/**
 *
 * 所有静态路径集合
 */

public class Constant {
    /**
     * 启动页文档的缓存目录路径
     */
    public static String getLaunchDocPath(){
        // The launch_doc directory lives under the app's internal cache and is not created here.
        String rootPath = MBaseApplication.context.getCacheDir().getPath();
        File docPath = new File(rootPath, "launch_doc");
        return docPath.getPath();
    }

    /** Where the launch image is cached. */
    public static String getLaunchImagePath() {
        File dir = new File(MBaseApplication.context.getCacheDir().getPath(), "launch_image");
        return dir.getPath();
    }

    /** The recommend page shows the launch image that LaunchManager downloads. */
    public static String getRecommendPath() {
        return getLaunchImagePath();
    }
}
