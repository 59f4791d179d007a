/*
 * A video player view built by stacking four children in a RelativeLayout: a TextureView that
 * receives the frames, a cover image, a loading spinner and a play button. Tapping the play button
 * creates a MediaPlayer that draws into the TextureView's surface, or resumes the existing one.
 * Tapping anywhere else on the control pauses playback. Once the player is prepared, a Handler
 * polls the playback position every second to toggle the spinner and hide the cover. When the
 * video size becomes known, the texture is transformed to fit or fill the view according to
 * playMode. Completion, an error or the surface being destroyed all lead to stopPlay, which
 * releases the player and restores the cover and play button.
 */
package dranodor.ui.view.media;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.io.IOException;

import modulebase.utile.other.DLog;

import dranodor.R;

/**
 *      视频播放控件
 */
public class PlayVideo extends RelativeLayout {
    private String url,tag,logTag="PlayVideo";
    private MediaPlayer mediaPlayer;
    private TextureView textureView;
    private ImageView backImage,stopImage;
    private ProgressBar progressBar;
    /**
     * 1 means scale to fit fully inside, 2 means scale up to fill and crop; setUrl selects 2 and
     * setUrlCenter selects 1.
     */
    private int playMode=2;
    private PlayVideo.OnPlayVideo listener;
    private PlayProgressHander progressHandler;
    /**
     * Filled by the video-size callback and used as divisors in the transforms, so the transforms
     * are only applied after that callback.
     */
    private int videoWidth,videoHeight;

    public PlayVideo(Context context) {
        super(context);
        initViews(context);
    }

    public PlayVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PlayVideo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * The order of the addView calls sets the drawing order: the texture is at the bottom, then
     * the cover and the spinner, with the play button on top.
     */
    public void initViews(Context context){
        textureView=new TextureView( context );
        RelativeLayout.LayoutParams textureParams=new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        textureView.setLayoutParams( textureParams );
        textureView.setSurfaceTextureListener( new PlayVideo.Call());

        RelativeLayout.LayoutParams rlParams=new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rlParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        backImage=new ImageView( context );
        backImage.setScaleType(ImageView.ScaleType.FIT_XY);
        backImage.setLayoutParams( rlParams );
        backImage.setImageResource( R.mipmap.video_back );

        RelativeLayout.LayoutParams rlProgressParams=new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlProgressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressBar=new ProgressBar( context );
        progressBar.setLayoutParams( rlProgressParams );
        progressBar.setVisibility( View.GONE );


        RelativeLayout.LayoutParams rlParamsImage=new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlParamsImage.addRule(RelativeLayout.CENTER_IN_PARENT);
        stopImage=new ImageView( context );
        stopImage.setLayoutParams( rlParamsImage );
        stopImage.setImageResource( R.mipmap.video_stop );
        // The play button and the layout share the same listener class, which uses the clicked
        // view's type to decide between play and pause.
        stopImage.setOnClickListener( new ClickListener() );

        this.addView( textureView );
        this.addView( backImage );
        this.addView( progressBar );
        this.addView( stopImage );
        this.setOnClickListener( new ClickListener() );
    }

    /**
     * A new URL is used only when no player exists, because startPlay resumes an existing player
     * first; call stopPlay before switching videos.
     */
    public void setUrl(String url) {
        playMode=2;
        this.url = url;
    }

