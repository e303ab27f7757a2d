package cn.taldanor.dt.consultation.business.entity;

/**
 * Response of getInviteCount; nothing reads its fields.
 */
public class InviteCountEntity {
}
