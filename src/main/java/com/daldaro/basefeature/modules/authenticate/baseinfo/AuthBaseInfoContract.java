package com.daldaro.basefeature.modules.authenticate.baseinfo;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.daldaro.basefeature.common.base.BasePresenter2;
import com.daldaro.basefeature.common.base.MVPBaseView;
import com.daldaro.basefeature.modules.authenticate.AuthListModel;
import com.daldaro.basefeature.modules.authenticate.baseinfo.model.AuthBaseInfoRemoteModel;
import com.daldaro.basefeature.modules.authenticate.baseinfo.model.BaseInfoFormData;
import com.daldaro.basefeature.modules.loginregister.login.callbacks.RequestCallback;

import java.io.UnsupportedEncodingException;

/**
 * @describe: 认证基本信息MVP契约类
 */

public interface AuthBaseInfoContract {

    /**
     * Screen side of this contract. The presenter checks that a view is still attached before
     * every call to it.
     */
    interface View extends MVPBaseView {

        // 初始化基本信息表单数据失败
        void showInitFormDataErrorTip(String message);

        // 更新基本信息表单数据列表的UI
        void updateFormDataListUi(@NonNull BaseInfoFormData formData);

        // 提交认证基本信息成功的UI
        void showCommitAuthBaseInfoSuccessUi();

        // 提交认证基本信息失败的UI
        void showCommitAuthBaseInfoFailureUi();

        // 申请变更基本信息成功的UI，并返回相应的流水号
        void showApplyForUpdateAuthBaseInfoSuccessUi(long responsePk);

        // 申请变更基本信息失败的UI
        void showApplyForUpdateAuthBaseInfoFailureUi();

        // 获取认证拒绝原因提示信息的UI
        void showAuthRejectedReasonPrompt(String supplement);

        // 获取认证拒绝原因失败提示UI
        void showGetAuthRejectedReasonFailurePrompt();

        /**
         * Redeclared so the loading text is part of this contract. The presenter passes a
         * step-specific message before each request.
         */
        @Override
        void showLoading(String message);

    }

    // AuthBaseInfo Model契约类
    abstract class AuthBaseInfoModel extends AuthListModel {

        /**
         * Loads the current base-info form. The presenter reads only the first entry of
         * "data_list" from the response string. The encoding exception is caught by the presenter
         * and shown as an error.
         */
        public abstract void loadAuthBaseInfo(@NonNull String token, @NonNull RequestCallback<String> requestCallback)
                throws UnsupportedEncodingException;

        /**
         * First submission of base info. genderId and workplaceType must be 1 or 2, and the
         * callback may be null. platformId is a String here but an int in
         * applyForUpdateAuthBaseInfo.
         */
        public abstract void commitAuthBaseInfo(
                @NonNull String token, @NonNull AuthBaseInfoActivity.Gender gender, @NonNull String birthday,
                @IntRange(from = 1, to = 2) int genderId, @NonNull String workplace, @NonNull String workplaceId,
                @NonNull String medicalTitle, @IntRange(from = 1, to = 2) int workplaceType, @NonNull String platformId,
                @Nullable RequestCallback<String> requestCallback);

        /**
         * 申请变更基本信息
         * @param token 令牌
         * @param birthday 出生日期
         * @param genderId 性别id
         * @param workplace 工作地点
         * @param workplaceId 工作地点id
         * @param workplaceType 工作地点类型id
         * @param platformId 医学平台id
         * @param medicalTitle 职称
         * @param areasExpertise 专长领域id(string)
         * @param areasExpertiseType 专长领域类型
         * @param areasExpertiseShow 专长领域文字展示(string)
         * @param requestCallback 响应回调接口
         */
        public abstract void applyForUpdateAuthBaseInfo(
                @NonNull String token, @NonNull String birthday, @IntRange(from = 1, to = 2) int genderId,
                @NonNull String workplace, @NonNull String workplaceId,
                @IntRange(from = 1, to = 2) int workplaceType, int platformId, @NonNull String medicalTitle,
                @NonNull String areasExpertise,
                @IntRange(from = 1, to = 2) int areasExpertiseType, @NonNull String areasExpertiseShow, @Nullable RequestCallback<String> requestCallback);

    }

    // 认证基本信息契约类的BasePresenter
    public abstract static class AuthBaseInfoBasePresenter extends BasePresenter2<AuthBaseInfoModel, View> {

        /**
         * 创建AuthBaseInfoModel对象
         */
        protected AuthBaseInfoBasePresenter() {
            // Each presenter built on this base gets its own new AuthBaseInfoRemoteModel, which
            // becomes the model field the subclasses call.
            super(new AuthBaseInfoRemoteModel());
        }
    }

}
