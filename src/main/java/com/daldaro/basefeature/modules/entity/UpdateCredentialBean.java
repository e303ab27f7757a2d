package com.daldaro.basefeature.modules.entity;

/**
 * One item of attList of a credential revise request: the original credential and its
 * replacement.
 */
public class UpdateCredentialBean {

    private String attCode;
    private String attFormat;
    private String attPath;
    private String attPositionType;
    private String attType;
    private String updateAttCode;
    private String updateAttFormat;
    private String updateAttPath;
    private String updateAttType;

    public void setAttCode(String attCode) {
        this.attCode = attCode;
    }

    public void setAttFormat(String attFormat) {
        this.attFormat = attFormat;
    }

    public void setAttPath(String attPath) {
        this.attPath = attPath;
    }

    public void setAttPositionType(String attPositionType) {
        this.attPositionType = attPositionType;
    }

    public void setAttType(String attType) {
        this.attType = attType;
    }

    public void setUpdateAttCode(String updateAttCode) {
        this.updateAttCode = updateAttCode;
    }

    public void setUpdateAttFormat(String updateAttFormat) {
        this.updateAttFormat = updateAttFormat;
    }

    public void setUpdateAttPath(String updateAttPath) {
        this.updateAttPath = updateAttPath;
    }

    public void setUpdateAttType(String updateAttType) {
        this.updateAttType = updateAttType;
    }
}
