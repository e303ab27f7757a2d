package com.daldaro.msc.extras.lat;

import android.support.annotation.NonNull;

import com.daldaro.msc.extras.MscHttpConnection;

public interface LatHttpConnection extends MscHttpConnection {

	/**
	 * The success result is the qi-niu key; LatAudioUploadTask treats an empty key as failure.
	 */
	void uploadQiNiuService(
		@NonNull AudioData audioData, @NonNull Callback<String> callback);

	void postService(@NonNull AudioData audioData, @NonNull Callback<String> callback);

}
