package com.daldaro.aspectlibrary.authority.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.daldaro.aspectlibrary.authority.cfg.Settings;
import com.daldaro.aspectlibrary.authority.entity.AuthorityGuidanceMode;
import com.daldaro.aspectlibrary.authority.exception.AuthorityException;
import com.daldaro.aspectlibrary.util.ObjectsCompat;
import com.daldaro.commlibrary.app.ActivityStackManager;

import java.util.Stack;

/**
 * Abstract base for the outcome of an authority flow. Its public final overloads fill in defaults,
 * optionally finish every activity class recorded in the ExecuteAuthority, then call the subclass
 * hook. By default success closes the pages and takes order mode from Settings.Current, while
 * failure keeps the pages open. Parceling writes no data: unparceling returns the instance held in
 * a static field, which the constructor sets to each newly created subclass instance, so the last
 * one built wins.
 */
public abstract class ExecuteResultCallback implements Parcelable {
    /**
     * Overwritten every time any subclass is constructed.
     */
    private static ExecuteResultCallback single;

    protected ExecuteResultCallback() {
        single = this;
    }

    public final void onSuccess(@NonNull ExecuteAuthority executeAuthority) {
        this.onSuccess(executeAuthority, true);
    }

    public final void onSuccess(@NonNull ExecuteAuthority executeAuthority, boolean isCloseActivity) {
        // Order mode is true only when the configured guidance mode is MODE_ORDER.
        this.onSuccess(executeAuthority, Settings.Current.getGuidanceMode() == AuthorityGuidanceMode.MODE_ORDER/*是否为串联模式*/, isCloseActivity);
    }

    public final void onSuccess(@NonNull ExecuteAuthority executeAuthority, boolean isOrderModel/*是否为串联方式*/, boolean isCloseActivity) {
        // A null ExecuteAuthority throws here, before anything is closed or reported.
        Stack<Class> activityStack = ObjectsCompat.requireNonNull(executeAuthority).getActivityStack();
        if (isCloseActivity) {
            // The pages are finished before the subclass hook runs.
            closeAllActivities(activityStack);
        }
        onSuccess(isOrderModel);
    }

    public final void onFailure(@NonNull ExecuteAuthority executeAuthority) {
        // Failure defaults to leaving the pages open and passing a null exception.
        this.onFailure(executeAuthority, false);
    }

    public final void onFailure(@NonNull ExecuteAuthority executeAuthority, boolean isCloseActivity) {
        this.onFailure(executeAuthority, isCloseActivity, null);
    }

    public final void onFailure(@NonNull ExecuteAuthority executeAuthority, boolean isCloseActivity, AuthorityException e) {
        Stack<Class> activityStack = ObjectsCompat.requireNonNull(executeAuthority).getActivityStack();
        if (isCloseActivity) {
            closeAllActivities(activityStack);
        }
        onFailure(e);
    }

    private void closeAllActivities(Stack<Class> activityStack) {
        // Pops until the stack is empty and finishes each class through ActivityStackManager,
        // newest first; the shared stack is left empty, so a second call does nothing.
        if (!ObjectsCompat.isEmptyOrNull(activityStack)) {
            while (!activityStack.empty()) {
                ActivityStackManager.getInstance().finishActivity(activityStack.pop());
            }
        }
    }

    protected abstract void onSuccess(boolean isOrderModel/*是否为串联方式*/);

    protected abstract void onFailure(AuthorityException e);

    public static final Creator<ExecuteResultCallback> CREATOR = new Creator<ExecuteResultCallback>() {
        @Override
        public ExecuteResultCallback createFromParcel(Parcel source) {
            // Ignores the parcel and hands back the last constructed callback.
            return single;
        }

        @Override
        public ExecuteResultCallback[] newArray(int size) {
            return new ExecuteResultCallback[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, matching createFromParcel, which reads nothing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
