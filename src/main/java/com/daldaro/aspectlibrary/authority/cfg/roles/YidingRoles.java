package com.daldaro.aspectlibrary.authority.cfg.roles;

/**
 * Yiding 站点的用户角色
 */
public class YidingRoles {

    public static Role registeredUser /* 普通用户 ->0 */ = new Role(0, "普通用户");
    public static Role visitor /* 游客 ->5 */ = new Role(5, "游客");
    public static Role trainee /* 学员 ->6 */ = new Role(6, "学员");

    /**
     * 未知 id 按普通用户处理
     */
    public static Role getRole(int id) {
        return id == trainee.getId() ? trainee : id == visitor.getId() ? visitor : registeredUser;
    }
}
