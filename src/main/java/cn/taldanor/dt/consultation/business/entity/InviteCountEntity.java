package cn.taldanor.dt.consultation.business.entity;

/**
 * Response of getInviteCount: the doctor's invites sent so far, shown in the invite dialog.
 */
public class InviteCountEntity {

    private String count;

    public String getCount() {
        return count;
    }
}
