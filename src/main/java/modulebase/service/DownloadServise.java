/*
 * Bound service that starts an APK download as soon as a client binds. bind() puts its varargs
 * into extras named "arg0", "arg1" and so on, then binds with BIND_AUTO_CREATE. onBind reads arg0
 * as the URL and arg1 as the title, starts the download into the APKInfo path, and returns a
 * binder that exposes the service instance.
 */
package modulebase.service;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;

import com.jalvalio.downsys.SysDownloadServise;

import modulebase.utile.other.APKInfo;
import modulebase.utile.other.FileUtile;

/**
 *
 * 下载服务
 *
 */

public class DownloadServise extends SysDownloadServise {

   private DownloadBinder binder;

    /**
     *
     * 默认start,和apk下载配置
     *
     */


    @Override
    public IBinder onBind(Intent intent) {

        // Android calls onBind only for the first binding of an equal intent, and extras don't
        // count toward equality. A later bind with another URL therefore reuses the binder and
        // starts no new download. A missing extra arrives as null.
        startDownload(intent.getStringExtra("arg0"),intent.getStringExtra("arg1"));

        binder = new DownloadBinder();
        return binder;
    }


    public void startDownload(String url, String title){
        String path = APKInfo.getInstance().getApkPath();
        // The saved name is the file name from the APK path plus ".apk", and the MIME type marks
        // it as an installable package.
        super.download(url, FileUtile.getFileName(path) + ".apk",path,title, "application/vnd.android.package-archive");
    }

    public class DownloadBinder extends Binder{
        public DownloadServise getService(){
            return DownloadServise.this;
        }
    }


    public static void bind(Context context, ServiceConnection serviceConnection, String... args){

        Intent intent = new Intent(context, DownloadServise.class);

        if(args!=null){
            for(int i=0;i<args.length;i++){
                intent.putExtra("arg"+i,args[i]);
            }
        }

        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public static void unbind(Context context, ServiceConnection serviceConnection){

        // A null connection is ignored rather than passed on to unbindService.
        if(serviceConnection == null){
            return;
        }

        context.unbindService(serviceConnection);
    }

}
