/*
 * Runs on a Handler to show queued AppMsg views one at a time. An add message triggers
 * processNext, which posts a display for the head of the priority queue if it is not yet showing.
 * display attaches and animates the view and, for timed messages, posts a hide after the duration.
 * hide plays the out animation, and the dismiss listener then detaches the view or sets it GONE
 * before another add is posted. A timed message stays at the head of waitingQueue until hidden. A
 * message with duration -1 is moved to displayedQueue and stays until remove is called.
 */
package com.daldaro.basefeature.common.widget.appmsg;

import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import java.util.Comparator;
import java.util.LinkedList;
import java.util.PriorityQueue;
import java.util.Queue;

class MsgManager extends Handler implements Comparator<AppMsg> {

    interface ReleaseCallbacks {

        void register(Application application);
    }


    private static final int PRIORITY_HIGH = 1;
    private static final int PRIORITY_LOW = -1;
    private static final int PRIORITY_NORMAL = 0;

    /**
     * Ordered by compare, so the head is the message with the largest priority value.
     */
    private Queue<AppMsg> waitingQueue = new PriorityQueue<AppMsg>(1, this);
    private Queue<AppMsg> displayedQueue = new LinkedList<AppMsg>();

    /**
     * The queue entries are dropped before hide is called, so the remove call inside hide finds
     * nothing and returns instead of recursing again.
     */
    void remove(AppMsg appMsg) {
        if (waitingQueue.contains(appMsg) || displayedQueue.contains(appMsg)) {
            removeMessages(MESSAGE_ADD, appMsg);
            removeMessages(MESSAGE_DISPLAY, appMsg);
            removeMessages(MESSAGE_HIDE, appMsg);

            waitingQueue.remove(appMsg);
            displayedQueue.remove(appMsg);

            hide(appMsg);
        }
    }

    @SuppressWarnings( {"MagicConstant", "ResourceType"})
    private void processNext() {
        if (!waitingQueue.isEmpty()) {
            AppMsg appMsg = waitingQueue.peek();
            // The head still showing means a timed message is on screen; the queue is re-polled
            // once it should be gone.
            if (!appMsg.isShowing()) {
                Message message = obtainMessage(MESSAGE_DISPLAY);
                message.obj = appMsg;
                sendMessage(message);
            } else if (appMsg.getDuration() != -1) {
                // -1 means the message stays until it is removed
                sendMessageDelayed(obtainMessage(MESSAGE_ADD), appMsg.getDuration() + appMsg.inAnimation.getDuration() + appMsg.outAnimation.getDuration());
            }
        }
    }

    private void hide(AppMsg appMsg) {
        remove(appMsg);
        View view = appMsg.getView();

        // The out animation only runs when the view is attached; a detached view is left
        // untouched, but the next message is still requested.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            appMsg.outAnimation.setAnimationListener(new DismissAnimationListener(appMsg));
            view.clearAnimation();
            view.startAnimation(appMsg.outAnimation);
        }

        sendMessage(obtainMessage(MESSAGE_ADD));
    }

    private void display(AppMsg appMsg) {

        View view = appMsg.getView();

        // A view that is still attached is reused; container wins over the activity's content
        // area.
        if (view.getParent() == null) {

            ViewGroup container = appMsg.getContainer();
            ViewGroup.LayoutParams params = appMsg.getLayoutParams();
            if (container != null) {
                container.addView(view, params);
            } else {
                appMsg.getActivity().addContentView(view, params);
            }
        }

        view.clearAnimation();
        view.startAnimation(appMsg.inAnimation);

        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }

        int duration = appMsg.getDuration();
        if (duration != -1) {
            Message message = obtainMessage(MESSAGE_HIDE);
            message.obj = appMsg;
            sendMessageDelayed(message, duration);
        } else {
            // Untimed messages leave the waiting queue here, so processNext no longer sees them at
            // the head.
            displayedQueue.add(waitingQueue.poll());
        }
    }

    private static class DismissAnimationListener implements Animation.AnimationListener {

        private final AppMsg appMsg;

        private DismissAnimationListener(AppMsg amsg) {
            appMsg = amsg;
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            final View view = appMsg.getView();
            if (appMsg.getRemoveOnDismiss()) {
                final ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    // Removal is posted to the parent so the view is detached after the animation
                    // callback returns rather than during it.
                    parent.post(new Runnable() {
                        @Override
                        public void run() {
                            parent.removeView(view);
                        }
                    });
                }
            } else {
                view.setVisibility(View.GONE);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * Handler what codes; display and hide carry the AppMsg in obj, while add carries nothing.
     */
    private static final int MESSAGE_ADD = 794631;
    private static final int MESSAGE_DISPLAY = -1040157475;
    private static final int MESSAGE_HIDE = -1040155167;


    @Override
    public void handleMessage(Message message) {
        switch (message.what) {

            case MESSAGE_DISPLAY:
                AppMsg appMsg = (AppMsg) message.obj;
                display(appMsg);
                break;

            case MESSAGE_HIDE:
                AppMsg appMsg2 = (AppMsg) message.obj;
                hide(appMsg2);
                break;

            case MESSAGE_ADD:
                processNext();
                break;

            default:
                super.handleMessage(message);
                break;
        }
    }

    public int comparePriority(AppMsg first, AppMsg second) {

        int firstPriority = first.priority;
        int secondPriority = second.priority;

        return compareInts(firstPriority, secondPriority);
    }

    /**
     * Returns 1 when the first value is smaller, so compare(5, 1) gives -1 and priority 5 sorts
     * ahead of 1.
     */
    static int compareInts(int firstInt, int secondInt) {

        if (firstInt < secondInt) {
            return PRIORITY_HIGH;
        } else if (firstInt == secondInt) {
            return PRIORITY_NORMAL;
        } else {
            return PRIORITY_LOW;
        }
    }


    @Override
    public int compare(AppMsg lhs, AppMsg rhs) {

        return comparePriority(lhs, rhs);
    }

}
