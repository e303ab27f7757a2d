/*
 * Models a two-level tree. The outer object holds an ArrayList of DataListBean nodes, and each
 * node can hold a list of ThreeEntity children. Both node types carry operation name, tree level,
 * operation id and majorId strings plus a selection flag, and DataListBean also has an open flag.
 * Both implement Parcelable: each writes its fields to a Parcel in a fixed order and is rebuilt
 * through its static CREATOR, which calls a protected Parcel constructor that reads the fields
 * back in that same order. getChildren creates the child list on first use, so a node always
 * returns a usable list.
 */
package cn.taldanor.cases.business.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SurgeryTwoEntity {


    /**
     * Declared as ArrayList rather than List, so setDataList accepts only an ArrayList. It stays
     * null until it is set.
     */
    private ArrayList<DataListBean> dataList;


    public ArrayList<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<DataListBean> dataList) {
        this.dataList = dataList;
    }

    public static class DataListBean implements Parcelable {

        private String operationName;
        private String treeLevel;
        private String operationId;
        private boolean isSelect;
        private List<ThreeEntity> children;
        private String majorId;
        private boolean isOpen;

        /**
         * Writes six values in this order: name, level, operation id, select flag, majorId, open
         * flag. The Parcel constructor reads them back in exactly this order, so adding, removing
         * or reordering a write without the matching read shifts every later value. Each boolean
         * is written as one byte, 1 for true and 0 for false.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.operationName);
            dest.writeString(this.treeLevel);
            dest.writeString(this.operationId);
            dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
            dest.writeString(this.majorId);
            dest.writeByte((byte) (this.isOpen ? 1 : 0));
        }

        /**
         * Returning 0 declares that the parcelled data contains no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        public String getMajorId() {
            return majorId;
        }

        public void setMajorId(String majorId) {
            this.majorId = majorId;
        }

        /**
         * Reads the values back in write order. A byte counts as true when it is non-zero, so the
         * 1 written for true comes back as true and 0 comes back as false.
         */
        protected DataListBean(Parcel in) {
            this.operationName = in.readString();
            this.treeLevel = in.readString();
            this.operationId = in.readString();
            this.isSelect = in.readByte() != 0;
            this.majorId = in.readString();
            this.isOpen = in.readByte() != 0;
        }

        /**
         * No-argument constructor for building nodes in code. Strings start as null, both flags
         * start as false, and children is created on the first getChildren call.
         */
        public DataListBean() {
        }

        public String getOperationName() {
            return operationName;
        }

        public void setOperationName(String operationName) {
            this.operationName = operationName;
        }

        public String getTreeLevel() {
            return treeLevel;
        }

        public void setTreeLevel(String treeLevel) {
            this.treeLevel = treeLevel;
        }

        public String getOperationId() {
            return operationId;
        }

        public void setOperationId(String operationId) {
            this.operationId = operationId;
        }

        /**
         * Lazily creates an empty ArrayList, so the result is never null. The returned list is the
         * stored one, so adding to it changes this node's children. After setChildren(null), the
         * next call creates a fresh empty list.
         */
        public List<ThreeEntity> getChildren() {
            if (children == null) {
                children = new ArrayList<>();
            }
            return children;
        }

        public void setChildren(List<ThreeEntity> children) {
            this.children = children;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public boolean isOpen() {
            return isOpen;
        }

        public void setOpen(boolean open) {
            isOpen = open;
        }

        /**
         * Android looks up this public static CREATOR to rebuild instances from a Parcel.
         * createFromParcel goes through the protected constructor, and newArray allocates an array
         * of nulls of the requested size.
         */
        public static final Parcelable.Creator<DataListBean> CREATOR = new Parcelable.Creator<DataListBean>() {
            @Override
            public DataListBean createFromParcel(Parcel source) {
                return new DataListBean(source);
            }

            @Override
            public DataListBean[] newArray(int size) {
                return new DataListBean[size];
            }
        };
    }

    /**
     * Child node of the tree. It has the same name, level, operation id and majorId fields as
     * DataListBean, uses isSelected for its flag and adds its own id. It has no open flag and no
     * children.
     */
    public static class ThreeEntity implements Parcelable {

        private String operationName;
        private String treeLevel;
        private String operationId;
        private boolean isSelected;
        private String majorId;
        private String id;

        public ThreeEntity() {
        }

        public String getOperationName() {
            return operationName;
        }

        public String getMajorId() {
            return majorId;
        }

        public void setMajorId(String majorId) {
            this.majorId = majorId;
        }

        public void setOperationName(String operationName) {
            this.operationName = operationName;
        }

        public String getTreeLevel() {
            return treeLevel;
        }

        public void setTreeLevel(String treeLevel) {
            this.treeLevel = treeLevel;
        }

        public String getOperationId() {
            return operationId;
        }

        public void setOperationId(String operationId) {
            this.operationId = operationId;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Write order: name, level, operation id, selected byte (1 or 0), majorId, id. The Parcel
         * constructor below must read in the same order, so the two must always change together.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.operationName);
            dest.writeString(this.treeLevel);
            dest.writeString(this.operationId);
            dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
            dest.writeString(this.majorId);
            dest.writeString(this.id);
        }

        /**
         * Mirrors writeToParcel. Any non-zero byte restores isSelected as true.
         */
        protected ThreeEntity(Parcel in) {
            this.operationName = in.readString();
            this.treeLevel = in.readString();
            this.operationId = in.readString();
            this.isSelected = in.readByte() != 0;
            this.majorId = in.readString();
            this.id = in.readString();
        }

        /**
         * Required by Parcelable for rebuilding ThreeEntity objects and arrays of them from a
         * Parcel.
         */
        public static final Creator<ThreeEntity> CREATOR = new Creator<ThreeEntity>() {
            @Override
            public ThreeEntity createFromParcel(Parcel source) {
                return new ThreeEntity(source);
            }

            @Override
            public ThreeEntity[] newArray(int size) {
                return new ThreeEntity[size];
            }
        };
    }
}
