package com.daldaro.msc.extras;

public interface MscHttpConnection {


	/**
	 * Asynchronous result; LatAudioUploadTask reports completion from whichever of these fires.
	 */
	interface Callback<T> {

		void onSuccess(T t);

		void onFailure(Exception e);

	}

}
