/*
 * Maps page or dialog keys to analytics page codes for four sites and returns the code for the
 * site that is currently active. Each key is a fully qualified activity class name, with a "_pN"
 * suffix for a dialog or sub-state within that page. Each value is a comma-separated list of four
 * numbers in the order Allin, Med, Yd, Toc. getSiteCode splits the entry, and
 * SiteUtil.dispatchBySite chooses which field to parse.
 */
package com.daldaro.basefeature.common.pagecode;

import com.daldaro.basefeature.common.utils.CommonUtils;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.commlibrary.h.LogUtils;

import java.util.HashMap;
import java.util.Map;

/*各个界面对应4个站点的界面码
后期相同页面加上参数必须在这里修改
值为逗号分割排列的4个数字 补0 数字只能>=0
依次对应 matchAllinSite, matchMedSite, matchYdSite, matchTocSite*/
public class PageCodes {

    /**
     * Filled once in the static initializer and read by getSiteCode. It is a plain HashMap with no
     * synchronization.
     */
    private static Map<String,String> pageCodes=new HashMap<>();

    static {

        // A key without a suffix is the page itself. "_p1" and later suffixes are separate entries
        // that callers must look up by the same spelled-out key.
        pageCodes.put("com.daldaro.basefeature.modules.loginregister.login.LoginAndRegisterActivity","27,111,4,0");//登录注册主界面
        pageCodes.put("com.daldaro.basefeature.modules.loginregister.login.LoginAndRegisterActivity_p1","28,110,9,0");//登录弹窗

        pageCodes.put("com.daldaro.basefeature.modules.loginregister.resetpwd.ResetPasswordActivity","75,0,7,0");//重置密码(验证码、设置密码)
        pageCodes.put("com.daldaro.basefeature.modules.loginregister.commenter.MobileOrMailEnterActivity","29,0,5,0");//账号输入
        pageCodes.put("com.daldaro.basefeature.modules.loginregister.commenter.MobileOrMailEnterActivity_p1","76,0,8,0");//用户不存在提示(点击下一步)
        // A field of 0 means the page has no code on that site, and getSiteCode returns 0 for it.
        pageCodes.put("com.daldaro.basefeature.modules.loginregister.commenter.MobileOrMailEnterActivity_p2","107,0,0,0");//用户不存在提示(5秒后跳转)

        pageCodes.put("com.daldaro.basefeature.modules.loginregister.verifycode.VerificationCodeActivity","74,0,6,0");//验证码输入
        pageCodes.put("com.daldaro.basefeature.modules.loginregister.verifycode.VerificationCodeActivity_p1","77,0,8,0");//手机已绑定提示(点击下一步)
        // This entry shares the Allin code 77 with "_p1" but has 0 where "_p1" has 8 for Yd, so
        // the two differ only on that site.
        pageCodes.put("com.daldaro.basefeature.modules.loginregister.verifycode.VerificationCodeActivity_p2","77,0,0,0");//手机已绑定提示(5秒后跳转)

        pageCodes.put("com.daldaro.basefeature.modules.loginregister.login.caos.CAOSLoginActivity","148,0,0,0");//手机号登录
        pageCodes.put("com.daldaro.basefeature.modules.loginregister.login.caos.VerifyPwdOnBindCAOSActivity","109,0,0,0");//验证账号并绑定
        pageCodes.put("com.daldaro.basefeature.modules.loginregister.login.weixin.WeiXinBindActivity","106,0,0,0");//微信账号绑定

        // Entries from 10001 upward repeat one code in all four fields, so the result does not
        // depend on the site.
        pageCodes.put("com.daldaro.basefeature.modules.authenticate.baseinfo.AuthBaseInfoActivity","10001,10001,10001,10001");//认证基本信息填写
        pageCodes.put("com.daldaro.basefeature.modules.authenticate.cardinfo.AuthCardInfoActivity","10014,10014,10014,10014");//认证证件信息填写
        pageCodes.put("com.daldaro.basefeature.modules.selectandsearch.SelectMajorActivity","10013,10013,10013,10013");//专业领域选择
        pageCodes.put("com.daldaro.basefeature.modules.selectandsearch.SelectJobTitleActivity","10012,10012,10012,10012");//职称选择
        pageCodes.put("com.daldaro.basefeature.modules.authenticate.AuthenticationRefuseActivity","142,0,0,0");//认证资料驳回提示界面

        pageCodes.put("com.daldaro.basefeature.modules.loginregister.privacyterms.PrivacyTermsActivity","145,0,0,0");//隐私条款
        pageCodes.put("com.daldaro.basefeature.modules.loginregister.privacyterms.PrivacyTermsActivity_p1","146,0,0,0");//隐私条款提示弹窗

        pageCodes.put("com.daldaro.basefeature.modules.selectandsearch.SearchOtherInfoActivity","10005,10005,10005,10005");
        //总入口
        pageCodes.put("com.daldaro.basefeature.modules.selectandsearch.SearchOtherInfoActivity_p1","10010,10010,10010,10010");
        //总入口下一步
        pageCodes.put("com.daldaro.basefeature.modules.selectandsearch.AddOtherInfoActivity","10006,10006,10006,10006");
        //新增,点击未找到编辑
        pageCodes.put("com.daldaro.basefeature.modules.selectandsearch.AddOtherInfoActivity_p1","10011,10011,10011,10011");
        //新增保存
        pageCodes.put("com.daldaro.basefeature.modules.selectandsearch.SelectHospitalActivity","10002,10002,10002,10002");
        //最近省或市医院
        pageCodes.put("com.daldaro.basefeature.modules.selectandsearch.SelectHospitalActivity_p1","10003,10003,10003,10003");
        //最近搜索医院
        pageCodes.put("com.daldaro.basefeature.modules.selectandsearch.SelectHospitalActivity_p2","10004,10004,10004,10004");
        //搜索结果医院
        pageCodes.put("com.daldaro.basefeature.modules.selectandsearch.SelectHospitalActivity_p3","10007,10007,10007,10007");
        //新增医院
        pageCodes.put("com.daldaro.basefeature.modules.selectandsearch.SelectHospitalActivity_p4","10008,10008,10008,10008");
        //新增编辑
        pageCodes.put("com.daldaro.basefeature.modules.selectandsearch.SelectHospitalActivity_p5","10009,10009,10009,10009");
        //新增保存
        pageCodes.put("com.daldaro.basefeature.modules.personalinfo.credentialinfo.CredentialInfoActivity","10025,10025,10025,10025");

        pageCodes.put("com.daldaro.basefeature.modules.personalinfo.personalcenter.EditResumeActivity","10015,10015,10015,10015");
        pageCodes.put("com.daldaro.basefeature.modules.personalinfo.editbackground.WorkExperienceActivity","10016,10016,10016,10016");
        pageCodes.put("com.daldaro.basefeature.modules.personalinfo.editbackground.EducationBackgroundActivity","10017,10017,10017,10017");
        pageCodes.put("com.daldaro.basefeature.modules.selectandsearch.SelectHospitalActivity_p6","10018,10018,10018,10018");
        //简历搜索医院
        pageCodes.put("com.daldaro.basefeature.modules.personalinfo.editbackground.ContinueEducationActivity","10019,10019,10019,10019");
        pageCodes.put("com.daldaro.basefeature.modules.personalinfo.editbackground.GainHonorActivity","10020,10020,10020,10020");
        pageCodes.put("com.daldaro.basefeature.modules.personalinfo.editbackground.ResearchFundActivity","10021,10021,10021,10021");
        pageCodes.put("com.daldaro.basefeature.modules.personalinfo.editbackground.SocietyOfficeActivity","10022,10022,10022,10022");
        pageCodes.put("com.daldaro.basefeature.modules.personalinfo.editbackground.AcademicMonographActivity","10023,10023,10023,10023");
        pageCodes.put("com.daldaro.basefeature.modules.personalinfo.editbackground.PatentForInventionActivity","10024,10024,10024,10024");

    }

