/*
 * Shows a month calendar with the schedules of one selected day below it, and lets the user
 * create, open, edit, complete and delete schedules and set reminders on them. Each data change
 * goes through presenter.getScheduleList or presenter.updateSchedule. The presenter answers
 * through setListDatas, setListNoData, updateSuccess or setNetError, and updateSuccess reloads the
 * list for selectedDate. Date taps, onResume and retry clicks end in loadSchedules, which first
 * switches loadAndRetryManager to its loading state. A reminder is kept in two places: as a device
 * calendar event made through CalendarEventHelper, and as a ScheduleAlarmEntity row that maps the
 * schedule id to that event's id.
 */
package cn.taldanor.dt.calendar.schedule;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.taldanor.dt.basicres.base.mvp.AbstractMvpBaseActivity;
import cn.taldanor.dt.basicres.helper.DialogHelper;
import cn.taldanor.dt.basicres.helper.ToastUtils;
import cn.taldanor.dt.basicres.widget.loadandretry.LoadingAndRetryCallback;
import cn.taldanor.dt.basicres.widget.loadandretry.LoadingAndRetryManager;
import cn.taldanor.dt.calendar.R;
import cn.taldanor.dt.calendar.R2;
import cn.taldanor.dt.calendar.schedule.entity.ScheduleEntity;
import cn.taldanor.dt.componentservice.router.ActivityRouter;
import cn.taldanor.dt.componentservice.db.DaoFactory;
import cn.taldanor.dt.componentservice.db.entity.ScheduleAlarmEntity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.commlibrary.DateUtils;
import com.daldaro.commlibrary.h.LogUtils;
import com.jeek.calendar.widget.calendar.OnCalendarClickListener;
import com.jeek.calendar.widget.calendar.schedule.ScheduleLayout;
import com.jeek.calendar.widget.calendar.schedule.ScheduleRecyclerView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

