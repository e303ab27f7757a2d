/*
 * Holds one picture attachment: an int id, an int flag, and an image URL with two width and height
 * pairs (caseAtt and dyna) stored as Strings. It implements Serializable without declaring a
 * serialVersionUID, so the runtime computes one from the class shape.
 */
package cn.taldanor.cases.business.entity;

import java.io.Serializable;

public class PictureListEntity implements Serializable {

    /**
     * id and attFlag are ints, so they default to 0 when never set. The String fields default to
     * null instead.
     */
    private int id;
    private String caseAttHeight;
    private String caseAttUrl;
    private String caseAttWidth;
    private String dynaHeight;
    private String dynaWidth;
    private int attFlag;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCaseAttHeight() {
        return caseAttHeight;
    }

    public void setCaseAttHeight(String caseAttHeight) {
        this.caseAttHeight = caseAttHeight;
    }

    public String getDynaHeight() {
        return dynaHeight;
    }

    public void setDynaHeight(String dynaHeight) {
        this.dynaHeight = dynaHeight;
    }

    public String getCaseAttWidth() {
        return caseAttWidth;
    }

    public void setCaseAttWidth(String caseAttWidth) {
        this.caseAttWidth = caseAttWidth;
    }

    public String getCaseAttUrl() {
        return caseAttUrl;
    }

    public void setCaseAttUrl(String caseAttUrl) {
        this.caseAttUrl = caseAttUrl;
    }

    public String getDynaWidth() {
        return dynaWidth;
    }

    public void setDynaWidth(String dynaWidth) {
        this.dynaWidth = dynaWidth;
    }

    public int getAttFlag() {
        return attFlag;
    }

    public void setAttFlag(int attFlag) {
        this.attFlag = attFlag;
    }
}
