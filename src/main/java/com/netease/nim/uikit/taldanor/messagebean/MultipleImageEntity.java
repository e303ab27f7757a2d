package com.netease.nim.uikit.taldanor.messagebean;

import java.util.List;

/**
 * Payload of the multiple image message: the images, in the order they are shown.
 */
public class MultipleImageEntity {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
