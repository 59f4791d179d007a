/*
 * Logging wrapper in which every method, while enabled is true, writes at error level under the
 * given tag or a fixed dashed tag. Messages become text by string concatenation, so null prints as
 * "null".
 */
package modulebase.utile.other;

import android.util.Log;

/**
 *
 *
 * 日志类
 */
public class DLog {

    //在此处修改enabled 可以开启或关闭日志打印
    public static boolean enabled = true;

    public static void logWithTag(String tag,Object msg){
        if(!enabled){
            return;
        }
        Log.e(tag,msg+"");
    }

    public static void log(Object msg){
        if(!enabled){
            return;
        }
        Log.e("-----------",msg+"");
    }

    /** Message under a tag (error level, like the others). */
    public static void log(String tag, Object msg) {
        logWithTag(tag, msg);
    }

    public static void d(String tag, String msg) {
        logWithTag(tag, msg);
    }

    public static void debug(String tag, String msg) {
        logWithTag(tag, msg);
    }

    public static void e(String tag, String msg) {
        logWithTag(tag, msg);
    }
}
