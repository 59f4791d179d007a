/*
 * Plays 16-bit PCM through the platform AudioTrack, pulling each 10 ms block from a
 * WebRtcAudioTrack into the buffer that it owns. initPlayout builds the track, startPlayout
 * launches a thread that starts the track and loops fetching and writing blocks, and stopPlayout
 * joins that thread and releases the track, in that order. The start of playout is announced
 * through GlobalHolder's listener.
 */
package org.FensaNex.voiceengine;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Process;
import android.util.Log;

import com.bribetix.library.GlobalHolder;

import java.nio.ByteBuffer;

class FensaNexAudioTrack 
{//音频播放接口
    private static final boolean DEBUG = false;
    private static final String TAG = "FensaNexAudioTrack";
    private static final int BUFFERS_PER_SECOND = 100;
    private static final int BITS_PER_SAMPLE = 16;
    private static final int CALLBACK_BUFFER_SIZE_MS = 10;

    /**
     * Null until initPlayout succeeds, and null again after a rejected start or after stopPlayout.
     */
    private AudioTrack audioTrack = null;
    private AudioTrackThread audioThread;
    private WebRtcAudioTrack webRtcAudioTrack;

    /**
     * Starts the track, then repeatedly fetches one block and writes it until asked to stop or
     * until the track reports an invalid operation.
     */
    private class AudioTrackThread extends Thread 
    {
        //播放线程存活标志位
        private volatile boolean keepAlive = true;
    
        private AudioTrackThread(String name) {
            super(name);
        }
        /**
         * Blocking write straight from the ByteBuffer, which requires API 21; the caller checks
         * the version first.
         */
        @TargetApi(21)
        private int writeOnLollipop(AudioTrack audioTrack, ByteBuffer byteBuffer, int sizeInBytes) {
            // 使用Lollipop上添加的AudioTrack.write（）新版本
            return audioTrack.write(byteBuffer, sizeInBytes, AudioTrack.WRITE_BLOCKING);
        }
        /**
         * Writes from the buffer's backing array, so this path needs an array-backed buffer;
         * array() throws otherwise.
         */
        private int writePreLollipop(AudioTrack audioTrack, ByteBuffer byteBuffer, int sizeInBytes) {
            return audioTrack.write(byteBuffer.array(), byteBuffer.arrayOffset(), sizeInBytes);
        }

        @Override
        public void run() {//唯一工作就是从提供者拿到数据并播放
            //设置线程优先级   优先级==THREAD_PRIORITY_URGENT_AUDIO
            Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
            Log.d(TAG, "AudioTrackThread" + WebRtcAudioUtils.getThreadInfo());
            try { //AudioTrack.play()
                // The track is started on this thread; if play throws, the thread simply returns,
                // and startPlayout has already reported success by then.
                audioTrack.play();
                WebRtcAudioUtils.assertTrue(audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING);
            } catch (IllegalStateException e) {
                Log.e(TAG, "AudioTrack.play failed: " + e.getMessage());
                return;
            }
            ByteBuffer byteBuffer = webRtcAudioTrack.byteBuffer();
            // The block size is fixed from the buffer capacity, e.g. 960 bytes for 48000 Hz mono.
            final int sizeInBytes = byteBuffer.capacity();
            while (keepAlive) {
                //从底层获得一段原始音频数据   
                webRtcAudioTrack.getPlayoutData(sizeInBytes);
                WebRtcAudioUtils.assertTrue(sizeInBytes <= byteBuffer.remaining());
                int bytesWritten;
                if (WebRtcAudioUtils.runningOnLollipopOrHigher()) {
                    bytesWritten = writeOnLollipop(audioTrack, byteBuffer, sizeInBytes);//LOLLIPOP
                } else {
                    bytesWritten = writePreLollipop(audioTrack, byteBuffer, sizeInBytes);//非LOLLIPOP
                }
                // Short writes are only logged and the next block is fetched; only
                // ERROR_INVALID_OPERATION ends the loop.
                if (bytesWritten != sizeInBytes) {
                    Log.e(TAG, "AudioTrack.write failed: " + bytesWritten);
                    if (bytesWritten == AudioTrack.ERROR_INVALID_OPERATION) {
                        keepAlive = false;
                    }
                }
                // The ByteBuffer write advances the position, so without a rewind the assertion
                // above would see too few remaining bytes on the next pass.
                byteBuffer.rewind();
            }// while end
            try {
                audioTrack.stop();
            } catch (IllegalStateException e) {
                Log.e(TAG, "AudioTrack.stop failed: " + e.getMessage());
            }
            WebRtcAudioUtils.assertTrue(audioTrack.getPlayState() == AudioTrack.PLAYSTATE_STOPPED);
            // Discards whatever was written but not yet played once the track has stopped.
            audioTrack.flush();//丢弃尚未播放的数据
        }//run end

