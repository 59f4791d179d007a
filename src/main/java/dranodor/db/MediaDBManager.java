/*
 * Wraps greenDAO access to the MediaData table. It records local images and videos, looks them up
 * by owner or by path, length and size, and edits a row's title or URL in place. Every method goes
 * through one lazily created MediaDataDao, and each update also stamps updateTime, which orders
 * the per-user listing.
 */
package dranodor.db;

import android.text.TextUtils;

import com.jalvalio.utiles.Json;

import java.util.Date;
import java.util.List;

import modulebase.db.BaseDBManager;
import modulebase.db.bean.MediaData;
import modulebase.db.dao.MediaDataDao;
import modulebase.utile.other.DLog;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 媒体数据的数据库，要考虑多用户登录的情况。
 */

public class MediaDBManager extends BaseDBManager {

    /**
     * Created once from a single new session and shared by every static method.
     */
    private static MediaDataDao dao; //查询可以公用。

    private static MediaDataDao getDao() {
        if (dao == null)
            dao = getDaoMaster().newSession().getMediaDataDao();
        return dao;
    }

    /**
     * 区分用户，按更新时间排序
     */
    public static List<MediaData> getMediaByLoginNumber(String loginNumber) {
        // A null or empty login number selects rows with no owner; otherwise only that user's rows
        // are selected. In both cases only MediaType 1 is kept, newest updateTime first.
        WhereCondition mediaCOndition = MediaDataDao.Properties.LoginNumber.isNull();
        if (!TextUtils.isEmpty(loginNumber))
            mediaCOndition = MediaDataDao.Properties.LoginNumber.eq(loginNumber);
        return getDao().queryBuilder().where(mediaCOndition, MediaDataDao.Properties.MediaType.eq(1)).orderDesc(MediaDataDao.Properties.UpdateTime).list();
    }


    /**
     * 按路径、长度、大小查找图片视频
     */
    public static MediaData findMedia(String videoPath, String videoLength, String videoSize) {
        // A null size becomes "" so that the eq condition can match rows stored with an empty
        // size; for example ("/v.mp4", "5000", null) finds a row whose size is "".
        if (videoSize == null)
            videoSize = "";
        DLog.log("查", "videoPath:" + videoPath + " " + videoLength + " videoSize:" + videoSize);
        List<MediaData> mediaDataList = getDao().queryBuilder().where(MediaDataDao.Properties.MediaPath.eq(videoPath), MediaDataDao.Properties.MediaLength.eq(videoLength), MediaDataDao.Properties.MediaSize.eq(videoSize)).list();

        // Several rows can match; the first one is returned, or null when none match.
        return mediaDataList.size() > 0 ? mediaDataList.get(0) : null;
    }

    /**
     * 删除路径为空的数据
     */
    public static void deleteEmptyPathMedia() {
        MediaDataDao dao = getDao();
        DeleteQuery<MediaData> emptyQuery = dao.queryBuilder().where(MediaDataDao.Properties.MediaPath.eq("")).buildDelete();
        // Rows whose path is exactly "" are deleted and rows with a null path stay; the delete
        // runs in SQL without detaching loaded entities from the session.
        emptyQuery.executeDeleteWithoutDetachingEntities();
    }

    /**
     * 插入图片或视频，记录创建时间
     */
    public static void insertMedia(MediaData mediaData) {
        // Overwrites any caller-set times; both fields get the same Date object.
        mediaData.createTime = new Date();
        mediaData.updateTime = mediaData.createTime;
        getDao().insert(mediaData);
    }

    /**
     * 删除图片，或者视频
     */
    public static void deleteMedia(String mediaPath) {
        MediaDataDao dao = getDao();
        Query<MediaData> mediaDataQuery = dao.queryBuilder().where(MediaDataDao.Properties.MediaPath.eq(mediaPath)).build();
        // unique() returns null for no match and throws if several rows share the path, so a
        // missing path is silently ignored.
        MediaData data = mediaDataQuery.unique();
        if (data == null) return;
        dao.delete(data);
    }

    /**
     * 更新图片，标题
     */
    public static void updateMediaTitle(String videoPath, String title) {
        MediaDataDao dao = getDao();
        Query<MediaData> mediaDataQuery = dao.queryBuilder().where(MediaDataDao.Properties.MediaPath.eq(videoPath)).build();
        MediaData mediaData = mediaDataQuery.unique();
        if (mediaData == null) return;
        mediaData.mediaTitle = title;
        // Bumping updateTime moves the row to the front of getMediaByLoginNumber's listing.
        mediaData.updateTime = new Date();
        dao.update(mediaData);

        DLog.log("========", Json.toJson(mediaData));
    }

    /**
     * 更新图片，视频URl
     */
    public static MediaData updateMediaUrl(String videoPath, String h5Url) {
        MediaDataDao dao = getDao();
        Query<MediaData> mediaDataQuery = dao.queryBuilder().where(MediaDataDao.Properties.MediaPath.eq(videoPath)).build();
        MediaData mediaData = mediaDataQuery.unique();
        if (mediaData == null) return null;
        mediaData.mediaUrl = h5Url;
        mediaData.updateTime = new Date();
        dao.update(mediaData);
        return mediaData;
    }

}
