package cn.taldanor.dt.componentservice.db.entity;

/**
 * 日程提醒：日程id 对应系统日历中提醒事件的id
 */
public class ScheduleEntity2 {

    private String scheduleId;
    private String alarmId;

    public ScheduleEntity2() {
    }

    public ScheduleEntity2(String scheduleId, String alarmId) {
        this.scheduleId = scheduleId;
        this.alarmId = alarmId;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }
}
