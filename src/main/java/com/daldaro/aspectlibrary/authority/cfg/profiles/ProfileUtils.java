/*
 * Works out which required profiles a user is missing, and builds completeness and lookup checks
 * on that result. Profiles are matched by compareTo returning 0. A ProfileVariants requirement is
 * met when any one of its elements matches any user profile. An unmet variant adds its elements to
 * the result, not the variant itself. Overloads without user profiles read them from the stored
 * user.
 */
package com.daldaro.aspectlibrary.authority.cfg.profiles;

import android.support.annotation.NonNull;

import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;
import com.daldaro.aspectlibrary.util.ObjectsCompat;

import java.util.HashSet;
import java.util.Set;

/**
 * @Summary Profile辅助类
 */
public class ProfileUtils {

    /**
     * 空<tt>Profile</tt>
     */
    public static final Set<Profile> EMPTY_PROFILES = new HashSet<>();

    /**
     * 获取接口所需的条件{@code profiles}与当前用户缺少的条件
     *
     * @param profiles 接口所需的条件
     * @return 缺少的条件
     */
    public static @NonNull
    Set<Profile> getLackProfiles(Set<Profile> profiles) {
        // With no stored user the profiles are an empty set, so every requirement is reported as
        // lacking.
        return getLackProfiles(profiles, new AbstractUserControl().getProfiles());
    }

    /**
     * 获取接口所需的条件{@code profiles}与当前用户缺少的条件
     *
     * @param profiles     接口所需的条件
     * @param userProfiles 用户信息必须的条件
     * @return 缺少的条件
     */
    public static @NonNull
    Set<Profile> getLackProfiles(Set<Profile> profiles, Set<Profile> userProfiles) {
        Set<Profile> lackProfiles;
        // Null or empty requirements return the shared EMPTY_PROFILES object, the same instance on
        // every such call.
        if (ObjectsCompat.isEmptyOrNull(profiles)) {
            // 当前接口无条件
            lackProfiles = EMPTY_PROFILES;
        } else {
            // With no user profiles, every non-null requirement is lacking and ProfileVariants
            // entries are expanded into their elements.
            if (ObjectsCompat.isEmptyOrNull(userProfiles)) {
                // 当前用户缺少接口所有所需条件
                lackProfiles = new HashSet<>();
                for (Profile profile : profiles) {
                    if (profile instanceof ProfileVariants) {
                        // For a non-null variant this returns its own getProfiles() set, which may
                        // be null, hence the check below.
                        Set<Profile> profileElements = getVariantsElements((ProfileVariants) profile);
                        if (!ObjectsCompat.isEmptyOrNull(profileElements)) {
                            lackProfiles.addAll(profileElements);
                        }
                    } else if (profile != null) {
                        lackProfiles.add(profile);
                    }
                }
            } else {
                // 当前用户信息与接口所需条件 求差集  profiles.removeAll(userProfiles)
                lackProfiles = new HashSet<>();
                // The label lets a match in the inner loop skip straight to the next requirement.
                // Example: requirements {A, V(B,C)} and user {C}: A never matches C, so A is
                // added; C inside V matches the user's C, so nothing is added for V; the result is
                // {A}.
                loop:
                for (Profile profile : profiles) {
                    for (Profile user : userProfiles) {
                        // This is checked on the first pass of the inner loop, so a null
                        // requirement is dropped before any comparison.
                        if (profile == null) {
                            // 空条件跳过
                            continue loop;
                        }
                        // Null user entries never satisfy anything; if every user entry is null,
                        // each requirement falls through and is counted as lacking.
                        if (user == null) {
                            // 下一个
                            continue;
                        }
                        if (profile instanceof ProfileVariants) {

                            /**
                             * 可变条件，
                             * 1.如果用户存在其中条件，则无需添加
                             * 2.如果用户不存在任一条件则需要添加
                             */
                            HashSet<Profile> variants = ((ProfileVariants) profile).getProfiles();
                            // A variant with no elements counts as met and adds nothing, which
                            // matches the no-user branch, where its empty element set also adds
                            // nothing.
                            if (ObjectsCompat.isEmptyOrNull(variants)) {
                                continue loop;
                            }

                            for (Profile element : variants) {
                                if (element != null && element.compareTo(user) == 0) {
                                    // 存在
                                    continue loop;
                                }
                            }
                        } else {
                            // 普通条件
                            if (profile.compareTo(user) == 0) {
                                // 存在
                                continue loop;
                            }
                        }
                    }

                    // 若条件在用户信息不存在，则存储之
                    if (profile instanceof ProfileVariants) {
                        Set<Profile> profileElements = getVariantsElements((ProfileVariants) profile);
                        if (!ObjectsCompat.isEmptyOrNull(profileElements)) {
                            lackProfiles.addAll(profileElements);
                        }
                    } else {
                        lackProfiles.add(profile);
                    }
                }
            }
        }

        return lackProfiles;
    }

    /**
     * 接口所需的条件{@code profiles}与当前用户信息。
     *
     * @param profiles     接口所需的条件
     * @param userProfiles 当前用户信息
     * @return 是否满足接口条件
     */
    public static boolean isPerfectionComplete(Set<Profile> profiles, Set<Profile> userProfiles) {
        // Returns true when nothing is lacking, including when the requirements are null or empty.
        Set<Profile> lackProfiles = getLackProfiles(profiles, userProfiles);
        return ObjectsCompat.isEmptyOrNull(lackProfiles);
    }

    /**
     * 接口所需的条件{@code profiles}与当前用户信息。
     *
     * @param profiles 接口所需的条件
     * @return 是否满足接口条件
     */
    public static boolean isPerfectionComplete(Set<Profile> profiles) {
        // Same test as above, but against the stored user's profiles.
        Set<Profile> lackProfiles = getLackProfiles(profiles);
        return ObjectsCompat.isEmptyOrNull(lackProfiles);
    }

    /**
     * 资料是否缺失
     *
     * @param lackProfiles uri所需要的条件
     * @param target       目标
     * @return true，表示所需条件存在lackProfile缺失项；false，不缺失
     */
    public static boolean hasLackProfile(Set<Profile> lackProfiles, Profile target) {
        // A null target or an empty set gives false; matching uses compareTo, not equals.
        if (target != null && !ObjectsCompat.isEmptyOrNull(lackProfiles)) {
            for (Profile profile : lackProfiles) {
                if (profile != null && profile.compareTo(target) == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Get all elements from a <strong>Null</strong> safety <i>ProfileVariants</i>
     *
     * @param variants Element count represents {@code variants}
     * @return Maybe return {@link #EMPTY_PROFILES}
     */
    public static Set<Profile> getVariantsElements(ProfileVariants variants) {
        // A null argument gives the shared empty set; otherwise the variant's own set is returned,
        // which may be null.
        return variants != null ? variants.getProfiles() : EMPTY_PROFILES;
    }
}
