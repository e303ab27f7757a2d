package com.daldaro.msc.extras.lat;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.daldaro.msc.SpeechCallback;
import com.daldaro.msc.recognition.Recognizer;

/**
 * Call a createRecognizer overload before recognize, stop or cancel; cached recordings are dropped
 * by onCancel or passed on by onComplete.
 */
public interface LatUiProvider {






	void createRecognizer(@NonNull Context context);

	/**
	 * Lets callers supply their own Recognizer in place of the fixed default configuration.
	 */
	void createRecognizer(@NonNull Context context, @NonNull RecognizerCreator creator);

	void destroyRecognizer();


	void recognize(SpeechCallback callback);

	void stopRecognize();

	void cancelRecognize();




	void onCancel();

	void clearCache();

	void onComplete(@Nullable String customPhone);



	void onCreateRecognizeRecord(@Nullable String phone, @NonNull String audioPath);
	






	interface RecognizerCreator {
		Recognizer create(@NonNull Context context);
	}
}
