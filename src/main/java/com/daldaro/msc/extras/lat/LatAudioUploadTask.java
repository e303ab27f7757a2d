package com.daldaro.msc.extras.lat;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.daldaro.msc.Utils2;
import com.daldaro.msc.extras.MscClient;
import com.daldaro.msc.extras.MscHttpConnection;

/**
 * Two steps: the file goes to qi-niu for a key, then the record is posted to the service; success
 * deletes both the file and the record.
 */
public class LatAudioUploadTask {

	public interface ResultCallback {
		void onFinish(@Nullable AudioData audioData, boolean status);
	}

	/**
	 * callback may be null; when given, it gets one onFinish per call, with status true only after
	 * a successful post.
	 */
	public static void upload(AudioData audioData,
					  @Nullable final ResultCallback callback) {
		// handle missing data
		if (audioData == null) {
			if (callback != null) {
				callback.onFinish(null, false);
			}
			return;
		}
		// The record is removed but status is false, so callers still see a failure.
		if (!Utils2.fileExists(audioData.getAudioPath())) {
			// audio file does not exist, just delete data and cancel
			MscClient.getInstance().getDao(LatDao.class).delete(audioData);
			if (callback != null) {
				callback.onFinish(audioData, false);
			}
			return;
		}

		// handle real upload
		if (TextUtils.isEmpty(audioData.getQiNiuKey())) {
			// upload to qi-niu first, then post to service and delete this record
			MscClient.getInstance().getConnection(LatHttpConnection.class).uploadQiNiuService(audioData,
					new MscHttpConnection.Callback<String>() {
						@Override
						public void onSuccess(String result) {
							handleUploadResponse(result);
						}

						public void handleUploadResponse(String key) {
							// An empty key counts as failure, and the record is kept for a later
							// attempt.
							if (TextUtils.isEmpty(key)) {
								if (callback != null) {
									callback.onFinish(audioData, false);
								}
							} else {
								// save qi-niu key
								audioData.setQiNiuKey(key);
								MscClient.getInstance().getDao(LatDao.class).update(audioData);

								MscClient.getInstance().getConnection(LatHttpConnection.class)
										.postService(audioData,
												new MscHttpConnection.Callback<String>() {
													@Override
													public void onSuccess(String result) {
														handlePostResponse(result);
													}

													public void handlePostResponse(String result) {
														// The file is deleted before the record, so a crash
														// between the two leaves a record whose file is
														// missing, which the fileExists check then removes.
														Utils2.deleteFile(audioData.getAudioPath());
														MscClient.getInstance().getDao(LatDao.class).delete(audioData);

														if (callback != null) {
															callback.onFinish(audioData, true);
														}
													}

													@Override
													public void onFailure(Exception e) {
														if (callback != null) {
															callback.onFinish(audioData, false);
														}
													}
												});


							}
						}

						@Override
						public void onFailure(Exception e) {
							if (callback != null) {
								callback.onFinish(audioData, false);
							}
						}
					});

		} else {
			// has uploaded to qi-niu, just post to service
			final AudioData finalAudioData = audioData;
			MscClient.getInstance().getConnection(LatHttpConnection.class)
					.postService(audioData, new MscHttpConnection.Callback<String>() {
						@Override
						public void onSuccess(String result) {
							handlePostResponse(result);
						}

						public void handlePostResponse(String result) {
							// Same cleanup order as the first path: file first, then record.
							Utils2.deleteFile(finalAudioData.getAudioPath());
							MscClient.getInstance().getDao(LatDao.class).delete(finalAudioData);

							if (callback != null) {
								callback.onFinish(finalAudioData, true);
							}
						}

						@Override
						public void onFailure(Exception e) {
							if (callback != null) {
								callback.onFinish(finalAudioData, false);
							}
						}
					});
		}
	}

}
