package com.netease.nim.uikit.taldanor.messagebean;

/**
 * Payload of the pass-through message; actionType "1" with actionDict.updateType "1" (gift) or
 * "2" (bought) is a consultation update, actionType "3" a confirmed surgery form.
 */
public class PenetrateEntity {
    private String actionType;
    private ActionDictBean actionDict;

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public ActionDictBean getActionDict() {
        return actionDict;
    }

    public void setActionDict(ActionDictBean actionDict) {
        this.actionDict = actionDict;
    }

    public static class ActionDictBean {
        private String updateType;

        public String getUpdateType() {
            return updateType;
        }

        public void setUpdateType(String updateType) {
            this.updateType = updateType;
        }
    }
}