    /**  设置视频的播放地址，视频等比缩放完整显示  */
    public void setUrlCenter(String url){
        playMode=1;
        DLog.log( "设置播放地址", "url：" + url );
        this.url=url;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Returns the string set by setTag(String) rather than the View tag object.
     */
    @Override
    public String getTag() {
        return tag;
    }

    private void startPlay(){
        if(TextUtils.isEmpty(url)){
            DLog.log("--------","无播放地址");
            return;
        }
        // An existing player, whether paused or still preparing, is restarted instead of creating
        // a second one.
        if(resumePlay()) return;

        try {
           progressHandler=new PlayProgressHander();
           mediaPlayer=new MediaPlayer();
           mediaPlayer.setOnBufferingUpdateListener( new MediaPlayer.OnBufferingUpdateListener() {
               @Override
               public void onBufferingUpdate(MediaPlayer mp, int percent) {

               }
           } );
           // Playback and position polling start only after the asynchronous prepare finishes.
           mediaPlayer.setOnPreparedListener( new MediaPlayer.OnPreparedListener() {
               @Override
               public void onPrepared(MediaPlayer mp) {
                   DLog.log( logTag, "onPrepared" );
                   mp.start();
                   progressHandler.startTracking();
               }
           } );
           mediaPlayer.setOnCompletionListener( new MediaPlayer.OnCompletionListener() {
               @Override
               public void onCompletion(MediaPlayer mp) {
                   DLog.log( logTag, "onCompletion" );
                   stopPlay();
               }
           } );
           // The scale is reapplied on every size report, so a stream that changes resolution is
           // re-fitted.
           mediaPlayer.setOnVideoSizeChangedListener( new MediaPlayer.OnVideoSizeChangedListener() {
               @Override
               public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                        videoHeight=mp.getVideoHeight();
                        videoWidth=mp.getVideoWidth();
                        applyScale( playMode );
               }
           } );
           mediaPlayer.setOnErrorListener( new MediaPlayer.OnErrorListener() {
               @Override
               public boolean onError(MediaPlayer mp, int what, int extra) {

                   // Returning false makes MediaPlayer call the completion listener afterwards, so
                   // an error also goes through stopPlay.
                   return false;
               }
           } );
           mediaPlayer.setDataSource( url);
           progressBar.setVisibility( View.VISIBLE );
           // Needs the TextureView's surface texture to exist, which is only the case once the
           // view has been laid out and drawn.
           Surface surface=new Surface( textureView.getSurfaceTexture() );
           mediaPlayer.setSurface( surface );
           // Returns without waiting; the play button is hidden and onStart is fired before any
           // frame is shown.
           mediaPlayer.prepareAsync();
           stopImage.setVisibility( View.GONE );
            if(null!=listener){
                listener.onStart( this );
            }
           DLog.log( logTag, "path:" + url );
       } catch (IOException e) {
           e.printStackTrace();
           DLog.log( logTag, e.getMessage() );
           mediaPlayer.release();
           mediaPlayer=null;
           progressHandler=null;
       }
    }

    /**  按播放模式变换画面  1：等比缩放完整显示 2：等比放大填满控件*/
    private void applyScale(int mode) {
        switch (mode){
            case 1:
                //完整显示
                fitTransform();
                break;
            case 2:
                //填满
                fillTransform();
                break;
            default:
                break;
        }
    }

    /**等比放大直到填满控件，超出部分被裁掉*/
    private void fillTransform() {
        // For example, a 1080x600 view and a 640x480 video give sx=1.6875 and sy=1.25. The matrix
        // first shrinks the stretched frame back to 640x480, moves it by (220,60) to centre it,
        // then scales by the larger factor 1.6875 about (540,300). The result is 1080x810, so 105
        // px are cropped at the top and at the bottom. The translation uses integer division, so
        // an odd size difference loses half a pixel.
        float sx = (float) getWidth() / (float) videoWidth;
        float sy = (float) getHeight() / (float) videoHeight;
        Matrix matrix = new Matrix();
        float max;
        //第1步把视频区移动到View区,使两者中心点重合.
        matrix.preTranslate((getWidth() - videoWidth) / 2, (getHeight() - videoHeight) / 2);
        //第2步因为默认视频是fitXY的形式显示的,所以首先要缩放还原回来.
        matrix.preScale(videoWidth/(float)getWidth(), videoHeight / (float) getHeight());
        max = Math.max(sx, sy);
        //第3步等比例放大或缩小,直到视频区把View区撑满
        matrix.postScale(max, max, getWidth() / 2, getHeight() / 2);//后两个参数是View的中心坐标。
        textureView.setTransform(matrix);
        textureView.postInvalidate();
    }

