/*
 * Holds the fixed Role instances with their numeric ids and maps ids back to them. An unknown id
 * maps to the registered user (0), while the default role is the visitor (5). isManufacturersRole
 * groups ids 2, 3 and 4, and MedplusCertificationConfig uses it to treat state 1 as passed. The
 * fields are static but not final, so reassigning one changes what both methods return.
 */
package com.daldaro.aspectlibrary.authority.cfg.roles;

/**
 * MedPlus用户角色信息
 *
 */
public class MedplusRoles {

    public static Role visitor /* 游客（未知）->5 */ = new Role(5, "游客");
    public static Role registeredUser /* 普通用户（生产厂家、医联体工作者，医师，《执业医师》） ->0 */ = new Role(0, "普通用户");
    public static Role medicalStaff /* 医务人员（医学生、护理、医生,《麻醉医师》、《营养医师》） ->1 */ = new Role(1, "医务人员");
    public static Role manufacturer /* 生产厂家(厂家、工程商) ->2 */ = new Role(2, "生产厂家");
    public static Role dealer /* 渠道/经销商 ->3 */ = new Role(3, "渠道/经销商");
    public static Role medicalOrganization /* 医学组织 ->4 */ = new Role(4, "医学组织");
    public static Role practicingPhysician /* 执业医师 ->11 */ = new Role(11, "执业医师");

    /**
     * 获取角色信息
     *
     * @param id 角色 id
     * @return 角色
     */
    public static Role getRole(int id) {
        Role role;
        switch (id) {
            case 0:
                role = registeredUser;
                break;
            case 1:
                role = medicalStaff;
                break;
            case 2:
                role = manufacturer;
                break;
            case 3:
                role = dealer;
                break;
            case 4:
                role = medicalOrganization;
                break;
            case 5:
                role = visitor;
                break;
            case 11:
                role = practicingPhysician;
                break;
            // An unknown id such as 7 gives registeredUser, not the visitor returned by
            // defaultRole().
            default:
                role = registeredUser;
                break;
        }
        return role;
    }

    /**
     * 默认角色
     */
    public static Role defaultRole() {
        // This differs from getRole's fallback for unknown ids.
        return visitor;
    }

    /**
     * 厂家相关角色
     *
     * @param currentRole 当前角色信息
     * @return 是否
     */
    public static boolean isManufacturersRole(Role currentRole) {
        // Comparison goes through compareTo, so any Role that orders equal to one of these three
        // counts; a null role gives false.
        return currentRole != null
                && (manufacturer.compareTo(currentRole) == 0
                || dealer.compareTo(currentRole) == 0
                || medicalOrganization.compareTo(currentRole) == 0);
    }

}
