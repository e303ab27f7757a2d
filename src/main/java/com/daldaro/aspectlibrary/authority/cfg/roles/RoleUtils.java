package com.daldaro.aspectlibrary.authority.cfg.roles;

/**
 * 没有已保存用户时的角色
 */
public class RoleUtils {
    public static Role defaultRole() {
        return TocuredtRoles.visitor;
    }
}
