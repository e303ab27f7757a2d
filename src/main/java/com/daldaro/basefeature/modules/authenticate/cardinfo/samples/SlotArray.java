package com.daldaro.basefeature.modules.authenticate.cardinfo.samples;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;

import com.daldaro.basefeature.common.utils.CommonUtils;

/**
 * 表示一个插槽的集合.
 *
 */
public class SlotArray extends CardInfoItemState {

    /**
     * count always equals slots.length and never changes after construction. Every pos argument
     * below must be in [0, count); otherwise the array access throws
     * ArrayIndexOutOfBoundsException.
     */
    private final int count;  // 集合总数
    private boolean wrap;  // 未插够内容是否补齐
    private final Slot[] slots;  // 内容集合
    /**
     * Starts as null, not empty: getLabel returns null until setLabel is called.
     */
    private String label;
    /**
     * Defaults to false; neither constructor sets it.
     */
    private boolean selectable;

    /**
     * Creates a new SlotArray with the specified number of slots.
     *
     * Slots are initially wrapped and the label is empty. Please call {@link SlotArray#setWrap(boolean)} and {@link SlotArray#setLabel(String)}
     * for a more accurate description.
     *
     * 创建具有count容量和默认参数的构造方法.
     */
    public SlotArray(@IntRange(from = 1) int count) {
        // The one-argument form always starts with wrap set to true.
        this(count, true);
    }

    /**
     * Creates a new SlotArray with the specified number of slots.
     *
     * The label is initially empty. Please call {@link SlotArray#setLabel(String)} for a more accurate description.
     *
     * 创建具有count容量的构造方法.
     *
     */
    public SlotArray(@IntRange(from = 1) int count, boolean wrap) {

        this.count = count;  // 集合大小
        this.wrap = wrap;  // 是否补齐插槽集合
        // A count of 0 yields no slots, so every per-slot accessor throws. A negative count throws
        // NegativeArraySizeException here.
        this.slots = new Slot[count];  // 插槽集合数组
        // Every element is created up front, so accessors never meet a null slot and each position
        // starts with the defaults declared in Slot.
        for (int i = 0; i < slots.length; i++) {  // 初始化插槽集合
            slots[i] = new Slot();
        }

    }

    /**
     * 获取插槽集合总数量.
     *
     * @return the number of slots represented by this SlotArray
     */
    public int getCount() {
        return count;
    }

    /**
     * 获取是否将未插够的内容进行补齐.
     *
     * @return whether or not to wrap any unfilled slots
     */
    public boolean getWrap() {
        return wrap;
    }

    /**
     * 设置是否将未插够的内容进行补齐.
     *
     * Set whether or not to wrap any unfilled slots.
     *
     * @param wrap 是否将未插够的内容进行补齐, true: 是, false: 否.
     */
    public void setWrap(boolean wrap) {
        this.wrap = wrap;
    }

    /**
     * 获取插槽集合中的Item是否选中.
     *
     * @return 插槽集合中的Item是否选中, true: 是, false: 否.
     */
    public boolean getSelectable() {
        return this.selectable;
    }

    /**
     * 设置插槽集合中的Item是否选中.
     *
     * @param selectable 插槽集合中的Item是否选中, true: 是, false: 否.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setResId(@IntRange(from = 0) int pos, @DrawableRes int resId) {
        this.slots[pos].resId = resId;
    }

    /**
     * 获取插槽Item对应的资源ID.
     *
     * @param pos 插槽集合中当前Item的位置索引.
     *
     * @return the resource id of the slot at the specified index within the SlotArray
     */
    public int getResId(@IntRange(from = 0) int pos) {
        return slots[pos].resId;
    }

    /**
     * 获取插槽Item对应的Icon图标.
     *
     * @param pos 插槽集合中当前Item的位置索引.
     *
     * @return the icon of the slot at the specified index within the SlotArray
     */
    @Nullable
    public Drawable getIcon(@IntRange(from = 0) int pos) {
        return slots[pos].icon;
    }

