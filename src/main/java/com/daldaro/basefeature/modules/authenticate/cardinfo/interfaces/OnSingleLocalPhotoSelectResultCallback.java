/*
 * Delivers one selected local photo; Image is a type parameter, not a class.
 */
package com.daldaro.basefeature.modules.authenticate.cardinfo.interfaces;

public interface OnSingleLocalPhotoSelectResultCallback<Image> {
	
	void onGetPhoto(Image image);
}
