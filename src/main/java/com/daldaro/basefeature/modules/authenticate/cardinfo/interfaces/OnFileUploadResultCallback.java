/*
 * Receives the stages of one upload: onStart, progress as a fraction from 0 to 1, then either
 * success with the uuid or an exception.
 */
package com.daldaro.basefeature.modules.authenticate.cardinfo.interfaces;

import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;

public interface OnFileUploadResultCallback {
	
	void onUploadSuccess(@NonNull String uuid);
	
	void onStart();
	
	void onProgress(@FloatRange(from = 0.0, to = 1.0f) float progress);
	
	void onError(Exception e);
}
