/*
 * Declares the callbacks an audio core uses to pass encoded and PCM audio to its host, to get
 * direct ByteBuffers from it, and to report audio setup, capture mute state, playback completion
 * and release of resources.
 */
package com.bribetix.audiocore;

import java.nio.ByteBuffer;

public interface TTTAudioeApiExpansionCallBack {
	int handleBoxBranchforAudioRecordMic();

	// 音频采集线程编码后数据回调
	void encodedAudioCallBack(byte[] encodedData);

	// 分配内存，用户会把分配的内存当作 ByteBuffer
	ByteBuffer wratAllocateDirect(int capacity);

	// 分配内存，用户会把分配的内存当作 ByteBuffer
	ByteBuffer wrarAllocateDirect(int capacity);

	// 收到播放音频数据通知
	void onPlaybackPCMData(byte[] pcm, int sampleRate, int channels, int bitPerSample, boolean streamSplit);

	// 收到录制音频数据通知后被处理过的数据
	void onRecordPCMDataProccessed(byte[] pcm, int length, int sampleRate, int channels, boolean streamSplit);

    void handleMessageAudioInit();

	void handleMessageAudioCapture(boolean muteState);

	void notifyAudioplayFinish(int resultCode);

	void releaseAudioResources();
}
