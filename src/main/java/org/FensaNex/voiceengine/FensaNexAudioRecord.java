/*
 * Captures 16-bit PCM from the microphone through the platform AudioRecord and hands each 10 ms
 * block to a WebRtcAudioRecord, which owns the ByteBuffer that reads land in. Calls must come in
 * the order initRecording, startRecording, stopRecording. initRecording picks the audio source and
 * builds the recorder, startRecording begins capture and launches a dedicated reader thread, and
 * stopRecording joins that thread and releases everything. Format, source choice, capture flag and
 * a running byte count are written into the static fields of FensaNexAudioStatus. Failures are
 * logged and most are reported through MyAudioApiImpl.onError with a numeric code.
 */
package org.FensaNex.voiceengine;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import com.bribetix.audiocore.MyAudioApi;
import com.bribetix.audiocore.MyAudioApiImpl;

import java.nio.ByteBuffer;

/**
 * 系统原生麦克风接口封装，该方式采数据实现单向(麦克风采数据，从底层向上层拷贝)
 * */

class FensaNexAudioRecord 
{//录制声音接口
    private static final boolean DEBUG = false;
    private static final String TAG = "FensaNexAudioRecord";
    // request maximum possible resolution (16-bits) for capture.
    private static final int BITS_PER_SAMPLE = 16;
    //每秒缓冲区数量.  // 使用10ms的回调间隔来使缓冲区大小适中.
    private static final int BUFFERS_PER_SECOND = 100;
    private static final int CALLBACK_BUFFER_SIZE_MS = 10;
    // 实际缓冲区大小为最小缓冲区大小的2倍
    private static final int BUFFER_SIZE_FACTOR = 2;
    // 启动录制后等待录制状态的重试间隔
    private static final int RETRY_WAIT_MS = 200;

    private final Context context;
    /**
     * Supplies the buffer that each read fills and is notified after every full read; its
     * resources are released together with the recorder.
     */
    private WebRtcAudioRecord webRtcAudioRecord;
    /**
     * Non-null only between a successful initRecording and the next release; initRecording refuses
     * to run while it is set.
     */
    private AudioRecord audioRecord = null;
    /**
     * Set by startRecording and cleared by stopRecording; startRecording asserts it is null and
     * stopRecording asserts it is not.
     */
    private AudioRecordThread audioThread = null;

    /**
     * Reads from the recorder in a blocking loop until asked to stop or until the recorder reports
     * an invalid operation, then stops the recorder on its own thread.
     */
    private class AudioRecordThread extends Thread {
        /**
         * Volatile so the write made by joinThread on the caller's thread is seen by the loop; the
         * loop also clears it itself on ERROR_INVALID_OPERATION.
         */
        private volatile boolean keepAlive = true;
        /**
         * Counts failed reads for this thread only; because it starts at zero, the 1st, 101st,
         * 201st failure and so on are reported.
         */
        private int recErrorCount = 0;
        //重要一点  采集与播放都是通过线程循环来完成的   线程优先级-19是安卓优先级最高
        
        AudioRecordThread(String name) {
            super(name);
        }

