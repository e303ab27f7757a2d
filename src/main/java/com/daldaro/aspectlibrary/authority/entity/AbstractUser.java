package com.daldaro.aspectlibrary.authority.entity;

import com.daldaro.aspectlibrary.authority.cfg.Level;
import com.daldaro.aspectlibrary.authority.cfg.certification.CertificationUtils;
import com.daldaro.aspectlibrary.authority.cfg.profiles.Profile;
import com.daldaro.aspectlibrary.authority.cfg.roles.Role;
import com.daldaro.aspectlibrary.authority.cfg.roles.RoleUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * 权限模块保存的用户（JSON 序列化）。子类不要再声明同名字段：userId、accountName、userLevel、
 * userRole、authState、profiles。
 */
public class AbstractUser {
    private String userId;
    private String accountName;
    private Level userLevel;
    private Role userRole;
    private int authState = CertificationUtils.defaultValue();
    private Set<Profile> profiles;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return accountName;
    }

    public void setUserName(String userName) {
        this.accountName = userName;
    }

    /**
     * 未设置级别的用户是游客
     */
    public Level getLevel() {
        return userLevel == null ? Level.VISITOR : userLevel;
    }

    public void setLevel(Level level) {
        this.userLevel = level;
    }

    public Role getRole() {
        return userRole == null ? RoleUtils.defaultRole() : userRole;
    }

    public void setRole(Role role) {
        this.userRole = role;
    }

    public int getAuthState() {
        return authState;
    }

    public void setAuthState(int authState) {
        this.authState = authState;
    }

    public Set<Profile> getProfiles() {
        return profiles == null ? new HashSet<Profile>() : profiles;
    }

    public void setProfiles(Set<Profile> profiles) {
        this.profiles = profiles;
    }
}
