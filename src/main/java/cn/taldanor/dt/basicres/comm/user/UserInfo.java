package cn.taldanor.dt.basicres.comm.user;

import com.daldaro.aspectlibrary.authority.entity.AbstractUser;

/**
 * @功能: 用户信息
 */
public class UserInfo extends AbstractUser {

    /**
     * All fields are plain strings unless typed otherwise, null until set; no setter here
     * validates, trims or converts them.
     */
    private String token;
    private String userName;
    private String avatar;
    private String email;
    private String sex;
    /**
     * Kept as the raw string given; no date format is enforced here.
     */
    private String birthday;
    private String address;
    private String nickName;
    private String hospital;
    private String department;
    private int level;
    private String title;
    private String job;
    private String code;
    private String city;
    private String province;
    private String district;
    private String remark;
    private String extra;
    /**
     * Stored exactly as passed to setExpire; nothing in this class reads it as a time or compares
     * it.
     */
    private String expire;
    private String sign;
    private String mobile;
    /**
     * Held as a boolean, though the setter takes a string; false until setVerified is called.
     */
    private boolean verified;
    /**
     * Workplace type code from the auth info (1 or 2); -1 when unknown.
     */
    private int workPlaceType = -1;

    public boolean getVerified() {
        return verified;
    }

    /**
     * Only the exact string "1" marks the user verified. Null, "0", "true" or any other value
     * leave it false.
     */
    public void setVerified(String verified) {
        this.verified = "1".equals(verified);
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDepartment() {
        return job;
    }

    public void setDepartment(String department) {
        this.job = department;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getJob() {
        return department;
    }

    public void setJob(String job) {
        this.department = job;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setWorkPlaceType(int workPlaceType) {
        this.workPlaceType = workPlaceType;
    }

    /**
     * Whether the certification is passed, as stored by setVerified.
     */
    public boolean isCertified() {
        return verified;
    }

    /**
     * A review of a doctor at a workplace of type 2 takes 7-15 working days instead of one.
     */
    public boolean isExtendedReview() {
        return workPlaceType == 2;
    }

    /**
     * The user type is stored in the sex field (the practice status, see AuthInfoManager).
     */
    public String getUserType() {
        return sex;
    }

    public String getIdentity() {
        return getUserType();
    }

    /**
     * The IM account is stored in the birthday field, the IM token in the address field.
     */
    public String getImAccount() {
        return birthday;
    }

    public String getImToken() {
        return address;
    }

    /**
     * The account to log in with: the mobile (token field) or, without one, the email (avatar
     * field).
     */
    public String getLoginAccount() {
        return token != null && !token.isEmpty() ? token : avatar;
    }

    /**
     * The medical title id (city field) that the advisory price list is asked for.
     */
    public String getAdvisoryPriceParam() {
        return city;
    }
}
