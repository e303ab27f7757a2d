/*
 * Shows the current user's authentication details and whether an update to them may be requested.
 * onInitData reads the UserInfo, starts requestAuthRevise, then fills the name, hospital, job and
 * label views via showAuthInfo; since the response is observed on the main thread, its callback
 * runs only after onInitData returns. The first revise record's state, or a "NO DATA" message,
 * then decides whether tvAuthState or the mEequestChanges image shows, and writes a matching
 * boolean under the preference key "is_Apply_Updating". Tapping the image leads through
 * updateApplication to the base-info screen.
 */
package com.daldaro.account.business.authentication;

import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basiclib.comm.http.RequestParams;
import cn.taldanor.dt.basiclib.comm.http.HttpSubscriber;
import cn.taldanor.dt.basicres.helper.FormatUtils;
import cn.taldanor.dt.basicres.base.BaseActivity;
import cn.taldanor.dt.basicres.comm.user.UserInfo;
import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.componentservice.router.ActivityRouter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.daldaro.account.R;
import com.daldaro.account.R2;
import com.daldaro.account.business.entity.AuthReviseEntity;
import com.daldaro.account.business.http.HttpApiFactory;
import com.daldaro.aspectlibrary.authority.cfg.certification.CertificationUtils;
import com.daldaro.basefeature.common.utils.MapUtils;
import com.daldaro.basefeature.modules.authenticate.dialogs.BeforeApplyUpdatePromptDialog;
import com.daldaro.basefeature.modules.authenticate.dialogs.OnViewClickListener;
import com.daldaro.commlibrary.CollectionUtil;
import com.daldaro.commlibrary.StringUtils;
import com.daldaro.commlibrary.DateUtils;
import com.daldaro.commlibrary.preference.PreferenceUtils;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;
import com.zhy.view.flowlayout.FlowLayout;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

/**
 * 认证信息
 */
