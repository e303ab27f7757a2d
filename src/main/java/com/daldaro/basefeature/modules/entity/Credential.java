package com.daldaro.basefeature.modules.entity;

/**
 * One credential photo of the doctor's authentication (an item of authAttList). attType is the
 * credential type, attPositionType the page slot from 1.
 */
public class Credential {

    private String id;
    private String attCode;
    private String attPath;
    private int attType;
    private int attPositionType;
    private boolean updateState;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAttCode() {
        return attCode;
    }

    public void setAttCode(String attCode) {
        this.attCode = attCode;
    }

    public String getAttPath() {
        return attPath;
    }

    public void setAttPath(String attPath) {
        this.attPath = attPath;
    }

    public int getAttType() {
        return attType;
    }

    public void setAttType(int attType) {
        this.attType = attType;
    }

    public int getAttPositionType() {
        return attPositionType;
    }

    public void setAttPositionType(int attPositionType) {
        this.attPositionType = attPositionType;
    }

    public void setUpdateState(boolean updateState) {
        this.updateState = updateState;
    }
}