    /**等比缩放使视频完整显示在控件内*/
    private void fitTransform() {
        float sx = (float) getWidth() / (float) videoWidth;
        float sy = (float) getHeight() / (float) videoHeight;
        Matrix matrix = new Matrix();

        matrix.preTranslate((getWidth() - videoWidth) / 2, (getHeight() - videoHeight) / 2);
        //因为默认视频是fitXY的形式显示的,所以首先要缩放还原回来.
        matrix.preScale(videoWidth/(float)getWidth(), videoHeight / (float) getHeight());
        if (sx >= sy){
            /*等比例放大或缩小，直到视频区的一边和View一边相等。*/
            matrix.postScale(sy, sy, getWidth() / 2, getHeight() / 2);
        } else {
            matrix.postScale(sx, sx, getWidth() / 2, getHeight() / 2);
        }
        textureView.setTransform(matrix);
        textureView.postInvalidate();
    }

    /**
     * Keeps the player and the handler so that resumePlay can continue from the paused position.
     */
    private void pausePlay(){
        if(mediaPlayer==null){
            return;
        }
        progressHandler.stopTracking();
        mediaPlayer.pause();
        progressBar.setVisibility( View.GONE );
        stopImage.setVisibility( View.VISIBLE );
    }

    /**
     * Returns true when a player exists, which tells startPlay not to create a new one.
     */
    private boolean resumePlay(){
        if(mediaPlayer==null){
            return false;
        }
        mediaPlayer.start();
        stopImage.setVisibility( View.GONE );
        progressBar.setVisibility( View.VISIBLE );
        progressHandler.startTracking();
        if(null!=listener){
            listener.onResume( this );
        }
        return true;
    }

    /**
     * Releases the player and drops the handler, so the next start builds both again; it returns
     * early if nothing is playing.
     */
    public void stopPlay(){
        if(mediaPlayer==null){
            return;
        }
        if(progressHandler!=null){
            progressHandler.stopTracking();
            progressHandler=null;
        }
        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer=null;

        if(listener!=null){
            listener.onStop();
        }
        backImage.setVisibility( VISIBLE );
        progressBar.setVisibility( View.GONE );
        stopImage.setVisibility( View.VISIBLE );
    }

    /**
     * Only surface destruction is handled; playback stops there because the player's output
     * surface is gone.
     */
    class Call implements TextureView.SurfaceTextureListener{
        //当surface在初始化后第一次绘制时回调该方法
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {}
        //当surface的宽度和高度有改变时回调该方法
        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {}
        //当surface被销毁时回调该方法
        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            stopPlay();
            return false;
        }
        //当surface被更新时回调该方法
        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {}
    }

    class ClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // The tag click is reported before playback starts or resumes.
            if(v instanceof ImageView){
                if(listener!=null){
                    listener.onTagClick( tag );
                }
                startPlay();
            }
            // Always true when the control itself is tapped, since PlayVideo is a RelativeLayout.
            if(v instanceof RelativeLayout){
                pausePlay();
            }
        }
    }

    public void setVideoImage(String url){
    }

    /**  开始播放的进度刷新handler  */
    class PlayProgressHander extends Handler {
        private int lastPosition;
        public void startTracking(){
            sendEmptyMessageDelayed( 1,1000 );
        }

        public void stopTracking(){
            removeMessages( 1 );
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage( msg );
           boolean playing= mediaPlayer.isPlaying();
           int duration= mediaPlayer.getDuration();
            int currentPosition= mediaPlayer.getCurrentPosition();
            //进度没有变化时显示加载
            int visibility=currentPosition==lastPosition?View.VISIBLE:View.GONE;
            progressBar.setVisibility( visibility);
            // The cover stays up until playback has actually advanced past zero.
            if(currentPosition>0){
                backImage.setVisibility( View.GONE );
            }
            lastPosition=currentPosition;
            sendEmptyMessageDelayed( 1,1000 );
        }
    }

    public void setOnPlayVideo(PlayVideo.OnPlayVideo listener) {
        this.listener = listener;
    }

    /**
     * Callbacks to the host: onStart after a new player begins preparing, onResume after a
     * restart, onStop after release, and onTagClick with the string set by setTag on each play
     * tap.
     */
    public interface OnPlayVideo{
        /**  点击开始 */
        void onStart(PlayVideo playVideo);
        /**  暂停后继续播放 */
        void onResume(PlayVideo playVideo);
        /** 停止播放 */
        void onStop();
        void onTagClick(String tag);
    }

}
