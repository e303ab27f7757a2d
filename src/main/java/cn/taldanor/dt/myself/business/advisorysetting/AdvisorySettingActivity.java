/*
 * Runs the screen where a user sets how they accept consultations: whether they accept them at
 * all, a price and count package, a daily limit and whether free consultations are offered.
 * onInitData asks the presenter for the price options and for the saved setting; the two replies
 * can arrive in either order, so noPriceData lets whichever comes second apply the defaults.
 * Changing a switch or confirming the picker calls submitSetting. That method builds a request
 * from the shared fields, then saves or updates depending on adviceSettingId. The suppress flags
 * keep switch changes made from server data from being sent back to the server.
 */
package cn.taldanor.dt.myself.business.advisorysetting;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.taldanor.dt.basicres.base.mvp.AbstractMvpBaseActivity;
import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.basicres.helper.DialogHelper;
import cn.taldanor.dt.basicres.helper.ToastUtils;
import cn.taldanor.dt.componentservice.router.ActivityRouter;
import cn.taldanor.dt.myself.R;
import cn.taldanor.dt.myself.business.entity.AdvisoryPriceEntity;
import cn.taldanor.dt.myself.business.entity.AdvisorySettingRequestEntity;
import cn.taldanor.dt.myself.business.entity.ConsultationSettingEntity;
import cn.taldanor.dt.myself.business.widget.AbsSeekView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.commlibrary.b.ConvertUtils;
import com.daldaro.commlibrary.preference.PreferenceUtils;
import com.daldaro.pickerview.AllinOptionsPickerView;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 问诊设置页面
 */
@SuppressWarnings("unchecked")
@Route(path = "/myself/AdvisorySettingActivity")
public class AdvisorySettingActivity extends AbstractMvpBaseActivity<AdvisorySettingContract.View, AdvisorySettingPresenter> implements AdvisorySettingContract.View {
    /**
     * 价格类型  label
     **/
    private ArrayList<String> priceTimeLabels = new ArrayList<>();
    /**
     * 各个次数对应的价格
     **/
    private ArrayList<ArrayList<String>> priceLists = new ArrayList<>();
    /**
     * 价格--对应的次数
     **/
    private ArrayList<String> priceTimes = new ArrayList<>();
    /**
     * 各个次数label（比如20次）
     **/
    private ArrayList<String> timesCountLabels = new ArrayList<>();
    /**
     * 是否有免费次数
     **/
    private boolean hasFreeOffer;
    /**
     * Created in onInitView; exitPage uses it for the leave prompt.
     */
    private DialogHelper dialogHelper;
    /**
     * 免费次数
     **/
    private String freeTimesLabel;
    @BindView(R.id.tv_price) TextView tvPrice;
    @BindView(R.id.sb_ios) SwitchButton mSbIos;
    /**
     * Filled from the first setting entry and not used again in this class.
     */
    private ArrayList<ConsultationSettingEntity.DataListBean.IllnessListBean> illnessList;
    @BindView(R.id.sb_free_switch) SwitchButton mSbFreeSwitch;
    /**
     * 是否没有问诊设置数据，价格数据到达后应用默认值
     **/
    private boolean noPriceData;
    @BindView(R.id.seekView) AbsSeekView mSeekView;
    @BindView(R.id.tv_advisory_prompt) TextView mTvAdvisoryPrompt;
    @BindView(R.id.tv_free_time) TextView mTvFreeTime;
    @BindView(R.id.rl_free) RelativeLayout mRlFree;
    /**查询或保存设置后赋值 不为空时更新设置，否则新增设置 **/
    private String adviceSettingId;
    /**
     * Holds the daily limit as sent to the server: "-1" means no limit; any other value is one of
     * the numeric entries of limitOptions.
     */
    private String dailyLimit;
    /**
     * Position in limitOptions that matched the last value passed to applyDailyLimit; if nothing
     * matches, the earlier position stays.
     */
    private int limitIndex;
    /**图文问诊价格  获取选择的value值**/
    private String generalPrice;
    /**图文问诊的次数**/
    private String generalTimes;
    /**赠送的免费次数**/
    private String freeTimes;
    /**
     * Illness fields come only from the saved setting and are sent back unchanged in every
     * request.
     */
    private String illnessIdList;
    private String illnessDesc;
    /**
     * Created on the first buildRequest and reused, so each submit overwrites all its fields.
     */
    private AdvisorySettingRequestEntity requestEntity;
    /**标记修改免费开关来源是否为网络请求**/
    private boolean suppressFreeListener ;
    /**标记修改接收问诊开关来源是否为网络请求**/
    private boolean suppressIosListener;

