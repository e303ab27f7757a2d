/*
 * Static helpers that build the selectable state options from a string-array resource and map
 * marital-status ids to display text.
 */
package cn.taldanor.cases.business.casedetail.options;

import android.content.Context;

import cn.taldanor.cases.R;
import cn.taldanor.cases.business.entity.OptionItemSelectEntity;

import java.util.ArrayList;

public class CaseDetailOptions {

    public static ArrayList<OptionItemSelectEntity> buildSelectStateList(Context mContext) {
        ArrayList<OptionItemSelectEntity> list = new ArrayList<>();
        String[] strarray = mContext.getResources().getStringArray(R.array.cases_detail_select_state);
        for (int i = 0; i < strarray.length; i++) {
            OptionItemSelectEntity entity = new OptionItemSelectEntity();
            // the first two entries swap ids, the rest are offset by two
            if (i == 1) {
                entity.setId("1");
            } else if (i == 0) {
                entity.setId("3");
            } else {
                // Example: a four-entry array yields ids 3, 1, 4, 5 in that order, so id 2 is
                // never produced.
                entity.setId((i + 2) + "");
            }
            entity.setShowData(strarray[i]);
            list.add(entity);
        }
        return list;
    }


    /**
     * Returns the Chinese label for ids "1" through "4" (unmarried, married, divorced, widowed)
     * and an empty string for any other id; a null id throws NullPointerException from the string
     * switch.
     */
    public static String getMaritalStatusText(String id) {
        String txt = "";
        switch (id) {
            case "1":
                txt = "未婚";
                break;
            case "2":
                txt = "已婚";
                break;
            case "3":
                txt = "离异";
                break;
            case "4":
                txt = "丧偶";
                break;
        }
        return txt;
    }

}
