/*
 * Shows one schedule entry and lets the user view, edit or create it, with the mode held in
 * operateType: 1 is read-only, 3 edits an existing entry and 2 creates one. onInitView injects the
 * route extras, sets defaults and wires listeners, then onInitData asks the presenter for the
 * entry, which comes back through setScheduleDetailDatas. Picker, dialog and toolbar handlers all
 * edit the shared schedule bean, the photoModels list and the alarmTime field, and onForward sends
 * the bean to the presenter for update or create. Reminders are written as device calendar events
 * whose ids are stored per schedule id through the schedule DAO, either before an update or in
 * createSuccess after a create. A global layout listener tracks the soft keyboard to hide the
 * toolbar labels and the voice panel.
 */
package cn.taldanor.dt.calendar.schedule.scheduledetail;

import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaRecorder;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.taldanor.dt.basiclib.utils.media.AudioPlayer;
import cn.taldanor.dt.basiclib.utils.media.AudioRecorder;
import cn.taldanor.dt.basiclib.utils.media.StorageDirs;
import cn.taldanor.dt.basicres.base.mvp.AbstractMvpBaseActivity;
import cn.taldanor.dt.basicres.helper.DialogHelper;
import cn.taldanor.dt.basicres.helper.ImagePicker;
import cn.taldanor.dt.basicres.helper.ToastUtils;
import cn.taldanor.dt.basicres.widget.loadandretry.LoadingAndRetryCallback;
import cn.taldanor.dt.basicres.widget.loadandretry.LoadingAndRetryManager;
import cn.taldanor.dt.calendar.R;
import cn.taldanor.dt.calendar.R2;
import cn.taldanor.dt.calendar.schedule.CalendarEventHelper;
import cn.taldanor.dt.calendar.schedule.SchedulePickView;
import cn.taldanor.dt.calendar.schedule.entity.ScheduleEntity;
import cn.taldanor.dt.componentservice.db.DaoFactory;
import cn.taldanor.dt.componentservice.db.entity.ScheduleEntity2;
import cn.taldanor.dt.componentservice.widget.img.ItemPictureView;
import cn.taldanor.dt.componentservice.widget.img.entity.PhotoWallModel;
import cn.taldanor.dt.componentservice.widget.img.listener.AddMorePictureListener;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.annotation.FieldTrack;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.commlibrary.DateUtils;
import com.daldaro.commlibrary.f.KeyboardUtils;
import com.daldaro.commlibrary.h.LogUtils;
import com.daldaro.commlibrary.display.DisplayUtils;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 编辑/新建页面
 */
@Route(path = "/schedule/ScheduleDetailActivity")
public class ScheduleDetailActivity extends AbstractMvpBaseActivity<ScheduleDetailContract.View, ScheduleDetailPresenter> implements ScheduleDetailContract.View {
    /**
     * Minimum height in dp by which the window's visible frame must fall short of the root view's
     * bottom for isKeyboardOpen to report the keyboard as open.
     */
    private final int keyboardThresholdDp = 128;

    /**
     * Mode switch read throughout: 1 is read-only, 2 is a new entry and 3 edits an existing entry,
     * and onForward moves mode 1 to 3. It stays 1 when the route carries no extra.
     */
    @Autowired
    public int operateType = 1;
    /**
     * Id of the entry to load; onInitData only fetches when it is non-empty and the mode is 1 or
     * 3.
     */
    @Autowired
    public String scheduleId = "";
    @BindView(R2.id.tv_schedule_priority)
    TextView tvSchedulePriority;
    @BindView(R2.id.iv_schedule_priority)
    ImageView ivSchedulePriority;
    @BindView(R2.id.ll_priority)
    LinearLayout llPriority;
    @BindView(R2.id.ll_time_can_edit)
    TextView tvTimeCanEdit;
    @BindView(R2.id.tv_schedule_time)
    TextView tvScheduleTime;
    @BindView(R2.id.ll_schedule_time)
    LinearLayout llScheduleTime;
    @BindView(R2.id.rl_vioce_play)
    RelativeLayout rlVoicePlay1;
    @BindView(R2.id.rl_schedule_alarm)
    RelativeLayout rlScheduleAlarm;
    @BindView(R2.id.ll_voice)
    LinearLayout llVoice;
    @BindView(R2.id.tv_voice_button)
    TextView tvVoiceButton;
    @BindView(R2.id.iv_voice_button)
    ImageView ivVoiceButton;
    @BindView(R2.id.tv_voice_length)
    TextView tvVoiceLength;
    @BindView(R2.id.tv_alarm)
    TextView tvAlarm;
    @BindView(R2.id.iv_delete_alarm)
    ImageView ivDeleteAlarm;
    @BindView(R2.id.ll_alram)
    LinearLayout llAlarm;
    @BindView(R2.id.iv_alram_button)
    ImageView ivAlarmButton;
    @BindView(R2.id.tv_alram_bottom)
    TextView tvAlarmBottom;
    @BindView(R2.id.tv_photo)
    TextView tvPhoto;
    @BindView(R2.id.ll_reset)
    LinearLayout llReset;
    @BindView(R2.id.tv_reset)
    TextView tvResetButton;
    @BindView(R2.id.iv_reset_button)
    ImageView ivResetButton;
    @BindView(R2.id.et_schedule_body)
    EditText etScheduleBody;
    @BindView(R2.id.ll_buttons)
    LinearLayout llButtons;
    @BindView(R2.id.rl_root_view)
    RelativeLayout rlRootView;
    /**
     * Swaps the root layout between content, the empty layout and a retry view;
     * setScheduleDetailDatas switches back to the content.
     */
    protected LoadingAndRetryManager loadRetryHelper;
    /**
     * Writes and removes device calendar events for reminders; the event ids it returns are what
     * the schedule DAO stores against schedule ids.
     */
    private CalendarEventHelper scheduleEventHelper;

