package cn.taldanor.dt.myself.business.entity;

/**
 * 认证信息（MyselfApi.getCertificationInfo 的返回类型，无调用方读取其字段）
 */
public class CertificationInfo {
}
