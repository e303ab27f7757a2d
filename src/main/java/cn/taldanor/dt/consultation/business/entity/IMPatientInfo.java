package cn.taldanor.dt.consultation.business.entity;

/**
 * Response of getIMPatientInfo; nothing reads its fields.
 */
public class IMPatientInfo {
}
