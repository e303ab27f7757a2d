/*
 * Carries an operate code, a result callback and a stack of activity classes between the pages of
 * one authority flow. It travels as an Intent extra, and each receiving page pushes its class onto
 * the stack. The onSuccess and onFailure methods forward to the callback, which may finish every
 * stacked page. Parceling writes the code, then the callback, then the stack, and CREATOR reads
 * them back in that same order.
 */
package com.daldaro.aspectlibrary.authority.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.daldaro.aspectlibrary.authority.entity.Operate;
import com.daldaro.aspectlibrary.authority.entity.OperateCollection;
import com.daldaro.aspectlibrary.authority.exception.AuthorityException;

import java.util.Stack;

/**
 * 执行权限
 *
 */
public class ExecuteAuthority implements Parcelable {

    // 权限状态码
    private int code;

    /**
     * May be null, in which case every onSuccess and onFailure call here does nothing.
     */
    private ExecuteResultCallback callback;

    // 当前权限执行的页面
    private Stack<Class> activityStack;

    /**
     * Only the operate's code is kept; getOperate looks the operate up again from that code.
     */
    public static ExecuteAuthority create(@NonNull Operate operate, ExecuteResultCallback callback) {
        return create(operate.getCode(), callback);
    }

    public static ExecuteAuthority create(int code, ExecuteResultCallback callback) {
        // A new flow starts with an empty stack; pages add themselves as they open.
        Stack<Class> activityStack = new Stack<>();
        return new ExecuteAuthority(code, callback, activityStack);
    }

    public ExecuteAuthority(int code, ExecuteResultCallback callback, @NonNull Stack<Class> activityStack) {
        this.code = code;
        this.callback = callback;
        this.activityStack = activityStack;
    }

    public void addActivity(Class<?> activity) {
        // Appends to the top of the stack, so later pops return the most recently opened page
        // first.
        activityStack.add(activity);
    }

    public Stack<Class> getActivityStack() {
        return activityStack;
    }

    public Operate getOperate() {
        // Resolved from OperateCollection on every call rather than stored.
        return OperateCollection.getAuthBean(code);
    }

    public int getCode() {
        return code;
    }

    public void onSuccess() {
        if (callback != null) callback.onSuccess(this);
    }

    public void onSuccess(boolean isCloseActivity) {
        if (callback != null) callback.onSuccess(this, isCloseActivity);
    }

    public void onSuccess(boolean isOrderModel, boolean isCloseActivity) {
        if (callback != null) callback.onSuccess(this, isOrderModel, isCloseActivity);
    }

    public void onFailure() {
        if (callback != null) callback.onFailure(this);
    }

    public void onFailure(boolean isCloseActivity) {
        if (callback != null) callback.onFailure(this, isCloseActivity);
    }

    public void onFailure(boolean isCloseActivity, AuthorityException e) {
        if (callback != null) callback.onFailure(this, isCloseActivity, e);
    }

    public static final Creator<ExecuteAuthority> CREATOR = new Creator<ExecuteAuthority>() {
        @Override
        public ExecuteAuthority createFromParcel(Parcel source) {
            // The read order must match writeToParcel. The callback's own CREATOR ignores the
            // parcel data and returns its statically held instance. The stack comes back through
            // Java serialization of Class objects.
            return new ExecuteAuthority(
                    source.readInt(),
                    source.<ExecuteResultCallback>readParcelable(ExecuteResultCallback.class.getClassLoader()),
                    (Stack<Class>) source.readSerializable());
        }

        @Override
        public ExecuteAuthority[] newArray(int size) {
            return new ExecuteAuthority[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        // The callback writes no fields of its own; only its type marker goes into the parcel, and
        // a null callback reads back as null.
        dest.writeParcelable(callback, flags);
        dest.writeSerializable(activityStack);
    }
}