    /**
     * Single list backing the picture view: filled from the server, appended by the image picker,
     * cleared by reset and read by fillPictureList at save time.
     */
    ArrayList<PhotoWallModel> photoModels = new ArrayList<>();
    @BindView(R2.id.picture_view)
    ItemPictureView pictureView;

    /**
     * True while the voice record panel is shown; toggleVoiceRecord flips it and the keyboard
     * listener clears it.
     */
    private boolean recording = false;
    /**
     * Gates both save paths in onForward; it is false while the body text is empty or whitespace
     * in modes 2 and 3.
     */
    private boolean canSave = true;
    private SchedulePickView timePicker;
    private SchedulePickView alarmPicker;
    /**
     * Date part, as yyyy-MM-dd, of the latest picked or default schedule time.
     */
    private String selectedDate = "";
    private PriorityPopWindow priorityWindow;
    //录音
    private AudioRecorder voiceRecorder;
    private AudioPlayer voicePlayer;
    @BindView(R2.id.iv_voice)
    ImageView ivVoice;
    @BindView(R2.id.view_record)
    View mRecordView;
    /**
     * Created once and reused for both the reset and the discard-edit confirmations.
     */
    private DialogHelper confirmDialog;

    /**
     * Bean edited in place by every handler and sent as it is to the presenter;
     * setScheduleDetailDatas replaces it with the loaded entry.
     */
    ScheduleEntity.DataListBean schedule = new ScheduleEntity.DataListBean();
    /**
     * Last keyboard state seen by the layout listener, used to hide the keyboard before the
     * pickers and the voice panel open.
     */
    private boolean keyboardVisible = false;

    @FieldTrack(fieldName = "classpath")
    public String classpath = this.getClass().getName();

    @Override
    protected int getLayoutResource() {
        return R.layout.schedule_activity_schedule_detail;
    }

