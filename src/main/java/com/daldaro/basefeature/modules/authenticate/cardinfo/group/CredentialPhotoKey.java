package com.daldaro.basefeature.modules.authenticate.cardinfo.group;

import com.daldaro.basefeature.R;

/**
 * A credential shown read-only: its photos side by side, its title, its star when required and
 * its credential number. Item type 4.
 */
public class CredentialPhotoKey extends CardInfoItemKey {

    private final String title;
    private final boolean starred;
    private final String credentialId;

    public CredentialPhotoKey(int type, String title, boolean starred) {
        this(type, title, starred, null);
    }

    public CredentialPhotoKey(int type, String title, boolean starred, String credentialId) {
        super(type);
        this.title = title;
        this.starred = starred;
        this.credentialId = credentialId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isStarred() {
        return starred;
    }

    public String getCredentialId() {
        return credentialId;
    }

    @Override
    public int getItemType() {
        return 4;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_auth_card_group_type_card_shown;
    }
}
