package com.daldaro.msc.extras.lat;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import java.util.ArrayList;

public class LatService extends IntentService {

	/**
	 * Only intents with this action are handled; any other action is ignored.
	 */
	private static final String ACTION_AUDIOS_UPLOAD = "com.daldaro.msc.action.AUDIOS_UPLOAD";

	private static final String EXTRA_AUDIOS = "com.daldaro.msc.extra.AUDIOS";

	private boolean enabled = true;

	public LatService() {
		super("LatService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			final String action = intent.getAction();
			if (ACTION_AUDIOS_UPLOAD.equals(action)) {
				// Null when the intent carries no such extra.
				final ArrayList<AudioData> audios =
					intent.getParcelableArrayListExtra(EXTRA_AUDIOS);
				processAudios(audios);
			}
		}
	}

	private void processAudios(ArrayList<AudioData> audios) {
		synchronized (this) {
			if (enabled) {
				LatAudioUploadTask.upload(null,
										  new LatAudioUploadTask.ResultCallback() {
											  @Override
											  public void onFinish(@Nullable AudioData audioData, boolean status) {
												  LatService.this.notify();
											  }
										  });
				try {
					wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				try {
					wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}


	}
}