@Route(path = "/account/AuthInfoActivity")
public class AuthInfoActivity extends BaseActivity {
    /**
     * Tapped to run updateApplication; hidden by showAuthState for state 0 and shown for every
     * other state or for a failed "NO DATA" response.
     */
    @BindView(R2.id.iv_request_changes)
    ImageView mEequestChanges;
    /**
     * Shown for state 0 or for a successful response with no records and a "NO DATA" message;
     * hidden otherwise by showAuthState.
     */
    @BindView(R2.id.tv_authstate)
    TextView tvAuthState;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_hospital)
    TextView tvHospital;
    @BindView(R2.id.tv_job)
    TextView tvJob;
    /**
     * Holds one label view per entry of the split department text; emptied and refilled each time
     * showAuthInfo finds labels, hidden when it finds none.
     */
    @BindView(R2.id.fl_lable)
    FlowLayout mflLable;
    @BindView(R2.id.ll_item_personal_info)
    LinearLayout mPersonalInfo;
    /**
     * Made visible only by showAuthState, so it keeps its layout visibility when the response
     * takes one of the "NO DATA" branches.
     */
    @BindView(R2.id.ll_info)
    LinearLayout ll_info;
    @BindView(R2.id.ll_error_hint)
    LinearLayout mErrorHint;

    @Override
    protected int getLayoutResource() {
        return R.layout.account_activity_auth_info;
    }

    @Override
    protected void onInitView() {
        setActionBarTitle(R.string.auth_info);
    }

    @Override
    protected void onInitData() {
        //当前用户信息
        UserInfo userInfo = new UserControl().currentUser();
        //获取认证状态
        requestAuthRevise();
        showAuthInfo(userInfo);
    }

    /**
     * Fills the profile views from userInfo and hides each view whose source text fails
     * StringUtils.isValidString; a null userInfo leaves every view untouched.
     */
    private void showAuthInfo(UserInfo userInfo) {
        if (userInfo != null) {//姓名  性别  日期
            String strName = userInfo.getNickName();
            String strSex = FormatUtils.getSexLabel(userInfo.getEmail());
            String strDatetime = userInfo.getCode();
            // Name, sex label and date are joined with two spaces, and a separator is added only
            // when text already precedes; e.g. name "N" and sex label "S" give "N  S", while sex
            // label "S" alone gives "S".
            String strNameSexTime = "";
            if (StringUtils.isValidString(strName)) {
                strNameSexTime = strNameSexTime.concat(strName);
            }
            if (StringUtils.isValidString(strSex)) {
                strNameSexTime = strNameSexTime.concat(strNameSexTime.length() > 0 ? "  " + strSex : strSex);
            }
            if (StringUtils.isValidString(strDatetime)) {
                strDatetime = DateUtils.convertDateFormat(strDatetime,
                    "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
                strNameSexTime = strNameSexTime.concat(
                    strNameSexTime.length() > 0 ? "  " + strDatetime : strDatetime);
            }
            if (StringUtils.isValidString(strNameSexTime)) {
                tvName.setText(strNameSexTime);
                tvName.setVisibility(View.VISIBLE);
            } else {
                tvName.setVisibility(View.GONE);
            }

            //工作医院
            String hospitalName = userInfo.getHospital();
            if (StringUtils.isValidString(hospitalName)) {
                tvHospital.setText(hospitalName);
                tvHospital.setVisibility(View.VISIBLE);
            } else {
                tvHospital.setVisibility(View.GONE);
            }
            //职位
            String job = userInfo.getMobile();
            if (StringUtils.isValidString(job)) {
                tvJob.setText(MapUtils.formatText(job));
                tvJob.setVisibility(View.VISIBLE);
            } else {
                tvJob.setVisibility(View.GONE);
            }

            //个人标签
            String lable = userInfo.getDepartment();
            // formatText is applied before the validity check, so both the emptiness test and the
            // split see the formatted text.
            lable = MapUtils.formatText(lable);
            String[] lableArray = null;
            if (StringUtils.isValidString(lable)) {
                // Splits on the ideographic comma "、"; e.g. "A、B、C" yields three labels, and
                // String.split drops trailing empty pieces, so "A、B、" yields two.
                lableArray = lable.split("、");
            }

            if (lableArray != null && lableArray.length != 0) {
                // Clearing first keeps a repeated call from stacking a second set of labels onto
                // the old ones.
                mflLable.removeAllViews();
                for (String s : lableArray) {
                    TextView tempTextView = createLabel(s, "");
                    mflLable.addView(tempTextView);
                }
                mflLable.setVisibility(View.VISIBLE);
            } else {
                mflLable.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Both indicators are hidden and ll_info shown first, so exactly one indicator is visible
     * afterwards; 0 shows tvAuthState and stores true, while any other value, including ones
     * outside 1 to 3, shows the image and stores false.
     */
    public void showAuthState(int state) {
        mEequestChanges.setVisibility(View.GONE);
        tvAuthState.setVisibility(View.GONE);
        ll_info.setVisibility(View.VISIBLE);
        switch (state) {
            case 0:
                //申请信息更新中
                tvAuthState.setVisibility(View.VISIBLE);
                PreferenceUtils.put("is_Apply_Updating", true);
                break;
            case 1:
            case 2:
            case 3:
            default:
                //可以修改申请信息
                mEequestChanges.setVisibility(View.VISIBLE);
                PreferenceUtils.put("is_Apply_Updating", false);
                break;
        }
    }

    /**
     * 构建标签
     *
     * @param info 标签名称
     * @return 标签
     */
    private TextView createLabel(String info, String id) {
        TextView newTextView = new TextView(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        newTextView.setLayoutParams(lp);
        newTextView.setGravity(Gravity.CENTER_VERTICAL);

        newTextView.setTextSize(13);
        newTextView.setTextColor(ContextCompat.getColor(this, R.color.color_777777));
        newTextView.setBackgroundResource(R.drawable.account_shape_gray);
        newTextView.setText(info);
        newTextView.setPadding(20, 17, 20, 17);
        newTextView.setTag(R.string.account_label_tag_name, info);
        newTextView.setTag(R.string.account_label_tag_id, id);
        newTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View return_v) {
                String temp = (String) return_v.getTag(R.string.account_label_tag_name);
                String tempId = (String) return_v.getTag(R.string.account_label_tag_id);
                if (null != tempId) {
                }
            }
        });
        return newTextView;

    }

    /**
     * Users for whom CertificationUtils.isV2AuthPassed() is true see BeforeApplyUpdatePromptDialog
     * first and reach the base-info screen only through its continue button; the abandon button
     * opens nothing, and all other users go straight there.
     */
    @OnClick(R2.id.iv_request_changes)
    public void updateApplication() {
        //v2 认证通过的用户才会先弹出提示
        if (CertificationUtils.isV2AuthPassed()) {
            BeforeApplyUpdatePromptDialog dialog = BeforeApplyUpdatePromptDialog.newInstance();
            dialog.setAbandonClickListener(new OnViewClickListener<View>() {
                @Override
                public boolean onClick(View view) {
                    return true;
                }
            });
            dialog.setContinueClickListener(new OnViewClickListener<View>() {
                @Override
                public boolean onClick(View view) {
                    ActivityRouter.openAuthBaseInfoAlt(AuthInfoActivity.this);
                    return true;
                }
            });
            dialog.show(getSupportFragmentManager(), "BeforeApplyUpdatePromptDialog");
        } else {
            ActivityRouter.openAuthBaseInfoAlt(this);
        }
    }

    @OnClick(R2.id.rl_auth_info)
    public void authInfo() {
        ActivityRouter.openCredentialInfoForUpdate(this);
    }

    /**
     * 请求用户认证修改申请接口.
     */
    private void requestAuthRevise() {
        try {
            HashMap<String, Object> hashMap = RequestParams.buildParams();
            hashMap.put("customerId", new UserControl().getUserId());
            HttpApiFactory.getCustomerApi().getAuthRevise(RequestUtils.encodeMapParams(hashMap))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        // onNext receives a raw Object, so the response type rests on an unchecked
                        // cast.
                        BaseResponse<AuthReviseEntity> response = (BaseResponse<AuthReviseEntity>) o;
                        handleResponse(response);
                    }

                    // Success with records uses only the first record's state; success without
                    // records and failure each act only when the message equals "NO DATA" ignoring
                    // case, like state 0 and a nonzero state respectively, but without resetting
                    // the other indicator or ll_info; any other message changes nothing.
                    private void handleResponse(BaseResponse<AuthReviseEntity> o) {
                        if (o.isResponseStatus()) {
                            AuthReviseEntity entity = o.getResponseData();
                            List<AuthReviseEntity.DataListBean> dataList = entity.getData_list();
                            if (!CollectionUtil.isEmpty(dataList)) {
                                int state = dataList.get(0).getState();
                                showAuthState(state);
                            } else {
                                if ("NO DATA".equalsIgnoreCase(o.getResponseMessage())) {
                                    tvAuthState.setVisibility(View.VISIBLE);
                                    PreferenceUtils.put("is_Apply_Updating", true);
                                }
                            }
                        } else {
                            if ("NO DATA".equalsIgnoreCase(o.getResponseMessage())) {
                                mEequestChanges.setVisibility(View.VISIBLE);
                                PreferenceUtils.put("is_Apply_Updating", false);
                            }
                        }
                    }
                });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