    @Override
    protected void onInitView() {
        StorageDirs.createDirs();
        voiceRecorder = AudioRecorder.getInstance();
        voicePlayer = AudioPlayer.getInstance();
        scheduleEventHelper = new CalendarEventHelper(this);

        // Route extras must be injected before updateModeView and onInitData run, since both
        // branch on operateType.
        ARouter.getInstance().inject(this);
        setActionBarTitle(R.string.schedule_detail_title);
        // A new entry starts at the current time; in modes 1 and 3 these values are replaced once
        // setScheduleDetailDatas swaps in the loaded bean.
        selectedDate = DateUtils.formatNow("yyyy-MM-dd");
        schedule.setScheduleTime(DateUtils.formatNow("yyyy-MM-dd HH:mm:ss.0"));
        // The stored pattern keeps seconds and a trailing .0, while the shown pattern drops them,
        // so 09:30:00.0 is shown as 09:30 after the date.
        tvScheduleTime.setText(DateUtils.convertDateFormat(schedule.getScheduleTime(), "yyyy-MM-dd HH:mm:ss.0", "yyyy年MM月dd日  HH:mm"));
        // The voice toolbar button starts disabled, and its icon and text are greyed to match.
        llVoice.setEnabled(false);
        ivVoiceButton.setImageResource(R.drawable.schedule_ic_toolbar_voice_diable);
        tvVoiceButton.setTextColor(ContextCompat.getColor(this, R.color.color_CCCCCC));
        updateModeView();

        etScheduleBody.addTextChangedListener(bodyWatcher);
        initPictureView();
        ivVoice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Holding the icon records and releasing it stops; returning false leaves the
                // touch to the view's other handlers.
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    startRecording();
                } else if (action == MotionEvent.ACTION_UP) {
                    stopRecording();
                }
                return false;
            }
        });
        registerKeyboardListener();
        loadRetryHelper = LoadingAndRetryManager.create(rlRootView, new LoadingAndRetryCallback() {
            @Override
            public void onRetryViewCreated(View view) {
                // Tapping the retry view reruns onInitData, so a failed fetch can be repeated.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onInitData();
                    }
                });
            }

            @Override
            public int getEmptyLayoutId() {
                return R.layout.schedule_list_empty;
            }
        });
    }

    @Override
    protected void onInitData() {
        // Only with an id and in mode 1 or 3 is the entry fetched; otherwise the local bean just
        // gets schedule type "2".
        if (!TextUtils.isEmpty(scheduleId) && (1 == operateType || 3 == operateType)) {
            presenter.getScheduleDetail(scheduleId);
        } else {
            schedule.setScheduleType("2");
        }
    }


    /**
     * 初始化图片列表
     */
    private void initPictureView() {
        // At most nine pictures; the listener is only used for deletion here and routes it to
        // deleteImage.
        pictureView.setMaxNum(9);
        pictureView.setUploadType(2);
        pictureView.setListener(new AddMorePictureListener() {
            @Override
            public void addOrDeletePicture(PhotoWallModel entity, ItemPictureView itemPictureView) {
                deleteImage(entity);
            }
        });
    }

    /**
     * Ids of server pictures removed during editing; they are sent with the update in mode 3 only.
     */
    private ArrayList<String> deletedPictureIds = new ArrayList<>();

    @ClickTrack(actionId = "60", desc = "图片删除", triggerType = Event.CLICK)
    private void deleteImage(PhotoWallModel entity) {
        if (null != entity) {
            // Only models with upload status -1, the status given to pictures loaded from the
            // server, have an id to report; local pictures are just dropped from the view.
            if (entity.getUploadStatus() == -1) {
                deletedPictureIds.add(entity.getId());
            }
            pictureView.removeImage(entity);
        }
    }

    /**
     * 将已上传的网络图片填入日程
     */
    private void fillPictureList() {
        ScheduleEntity.DataListBean.ImageListBean item;
        ArrayList<ScheduleEntity.DataListBean.ImageListBean> imageList;
        // With no models, the bean's picture list is left as it was rather than cleared.
        if (photoModels.size() == 0) {
            return;
        }
        imageList = new ArrayList<>();
        for (PhotoWallModel photoWallModel : photoModels) {
            // Only models with status -1 are sent, by id alone; onForward has already checked that
            // every picture is uploaded.
            if (photoWallModel.getUploadStatus() == -1) {
                item = new ScheduleEntity.DataListBean.ImageListBean();
                item.setId(photoWallModel.getId());
                imageList.add(item);
            }

        }
        schedule.setPictureList(imageList);
    }


    /**
     * 保存日历提醒
     */
    private void saveAlarmEvent() {

        // Keys on alarmTime, which alarmTimeClick sets and deleteAlarm clears, not on the schedule's remind time.
        // A reminder loaded from the server and not re-picked is not written again.
        if (!TextUtils.isEmpty(alarmTime)) {
            // The event title and description are both the body text, and the event time is the
            // remind time; the new event is inserted before any older one is removed.
            String eventId = scheduleEventHelper.insertEvent(schedule.getScheduleDetail(), schedule.getScheduleDetail(), DateUtils.parseToMillis(schedule.getRemindTime(), "yyyy-MM-dd HH:mm:ss.0"));
            ScheduleEntity2 scheduleEntity2 = new ScheduleEntity2(schedule.getScheduleId(), eventId);
            ScheduleEntity2 savedEntity = DaoFactory.getScheduleDao().queryByScheduleId(schedule.getScheduleId());
            // A stored row means an earlier reminder exists, so its calendar event is deleted and
            // the row is updated to the new event id; otherwise a new row is inserted.
            if (null != savedEntity) {
                scheduleEventHelper.deleteEvent(savedEntity.getAlarmId());
                DaoFactory.getScheduleDao().update(scheduleEntity2);
            } else {
                DaoFactory.getScheduleDao().insert(scheduleEntity2);
            }

            LogUtils.debug("ScheduleDetailActivity", "eventId: " + eventId);
        }
    }

    /**
     * 删除数据库日历ID
     */
    private void deleteAlarmEvent() {
        ScheduleEntity2 savedEntity = DaoFactory.getScheduleDao().queryByScheduleId(schedule.getScheduleId());
        if (null != savedEntity) {
            //删除日历事件
            boolean isSuccess = scheduleEventHelper.deleteEvent(savedEntity.getAlarmId());
            // The local row is removed only when the calendar deletion reports success, so a
            // failed deletion keeps the event id on record.
            if (isSuccess) {
                //删除本地
                DaoFactory.getScheduleDao().deleteByScheduleId(schedule.getScheduleId());
            }
        }

    }


    /**
     * Applies the current mode to the controls; it runs at start and again when onForward switches
     * mode 1 to 3.
     */
    private void updateModeView() {
        // Read-only mode hides the toolbar and locks time, body and reminder; canSave is set true,
        // but no save path runs in this mode.
        if (1 == operateType) {
            showForwardView(R.string.schedule_edit, R.color.title_bar_right_color, true);
            canSave = true;
            llButtons.setVisibility(View.GONE);
            tvTimeCanEdit.setVisibility(View.GONE);
            llScheduleTime.setEnabled(false);
            etScheduleBody.setFocusable(false);
            etScheduleBody.setFocusableInTouchMode(false);
            tvAlarm.setEnabled(false);
            ivDeleteAlarm.setVisibility(View.GONE);
        } else if ((3 == operateType) || (2 == operateType)) {
            // Save starts greyed and disabled when the bean has no body text; after that,
            // bodyWatcher keeps it in step with typing.
            if (TextUtils.isEmpty(schedule.getScheduleDetail())) {
                showForwardView(R.string.schedule_save, R.color.color_CCCCCC, true);
                canSave = false;
            } else {
                showForwardView(R.string.schedule_save, R.color.color_5F7AC0, true);
                canSave = true;
            }
            showLeftIconText(0, getString(R.string.schedule_cancel));

            llButtons.setVisibility(View.VISIBLE);
            tvTimeCanEdit.setVisibility(View.VISIBLE);
            llScheduleTime.setEnabled(true);
            etScheduleBody.setFocusable(true);
            etScheduleBody.setFocusableInTouchMode(true);
            tvAlarm.setEnabled(true);
            ivDeleteAlarm.setVisibility(View.VISIBLE);
            // Entering edit mode marks every shown picture as deletable.
            if (null != photoModels) {
                for (PhotoWallModel model : photoModels) {
                    model.setShowDelete(true);
                }
                pictureView.setImages(photoModels);
            }

        }

        // Reset is disabled when editing an existing entry; mode 1 hides the buttons anyway, so
        // reset is usable only for new entries.
        if (3 == operateType) {
            llReset.setEnabled(false);
            ivResetButton.setImageResource(R.drawable.schedule_ic_toolbar_reset_disable);
            tvResetButton.setTextColor(ContextCompat.getColor(this, R.color.color_CCCCCC));
        }
    }

    private void showAlarmPicker() {
        // No reminder can be picked for a schedule time that is already in the past.
        if (DateUtils.parseToMillis(schedule.getScheduleTime(), "yyyy-MM-dd HH:mm:ss.0") < System.currentTimeMillis()) {
            ToastUtils.showToast(getResources().getString(R.string.schedule_alarm_tips2));
            return;
        }
        if (null == alarmPicker) {
            alarmPicker = new SchedulePickView(this, getResources().getString(R.string.schedule_alarm_time));

        }
        // The picker is limited to dates from today up to the schedule's own date; the picked time
        // is checked again in alarmTimeClick.
        selectedDate = cn.taldanor.dt.basiclib.utils.DateUtils.formatDate(schedule.getScheduleTime(), "yyyy-MM-dd");
        alarmPicker.setDateRange(DateUtils.formatNow("yyyy-MM-dd"), selectedDate);
        alarmPicker.show();
        alarmPicker.setOnTimeClickListener(new SchedulePickView.OnTimeClickListener() {
            @Override
            public void onTimeClick(String date, String time) {
                alarmTimeClick(date, time);
            }
        });

    }

    /**
     * Set only by alarmTimeClick and cleared by deleteAlarm; it stays null for a reminder loaded
     * from the server even though the bean carries a remind time.
     */
    private String alarmTime;

    @ClickTrack(actionId = "45", desc = "提醒时间选择-完成", triggerType = Event.CLICK)
    private void alarmTimeClick(String date, String time) {
        // Picker values are joined and reformatted to the bean's pattern, so a picked 09:30 is
        // stored as 09:30:00.0 after the date.
        String pickedTime = DateUtils.convertDateFormat(date + " " + time, "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm:ss.0");
        // A reminder later than the schedule time is rejected: with the schedule at 15:00, picking
        // 15:30 on the same day fails this test.
        if (!TextUtils.isEmpty(pickedTime) && !TextUtils.isEmpty(schedule.getScheduleTime())
                && DateUtils.parseToMillis(pickedTime, "yyyy-MM-dd HH:mm:ss.0") > DateUtils.parseToMillis(schedule.getScheduleTime(), "yyyy-MM-dd HH:mm:ss.0")) {
            ToastUtils.showToast(getResources().getString(R.string.schedule_alarm_tips3));
            return;
        }
        // A reminder that is already in the past is rejected as well.
        if (DateUtils.parseToMillis(pickedTime, "yyyy-MM-dd HH:mm:ss.0") < System.currentTimeMillis()) {
            ToastUtils.showToast(getResources().getString(R.string.schedule_alarm_tips));
            return;
        }
        alarmTime = pickedTime;
        schedule.setRemindTime(alarmTime);
        rlScheduleAlarm.setVisibility(View.VISIBLE);
        tvAlarm.setText(cn.taldanor.dt.basiclib.utils.DateUtils.formatDate(alarmTime, "yyyy年MM月dd日  HH:mm"));
        LogUtils.info("ScheduleDetailActivity", "提醒时间alarm time: " + alarmTime);


        // Once a reminder is set, the toolbar alarm button is disabled, so it can only be changed
        // by tapping the shown reminder or deleting it first.
        llAlarm.setEnabled(false);
        ivAlarmButton.setImageResource(R.drawable.schedule_ic_toolbar_alarm_disable);
        tvAlarmBottom.setTextColor(ContextCompat.getColor(this, R.color.color_CCCCCC));

    }


    private void startRecording() {
        // Every recording uses the same file name in the voice directory, and stopRecording
        // measures and playVoice plays that same file.
        voiceRecorder.startRecording("test.aac", new MediaRecorder.OnInfoListener() {

            @Override
            public void onInfo(MediaRecorder mr, int what, int extra) {
            }
        });
    }

    private void stopRecording() {
        voiceRecorder.stopRecording();
        int length = AudioRecorder.getVoiceDuration(new File(AudioRecorder.getVoiceDir(), "test.aac").getAbsolutePath());
        // The length label is the measured duration followed by an apostrophe, so 12 is shown as
        // 12'.
        tvVoiceLength.setText(length + "'");
    }

    @ClickTrack(actionId = "53", desc = "底部编辑栏优先级按钮", triggerType = Event.CLICK)
    @OnClick(R2.id.ll_priority)
    public void onClickToolbarPriority() {
        if (null == priorityWindow) {
            priorityWindow = new PriorityPopWindow();

        }
        // The window is created once and shown with the current priority; its three callbacks map
        // to priority codes 3, 2 and 1.
        priorityWindow.show(this, llPriority, schedule.getSchedulePriority());
        priorityWindow.setPriorityClickListener(new PriorityPopWindow.OnHighPriorityClickListener() {
            @Override
            public void onHighPriorityClick() {
                applyPriority("3");
            }

            @Override
            public void onMidPriorityClick() {
                applyPriority("2");
            }

            @Override
            public void onLowPriorityClick() {
                applyPriority("1");
            }
        });
    }

    @ClickTrack(actionId = "50", desc = "提醒", triggerType = Event.CLICK)
    @OnClick(R2.id.ll_alram)
    public void onClickToolbarAlarm() {
        if (keyboardVisible) {
            KeyboardUtils.hideKeyboard(this);//隐藏键盘
        }
        showAlarmPicker();
    }

    @OnClick(R2.id.ll_voice)
    public void onClickToolbarVoice() {
        toggleVoiceRecord();
    }


    private void showPicturePreview() {
        // The picker gets the shared model list, and its result arrives in onActivityResult under
        // ImagePicker.REQUEST_CODE.
        new ImagePicker(this, photoModels, 3).startPicker(true, false);
    }

    @ClickTrack(actionId = "51", desc = "照片", triggerType = Event.CLICK)
    @OnClick(R2.id.ll_photo)
    public void onClickToolbarPhoto() {
        showPicturePreview();
    }

    @ClickTrack(actionId = "52", desc = "重置", triggerType = Event.CLICK)
    @OnClick(R2.id.ll_reset)
    public void onClickToolbarReset() {
        if (confirmDialog == null) {
            confirmDialog = new DialogHelper(this);
        }
        // Confirming sets the time to now and clears body, priority, reminder and pictures;
        // deleteAlarm also removes any stored calendar event for this schedule id right away.
        confirmDialog.showAlertWithButton("确定删除所有内容吗？", "删除", "取消", true, new DialogHelper.DialogCallback() {
            @Override
            public void onPositiveButton() {
                schedule.setScheduleTime(DateUtils.formatNow("yyyy-MM-dd HH:mm:ss.0"));
                schedule.setScheduleDetail("");
                tvScheduleTime.setText(cn.taldanor.dt.basiclib.utils.DateUtils.formatDate(schedule.getScheduleTime(), "yyyy年MM月dd日  HH:mm"));
                // Clearing the body fires bodyWatcher, which greys the save button and clears
                // canSave.
                etScheduleBody.setText("");
                applyPriority("1");
                deleteAlarm();
                photoModels.clear();
                pictureView.setImages(photoModels);
            }
        });
    }

    @OnClick(R2.id.ll_schedule_time)
    public void onClickScheduleTime() {
        if (keyboardVisible) {
            KeyboardUtils.hideKeyboard(this);
        }
        if (null == timePicker) {
            timePicker = new SchedulePickView(this, getResources().getString(R.string.schedule_time));
        }
        DateTime dateTime = DateTime.now();
        // The selectable date range is bounded by dateTime.plusYears(-5) and dateTime.plusYears(5), formatted as
        // yyyy-MM-dd.
        Date startDate = dateTime.plusYears(-5).toDate();
        Date endDate = dateTime.plusYears(5).toDate();
        String startDateStr = DateUtils.formatDate(startDate, "yyyy-MM-dd");
        String endDateStr = DateUtils.formatDate(endDate, "yyyy-MM-dd");
        timePicker.setDateRange(startDateStr, endDateStr);
        timePicker.show();
        timePicker.setOnTimeClickListener(new SchedulePickView.OnTimeClickListener() {
            @Override
            public void onTimeClick(String date, String time) {
                timeClick(date, time);
            }
        });
    }

    @ClickTrack(actionId = "43", desc = "事件时间选择-保存", triggerType = Event.CLICK)
    private void timeClick(String date, String time) {
        // Uses the same reformatting as alarmTimeClick, but unlike a reminder, a schedule time in
        // the past is accepted.
        String dateTime = DateUtils.convertDateFormat(date + " " + time, "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm:ss.0");
        schedule.setScheduleTime(dateTime);
        tvScheduleTime.setText(cn.taldanor.dt.basiclib.utils.DateUtils.formatDate(schedule.getScheduleTime(), "yyyy年MM月dd日  HH:mm"));
        selectedDate = date;

        tvTimeCanEdit.setVisibility(View.GONE);
        tvTimeCanEdit.setVisibility(View.GONE);

        // A reminder later than the new schedule time is dropped: with the reminder at 14:00 and
        // the schedule moved to 13:00, 13:00 < 14:00, so deleteAlarm runs.
        if (!TextUtils.isEmpty(schedule.getRemindTime())){
            long alarmMills = DateUtils.parseToMillis(schedule.getRemindTime(), "yyyy-MM-dd HH:mm:ss.0");
            long mills = DateUtils.parseToMillis(dateTime, "yyyy-MM-dd HH:mm:ss.0");
            if (mills < alarmMills){
                deleteAlarm();
            }
        }
    }

    @OnClick(R2.id.tv_alarm)
    public void onClickAlarm() {
        showAlarmPicker();
    }

    @ClickTrack(actionId = "59", desc = "提醒时间删除", triggerType = Event.CLICK)
    @OnClick(R2.id.iv_delete_alarm)
    public void deleteAlarm() {
        alarmTime = null;
        schedule.setRemindTime("");
        rlScheduleAlarm.setVisibility(View.GONE);
        deleteAlarmEvent();
        llAlarm.setEnabled(true);
        ivAlarmButton.setImageResource(R.drawable.schedule_ic_toolbar_alarm_default);
        tvAlarmBottom.setTextColor(ContextCompat.getColor(this, R.color.color_808080));

    }


    @OnClick(R2.id.rl_vioce_play)
    public void playVoice() {
        // Plays the fixed file that startRecording writes.
        File file = new File(AudioRecorder.getVoiceDir(), "test.aac");
        voicePlayer.play(file.getAbsolutePath());
    }


    @Override
    @ClickTrack(actionId = "42", desc = "编辑/保存", triggerType = Event.CLICK)
    public void onForward(View view) {
        // In mode 1 the button only switches to editing; nothing is sent.
        if (1 == operateType) {
            operateType = 3;
            updateModeView();
        } else if (3 == operateType) {
            if (canSave) {
                // Saving waits until the picture view reports that every picture is uploaded.
                if (!pictureView.allUploaded()) {
                    ToastUtils.showToast("还有图片未上传成功");
                    return;
                }
                fillPictureList();
                schedule.setDeletePictureList(deletedPictureIds);
                schedule.setScheduleDetail(etScheduleBody.getText().toString().trim());
                // The calendar event is written before the server update and is keyed by the
                // bean's existing schedule id.
                saveAlarmEvent();
                LogUtils.debug("ScheduleDetailActivity", "编辑保存事件");
                presenter.updateSchedule(schedule);
            }
        } else if (2 == operateType) {
            if (canSave) {
                if (!pictureView.allUploaded()) {
                    ToastUtils.showToast("还有图片未上传成功");
                    return;
                }
                // Creation sends no deleted ids and writes no calendar event here, because the
                // schedule id only arrives in createSuccess.
                fillPictureList();
                schedule.setScheduleDetail(etScheduleBody.getText().toString().trim());
                LogUtils.debug("ScheduleDetailActivity", "新建保存事件");
                presenter.createSchedule(schedule);
            }
        }
    }


    @Override
    public void onBackward(View backward) {
        // Read-only mode closes at once; the other modes ask before discarding edits.
        if (1 == operateType) {
            finish();
        } else {
            KeyboardUtils.hideKeyboard(this);//隐藏键盘
            if (null == confirmDialog) {
                confirmDialog = new DialogHelper(this);
            }
            confirmDialog.showAlertWithButton("确定放弃编辑该事件吗？", "放弃", "继续编辑", true, new DialogHelper.DialogCallback() {
                @Override
                public void onPositiveButton() {
                    finish();
                }
            });
        }
    }


    @ClickTrack(actionId = "61", desc = "图片选择完成", triggerType = Event.CLICK)
    private void resultOfSelectImage(Intent data) {
        if (null != data) {
            ArrayList<BaseMedia> medias = Boxing.getResult(data);
            if (medias != null) {
                PhotoWallModel item;
                for (int i = 0; i < medias.size(); i++) {
                    // Only image media are added, as local models with no id or upload status;
                    // they must finish uploading before onForward will save.
                    if (medias.get(i) instanceof ImageMedia) {
                        item = new PhotoWallModel();
                        item.setPhotoUrl(medias.get(i).getPath());
                        photoModels.add(item);
                        pictureView.setImages(photoModels);
                    }
                }

            } else {
                LogUtils.error("ScheduleDetailActivity", "onActivityResult: model == null");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case ImagePicker.REQUEST_CODE:
                resultOfSelectImage(data);
                break;
            default:
                break;
        }
    }


    @Override
    public void setScheduleDetailDatas(List list) {
        loadRetryHelper.showContent();
        // The first entry replaces the bean and drops the defaults set in onInitView; an empty or
        // null list keeps the current bean.
        if (null != list && list.size() != 0) {
            schedule = (ScheduleEntity.DataListBean) list.get(0);
        }
        if (null != schedule) {
            String datetime = cn.taldanor.dt.basiclib.utils.DateUtils.formatDate(schedule.getScheduleTime(), "yyyy年MM月dd日  HH:mm");
            tvScheduleTime.setText(datetime);
            etScheduleBody.setText(schedule.getScheduleDetail());
            if (!TextUtils.isEmpty(schedule.getRemindTime())) {
                // A loaded reminder is only shown in the view; the toolbar alarm button keeps its
                // enabled state.
                rlScheduleAlarm.setVisibility(View.VISIBLE);
                String alarm = cn.taldanor.dt.basiclib.utils.DateUtils.formatDate(schedule.getRemindTime(), "yyyy年MM月dd日  HH:mm");
                tvAlarm.setText(alarm);
            }
            applyPriority(schedule.getSchedulePriority());
            photoModels.clear();
            if (null != schedule.getPictureList()) {
                PhotoWallModel item;
                for (ScheduleEntity.DataListBean.ImageListBean imageListBean : schedule.getPictureList()) {
                    item = new PhotoWallModel();
                    item.setId(imageListBean.getId());
                    // Loaded pictures get status -1, which marks them as server pictures that
                    // fillPictureList keeps and deleteImage records by id.
                    item.setUploadStatus(-1);
                    item.setAdd(false);
                    item.setNetPict(true);
                    // Pictures are deletable only in mode 3; updateModeView marks them again when
                    // mode 1 switches to editing.
                    if (3 == operateType) {
                        item.setShowDelete(true);
                    } else {
                        item.setShowDelete(false);
                    }
                    item.setPhotoNetUrl(imageListBean.getScheduleAttUrl());
                    photoModels.add(item);
                }
                pictureView.setImages(photoModels);

            }


        }

    }


    @Override
    public void updateSuccess() {
        finish();
    }

    @Override
    public void createSuccess(String scheduleId) {
        // The reminder's calendar event is mapped to the id returned by the server, since the bean
        // had no id before creation.
        if (!TextUtils.isEmpty(schedule.getRemindTime())) {
            String eventId = scheduleEventHelper.insertEvent(schedule.getScheduleDetail(), schedule.getScheduleDetail(), DateUtils.parseToMillis(schedule.getRemindTime(), "yyyy-MM-dd HH:mm:ss.0"));
            ScheduleEntity2 scheduleEntity2 = new ScheduleEntity2(scheduleId, eventId);
            DaoFactory.getScheduleDao().insert(scheduleEntity2);
        }
        finish();
    }


    private void applyPriority(String priority) {
        // Codes "1" to "3" map to low, mid and high; any other code leaves view and bean
        // unchanged, and a null code throws NullPointerException in the String switch.
        switch (priority) {
            case "1":
                setPriotityLow();
                break;
            case "2":
                setPriotityMid();
                break;
            case "3":
                setPriotityHigh();
                break;
            default:
                break;
        }
    }

    /**
     * Each of the three setters updates the icon, the label and the bean's code together, so the
     * shown priority and the saved value match.
     */
    @ClickTrack(actionId = "47", desc = "日常", triggerType = Event.CLICK)
    private void setPriotityLow() {
        ivSchedulePriority.setImageResource(R.drawable.schedule_ic_toolbar_importance_gray);
        tvSchedulePriority.setText(getResources().getString(R.string.schedule_priority_low));
        schedule.setSchedulePriority("1");
    }

    @ClickTrack(actionId = "48", desc = "重要", triggerType = Event.CLICK)
    private void setPriotityMid() {
        ivSchedulePriority.setImageResource(R.drawable.schedule_ic_toolbar_importance_yellow);
        tvSchedulePriority.setText(getResources().getString(R.string.schedule_priority_mid));
        schedule.setSchedulePriority("2");
    }

    @ClickTrack(actionId = "49", desc = "非常重要", triggerType = Event.CLICK)
    private void setPriotityHigh() {
        ivSchedulePriority.setImageResource(R.drawable.schedule_ic_toolbar_importance_red);
        tvSchedulePriority.setText(getResources().getString(R.string.schedule_priority_high));
        schedule.setSchedulePriority("3");
    }

    /**
     * 检测内容发生改变
     */
    private TextWatcher bodyWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Mode 1 is skipped because setScheduleDetailDatas fills the body there, and reacting
            // would turn the edit button into an enabled save button.
            if (1 == operateType) {
                return;
            }
            // Whitespace-only text counts as empty, matching the trim applied when saving.
            if (TextUtils.isEmpty(s.toString().trim())) {
                canSave = false;
                showForwardView(R.string.schedule_save, R.color.color_CCCCCC, true);
            } else {
                canSave = true;
                showForwardView(R.string.schedule_save, R.color.color_5F7AC0, true);

            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * 注册输入法打开的监听器
     */
    private void registerKeyboardListener() {
        // Runs on every layout pass of the window, and the keyboard state is recomputed each time.
        etScheduleBody.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // An opening keyboard hides the toolbar labels and closes the voice panel.
                        if (isKeyboardOpen(etScheduleBody.getRootView())) {
                            setToolbarVisible(false);
                            keyboardVisible = true;
                            if (recording) {
                                mRecordView.setVisibility(View.GONE);
                                recording = false;
                            }
                        } else {
                            // The labels are restored only when the keyboard goes from open to
                            // closed, so layouts while the voice panel is up leave them hidden.
                            if (keyboardVisible) {
                                setToolbarVisible(true);
                                keyboardVisible = false;
                            }

                        }
                    }
                }
        );
    }

    private void toggleVoiceRecord() {
        if (keyboardVisible) {
            KeyboardUtils.hideKeyboard(this);//隐藏键盘
            // With the keyboard up, the panel appears 100 ms after the keyboard is hidden; shown
            // sooner, the layout listener would still see the keyboard and close the panel again.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    mRecordView.setVisibility(View.VISIBLE);
                    recording = true;
                    setToolbarVisible(false);

                }
            }, 100);
        } else {
            // Without the keyboard, the panel and the toolbar labels swap state and recording
            // flips.
            if (recording) {
                mRecordView.setVisibility(View.GONE);
                setToolbarVisible(true);
            } else {
                mRecordView.setVisibility(View.VISIBLE);
                setToolbarVisible(false);
            }
            recording = !recording;
        }
    }

    private boolean isKeyboardOpen(View rootView) {
        boolean result = false;
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);

        // Keyboard height is estimated as the root's bottom minus the visible frame's bottom; at 3
        // px per dp the limit is 384 px, so a 900 px gap counts as open and a 100 px gap does not.
        int heightDiff = rootView.getBottom() - rect.bottom;
        if (heightDiff > DisplayUtils.dp2px(ScheduleDetailActivity.this, keyboardThresholdDp)) {
            result = true;
        }
        return result;
    }


    /**
     * Only the text labels are hidden; the icons and their click targets stay.
     */
    private void setToolbarVisible(boolean visible) {
        if (visible) {
            tvSchedulePriority.setVisibility(View.VISIBLE);
            tvAlarmBottom.setVisibility(View.VISIBLE);
            tvVoiceButton.setVisibility(View.VISIBLE);
            tvPhoto.setVisibility(View.VISIBLE);
            tvResetButton.setVisibility(View.VISIBLE);
        } else {
            tvSchedulePriority.setVisibility(View.GONE);
            tvAlarmBottom.setVisibility(View.GONE);
            tvVoiceButton.setVisibility(View.GONE);
            tvPhoto.setVisibility(View.GONE);
            tvResetButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected String getClassPath() {
        // Modes 1 and 3 each get their own suffix, while mode 2 and any other value share one
        // suffix.
        switch (operateType) {
            case 1:
                classpath = this.getClass().getName() + "_28";
                break;
            case 2:
                classpath = this.getClass().getName() + "_27";
                break;
            case 3:
                classpath = this.getClass().getName() + "_29";
                break;
            default:
                classpath = this.getClass().getName() + "_27";
                break;
        }
        return classpath;
    }


    @Override
    public void showWaitLoading() {
        showWaitDialog();
    }

    @Override
    public void hideWaitLoading() {
        hideWaitDialog();
    }

    @Override
    public void showRetry() {
        loadRetryHelper.showEmpty();
    }

    // Static bodies that the hand-woven closures of this class call.
    static void addSelectedImages(ScheduleDetailActivity target, Intent data, org.aspectj.lang.JoinPoint joinPoint) {
        target.resultOfSelectImage(data);
    }
    /**
     * Each of these forwards to the instance method with the same arguments and ignores the join
     * point, so mode and canSave checks behave exactly as in the method itself.
     */
    static void handleSave(ScheduleDetailActivity target, View view, org.aspectj.lang.JoinPoint joinPoint) {
        target.onForward(view);
    }
    static void removePicture(ScheduleDetailActivity target, PhotoWallModel entity, org.aspectj.lang.JoinPoint joinPoint) {
        target.deleteImage(entity);
    }
    static void applyAlarmTime(ScheduleDetailActivity target, String date, String time, org.aspectj.lang.JoinPoint joinPoint) {
        target.alarmTimeClick(date, time);
    }
    static void showPriorityPicker(ScheduleDetailActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.onClickToolbarPriority();
    }
    static void applyPriorityHigh(ScheduleDetailActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.setPriotityHigh();
    }
    static void applyPriorityLow(ScheduleDetailActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.setPriotityLow();
    }
    static void applyPriorityMid(ScheduleDetailActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.setPriotityMid();
    }
    static void applyScheduleTime(ScheduleDetailActivity target, String date, String time, org.aspectj.lang.JoinPoint joinPoint) {
        target.timeClick(date, time);
    }
    static void clearAlarm(ScheduleDetailActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.deleteAlarm();
    }
    static void confirmClearAll(ScheduleDetailActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.onClickToolbarReset();
    }
    static void openAlarmPicker(ScheduleDetailActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.onClickToolbarAlarm();
    }
    static void previewPictures(ScheduleDetailActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.onClickToolbarPhoto();
    }
}