        /**
         * Unlike the capture side, an interrupt is ignored and the join is simply retried.
         */
        private void joinThread() {
            keepAlive = false;//等待线程停止
            while (isAlive()) {
                try {
                    join();
                } catch (InterruptedException e) {
                }
            }
        }

    }//class end

    //========================================public method
    
    FensaNexAudioTrack(Context context, WebRtcAudioTrack webRtcAudioTrack) {
        this.webRtcAudioTrack = webRtcAudioTrack;//从底层获得数据接口
    }
    //根据voip模式选择播放的音频流类型
    void initPlayout(int sampleRate, int channels, boolean use_voip) {

        int channelConfig = (channels == 2) ?
                AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_OUT_MONO;

        Log.d(TAG, "initPlayout(sampleRate=" + sampleRate + ", channels=" +
                channels + ",  use_voip=" + use_voip + ")");

        //底层每次取1帧(10ms)数据
        int bytesPerFrame = channels * (BITS_PER_SAMPLE / 8);//=== 一帧数据大小
        // Integer division: 44100 Hz gives 441 frames, and stereo at 4 bytes per frame gives 1764
        // bytes per block.
        final int framesPerBuffer = sampleRate / BUFFERS_PER_SECOND;//=== 每个缓冲区(10ms)的帧数
        int bufferSizeInBytes = framesPerBuffer * bytesPerFrame;

        // The block buffer is requested first; bufferSizeInBytes is then reused to hold the
        // track's own minimum size.
        webRtcAudioTrack.requestAndCacheByteBuffer(bufferSizeInBytes);

        bufferSizeInBytes = AudioTrack.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        Log.d(TAG, "AudioTrack.getMinBufferSize: " + bufferSizeInBytes);

        WebRtcAudioUtils.assertTrue(audioTrack == null);
        // The track's buffer has to be larger than one block.
        WebRtcAudioUtils.assertTrue(webRtcAudioTrack.byteBuffer().capacity() < bufferSizeInBytes);
        // use_voip selects the voice-call stream, otherwise the music stream; on
        // IllegalArgumentException only a log is written and audioTrack stays null, which the
        // assertion in startPlayout then catches.
        try {
            // 创建audioTrack播放音频
            // 如果有硬件或资源短缺，可能会抛出IllegalArgumentException异常。
            audioTrack = new AudioTrack((use_voip) ?
                    AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC,
                    sampleRate, channelConfig,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSizeInBytes,
                    AudioTrack.MODE_STREAM);
        } catch (IllegalArgumentException e) {
            Log.d(TAG, e.getMessage());
        }
    }


    //开始播放
    boolean startPlayout() {
        Log.d(TAG, "startPlayout");
        WebRtcAudioUtils.assertTrue(audioTrack != null);
        WebRtcAudioUtils.assertTrue(audioThread == null);
        //只有初始化成功且处于停止状态才启动播放线程
        if(audioTrack.getState() == AudioTrack.STATE_INITIALIZED && audioTrack.getPlayState() == AudioTrack.PLAYSTATE_STOPPED){
            // The thread is started only for a track that is initialized and stopped.
            audioThread = new AudioTrackThread("AudioTrackJavaThread");//创建播放线程
            audioThread.start();
            // The listener is notified as soon as the thread is launched, before play() has run on
            // it.
            GlobalHolder.getInstance().notifyAudioStartPlayListener(true);
            return true;
        } else {
            // A rejected track is released, so initPlayout must run again before the next start.
            audioTrack.release();
            audioTrack = null;
            return false;
        }

    }

    //停止播放并释放资源
    boolean stopPlayout() {
        Log.d(TAG, "stopPlayout");
        WebRtcAudioUtils.assertTrue(audioThread != null);
        // joinThread waits for run to stop and flush the track; the flush and release here then
        // free it.
        audioThread.joinThread();
        audioThread = null;
        if (audioTrack != null) {
            audioTrack.flush();
            audioTrack.release();
            audioTrack = null;
        }
        return true;
    }
}
