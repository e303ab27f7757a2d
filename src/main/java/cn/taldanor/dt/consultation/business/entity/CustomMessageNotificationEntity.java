package cn.taldanor.dt.consultation.business.entity;

/**
 * Body of a history notification message: the reason of a refused consultation.
 */
public class CustomMessageNotificationEntity {

    private NotificationData data;

    public NotificationData getData() {
        return data;
    }

    public static class NotificationData {
        private String refuseReason;
        private String refuseReasonType;

        public String getRefuseReason() {
            return refuseReason;
        }

        public String getRefuseReasonType() {
            return refuseReasonType;
        }
    }
}
