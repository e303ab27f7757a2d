package com.daldaro.basefeature.modules.authenticate.cardinfo.config;

/**
 * The configuration of one credential type: its type value, its title and whether it is required
 * (shown with a star). The credential pages read the required flag as "expandable" or as
 * "description"; both hold the same value.
 */
public class AllinCredential {

    public final int type;
    public final String title;
    public final boolean expandable;
    public final boolean description;

    public AllinCredential(int type, String title) {
        this(type, title, false);
    }

    public AllinCredential(int type, String title, boolean required) {
        this.type = type;
        this.title = title;
        this.expandable = required;
        this.description = required;
    }
}
