/*
 * Acts as an Html.TagHandler that makes the text inside one kind of tag clickable. When a tag
 * whose lowercased name equals tagName opens, the current end of the Editable is recorded. When it
 * closes, a FoldClickSpan is set over the range in between. That span draws in linkColor without
 * an underline, and on click it calls datesAdapter.setDates with position, dateText and "1".
 */
package com.daldaro.basefeature.common.widget;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.List;

import org.xml.sax.XMLReader;

public class FoldTagHandler implements Html.TagHandler {

  private String tagName;
  private String dateText;
  private int linkColor, startIndex, endIndex, position;
  private AdapterDatesSync datesAdapter;

  @Override
  public void handleTag(boolean opening, String tag, Editable editable, XMLReader xmlReader) {
    // The tag is lowercased before the comparison, so only a lowercase tagName can match.
    if (tag.toLowerCase().equals(tagName)) {
      // 获取标签的开始位置和结束位置,然后给相应位置加上点击事件
      if (opening) {
        // startIndex is a single field, so a second opening before a close moves the start of the
        // next span.
        startIndex = editable.length();
      } else {
        endIndex = editable.length();
        // With EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the range is not added to the
        // span.
        editable.setSpan(new FoldClickSpan(), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }
  }

  /**
   * 封装 ClickableSpan 的点击事件和更改文字颜色
   */
  private class FoldClickSpan extends ClickableSpan implements View.OnClickListener {

    @Override
    public void updateDrawState(TextPaint ds) {
      super.updateDrawState(ds);
      ds.setUnderlineText(false);
      ds.setColor(linkColor);
    }

    @Override
    public void onClick(View view) {
      datesAdapter.setDates(position, dateText, "1");
    }

  }

  public interface AdapterDatesSync {
    void setDates(int position, String tag, String date);

    void datesChanged(int position);

    List getDates();
  }
}
