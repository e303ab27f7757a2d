package com.daldaro.aspectlibrary.authority.cfg.profiles;

/**
 * 个人资料项
 */
public class AllinProfiles {
    public static Profile profession = new Profile(1, "专业");
    public static Profile medicalTitle = new Profile(2, "职称");
    public static Profile name = new Profile(3, "姓名");
    public static Profile school = new Profile(4, "学校");
    public static Profile hospital = new Profile(5, "所属医院");
    public static Profile clinicalTime = new Profile(6, "从业时间");
}
