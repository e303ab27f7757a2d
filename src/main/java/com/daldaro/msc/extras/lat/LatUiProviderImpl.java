package com.daldaro.msc.extras.lat;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.daldaro.msc.SpeechCallback;
import com.daldaro.msc.Utils2;
import com.daldaro.msc.recognition.Recognizer;

import java.util.ArrayList;

public class LatUiProviderImpl implements LatUiProvider {


	private Context context;

	//audios as cache
	private SparseArray<AudioData> audioCache = new SparseArray<>();
	/**
	 * Next cache key; it grows by one per record, so SparseArray's key order matches creation
	 * order.
	 */
	private int recordIndex;



	@Override
	public void createRecognizer(@NonNull Context context) {
		this.context = Utils2.requireNonNull(context, "context == null");

		// Fixed configuration; use the creator overload for different settings.
		recognizer = new Recognizer.Builder(context)
			.setVadBos(4000).setVadEos(5000)
			.setLocale("zh_cn").setAccent("mandarin").setAudioSource("1")
			.build();
	}

	@Override
	public void createRecognizer(@NonNull Context context, @NonNull RecognizerCreator creator) {
		Utils2.requireNonNull(creator, "RecognizeCreator == null");
		this.context = Utils2.requireNonNull(context, "context == null");
		recognizer = creator.create(context);
	}

	/**
	 * Throws if neither createRecognizer overload has run.
	 */
	@NonNull
	private Recognizer getRecognizer() {
		return Utils2.requireNonNull(recognizer, "forget to invoke method createRecognizer???");
	}

	@Override
	public void destroyRecognizer() {
		// No-op before creation; the field keeps the released instance afterwards.
		if (recognizer != null) {
			recognizer.release();
		}
	}


	private Recognizer recognizer;

	@Override
	public void recognize(SpeechCallback callback) {
		getRecognizer().recognizeAudio(callback);
	}

	@Override
	public void stopRecognize() {
		getRecognizer().stopRecognizing();
	}

	@Override
	public void cancelRecognize() {
		getRecognizer().cancelRecognizing();
	}







	@Override
	public void onCancel() {
		// Also deletes the recorded files, while clearCache only forgets the entries.
		for (int i = 0; i < audioCache.size(); i++) {
			Utils2.deleteFile(audioCache.valueAt(i).getAudioPath());
		}

		audioCache.clear();
	}

	@Override
	public void clearCache() {
		audioCache.clear();
	}




	@Override
	public void onComplete(@Nullable String phone) {
		// The same phone, possibly null, replaces whatever each record was created with.
		for (int i = 0; i < audioCache.size(); i++) {
			audioCache.valueAt(i).setPhone(phone);
		}

		final ArrayList<AudioData> audios = new ArrayList<>();
		for (int i = 0; i < audioCache.size(); i++) {
			audios.add(audioCache.valueAt(i));
		}

		uploadAudios(context, audios);
	}

	private void uploadAudios(Context context, ArrayList<AudioData> audios) {
	}



	@Override
	public void onCreateRecognizeRecord(@Nullable String phone, @NonNull String audioPath) {
		final AudioData create = AudioData.create(phone, audioPath, null, null);
		audioCache.put(recordIndex++, create);
	}
	
}
