/*
 * Fetches files by guid, preferring a locally recorded copy and otherwise downloading, and uploads
 * files through MediaSource. loadFile pairs a cache stream read from FileSource with a remote
 * stream from the private downloadFile. When no URL is given, that remote path first asks
 * requestFileInfo for one. It then picks a local path in the file directory, streams the body
 * there with writeToDisk, and records the FileCache only after that. The public downloadFile
 * writes into the image directory and records nothing, and both download paths end in an error
 * rather than emitting when the body cannot be written.
 */
package com.selsatra.media.model.manager;

import android.content.Context;
import android.text.TextUtils;

import com.google.common.io.Files;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.media.model.R;
import com.selsatra.media.model.domain.MediaFile;
import com.selsatra.media.model.respository.FileSource;
import com.selsatra.media.model.respository.MediaSource;
import com.selsatra.model.base.entity.FileCache;
import com.selsatra.model.base.response.HttpRespException;
import com.selsatra.model.base.response.ResultCodeHelper;
import com.selsatra.model.base.response.base.trans.ApiDataErrorTrans;
import com.selsatra.model.base.utils.DataRxLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.functions.Func1;

public class FileManager {

    Context context;

    MediaSource mediaSource;
    FileSource fileSource;

    /**
     * Lets callers supply their own sources; the other constructor builds both from the context.
     */
    public FileManager(Context context, MediaSource mediaSource, FileSource fileSource) {
        this.context = context;
        this.mediaSource = mediaSource;
        this.fileSource = fileSource;
    }

    public FileManager(Context context) {
        this.context = context;
        mediaSource = new MediaSource(context);
        this.fileSource = new FileSource(context);
    }

    /**
     * remoteUrl and fileName may be null; the URL and local name then come from the server's file
     * info for guid.
     */
    public Observable<File> loadFile(String guid, final String remoteUrl, final String fileName) {
        Observable<File> cache = fileSource.loadFile(guid).flatMap(new Func1<FileCache, Observable<File>>() {
            @Override
            public Observable<File> call(FileCache fileCache) {
                // A guid with no cache record becomes an empty stream rather than a null File.
                if (fileCache == null) {
                    return Observable.empty();
                }

                return Observable.just(new File(fileCache.getLocal()));
            }
        });

        // With a non-empty remoteUrl, the local path is resolved right here, so a fileName
        // escaping the file directory throws IllegalArgumentException before anything subscribes.
        Observable<File> remote = downloadFile(guid, remoteUrl, fileName);

        // DataRxLoader receives both sources in CACHE_THEN_REMOTE mode with a predicate that
        // accepts a File only when it is non-null and present on disk, so a record whose local
        // file was deleted fails that check.
        return DataRxLoader.load(cache, remote, DataRxLoader.CACHE_THEN_REMOTE, new Func1<File, Boolean>() {
            @Override
            public Boolean call(File file) {
                return file != null && file.exists();
            }
        });
    }

    public Observable<File> loadFile(String guid) {
        return loadFile(guid, null, null);
    }