        @Override
        public void run() {
            // Runs at the platform's urgent-audio priority so the blocking reads keep pace with
            // real time.
            Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
            Log.d(TAG, "AudioRecordThread" + WebRtcAudioUtils.getThreadInfo());
            // startRecording creates this thread only after the state reached RECORDING, so this
            // checks that precondition.
            WebRtcAudioUtils.assertTrue(audioRecord.getRecordingState()
                    == AudioRecord.RECORDSTATE_RECORDING);

            long lastTime = System.nanoTime();
            while (keepAlive) {
                //阻塞读  线程会被这里阻塞
                final ByteBuffer byteBuffer = webRtcAudioRecord.byteBuffer();
                // Blocks until capacity bytes arrive; at 48000 Hz mono, initRecording requested 2
                // * 480 = 960 bytes, so each pass covers 10 ms.
                final int bytesRead = audioRecord.read(byteBuffer, byteBuffer.capacity());
                //去看看有没有录制音频成功
                if (bytesRead == byteBuffer.capacity()) {  // 录音机正确录制，
                    // byteBuffer数组包含有实际捕获的数据。将缓冲区的大小提供给本机，
                    // 以便它可以进行更多的缓冲。
                    FensaNexAudioStatus.recDataSizeInBytes += bytesRead;
                    //通知去拿数据
                    webRtcAudioRecord.notifyDataRecorded(bytesRead);
                    // Only a completely filled buffer counts as success; a short read falls
                    // through to the error handling below.
                    continue;
                }
                Log.e(TAG, "AudioRecord.read failed: " + bytesRead);
                // 每100次读取失败上报一次错误
                if ((recErrorCount % 100) == 0) {
                    ((MyAudioApiImpl) MyAudioApi.getInstance(context)).onError(6);
                }
                recErrorCount++;
                // Only ERROR_INVALID_OPERATION ends the loop here; other errors and short reads
                // are retried until joinThread clears keepAlive.
                if (bytesRead == AudioRecord.ERROR_INVALID_OPERATION) {
                    keepAlive = false;
                }
            }//while

            try {//关闭录制资源   
                // The recorder is stopped on this thread once the loop ends, whether that was
                // caused by joinThread or by the error above; release is done later by the owner.
                audioRecord.stop();
            } catch (IllegalStateException e) {
                Log.e(TAG, "AudioRecord.stop failed: " + e.getMessage());
                ((MyAudioApiImpl) MyAudioApi.getInstance(context)).onError(7);
            }//try end
        }

        /**
         * The flag is seen only after the current blocking read returns. An interrupt is reported
         * and the join is retried until the thread has died.
         */
        void joinThread() {//线程等待结束
            keepAlive = false;
            while (isAlive()) {//存活
                try {
                    join();
                } catch (InterruptedException e) {
                    ((MyAudioApiImpl) MyAudioApi.getInstance(context)).onError(8);
                }
            }
        }

    }//class RecThread end
    
    FensaNexAudioRecord(Context context, WebRtcAudioRecord webRtcAudioRecord) {
        Log.d(TAG, "ctor" + WebRtcAudioUtils.getThreadInfo());
        this.context = context;
        this.webRtcAudioRecord = webRtcAudioRecord;
    }

    //=======================================public method
    
    //初始化录制，成功时返回每个缓冲区的帧数，失败返回-1
    int initRecording(int sampleRate, int channels, boolean use_voip) {
        // The requested values are published before any check, so they are recorded even when
        // initialization fails.
        FensaNexAudioStatus.recChannels = channels;
        FensaNexAudioStatus.recSampleRate = sampleRate;

        // Any channel count other than 2 falls back to a mono mask, while bytesPerFrame below
        // still uses the given count.
        int channelMask = channels == 2 ?
                AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
        // 如果显式覆盖了use_voip，则使用覆盖值
        if (WebRtcAudioUtils.isUseVoipOverriden()) {
            use_voip = WebRtcAudioUtils.getUseVoipOverriden();
        }
        // The server disable and the forced-mic switch are applied last, so they win over both the
        // caller's value and the override.
        if (FensaNexAudioStatus.recServerForceDisableUseVoip || FensaNexAudioStatus.recLocalForceUseMic) {
            use_voip = false;
        }

        Log.d(TAG, "initRecording(sampleRate=" + sampleRate + ", channels=" +
                channels + ", use_voip=" + use_voip + ")");

        if (!WebRtcAudioUtils.hasPermission(
                context, android.Manifest.permission.RECORD_AUDIO)) {//没有录音权限
            Log.e(TAG, "RECORD_AUDIO permission is missing");
            // Missing permission returns -1 without an error report and without releasing
            // anything.
            return -1;
        }
        //全局只创建唯一一个录音实例
        if (audioRecord != null) {
            // A second init without stop releases the existing recorder and fails, so the caller
            // has to initialize again afterwards.
            Log.e(TAG, "InitRecording() called twice without StopRecording()");
            ((MyAudioApiImpl) MyAudioApi.getInstance(context)).onError(1);
            releaseAudioResources();//释放
            return -1;//不支持多次创建
        }


        //buffers_per_second = 100    => 10毫秒帧  然后找到对应的每帧数据量
        final int bytesPerFrame = channels * (BITS_PER_SAMPLE / 8);
        // One buffer is 10 ms with integer division: 44100 Hz gives 441 frames, and stereo at 4
        // bytes per frame requests 1764 bytes; 22050 Hz truncates to 220 frames.
        final int framesPerBuffer = sampleRate / BUFFERS_PER_SECOND;
        webRtcAudioRecord.requestAndCacheByteBuffer(bytesPerFrame * framesPerBuffer);

        // AudioRecord不支持设置所请求的缓冲区大小。 所以只要请求最小的缓冲区大小，就不关心许多的细节。
        // 注意  这个bufferSizeInByte大于想要的大小是可能的
        final int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelMask,
                AudioFormat.ENCODING_PCM_16BIT);
        // Both error constants are negative, so they cannot be passed on as a size.
        if (minBufferSize == AudioRecord.ERROR
                || minBufferSize == AudioRecord.ERROR_BAD_VALUE) {
            Log.e(TAG, "AudioRecord.getMinBufferSize failed: " + minBufferSize);
            ((MyAudioApiImpl) MyAudioApi.getInstance(context)).onError(2);
            return -1;
        }
        Log.d(TAG, "AudioRecord.getMinBufferSize: " + minBufferSize);

