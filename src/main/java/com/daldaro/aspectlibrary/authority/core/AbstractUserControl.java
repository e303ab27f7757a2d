/*
 * Keeps the current user as a serialized string under one preference key, and derives login,
 * certification, level, role and profile data from it. Every getter reads and deserializes the
 * preference again; nothing is cached. When no user can be read, each getter returns a fallback:
 * visitor level, the RoleUtils default role, an empty profile set, or the CertificationUtils
 * default state. The serializer is fixed at construction and is JSON by default.
 */
package com.daldaro.aspectlibrary.authority.core;

import android.util.Log;

import com.daldaro.aspectlibrary.authority.cfg.Level;
import com.daldaro.aspectlibrary.authority.cfg.certification.CertificationUtils;
import com.daldaro.aspectlibrary.authority.cfg.profiles.Profile;
import com.daldaro.aspectlibrary.authority.cfg.roles.Role;
import com.daldaro.aspectlibrary.authority.cfg.roles.RoleUtils;
import com.daldaro.aspectlibrary.authority.entity.AbstractUser;
import com.daldaro.aspectlibrary.authority.serializer.AbstractSerializer;
import com.daldaro.aspectlibrary.authority.serializer.JsonSerializer;
import com.daldaro.commlibrary.preference.PreferenceUtils;

import java.util.Collections;
import java.util.Set;

/**
 * @Summary 用户账号 控制类
 */
public class AbstractUserControl {

    public static final String TAG = "AbstractUserControl";

    /**
     * 用户信息序列化、反序列化操作句柄
     */
    private final AbstractSerializer serializer;

    public AbstractUserControl() {
        // Call sites that write new AbstractUserControl() therefore always use JSON.
        this(new JsonSerializer());
    }

    public AbstractUserControl(AbstractSerializer serializer) {
        this.serializer = serializer;
    }

    /**
     * 获取当前用户
     *
     * @return User
     */
    public final  <U extends AbstractUser> U getUser(Class<U> clz) {
        AbstractUser user = null;
        // Any exception from reading or deserializing is logged and turned into a null result, so
        // callers cannot tell a failure from an absent user.
        try {
            String userStr = PreferenceUtils.getString("user_2000");
            user = serializer.deserializeUser(userStr, clz);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "get user exception, reason:" + e.getMessage());
        }
        // The cast is unchecked; the type rests on deserializeUser honouring clz.
        return (U) user;
    }

    /**
     * 保存当前用户
     *
     * @throws Exception
     */
    public final <U extends AbstractUser> void setUser(U u) throws Exception {
        // Overwrites any stored user; exceptions from serialize reach the caller.
        PreferenceUtils.put("user_2000", serializer.serialize(u));
    }

    public AbstractUser getUser() {
        return this.getUser(AbstractUser.class);
    }

    /**
     * 获取当前用户id
     *
     * @return 主键id
     */
    public String getUserId() {
        AbstractUser user = getUser();
        // Gives an empty string rather than null when no user is stored.
        String userId = "";
        if (user != null) {
            userId = user.getUserId();
        }
        return userId;
    }

    /**
     * 清除当前用户
     */
    public final void clearUser() {
        PreferenceUtils.remove("user_2000");
    }

    /**
     * 当前是否已经登录
     *
     * @return boolean
     */
    public boolean isOnline() {
        AbstractUser abstractUser = getUser();
        // Logged in means a level id strictly above the visitor's id.
        return abstractUser != null && abstractUser.getLevel().getId() > Level.VISITOR.getId();
    }

    /**
     * 当前是否已经认证
     *
     * @return boolean
     */
    public boolean isAuth() {
        AbstractUser abstractUser = getUser();
        // This is an identity comparison with the one AUTHENTICATION constant; the V2 level is
        // checked separately in isV2Auth.
        return abstractUser != null && abstractUser.getLevel() == Level.AUTHENTICATION;
    }

    /**
     * 当前是否已经V2认证
     *
     * @return boolean
     */
    public boolean isV2Auth() {
        AbstractUser abstractUser = getUser();
        return abstractUser != null && abstractUser.getLevel() == Level.AUTHENTICATION_V2;
    }

    /**
     * 获取认证状态
     *
     * @return int
     */
    public int getAuthState() {
        AbstractUser abstractUser = getUser();
        return abstractUser != null ? abstractUser.getAuthState() : CertificationUtils.defaultValue();
    }

    /**
     * 获取当前权限级别
     *
     * @return Level
     */
    public Level getLevel() {
        AbstractUser abstractUser = getUser();
        return abstractUser != null ? abstractUser.getLevel() : Level.VISITOR;
    }

    /**
     * 获取当前用户角色
     *
     * @return Role
     */
    public Role getRole() {
        AbstractUser abstractUser = getUser();
        return abstractUser != null ? abstractUser.getRole() : RoleUtils.defaultRole();
    }

    /***
     * 获取完善的资料
     * @return Set<Profile>
     */
    public Set<Profile> getProfiles() {
        AbstractUser abstractUser = getUser();
        return abstractUser != null ? abstractUser.getProfiles() : Collections.<Profile>emptySet();
    }

}