    /**
     * 设置插槽Item中的文本内容.
     *
     * @param pos 插槽集合中当前Item的位置索引.
     * @param text 文本内容.
     */
    public void setText(@IntRange(from = 0) int pos, String text) {
        // Only text goes through CommonUtils.requireNonNull. Subtitle and caption are stored
        // exactly as given, null included.
        this.slots[pos].text = CommonUtils.requireNonNull(text);
    }

    /**
     * 获取插槽Item中的文本内容.
     *
     * @param pos 插槽集合中当前Item的位置索引.
     *
     * @return the text of the slot at the specified index within the SlotArray
     */
    @Nullable
    public String getText(@IntRange(from = 0) int pos) {
        // Null until setText has been called for this position.
        return slots[pos].text;
    }

    /**
     * 获取插槽集合的标题文本内容.
     *
     * @return the label of the SlotArray
     */
    public String getLabel() {
        return label;
    }

    /**
     * 设置主标标题内容.
     *
     * Sets the label for the SlotArray.
     *
     * @param label the label of the SlotArray.
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Gets the level of the slot at the specified index within the SlotArray.
     *
     * @param pos index of the slot within the SlotArray to acquire the level from
     *
     * @return the level of the slot at the specified index within the SlotArray
     */
    public int getLevel(@IntRange(from = 0) int pos) {
        return slots[pos].level;
    }

    /**
     * Sets the level of the slot at the specified index within the SlotArray.
     *
     * @param pos index of the slot within SlotArray to set the level on
     * @param level numeric level to apply to the slot
     */
    public void setLevel(@IntRange(from = 0) int pos, int level) {
        this.slots[pos].level = level;
    }

    /**
     * Gets the subtitle of the slot at the specified index within the SlotArray.
     *
     * @param pos index of the slot within the SlotArray to acquire the subtitle from
     *
     * @return the specified subtitle of the slot at the specified index within the SlotArray
     */
    public String getSubtitle(@IntRange(from = 0) int pos) {
        return slots[pos].subtitle;
    }

    /**
     * Sets the subtitle of the slot at the specified index frame within the SlotArray.
     *
     * @param pos index of the slot within the SlotArray to set the subtitle on
     * @param subtitle text to set in the subtitle of the slot
     */
    public void setSubtitle(@IntRange(from = 0) int pos, String subtitle) {
        this.slots[pos].subtitle = subtitle;
    }

    /**
     * Gets the caption of the slot at the specified index within the SlotArray.
     *
     * @param pos index of the slot within the SlotArray to acquire the caption from
     *
     * @return the caption of the slot at the specified index within the SlotArray
     */
    public String getCaption(@IntRange(from = 0) int pos) {
        return slots[pos].caption;
    }

    /**
     * Sets the caption of the slot at the specified index frame within the SlotArray.
     *
     * @param pos index of the slot within the SlotArray to set the caption on
     * @param caption text to set in the caption of the slot
     */
    public void setCaption(@IntRange(from = 0) int pos, String caption) {
        this.slots[pos].caption = caption;
    }

    /**
     * Sets the enabled status of the slot at the specified index frame within the SlotArray.
     *
     * @param pos index of the slot within SlotArray to set the enabled flag on
     * @param enabled apply enabled flag of slot
     */
    public void setEnabled(@IntRange(from = 0) int pos, boolean enabled) {
        this.slots[pos].enabled = enabled;
    }

    /**
     * Gets the enabled status of the slot at the specified index frame within the SlotArray.
     *
     * @param pos index of the slot within SlotArray to read the enabled flag from
     *
     * @return enabled flag of slot
     */
    public boolean getEnabled(@IntRange(from = 0) int pos) {
        return slots[pos].enabled;
    }

    /**
     * Per-slot defaults: resId and level start at -1, enabled starts at true, and icon, text,
     * subtitle and caption start as null.
     */
    private static class Slot {

        private int resId = -1;
        private Drawable icon;
        private String text;
        private String subtitle;
        private String caption;
        private int level = -1;
        private boolean enabled = true;

    }

}
