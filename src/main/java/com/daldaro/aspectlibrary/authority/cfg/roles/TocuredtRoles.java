package com.daldaro.aspectlibrary.authority.cfg.roles;

/**
 * 本应用（站点 19）的用户角色
 */
public class TocuredtRoles {

    public static Role registeredUser /* 普通用户 ->0 */ = new Role(0, "普通用户");
    public static Role visitor /* 游客 ->5 */ = new Role(5, "游客");

    /**
     * 未知 id 按游客处理
     */
    public static Role getRole(int id) {
        return id == registeredUser.getId() ? registeredUser : visitor;
    }
}
