package cn.taldanor.dt.componentservice.db.entity;

/**
 * The name the schedule list uses for ScheduleEntity2; the same table and DAO serve both.
 */
public class ScheduleAlarmEntity extends ScheduleEntity2 {

    public ScheduleAlarmEntity() {
    }

    public ScheduleAlarmEntity(String scheduleId, String alarmId) {
        super(scheduleId, alarmId);
    }
}
