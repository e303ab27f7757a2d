package cn.taldanor.dt.myself.business.personalinfo;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager for a RecyclerView inside a ScrollView: it lets the RecyclerView measure
 * all its rows (auto-measure), so the page scrolls as one.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }

    public void applyOrientation(int orientation) {
        setOrientation(orientation);
    }
}
