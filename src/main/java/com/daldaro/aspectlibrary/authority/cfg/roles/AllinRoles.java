package com.daldaro.aspectlibrary.authority.cfg.roles;

/**
 * Allin 站点的用户角色
 */
public class AllinRoles {

    public static Role registeredUser /* 普通用户 ->0 */ = new Role(0, "普通用户");
    public static Role doctor /* 医生 ->1 */ = new Role(1, "医生");
    public static Role visitor /* 游客 ->5 */ = new Role(5, "游客");

    /**
     * 未知 id 按普通用户处理
     */
    public static Role getRole(int id) {
        return id == doctor.getId() ? doctor : id == visitor.getId() ? visitor : registeredUser;
    }
}
