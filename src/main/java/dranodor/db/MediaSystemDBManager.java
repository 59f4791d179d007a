/*
 * Reads video metadata from the system MediaStore, either for every external video or for the one
 * row behind a given Uri. Each row is mapped to a VideoData by the shared readCursor. Each method
 * opens its own cursor and closes it before returning.
 */
package dranodor.db;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;

import modulebase.utile.other.DLog;

import dranodor.ui.bean.VideoData;

/**
 * 读取安卓系统自带的视频库
 */

public class MediaSystemDBManager {


    /**
     * Created lazily on the first getInstance call; it holds no other state.
     */
    private static MediaSystemDBManager instance;

    public static MediaSystemDBManager getInstance() {
        if (instance == null)
            instance = new MediaSystemDBManager();
        return instance;
    }


    /**
     * 获取所有视频
     */
    public ArrayList<VideoData> getAllVideos(Context context) {


        ArrayList<VideoData> videoList = new ArrayList<>();
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

        // A null projection returns every column, sorted by title; readCursor then picks out the
        // columns it needs.
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, MediaStore.Video.Media.TITLE);


        // A provider that returns no cursor yields an empty list, not null.
        if (cursor == null) return videoList;


        while (cursor.moveToNext()) {
            videoList.add(readCursor(cursor));
        }

        cursor.close();
        return videoList;
    }

    /**
     * 获取单个视频
     */
    public VideoData getVideo(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) return null;
        // Only the first row is read; a Uri that matches nothing gives null.
        if (!cursor.moveToNext()) {
            cursor.close();
            return null;
        }
        VideoData videData = readCursor(cursor);
        cursor.close();
        return videData;

    }


    private VideoData readCursor(Cursor cursor) {

        //视频名字
        String videoName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DISPLAY_NAME));

        //本地路径
        String videoPath = "";
        // A missing column leaves the path as "", which also becomes the default for filePath
        // below.
        int columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
        if (columnIndex != -1)
            videoPath = cursor.getString(columnIndex);
        DLog.log("-------", videoPath);

        String filePath = videoPath;
        // VideoColumns.DATA is the same column as MediaColumns.DATA, so filePath, and with it
        // videoImagePath, ends up equal to videoPath.
        int videoPathIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA);
        if (videoPathIndex != -1)
            filePath = cursor.getString(videoPathIndex);


        //视频标题
        String videoFileName = "";
        int videoFileNameIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.TITLE);
        if (videoFileNameIndex != -1)
            videoFileName = cursor.getString(videoFileNameIndex);

        //视频的大小
        String videoSize = "";
        // Size and duration are kept as the strings the store returns. For example, 1048576 bytes
        // stays "1048576" and a duration of 65000 milliseconds stays "65000"; an absent column
        // gives "".
        int videSizeIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.SIZE);
        if (videSizeIndex != -1)
            videoSize = cursor.getString(videSizeIndex);

        //视频的长度
        String videoLength = "";
        int videoLengthIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION);
        if (videoLengthIndex != -1)
            videoLength = cursor.getString(videoLengthIndex);


        VideoData videData = new VideoData();
        videData.videoName = videoName;
        videData.videoImagePath = filePath;
        videData.videoPath = videoPath;
        videData.videSize = videoSize;
        videData.videoLength = videoLength;

        return videData;
    }


}
