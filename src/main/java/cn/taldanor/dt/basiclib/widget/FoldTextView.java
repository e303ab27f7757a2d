/*
 * Shortens its text to a line limit, possibly fractional, then appends an ellipsis, a separator
 * and a suffix wrapped in marker tags. onTextChanged only parses the incoming text into content,
 * limit and suffix and marks a render as pending. The next onDraw runs applyFold once the view has
 * a width. applyFold takes line breaks and per-line counts from measureFold, cuts the content and
 * writes the result back with setText. With a TagHandler set, the result goes through
 * Html.fromHtml.
 */
package cn.taldanor.dt.basiclib.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FoldTextView extends AppCompatTextView {


    private String ELLIPSIS = "...";
    private String SEPARATOR = "  ";
    private String BEFORE = "<fold>";
    private String AFTER = "</fold>";

    // 要折叠的行数
    private int foldLines;
    // 要折叠的行数（支持小数）
    private float foldPercent;

    // 原始内容
    private String contentText;
    // 后置显示的内容
    private String suffixText;

    /**
     * pendingRender is set when new text arrives and cleared after applyFold; updatingText is true
     * only while applyFold writes its own result.
     */
    private boolean pendingRender;
    private boolean updatingText;

    public FoldTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FoldTextView(Context context) {
        super(context);
    }

    // ================================================
    // TagHandler
    // ================================================

    private Html.TagHandler tagHandler;

    public void setTagHandler(Html.TagHandler tagHandler) {
        this.tagHandler = tagHandler;
    }

    // ================================================
    // 省略号串
    // ================================================

    public void setELLIPSIS(String ellipsis) {
        this.ELLIPSIS = ellipsis;
    }

    // ================================================
    // 标签配对
    // ================================================

    public void setBEFORE(String before) {
        this.BEFORE = before;
    }

    public void setAFTER(String after) {
        this.AFTER = after;
    }

    // ================================================
    // Override
    // ================================================

    @Override
    protected void onTextChanged(CharSequence text, int start,
                                 int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (updatingText) {
            return;
        }
        // Input has the form content§limit§suffix, so "Long text§2.5§more" gives foldPercent 2.5,
        // foldLines 3 and suffix "more", and a middle piece that is not a number makes parseFloat
        // throw. Any other piece count keeps only the first piece, with 3 lines, foldPercent -1
        // and no suffix.
        String[] array = text.toString().split("§");

        if (array.length == 3) {
            contentText = array[0];
            foldPercent = Float.parseFloat(array[1]);
            suffixText = array[2];
            // A fractional limit needs one more visible line for the partial part: 2.5 becomes 3
            // lines, while 2.0 stays 2.
            if ((foldPercent - (int) foldPercent) > 0) {
                foldLines = (int) foldPercent + 1;
            } else {
                foldLines = (int) foldPercent;
            }
        } else {
            contentText = array[0];
            foldLines = 3;
            foldPercent = -1;
            suffixText = "";
        }

        this.pendingRender = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Folding waits for draw time because measureFold needs the laid-out width. Ellipsize is
        // cleared so the platform adds no ellipsis of its own.
        if (pendingRender) {
            super.setEllipsize(null);
            applyFold();
        }
        super.onDraw(canvas);
    }

    // ================================================
    // Method
    // ================================================

    @TargetApi(16)
    private void applyFold() {
        Map map = measureFold(this);
        String workingText = (String) map.get("workingText");
        float lastPercent = (Float) map.get("lastPercent");
        @SuppressWarnings("unchecked")
        List<Integer> lengthLine = (List<Integer>) map.get("lengthLine");
        if (foldLines != -1) {
            setMaxLines(foldLines);
            // Cuts only when the measured content exceeds an explicit limit. For example, lines of
            // 10, 10 and 8 characters with foldPercent 2.5 give lastPercent 2.8, so total = 10 +
            // 10 + (int)(8 × 0.5) = 24. The first 24 characters of workingText are then kept
            // before the ellipsis, separator and tagged suffix.
            if (lastPercent > foldPercent && foldPercent != -1) {
                int total = 0;
                for(int i = 0;i < foldLines-1; i++){
                    total += lengthLine.get(i);
                }
                if(foldPercent-(int)foldPercent>0){
                    total += (int)(lengthLine.get(foldLines-1)*(foldPercent-(int)foldPercent));
                }else{
                    total += lengthLine.get(foldLines-1);
                }
                workingText = workingText.substring(0, total).trim() + ELLIPSIS+SEPARATOR+BEFORE+suffixText+AFTER;
            } else if (lastPercent < foldPercent && foldLines >= 10) {
                workingText = contentText+SEPARATOR+BEFORE+suffixText+AFTER;
            }
        }

        if (!workingText.equals(getText())) {
            // Makes the onTextChanged fired by this setText return early, so the folded result is
            // not parsed as new input.
            updatingText = true;
            try {
                if (null != tagHandler) {
                    setText(Html.fromHtml(workingText, null, tagHandler));
                    setClickable(true);
                    setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    setText(workingText);
                }
            } finally {
                updatingText = false;
            }
        }
        // Cleared last, so the redraw requested by setText does not fold again.
        pendingRender = false;
    }

    /**
     * Lays contentText out character by character against the view's inner width, starting a new
     * line wherever the next character would overflow. Returns workingText with those breaks,
     * lengthLine with the characters per completed line, and lastPercent. lastPercent is the
     * filled line count measured in first-line lengths, and stays 0 when everything fits on one
     * line.
     */
    private Map measureFold(TextView view) {
        float lastPercent = 0;
        String copy = contentText;
        Paint paint = view.getPaint();
        float pageWidth = view.getWidth() - view.getPaddingLeft() - view
                .getPaddingRight();
        List<Integer> lengthLine = new ArrayList<Integer>();

        copy = copy.replaceAll("\r", "").replaceAll("\n", "");

        String[] array = copy.split("\n");
        copy = array[0];

        StringBuilder sbr = new StringBuilder();
        if (paint.measureText(copy) <= pageWidth) {
            sbr.append(copy);
        } else {
            // 省略号、分隔符与后置内容所占宽度
            float suffixWidth = paint.measureText(ELLIPSIS) + paint.measureText(SEPARATOR) + paint.measureText(suffixText);
            // With a one-line limit the suffix width is reserved on the first line; otherwise it
            // is reserved on the last allowed line when the line before it ends.
            float screenWidth = foldLines == 1 ? pageWidth - suffixWidth : pageWidth;
            float partWidth = 0;
            int letterCount = 0;
            for (int i = 0; i != copy.length(); i++) {
                char valueOf = copy.charAt(i);
                partWidth += paint.measureText(String.valueOf(valueOf));
                if (partWidth <= screenWidth) {
                    sbr.append(valueOf);
                    letterCount++;
                } else {
                    lengthLine.add(letterCount);
                    if(lengthLine.size() == foldLines-1){
                        screenWidth -= suffixWidth;
                    } else {
                        screenWidth = pageWidth;
                    }
                    sbr.append("\n");
                    // Stepping i back makes the overflowing character the first one of the next
                    // line.
                    i--;
                    partWidth = 0;
                    letterCount = 0;
                }
            }
            if (letterCount != 0) {
                // A tail after the limit that is narrower than the suffix counts only as a
                // fraction, without its own entry. Otherwise the tail is added as a line: lines of
                // 20 and 20 with a tail of 10 give 2 + 10/20 = 2.5.
                if(lengthLine.size() == foldLines && partWidth < suffixWidth){
                    lastPercent = lengthLine.size()+(float)letterCount/lengthLine.get(0);
                }else{
                    lengthLine.add(letterCount);
                    lastPercent = lengthLine.size()-1+(float)letterCount/lengthLine.get(0);
                }
            }
        }
        Map map = new HashMap(3);
        map.put("workingText", sbr.toString());
        map.put("lengthLine", lengthLine);
        map.put("lastPercent", lastPercent);
        return map;
    }
}
