package com.daldaro.aspectlibrary.authority.cfg.profiles;

import java.util.HashSet;

/**
 * 多项资料中满足任意一项即可
 */
public class ProfileVariants extends Profile {
    private final HashSet<Profile> profiles;

    public ProfileVariants(int id, String name, HashSet<Profile> profiles) {
        super(id, name);
        this.profiles = profiles;
    }

    public HashSet<Profile> getProfiles() {
        return profiles;
    }
}