        // Use a larger buffer size than the minimum required when creating the
        // AudioRecord instance to ensure smooth recording under all conditions.

        // 支持BufferByte的容量大于等于buffer
        //BUFFER_SIZE_FACTOR = 2  bufferSizeInByte*2
        int bufferSizeInBytes = Math.max(BUFFER_SIZE_FACTOR * minBufferSize,
                webRtcAudioRecord.byteBuffer().capacity());
        // The recorder's internal buffer is twice the platform minimum but never smaller than one
        // read buffer, e.g. a minimum of 3840 gives 7680.
        Log.d(TAG, "bufferSizeInBytes: " + bufferSizeInBytes);
        try {
            // The voice-communication path needs an API level above KITKAT, use_voip still set and
            // a device not blacklisted; otherwise the forced-mic or recognition path is taken.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT &&
                    use_voip &&
                    !WebRtcAudioUtils.isBlackListedVoiceCommunication()) {//AUDIO_SOURCE_VOICE_COMMUNICATION
                // 部分设备需要特殊的音频源，返回-1时使用默认音频源
                int btOn = webRtcAudioRecord.handleBoxBranchforAudioRecordMic();
                // -1 from the handler selects VOICE_COMMUNICATION; any other value is passed
                // straight through as the audio source.
                int audio_source = (btOn == -1) ? MediaRecorder.AudioSource.VOICE_COMMUNICATION : btOn;
                // The status flags are set before construction, so they describe the chosen path
                // even if the constructor throws.
                FensaNexAudioStatus.recUseVoip = true;
                FensaNexAudioStatus.recMicSource = false;
                audioRecord = new AudioRecord(audio_source,
                        sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT, bufferSizeInBytes);
                Log.e("------", "VOICE_COMMUNICATION");
            } else {//AUDIO_SOURCE_VOICE_RECOGNITION
                FensaNexAudioStatus.recUseVoip = false;
                // Forced mic selects the plain MIC source and is the only path that sets
                // recMicSource, which also keeps effects off below.
                if (FensaNexAudioStatus.recLocalForceUseMic) {
                    FensaNexAudioStatus.recMicSource = true;
                    audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                            sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT, bufferSizeInBytes);
                    Log.e("------", "MIC");
                } else {
                    FensaNexAudioStatus.recMicSource = false;
                    int audioSource;
                    // vivo X9Plus 固定使用VOICE_RECOGNITION，不查询特殊音频源
                    if ("vivo X9Plus".equals(Build.MODEL)
                            || (audioSource = webRtcAudioRecord.handleBoxBranchforAudioRecordMic()) == -1) {
                        // One device model is matched by name and skips the handler entirely
                        // because of the short-circuit; for it, or when the handler returns -1,
                        // VOICE_RECOGNITION is used.
                        audioSource = MediaRecorder.AudioSource.VOICE_RECOGNITION;
                    }
                    audioRecord = new AudioRecord(audioSource,
                            sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT, bufferSizeInBytes);
                    Log.e("------", "VOICE_RECOGNITION");

                }

            }
        } catch (IllegalArgumentException e) {
            // Only IllegalArgumentException from the constructors is caught; it releases and fails
            // without an error report.
            Log.e(TAG, e.getMessage());
            releaseAudioResources();
            return -1;
        }

        //创建对象是否成功
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            // A recorder that was constructed can still be unusable, so its state is checked
            // before it is used.
            Log.e(TAG, "Failed to create a new AudioRecord instance");
            ((MyAudioApiImpl) MyAudioApi.getInstance(context)).onError(3);
            releaseAudioResources();
            return -1;
        }
        Log.d(TAG, "AudioRecord "
                + "session ID: " + audioRecord.getAudioSessionId() + ", "
                + "audio format: " + audioRecord.getAudioFormat() + ", "
                + "channels: " + audioRecord.getChannelCount() + ", "
                + "sample rate: " + audioRecord.getSampleRate());
        // Effects are bound to the new session id and skipped when the plain MIC source was
        // chosen.
        if (webRtcAudioRecord.effects() != null && !FensaNexAudioStatus.recMicSource) {
            webRtcAudioRecord.effects().enable(audioRecord.getAudioSessionId());
        }
        // The caller receives frames per 10 ms buffer, e.g. 480 at 48000 Hz, not bytes.
        return framesPerBuffer;
    }

    //开始录制  线程开始
    boolean startRecording() {
        Log.d(TAG, "startRecording");
        // Requires a successful initRecording and no running thread.
        WebRtcAudioUtils.assertTrue(audioRecord != null);
        WebRtcAudioUtils.assertTrue(audioThread == null);
        // The flag is raised before the start attempt; the failure paths below leave it set, and
        // only stopRecording clears it.
        FensaNexAudioStatus.isCapturing = true;
        try {
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            Log.e(TAG, "AudioRecord.startRecording failed: " + e.getMessage());
            ((MyAudioApiImpl) MyAudioApi.getInstance(context)).onError(4);
            releaseAudioResources();
            return false;//失败的
        }//try end
        int numberRetries = 0;
        // Because of the pre-increment and the limit of 2, the state is polled at most twice with
        // one 200 ms sleep in between.
        while (audioRecord.getRecordingState()
                != AudioRecord.RECORDSTATE_RECORDING && ++numberRetries < 2) {
            threadSleep(RETRY_WAIT_MS);
        }
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            Log.e(TAG, "AudioRecord.startRecording failed");
            ((MyAudioApiImpl) MyAudioApi.getInstance(context)).onError(5);
            releaseAudioResources();
            return false;
        }

        //创建线程
        try {
            // The thread is created only after the recorder is confirmed to be recording, which
            // its run method asserts.
            audioThread = new AudioRecordThread("AudioRecordJavaThread");
            audioThread.start();
        } catch (IllegalThreadStateException e) {
            Log.e(TAG, "build AudioRecordThread failed");
            ((MyAudioApiImpl) MyAudioApi.getInstance(context)).onError(11);
            releaseAudioResources();
            return false;
        }
        return true;
    }

    //停止录制
    boolean stopRecording() {
        Log.d(TAG, "stopRecording");
        // Must follow a successful startRecording; afterwards both the thread and the recorder are
        // gone, so the next session needs initRecording again.
        WebRtcAudioUtils.assertTrue(audioThread != null);
        FensaNexAudioStatus.isCapturing = false;
        audioThread.joinThread();
        audioThread = null;
        releaseAudioResources();//停止录制就释放资源
        return true;
    }

    //=======================================private method
    
    private void releaseAudioResources() {
        // The null check lets every failure path call this, including those before the recorder
        // was built; the WebRtcAudioRecord side is released either way.
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
        webRtcAudioRecord.releaseAudioResources();
    }

    private void threadSleep(long millis) {
        try {
            // Interrupts and other exceptions are only logged, so the retry loop simply continues.
            Thread.sleep(millis);
        } catch (Exception e) {
            Log.e(TAG, "Thread.sleep failed: " + e.getMessage());
        }
    }

}//class end
