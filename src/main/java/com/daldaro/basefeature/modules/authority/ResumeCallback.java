package com.daldaro.basefeature.modules.authority;

/**
 * Told when the resume screen closes.
 */
public interface ResumeCallback {
    /**
     * @param logoUrl the new avatar URL when one was uploaded on the screen, else null
     */
    void onLogoUpdated(String logoUrl);
}
