package cn.taldanor.dt.componentservice.service;

import android.content.Context;

import cn.taldanor.dt.componentservice.entity.CaseDetailNewEntity;

import com.daldaro.common.retrofithttputil.callback.HttpCallback;
import com.daldaro.commonadapter.multi.CommonAdapter;

/**
 * Description :病例 部分接口
 */

public interface CaseService {

    /**
     * 获取多视频病例信息的adapter
     * @return adapter
     */
    CommonAdapter getCaseMultiVideoAdapter(Context context);

    /**
     *  获取病例详情
     * @param caseId 病例id
     * @param consultationUserId 被会诊人id
     */
    void getCaseDetail(String caseId, String consultationUserId, HttpCallback<CaseDetailNewEntity> callback);

}