    /**
     * Writes into the image directory under fileName and saves no FileCache, so loadFile cannot
     * find the result later by guid.
     */
    public Observable<File> downloadFile(String url, final String fileName) {
        return mediaSource.download(url).compose(new Observable.Transformer<ResponseBody, File>() {
            @Override
            public Observable<File> call(Observable<ResponseBody> responseBodyObservable) {
                return responseBodyObservable.flatMap(new Func1<ResponseBody, Observable<File>>() {
                    @Override
                    public Observable<File> call(ResponseBody responseBody) {
                        // FileSource.getImage validates fileName; a null name or one escaping the
                        // directory throws inside flatMap and surfaces as onError.
                        File file = new File(FileSource.getImage(context, fileName).getAbsolutePath());
                        boolean writtenToDisk = false;
                        try {
                            writtenToDisk = writeToDisk(responseBody, file);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        if (writtenToDisk) {
                            return Observable.just(file);
                        }
                        // A failed write, including an IOException printed above, ends the stream
                        // with this error.
                        return Observable.error(new Throwable("download file to disk error!!!"));
                    }
                });
            }
        });
    }


    /**
     * The FileCache built here is shared with DownloadTrans, which persists it only after the body
     * is written.
     */
    private Observable<File> downloadFile(final String id, final String remoteUrl, final String fileName) {
        final FileCache fileCache = new FileCache();
        fileCache.setGUID(id);

        // Without a remote URL, one file-info request supplies the URL and name before the
        // download starts.
        if (StringUtil.isEmpty(remoteUrl)) {
            return requestFileInfo(id).flatMap(new Func1<MediaFile, Observable<ResponseBody>>() {
                @Override
                public Observable<ResponseBody> call(MediaFile mediaFile) {
                    // A missing reply or empty URL ends the stream with an HttpRespException coded
                    // -1 instead of attempting a download.
                    if (mediaFile == null || TextUtils.isEmpty(mediaFile.getFileUrl())) {
                        return Observable.error(new HttpRespException(-1, "下载文件失败"));
                    }

                    final String fileUrl = mediaFile.getFileUrl();

                    String filename = mediaFile.getFilename();
                    fileCache.setRemote(mediaFile.getFileUrl());
                    // The server's filename names the local file when present; otherwise the guid
                    // does, e.g. guid "g1" maps to the file directory plus "/g1".
                    if (StringUtil.isEmpty(filename)) {
                        fileCache.setLocal(FileSource.getFile(context, id).getAbsolutePath());
                    } else {
                        fileCache.setLocal(FileSource.getFile(context, filename).getAbsolutePath());
                    }
                    return mediaSource.download(fileUrl);
                }
            })
                    .compose(new DownloadTrans(fileCache));
        } else {
            // With a URL given, the local name comes from fileName or, when that is empty, the
            // guid.
            fileCache.setRemote(remoteUrl);
            if (StringUtil.isEmpty(fileName)) {
                fileCache.setLocal(FileSource.getFile(context, id).getAbsolutePath());
            } else {
                fileCache.setLocal(FileSource.getFile(context, fileName).getAbsolutePath());
            }
            return mediaSource.download(remoteUrl).compose(new DownloadTrans(fileCache));
        }
    }

    /**
     * Writes each body to fileCache's local path and only then saves the record, so saved rows
     * point at files that were written completely.
     */
    private class DownloadTrans implements Observable.Transformer<ResponseBody, File> {

        FileCache fileCache;

        public DownloadTrans(FileCache fileCache) {
            this.fileCache = fileCache;
        }

        @Override
        public Observable<File> call(Observable<ResponseBody> responseBodyObservable) {

            return responseBodyObservable
                    .flatMap(new Func1<ResponseBody, Observable<File>>() {
                        @Override
                        public Observable<File> call(ResponseBody data) {
                            File file = new File(fileCache.getLocal());
                            boolean writtenToDisk = false;
                            try {
                                writtenToDisk = writeToDisk(data, file);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }


                            if (writtenToDisk) {
                                // Saved with insertOrReplace, so an existing row with the same key
                                // is replaced.
                                fileSource.saveFile(fileCache);
                                return Observable.just(file);
                            }

                            return Observable.error(new Throwable("download file to disk error!!!"));
                        }
                    });
        }
    }

    /**
     * Sends the file unmodified to media/upload; ApiDataErrorTrans gets the upload-failure string
     * from resources.
     */
    public Observable<String> uploadFile(File file) {
        return mediaSource.uploadFile(file)
                .compose(new ApiDataErrorTrans<>(context.getString(R.string.media_request_error_upload_file)));
    }

    /**
     * An empty path or a missing file fails with IllegalArgumentException before any request.
     * recordBehavior is passed as MediaSource's original_guid argument, and that method fixes the
     * record_behavior part to "1".
     */
    public Observable<String> uploadFile(String path, final String recordBehavior, String errorMessage) {
        if (TextUtils.isEmpty(path)) {
            return Observable.error(new IllegalArgumentException("上传文件路径错误"));
        }

        File file = new File(path);
        if(!file.exists()){
            return Observable.error(new IllegalArgumentException("上传文件不存在"));
        }

        return mediaSource.uploadFile(file, recordBehavior)
                .compose(new ApiDataErrorTrans<>(errorMessage));
    }

    /**
     * Turns a file-info reply into an error unless ResultCodeHelper reports success.
     */
    public Observable<MediaFile> requestFileInfo(String guid) {
        return mediaSource.requestFileInfo(guid).compose(new Observable.Transformer<MediaFile, MediaFile>() {
            @Override
            public Observable<MediaFile> call(Observable<MediaFile> mediaFileObservable) {
                return mediaFileObservable.flatMap(new Func1<MediaFile, Observable<MediaFile>>() {
                    @Override
                    public Observable<MediaFile> call(MediaFile mediaFile) {
                        if (ResultCodeHelper.success(mediaFile)) {
                            return Observable.just(mediaFile);
                        }
                        // A null reply gets code -1 and the resource message; a non-null failed
                        // reply is wrapped whole in HttpRespException.
                        if (mediaFile == null) {
                            return Observable.error(new HttpRespException(-1, context.getString(R.string.media_request_error_file_info)));
                        }
                        return Observable.error(new HttpRespException(mediaFile));
                    }
                });
            }
        });
    }

    /**
     * Returns true only after the whole body is copied and flushed; failing to create the file or
     * an IOException during the copy returns false.
     */
    private boolean writeToDisk(ResponseBody body, File file) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            // Parent directories are created first so that createNewFile does not fail for a new
            // cache subfolder.
            if (!file.exists()) {
                Files.createParentDirs(file);
                if (!file.createNewFile()) {
                    return false;
                }
            }

            if (!file.exists()) {
                return false;
            }

            byte[] fileReader = new byte[4096];
            body.contentLength();

            inputStream = body.byteStream();
            // FileOutputStream truncates an existing file, so a repeated download replaces the old
            // contents rather than appending.
            outputStream = new FileOutputStream(file);
            // Copies in 4096-byte chunks until read returns -1 at end of stream.
            while (true) {
                int read = inputStream.read(fileReader);
                if (read == -1) {
                    break;
                }
                outputStream.write(fileReader, 0, read);
            }
            outputStream.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
        }
    }
}
