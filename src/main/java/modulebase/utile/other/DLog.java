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

    /**
     * Every message is logged at error level. A null msg is logged as "null".
     */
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
}