    @Override
    protected int getLayoutResource() {
        return R.layout.myself_activity_advisory_setting;
    }

    @Override
    protected void onInitView() {
        setActionBarTitle(R.string.myself_consultation_settings);
        dialogHelper = new DialogHelper(this);
        // The prompt text and tracking call run on every change, including changes made by
        // applySettingInfo; only the submit is skipped while suppressIosListener is set.
        mSbIos.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mTvAdvisoryPrompt.setText(R.string.myself_receive_advice_prompt_open);
                openAcceptAdvisory();
            } else {
                closeAcceptAdvisory();
                mTvAdvisoryPrompt.setText(R.string.myself_receive_advice_prompt_close);
            }
            if(!suppressIosListener){
                submitSetting(false);
            }
        });
        // Unlike the accept switch, a suppressed change here skips everything, including freeTimes
        // and the tracking call.
        mSbFreeSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(suppressFreeListener){
                return;
            }
            if (!isChecked) {
                // Switching off sends zero free consultations; switching on restores the count
                // taken from the price data.
                freeTimes = "0";
                closeFreeAdvisoruy();
            } else {
                freeTimes = freeTimesLabel;
                freeAdvisoruy();
            }
            submitSetting(false);
        });
        mSeekView.setOnProgressChangedListener(new AbsSeekView.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress, float progressFloat) {
            }

            @Override
            public void getProgressOnFinally(int progress, float progressFloat) {
            }

            @Override
            public void getProgressOnActionUp(int progress, float progressFloat) {
                // Maps the released progress to one of the mSectionCount steps, then to the
                // matching limitOptions label.
                int position = Math.round(progress / mSeekView.getMax() * mSeekView.getmSectionCount());
                dailyLimit = limitOptions[position];
                // The no-limit option is stored as "-1", which applyDailyLimit turns back into the
                // label.
                if (getResources().getString(R.string.myself_not_limited).equals(dailyLimit)) {
                    dailyLimit = "-1";
                }
            }
        });
        showRightIconText(0, getResources().getString(R.string.myself_advisory_introduction));
        initPricePicker();

    }

    /**
     * 选择价格
     */
    @OnClick(R.id.rl_general_inquiry)
    public void selectPrice() {
        // The picker needs both parallel lists filled by applyPriceList; it opens at the first
        // entry each time, not at the current choice.
        if (timesCountLabels.size() == 0 || priceLists.size() == 0) {
            ToastUtils.showLongToast(getResources().getString(R.string.myself_temp_no_data));
            return;
        }
        pricePicker.setPicker(timesCountLabels, priceLists);
        pricePicker.setSelectOptions(0, 0);
        pricePicker.show();
    }

    @Override
    protected void onInitData() {
        // Default before the saved setting arrives; with 3, refreshFreeSwitch turns the free
        // switch on when defaults are applied.
        freeTimes = "3";
        //获取问诊价格配置
        mPresenter.getAdvisoryPrice(new UserControl().currentUser().getAdvisoryPriceParam());
        mPresenter.getConsultationSettingInfo(new UserControl().getUserId());
    }

    @Override
    public void success(List<ConsultationSettingEntity.DataListBean> dataList) {
        //查询问诊设置
        applySettingInfo(dataList);
    }

    @Override
    public void successNoData() {
        //没有问诊设置数据
        noPriceData = true;
        // If prices have not arrived yet, only the daily limit and free switch are set here;
        // successPrice applies the price later because noPriceData is now set.
        applyDefaultPrice();
    }

    /**
     * 应用默认值
     */
    private void applyDefaultPrice(){
        // The default is the first count and its first price, e.g. labels "100"+price unit and
        // "20"+count unit show as that price "/" that count.
        if (timesCountLabels.size() > 0 && priceLists.size() > 0) {
            //默认是第一个
            generalPrice = getPriceValue(0, 0);
            generalTimes = getPriceTimes(0);
            tvPrice.setText(priceLists.get(0).get(0) + "/" + timesCountLabels.get(0));
        }
        dailyLimit = "-1";
        applyDailyLimit(dailyLimit);
        refreshFreeSwitch();
    }

    @Override
    public void successPrice(List<AdvisoryPriceEntity.DataListBean> priceDataList) {
        //初始化问诊价格数据
        applyPriceList(priceDataList);
        // Covers the case where "no saved setting" arrived before the price list.
        if (noPriceData) {
            applyDefaultPrice();
        }
    }

    @Override
    public void successSave(String successMsg) {
        // The returned string becomes the setting id, so later submits go to update instead of
        // save.
        this.adviceSettingId = successMsg;
        ToastUtils.showLongToast(R.string.myself_save_success);
        saveAdviceStatus();
    }

    private void saveAdviceStatus(){
        // Stores 1 or 0 locally so other screens can read the accept state without a request.
        if (mSbIos.isChecked()) {
            PreferenceUtils.put("advice_Status", 1);
        } else {
            PreferenceUtils.put("advice_Status", 0);
        }
    }

    @Override
    public void success() {
        //接收问诊开关
        saveAdviceStatus();
    }

    @Override
    public void failed(int error_code) {
        // Code 0 shows the save-failure toast and 1 the no-network toast; other codes show
        // nothing.
        switch (error_code) {
            case 0:
                ToastUtils.showToast(R.string.myself_save_failure);
                break;
            case 1:
                ToastUtils.showToast(R.string.no_network);
                break;
            default:
                break;
        }
    }

    @Override
    public void showWaitLoading() {
        showWaitDialog();
    }

    @Override
    public void hideWaitLoading() {
        hideWaitDialog();
    }

    private void applyPriceList(List<AdvisoryPriceEntity.DataListBean> priceData) {
        if (priceData != null) {
            for (AdvisoryPriceEntity.DataListBean bean : priceData) {
                // Only entries whose key and value are both "1" become paid options; each distinct
                // count is kept once, in server order.
                if ("1".equals(bean.getAdviceTypeKey()) && "1".equals(bean.getAdviceTypeValue())) {
                    if (!priceTimes.contains(bean.getPriceTimes())) {
                        priceTimes.add(bean.getPriceTimes());
                    }
                }
                // An entry with value "1" and key "4" marks the free offer; if several match, the
                // last one wins.
                if ("1".equals(bean.getAdviceTypeValue()) && "4".equals(bean.getAdviceTypeKey())) {
                    freeTimesLabel = bean.getPriceTimes();
                    hasFreeOffer = true;
                }
            }
            for (String times : priceTimes) {
                ArrayList<String> normalPriceData = new ArrayList<>();
                ArrayList<String> priceLabels = new ArrayList<>();
                for (AdvisoryPriceEntity.DataListBean bean : priceData) {
                    // For each count, collects its distinct prices; e.g. entries (20, 100), (20,
                    // 100), (20, 200), (30, 150) give counts ["20","30"] and prices [[100, 200],
                    // [150]], each price with the unit appended.
                    if (bean.getPriceTimes().equals(times) && "1".equals(bean.getAdviceTypeKey()) && "1".equals(bean.getAdviceTypeValue()) && !normalPriceData.contains(String.valueOf(bean.getPrice()))) {
                        normalPriceData.add(String.valueOf(bean.getPrice()));
                        priceLabels.add(bean.getPrice() + getResources().getString(R.string.myself_unit_price));
                    }
                }
                // priceLists, priceTimes and timesCountLabels share one index, which the picker
                // positions rely on.
                priceLists.add(priceLabels);
            }
            for (String times : priceTimes) {
                timesCountLabels.add(times + getResources().getString(R.string.myself_unit_count));
            }
        }
        // The free row appears only when the price data has a free entry; otherwise it keeps its
        // layout visibility.
        if (hasFreeOffer) {
            //存在免费
            mRlFree.setVisibility(View.VISIBLE);
            mTvFreeTime.setText(freeTimesLabel);
        }
    }

    private void applySettingInfo(List<ConsultationSettingEntity.DataListBean> settingInfo) {
        //重要字段 编辑的时候后台接口取
        illnessList = (ArrayList) settingInfo.get(0).getIllnessList();
        illnessIdList = settingInfo.get(0).getIllnessIdList();
        adviceSettingId = settingInfo.get(0).getAdviceSettingId();
        dailyLimit = settingInfo.get(0).getDailyLimit();
        illnessDesc = settingInfo.get(0).getIllnessDesc();
        freeTimes = settingInfo.get(0).getFreeTimes();

        applyDailyLimit(dailyLimit);
        //接受问诊的状态
        if (ConvertUtils.toInt(settingInfo.get(0).getState(), 0) == 1) {
            suppressIosListener = true;
            mSbIos.setChecked(true);
        } else {
            suppressIosListener = true;
            mSbIos.setChecked(false);
        }
        // Reset after setChecked so later taps by the user submit again.
        suppressIosListener = false;
        //免费给次数的状态
        refreshFreeSwitch();
        generalPrice = settingInfo.get(0).getGeneralPrice();
        generalTimes = settingInfo.get(0).getGeneralTimes();
        tvPrice.setText(generalPrice + getResources().getString(R.string.myself_unit_price) + "/" + generalTimes + getResources().getString(R.string.myself_unit_count));
    }

    private void refreshFreeSwitch(){
        // A count above zero turns the switch on; null or non-numeric text parses to 0 and turns
        // it off.
        if (ConvertUtils.toInt(freeTimes, 0) > 0) {
            suppressFreeListener = true;
            mSbFreeSwitch.setChecked(true);
        } else {
            suppressFreeListener = true;
            mSbFreeSwitch.setChecked(false);
        }
        suppressFreeListener = false;
    }

    /**根据每日限次设置进度条位置**/
    private void applyDailyLimit(String dailyLimit){
        String curDailyLimit = dailyLimit;
        // An empty or missing limit becomes "0", which matches no option, so the previous
        // limitIndex is kept.
        if (curDailyLimit == null || curDailyLimit.length() <= 0) {
            curDailyLimit = "0";
        }
        if (curDailyLimit.equals("-1")) {
            curDailyLimit = getResources().getString(R.string.myself_not_limited);
        }

        // No break, so if labels repeated, the last match would be used.
        for (int i = 0; i < limitOptions.length; i++) {
            String curOption = limitOptions[i];
            if (curOption.equals(curDailyLimit)) {
                limitIndex = i;
            }
        }
        // Inverse of the mapping in getProgressOnActionUp: the option index back to a progress on
        // the seek bar.
        float progress = limitIndex * mSeekView.getMax() / mSeekView.getmSectionCount();
        mSeekView.setProgress(progress);
    }

    private void submitSetting(boolean useSync){
        buildRequest();
        // Without an id the setting is new, so it is saved; successSave stores the id it returns.
        if (adviceSettingId == null || adviceSettingId.length() <= 0) {
            mPresenter.saveConsultationSettingInfo(requestEntity,useSync);
        } else {
            mPresenter.updateConsultationSettingInfo(requestEntity,useSync);
        }
    }

    private AdvisorySettingRequestEntity buildRequest() {
        if (requestEntity == null) {
            requestEntity = new AdvisorySettingRequestEntity();
        }
        if (mSbIos.isChecked()) {
            requestEntity.setState("1");
        } else {
            requestEntity.setState("0");
        }
        requestEntity.setDailyLimit(dailyLimit);
        requestEntity.setGeneralPrice(generalPrice);
        requestEntity.setGeneralTimes(generalTimes);
        requestEntity.setIllnessIdList(illnessIdList);
        requestEntity.setIllnessDesc(illnessDesc);
        requestEntity.setFreeTimes(freeTimes);
        return requestEntity;
    }

    @Override
    public void onBackward(View v) {
        exitPage();
    }

    private void exitPage(){
        // Prompts only while accepting is off and the prompt has not been dismissed before.
        if (!mSbIos.isChecked() && !PreferenceUtils.get("first_pop_status", false)) {
            dialogHelper.showAlertWithButton(getResources().getString(R.string.myself_advisory_back_prompt), getResources().getString(R.string.myself_right_away_opened), getResources().getString(R.string.temporarily), true, new DialogHelper.DialogCallback() {
                @Override
                public void onPositiveButton() {
                    // Turning the switch on fires its listener, which submits; the page stays
                    // open.
                    mSbIos.setChecked(true);
                }

                @Override
                public void onNegativeButton() {
                    // Declining records that the prompt was shown, then submits synchronously
                    // before closing.
                    PreferenceUtils.put("first_pop_status", true);
                    submitSetting(true);
                    finish();
                }
            });
        } else {
            // Submits synchronously so the request is made before the activity finishes.
            submitSetting(true);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        exitPage();
    }

    /*------------------------注解相关区域-----------------------*/

    /**
     * 赠送免费次数开
     */
    @ClickTrack(actionId = "160",desc = "赠送免费次数开",triggerType = Event.CLICK)
    public void freeAdvisoruy() {
    }

    /**
     * 赠送免费次数关
     */
    @ClickTrack(actionId = "161",desc = "赠送免费次数关",triggerType = Event.CLICK)
    public void closeFreeAdvisoruy() {
    }

    /**
     * 点击 问诊介绍
     */
    @ClickTrack(actionId = "123",desc = "问诊介绍",triggerType = Event.CLICK)
    @Override
    public void onForward(View v) {
        // Runs the base behavior before opening the introduction page.
        super.onForward(v);
        ActivityRouter.openConsultIntroduction();
    }

    /**
     * 接收问诊开
     */
    @ClickTrack(actionId = "124",desc = "接收问诊开",triggerType = Event.CLICK)
    public void openAcceptAdvisory() {
    }

    /**
     * 接受问诊关
     */
    @ClickTrack(actionId = "125",desc = "接受问诊关",triggerType = Event.CLICK)
    public void closeAcceptAdvisory() {
    }

    /**
     * 选择图文问诊价格PV
     */
    private AllinOptionsPickerView pricePicker;

    private void initPricePicker() {
        // The picker returns positions into timesCountLabels and priceLists, which
        // onSelectGeneralPositive turns into values.
        pricePicker = new AllinOptionsPickerView.Builder(this, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            onSelectGeneralPositive(options1, options2);
        }).setButtonTextSize(15).setTitleColor(Color.parseColor("#555555")).setTitleSize(20).setContentTextSize(16).setSubmitText(getResources().getString(R.string.finish)).setSubmitColor(Color.parseColor("#5F7AC0")).setCancelColor(Color.parseColor("#909090")).setBackgroundColor(Color.parseColor("#ffffff")).setCenterTextColor(Color.parseColor("#333333")).setDividerColor(Color.parseColor("#E8E8E8")).build();
    }

    /**
     * 图文问诊PV确定
     *
     * @param options1 标签
     * @param options2 价格
     */
    @ClickTrack(actionId = "128",desc = "图文问诊设置确定",triggerType = Event.CLICK)
    public void onSelectGeneralPositive(int options1, int options2) {
        // Count and price come from the same positions shown to the user, then the new choice is
        // submitted.
        generalTimes = getPriceTimes(options1);
        generalPrice = getPriceValue(options1, options2);
        tvPrice.setText(priceLists.get(options1).get(options2) + "/" + timesCountLabels.get(options1));
        submitSetting(false);
    }

    /**
     * 根据value取出对应的time
     */
    private String getPriceTimes(int options1) {
        return priceTimes.get(options1);
    }

    /**
     * 根据value取出对应的价格
     */
    private String getPriceValue(int options1, int options2) {
        // Removes the price unit that applyPriceList appended, e.g. "100" plus the unit gives
        // "100".
        int index = priceLists.get(options1).get(options2).indexOf(getResources().getString(R.string.myself_unit_price));
        return priceLists.get(options1).get(options2).substring(0, index);
    }

    //限次等级
    private String[] limitOptions = new String[]{"10", "20", "30", "40", "50", "70", "100", "不限"};

    // Static bodies that the hand-woven closures of this class call.
    static void proceedOnForward(AdvisorySettingActivity target, View v, org.aspectj.lang.JoinPoint joinPoint) {
        // Each of these static methods calls the matching instance method on target; the joinPoint
        // argument is not used.
        target.onForward(v);
    }
    static void proceedCloseAcceptAdvisory(AdvisorySettingActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.closeAcceptAdvisory();
    }
    static void proceedCloseFreeAdvisoruy(AdvisorySettingActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.closeFreeAdvisoruy();
    }
    static void proceedFreeAdvisoruy(AdvisorySettingActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.freeAdvisoruy();
    }
    static void proceedOpenAcceptAdvisory(AdvisorySettingActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.openAcceptAdvisory();
    }
    static void proceedOnSelectGeneralPositive(AdvisorySettingActivity target, int options1, int options2, org.aspectj.lang.JoinPoint joinPoint) {
        target.onSelectGeneralPositive(options1, options2);
    }
}