    //根据当前界面或弹窗名称拿到当前站点对应的界面码
    public static Integer getSiteCode(String pageName) {

        LogUtils.debug("Page", "-------------" + pageCodes.get(pageName));
        // For example, "28,110,9,0" splits into four strings, and on the Med site medCode parses
        // "110" into 110. An unknown page name leaves codes null.
        final String[] codes = pageCodes.containsKey(pageName) ? pageCodes.get(pageName).split(",") : null;

        return SiteUtil.dispatchBySite(new SiteUtil.Matcher<Integer>() {
            @Override
            public Integer matchAllinSite() {
                return allinCode();
            }

            @Override
            public Integer matchMedSite() {
                return medCode();
            }

            @Override
            public Integer matchYdSite() {
                return ydCode();
            }

            @Override
            public Integer matchTocSite() {
                return tocCode();
            }

            public Integer allinCode() {
                // The length check returns 0 for an entry with too few fields. Integer.valueOf
                // throws NumberFormatException on a field that is not a plain integer, for example
                // " 111" with a leading space.
                if (!CommonUtils.isEmpty(codes) && codes.length >= 1) {
                    return Integer.valueOf(codes[0]);
                } else {
                    return 0;
                }
            }

            public Integer medCode() {
                if (!CommonUtils.isEmpty(codes) && codes.length >= 2) {
                    return Integer.valueOf(codes[1]);
                } else {
                    return 0;
                }
            }

            public Integer ydCode() {
                if (!CommonUtils.isEmpty(codes) && codes.length >= 3) {
                    return Integer.valueOf(codes[2]);
                } else {
                    return 0;
                }
            }

            public Integer tocCode() {
                if (!CommonUtils.isEmpty(codes) && codes.length >= 4) {
                    return Integer.valueOf(codes[3]);
                } else {
                    return 0;
                }
            }
        });
    }

    /**
     * Returns the backing map itself, so a caller's put or remove changes what later getSiteCode
     * calls return.
     */
    public static Map<String,String> getPageCodes(){

        return pageCodes;
    }

}
