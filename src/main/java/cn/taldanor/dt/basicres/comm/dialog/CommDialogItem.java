/*
 * Holds the settings of one row in DialogCommView. ItemCommDialogView reads the text, color, size
 * and line flag when it binds the row. On a tap it dismisses the dialog and passes itemId to this
 * item's own listener.
 */
package cn.taldanor.dt.basicres.comm.dialog;

/**
 * @功能:这是适用弹出框的"相应的点击事件"
 */
public class CommDialogItem {
    private String text;//显示的文字
    private int itemId;//条目id
    private int textColor;//文字颜色
    private float textSize;//文字大小
    private DialogListener listener;//事件监听
    /**
     * When true, ItemCommDialogView hides the row's divider line; the default, false, keeps it.
     */
    private boolean hideLine;


    public boolean getHideLine() {
        return hideLine;
    }

    public void setHideLine(boolean hideLine) {
        this.hideLine = hideLine;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }


    public int getTextColor() {
        return textColor;
    }

    public DialogListener getListener() {
        return listener;
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }


    public float getTextSize() {
        return textSize;
    }

}
