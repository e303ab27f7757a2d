// Stand-in for FlowLayout's (com.zhy:flowlayout-lib, not served) TagFlowLayout: tags from a TagAdapter, selectable by a tap up to a maximum.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.LinkedHashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter adapter;
    /** -1 selects without limit, 0 turns selection off. */
    private int maxSelectCount = -1;
    private final Set<Integer> selected = new LinkedHashSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        selected.clear();
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
    }

    public Set<Integer> getSelectedList() {
        return new LinkedHashSet<>(selected);
    }

    @SuppressWarnings("unchecked")
    void changeAdapter() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            // The tag keeps its own click listeners; a tap that it does not take selects it.
            FrameLayout holder = new FrameLayout(getContext());
            holder.setLayoutParams(tag.getLayoutParams() == null ? generateDefaultLayoutParams() : generateLayoutParams(tag.getLayoutParams()));
            tag.setDuplicateParentStateEnabled(true);
            holder.addView(tag, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            final int position = i;
            holder.setSelected(selected.contains(i));
            holder.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(v, position);
                }
            });
            addView(holder);
        }
    }

    private void toggle(View holder, int position) {
        if (selected.remove(position)) {
            holder.setSelected(false);
        } else if (maxSelectCount < 0 || selected.size() < maxSelectCount) {
            selected.add(position);
            holder.setSelected(true);
        } else if (maxSelectCount == 1) {
            // a single choice moves to the tapped tag
            getChildAt(selected.iterator().next()).setSelected(false);
            selected.clear();
            selected.add(position);
            holder.setSelected(true);
        }
    }
}