@Route(path = "/schedule/ScheduleActivity")
public class ScheduleActivity extends AbstractMvpBaseActivity<ScheduleContract.View, SchedulePresenter>
        implements ScheduleContract.View, OnCalendarClickListener {

    /**
     * Switches the list area between loading, content, empty and retry views; every state change
     * in this class goes through it.
     */
    protected LoadingAndRetryManager loadAndRetryManager;

    @BindView(R2.id.add_schedule)
    ImageView addSchedule;

    @BindView(R2.id.slSchedule)
    ScheduleLayout slSchedule;

    @BindView(R2.id.recyclerView)
    ScheduleRecyclerView rvScheduleList;
    private SchedulePickView datePickView;
    ScheduleAdapter adapter;

    /**
     * Day whose schedules are shown, as "yyyy-MM-dd". Every reload, including retry and onResume,
     * reads it rather than taking a date from the caller.
     */
    private String selectedDate;

    /**
     * Created on first use in showMore and reused for every row after that.
     */
    SchedulePopupMenu popupMenu;
    private DialogHelper confirmDialog;
    private SchedulePickView timePickView;
    /**
     * Creates and removes device calendar events; insertEvent returns the event id that is stored
     * in ScheduleAlarmEntity so the event can be deleted later.
     */
    private CalendarEventHelper reminderIdGenerator;

    @Override
    protected int getLayoutResource() {
        return R.layout.schedule_activity_schedule;
    }

    @Override
    protected void onInitView() {
        // Needs the activity as its context, so it is built here rather than at the field
        // declaration.
        reminderIdGenerator = new CalendarEventHelper(this);
        setActionBarTitle(R.string.schedule_title_calendar);
        slSchedule.setOnCalendarClickListener(this);
        // The retry view reloads whatever day is selected at the moment of the click, not the day
        // whose load failed.
        loadAndRetryManager = LoadingAndRetryManager.create(rvScheduleList, new LoadingAndRetryCallback() {
            @Override
            public void onRetryViewCreated(View retryView) {
                retryView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadSchedules(selectedDate);
                    }
                });
            }

            @Override
            public int getEmptyLayoutId() {
                return R.layout.schedule_list_empty;
            }
        });
        // Sets up adapter, which the row click handler and setListDatas use.
        initScheduleList();

    }

    @Override
    protected void onInitData() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, which is the form setCurrentDate expects.
        setCurrentDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        loadSchedules(DateUtils.formatNow("yyyy-MM-dd"));

    }

    /**
     * Shows the loading view before the request; the presenter's callback later replaces it with
     * the content, empty or retry view.
     */
    private void loadSchedules(String date) {
        loadAndRetryManager.showLoading();
        presenter.getScheduleList(date);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the activity returns to the foreground, such as after a detail screen
        // opened through ActivityRouter closes, so changes made there appear.
        loadSchedules(selectedDate);
    }

    private void initScheduleList() {
        // Replaces the bound view with the list held inside ScheduleLayout, so the adapter and
        // layout manager go on the list that the layout manages.
        rvScheduleList = slSchedule.getSchedulerRecyclerView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvScheduleList.setLayoutManager(layoutManager);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // With change animations off, rows do not cross-fade when the whole list is refreshed with
        // notifyDataSetChanged.
        itemAnimator.setSupportsChangeAnimations(false);
        rvScheduleList.setItemAnimator(itemAnimator);
        adapter = new ScheduleAdapter(this);
        rvScheduleList.setAdapter(adapter);
        adapter.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, final int position, long id) {
                LogUtils.error("ScheduleActivity", "position: " + position);
                // The view passed in is the tapped child, so its id tells the more button, the
                // alarm icon and the row body apart; position indexes adapter.getmDatas().
                if (view.getId() == R.id.iv_more) {
                    //日程编辑
                    showMore(view, position);
                } else if (view.getId() == R.id.iv_alarm) {
                    LogUtils.error("ScheduleActivity", "iv_alarm click");
                } else {
                    //查阅日程
                    ActivityRouter.openScheduleDetail(adapter.getmDatas().get(position).getScheduleId(), 1);
                }
            }
        });
    }


    @ClickTrack(actionId = "35", desc = "\u65e5\u7a0b\u9996\u9875-\u70b9\u51fb\u65e5\u671f", triggerType = Event.CLICK)
    @Override
    public void onClickDate(final int year, final int month, final int day) {
        // Updates selectedDate and the title first, so loadSchedules requests the tapped day.
        setCurrentDate(year, month, day);
        loadSchedules(selectedDate);
    }

    @Override
    public void onPageChange(int year, int month, int day) {

    }

    private void setCurrentDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.set leaves the current time of day in place; only the formatted "yyyy-MM-dd"
        // part is kept.
        calendar.set(year, month, day);
        selectedDate = DateUtils.formatMillis(calendar.getTimeInMillis(), "yyyy-MM-dd");
        // month is zero-based, so 1 is added for display: month 11 shows as "<year>.12".
        showRightIconAndSecondText((year) + "." + (month + 1), R.drawable.schedule_ic_nav_calendar);
    }

    @ClickTrack(actionId = "32", desc = "\u65e5\u7a0b\u9996\u9875-\u5e74\u6708\u9009\u62e9", triggerType = Event.CLICK)
    @Override
    public void onClickRightSecondary() {
        LogUtils.error("ScheduleActivity", "right click");
        // The picker and its listener are made once. Whichever of this method and onForward runs
        // first sets the listener that all later shows reuse.
        if (datePickView == null) {
            datePickView = new SchedulePickView(this, "");
            datePickView.setOnReceiveDate(new SchedulePickView.OnReceiveDate() {
                @Override
                public void onReceive(Date date) {
                    receiveDate(date);
                }
            });
        }
        datePickView.show();

    }

    @ClickTrack(actionId = "33", desc = "\u65e5\u7a0b\u9996\u9875-\u65f6\u95f4\u9009\u62e9-\u5b8c\u6210", triggerType = Event.CLICK)
    final void receiveDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Keeps the day already selected in the calendar and moves only to the picked year and
        // month.
        int currentSelectDay = slSchedule.getCurrentSelectDay();
        slSchedule.jumpToDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), currentSelectDay);
        setCurrentDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 0);
    }


    @ClickTrack(actionId = "32", desc = "\u65e5\u7a0b\u9996\u9875-\u5e74\u6708\u9009\u62e9", triggerType = Event.CLICK)
    @Override
    public void onForward(View v) {
        LogUtils.error("ScheduleActivity", "right click2");
        // Same lazy setup as onClickRightSecondary, with the listener doing the steps of
        // receiveDate inline.
        if (datePickView == null) {
            datePickView = new SchedulePickView(this, "");
            datePickView.setOnReceiveDate(new SchedulePickView.OnReceiveDate() {
                @Override
                public void onReceive(Date date) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    int currentSelectDay = slSchedule.getCurrentSelectDay();
                    slSchedule.jumpToDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), currentSelectDay);
                    setCurrentDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 0);
                }
            });
        }
        datePickView.show();
    }


    @Override
    public void setListDatas(List<ScheduleEntity.DataListBean> dataList) {
        // On null or empty data the empty view is shown, and the adapter keeps its previous rows
        // behind it.
        if (dataList == null || dataList.size() == 0) {
            loadAndRetryManager.showEmpty();
            return;
        }
        loadAndRetryManager.showContent();
        adapter.setDatas(dataList);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void setListNoData() {
        loadAndRetryManager.showEmpty();
    }


    @ClickTrack(actionId = "36", desc = "\u65e5\u7a0b\u9996\u9875-\u65b0\u5efa\u65e5\u7a0b", triggerType = Event.CLICK)
    @OnClick(R2.id.add_schedule)
    public void addSchedule() {
        // Passes an empty schedule id, with a mode argument other than the ones used for viewing
        // and editing a row, to open the detail screen.
        ActivityRouter.openScheduleDetail("", 2);
    }

    @ClickTrack(actionId = "37", desc = "\u65e5\u7a0b\u9996\u9875-\u66f4\u591a", triggerType = Event.CLICK)
    public void showMore(View view, final int position) {
        // The tapped row's status is handed to the popup when it is shown.
        String scheduleStatus = this.adapter.getmDatas().get(position).getScheduleStatus();
        if (this.popupMenu == null) {
            this.popupMenu = new SchedulePopupMenu(this);
        }
        this.popupMenu.showAt(view, scheduleStatus, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each menu action works on the row position captured when the menu was opened,
                // and every branch ends with the popup dismissed.
                if (view.getId() == R.id.ll_completed) {
                    LogUtils.error("ScheduleActivity", "complete click" + position);
                    setComplete(position);
                }
                else if (view.getId() == R.id.ll_alarm) {
                    LogUtils.error("ScheduleActivity", "alarm click" + position);
                    setAlarm(position);
                }
                else if (view.getId() == R.id.ll_edit) {
                    ActivityRouter.openScheduleDetail(adapter.getmDatas().get(position).getScheduleId(), 3);
                }
                else if (view.getId() == R.id.ll_delete) {
                    LogUtils.error("ScheduleActivity", "delete click" + position);
                    deleteItem(position);
                }
                popupMenu.dismiss();
            }
        });
    }

    @ClickTrack(actionId = "39", desc = "\u65e5\u7a0b\u9996\u9875-\u63d0\u9192", triggerType = Event.CLICK)
    final void setAlarm(final int position) {
        final ScheduleEntity.DataListBean bean = this.adapter.getmDatas().get(position);
        // Schedule times arrive as "yyyy-MM-dd HH:mm:ss.0" strings. A schedule already in the past
        // gets a toast and no picker.
        long scheduleTime = DateUtils.parseToMillis(bean.getScheduleTime(), "yyyy-MM-dd HH:mm:ss.0");

        if (scheduleTime < System.currentTimeMillis()) {
            ToastUtils.showToast(getResources().getString(R.string.schedule_alarm_tips2));
            return;
        }

        final String scheduleDate = cn.taldanor.dt.basiclib.utils.DateUtils.formatDate(bean.getScheduleTime(), "yyyy-MM-dd");
        if (timePickView == null) {
            timePickView = new SchedulePickView(this, getResources().getString(R.string.schedule_alarm_time));
        }
        // Limits the reminder choice to days from today up to the schedule's own day.
        timePickView.setDateRange(DateUtils.formatNow("yyyy-MM-dd"), scheduleDate);
        timePickView.showWithTime();
        // The listener is replaced on every call, so the picker always reports to the bean of the
        // row chosen last.
        timePickView.setOnTimeClickListener(new SchedulePickView.OnTimeClickListener() {
            @Override
            public void onTimeClick(String date, String time) {
                clickTimeSucceed(date, time, bean);

            }
        });

    }

    @ClickTrack(actionId = "33", desc = "\u65e5\u7a0b\u9996\u9875\u5e74\u6708\u9009\u62e9\u5b8c\u6210", triggerType = Event.CLICK)
    public void clickTimeSucceed(String date, String time, final ScheduleEntity.DataListBean bean) {
        // Joins the picker's day and time with a space and turns "yyyy-MM-dd HH:mm" into the
        // "yyyy-MM-dd HH:mm:ss.0" form of schedule times, so a time of "10:30" becomes
        // "10:30:00.0".
        String reminderTime = DateUtils.convertDateFormat(date + " " + time, "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm:ss.0");

        // A reminder later than the schedule time is refused with its own toast, before the check
        // for a reminder already in the past.
        if (!TextUtils.isEmpty(reminderTime) &&
                !TextUtils.isEmpty(bean.getScheduleTime()) &&
                DateUtils.parseToMillis(reminderTime, "yyyy-MM-dd HH:mm:ss.0") > DateUtils.parseToMillis(bean.getScheduleTime(), "yyyy-MM-dd HH:mm:ss.0")) {
            ToastUtils.showToast(getResources().getString(R.string.schedule_alarm_tips3));
            return;
        }else  if ( DateUtils.parseToMillis(reminderTime, "yyyy-MM-dd HH:mm:ss.0") < System.currentTimeMillis()) {
            ToastUtils.showToast(getResources().getString(R.string.schedule_alarm_tips));
            return;
        }

        if (!TextUtils.isEmpty(reminderTime)) {
            bean.setRemindTime(reminderTime);
            // The schedule detail text is passed as both title and description; the returned id
            // links the event to the schedule.
            String eventId = reminderIdGenerator.insertEvent(bean.getScheduleDetail(), bean.getScheduleDetail(), DateUtils.parseToMillis(bean.getRemindTime(), "yyyy-MM-dd HH:mm:ss.0"));
            ScheduleAlarmEntity entity = new ScheduleAlarmEntity(bean.getScheduleId(), eventId);
            // Keeps one alarm row per schedule id. If one exists, its old calendar event is
            // deleted and the row is updated to the new event id; otherwise a row is inserted. The
            // new event is created before the old one is removed.
            ScheduleAlarmEntity queryObject = DaoFactory.getScheduleDao().queryById(bean.getScheduleId());
            if (queryObject != null) {
                reminderIdGenerator.deleteEvent(queryObject.getAlarmId());
                DaoFactory.getScheduleDao().update(entity);
            } else {
                DaoFactory.getScheduleDao().insert(entity);
            }

            LogUtils.debug("ScheduleActivity", "eventId: " + eventId);
        }
        LogUtils.info("ScheduleActivity", "插入提醒after time: " + bean.getRemindTime());
        // Sends the schedule, now carrying remindTime, to the presenter; updateSuccess then
        // reloads the day.
        presenter.updateSchedule(bean, "1");
    }

    @ClickTrack(actionId = "38", desc = "\u65e5\u7a0b\u9996\u9875-\u5df2\u5b8c\u6210", triggerType = Event.CLICK)
    final void setComplete(final int position) {
        ScheduleEntity.DataListBean bean = adapter.getmDatas().get(position);
        // The status is set on the adapter's own bean and then sent with updateSchedule, and any
        // reminder for the schedule is removed as well.
        bean.setScheduleStatus("1");
        presenter.updateSchedule(bean, "1");
        cancelReminder(bean);
    }

    @ClickTrack(actionId = "41", desc = "\u65e5\u7a0b\u9996\u9875-\u5220\u9664", triggerType = Event.CLICK)
    final void deleteItem(final int position) {
        if (confirmDialog == null) {
            confirmDialog = new DialogHelper(this);
        }
        // The confirm callback reads the row only after the user agrees, using the position
        // captured when the menu was used.
        confirmDialog.showConfirmDialog("确定删除所有内容吗？", "删除", "取消", true, new DialogHelper.DialogCallback() {
            @Override
            public void onPositiveButton() {
                ScheduleEntity.DataListBean bean = adapter.getmDatas().get(position);
                // Clears the reminder before sending the update, with the flag "0" where
                // setComplete and clickTimeSucceed pass "1".
                cancelReminder(bean);
                presenter.updateSchedule(bean, "0");
            }
        });

    }

    private void cancelReminder(ScheduleEntity.DataListBean bean) {
        ScheduleAlarmEntity entity = DaoFactory.getScheduleDao().queryById(bean.getScheduleId
                ());
        if (entity != null) {
            // The alarm row is removed only when deleteEvent reports success; otherwise the
            // mapping stays, so the event id is not lost.
            if (reminderIdGenerator.deleteEvent(entity.getAlarmId())) {
                DaoFactory.getScheduleDao().deleteById(bean.getScheduleId());
            }
        }
    }


    @Override
    public void updateSuccess() {
        // Reloads after every successful update, so completed, deleted or re-timed items show
        // their new state.
        loadSchedules(selectedDate);
    }

    @Override
    public void setNetError() {
        // The retry view's click handler, set in onInitView, reloads selectedDate.
        loadAndRetryManager.showRetry();
    }

    // Static bodies that the hand-woven closures of this class call.
    static void moveToDate(ScheduleActivity target, Date date, org.aspectj.lang.JoinPoint joinPoint) {
        // Each of these takes the activity as its first argument and calls the matching instance
        // method on it, so that method's body runs from static code.
        target.receiveDate(date);
    }
    static void saveAlarm(ScheduleActivity target, String date, String time, ScheduleEntity.DataListBean bean, org.aspectj.lang.JoinPoint joinPoint) {
        target.clickTimeSucceed(date, time, bean);
    }
    static void showDatePickerFromForward(ScheduleActivity target, View v, org.aspectj.lang.JoinPoint joinPoint) {
        target.onForward(v);
    }
    static void openScheduleDetail(ScheduleActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.addSchedule();
    }
    static void showDatePicker(ScheduleActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.onClickRightSecondary();
    }
    static void updateDateAndReload(ScheduleActivity target, int year, int month, int day, org.aspectj.lang.JoinPoint joinPoint) {
        target.onClickDate(year, month, day);
    }
    static void confirmDelete(ScheduleActivity target, int position, org.aspectj.lang.JoinPoint joinPoint) {
        target.deleteItem(position);
    }
    static void pickAlarmTime(ScheduleActivity target, int position, org.aspectj.lang.JoinPoint joinPoint) {
        target.setAlarm(position);
    }
    static void showItemMenu(ScheduleActivity target, View view, int position, org.aspectj.lang.JoinPoint joinPoint) {
        target.showMore(view, position);
    }
    static void markComplete(ScheduleActivity target, int position, org.aspectj.lang.JoinPoint joinPoint) {
        target.setComplete(position);
    }
}
