/*
 * Models a three-level region tree for a picker view. ProvinceEntity holds its CityBean children,
 * and each CityBean holds its AreaBean children. Every level stores a nodeId and a nodeName, and
 * the two upper levels also store a children list. All three implement AllinIPickerViewData, so
 * the picker shows each node's nodeName as its label.
 */
package cn.fendano.dt.modules.entity;

import com.daldaro.pickerview.model.AllinIPickerViewData;

import java.util.ArrayList;

/**
 * ================================================
 * 使用Bean类,必须实现接口   AllinIPickerViewData
 * ================================================
 */
public class ProvinceEntity implements AllinIPickerViewData {

    /**
     * All three levels share the field names nodeId, nodeName and children. The accessors rename
     * them, for example getCity returns children and getProvinceName returns nodeName, so a field
     * and its getter differ in name.
     */
    private String nodeId;
    private String nodeName;
    /**
     * Null until setCity is called. The list is kept by reference, so later changes to the
     * caller's list show up here.
     */
    private ArrayList<CityBean> children;


    public ArrayList<CityBean> getCity() {
        return children;
    }

    public void setCity(ArrayList<CityBean> city) {
        this.children = city;
    }

    public String getId() {
        return nodeId;
    }

    public void setId(String id) {
        this.nodeId = id;
    }

    public String getProvinceName() {
        return nodeName;
    }

    public void setProvinceName(String provinceName) {
        this.nodeName = provinceName;
    }

    @Override//必须实现   AllinIPickerViewData  接口，这个用来显示在PickerView上面的字符串，PickerView会通过getPickerViewText方法获取字符串显示出来。
    public String getPickerViewText() {
        return this.nodeName;
    }


    public static class CityBean implements AllinIPickerViewData {

        private String nodeId;
        private String nodeName;
        private ArrayList<AreaBean> children;


        public ArrayList<AreaBean> getArealist() {
            return children;
        }

        public void setArealist(ArrayList<AreaBean> arealist) {
            this.children = arealist;
        }

        public String getId() {
            return nodeId;
        }

        public void setId(String id) {
            this.nodeId = id;
        }

        public String getName() {
            return nodeName;
        }

        public void setName(String name) {
            this.nodeName = name;
        }

        @Override//必须实现   AllinIPickerViewData  接口，这个用来显示在PickerView上面的字符串，PickerView会通过getPickerViewText方法获取字符串显示出来。
        public String getPickerViewText() {
            return this.nodeName;
        }

    }


    public static class AreaBean implements AllinIPickerViewData {

        private String nodeId;
        private String nodeName;


        public String getId() {
            return nodeId;
        }

        public void setId(String id) {
            this.nodeId = id;
        }

        /**
         * Unlike the name getters of the other levels, this one returns an empty string when
         * nodeName is null, so callers get "" instead of null. getPickerViewText below still
         * returns the stored value.
         */
        public String getName() {
            return nodeName == null ? "" : nodeName;
        }

        public void setName(String name) {
            this.nodeName = name;
        }

        @Override//必须实现   AllinIPickerViewData  接口，这个用来显示在PickerView上面的字符串，PickerView会通过getPickerViewText方法获取字符串显示出来。
        public String getPickerViewText() {
            return this.nodeName;
        }
    }


}
