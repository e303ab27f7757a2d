package com.daldaro.basefeature.common.entity;

/**
 * One page visit, uploaded when the page is left.
 */
public class BrowseLog {

    private Integer browseType;
    private String opDesc;
    private String openTime;
    private String browseUrl;

    public Integer getBrowseType() {
        return browseType;
    }

    public void setBrowseType(Integer browseType) {
        this.browseType = browseType;
    }

    public String getOpDesc() {
        return opDesc;
    }

    public void setOpDesc(String opDesc) {
        this.opDesc = opDesc;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getBrowseUrl() {
        return browseUrl;
    }
}
