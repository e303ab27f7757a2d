/*
 * Binds one cell of an outpatient schedule grid, choosing its text and look from the entity's cell
 * type. The generic adapter calls convert for each item, which casts it to OutpatientTimeEntity
 * and hands it to bindItem. Type 1 cells show a half-day label, and type 2 cells show a weekday on
 * the title background. Any other type shows the outpatient kind in blue text on a light fill. The
 * first cell also gets the title background first, whatever its type.
 */
package cn.taldanor.dt.myself.business.outpatientsetting;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.taldanor.dt.myself.R;
import cn.taldanor.dt.myself.business.entity.OutpatientTimeEntity;

import com.daldaro.commonadapter.CommonViewHolder;
import com.daldaro.commonadapter.multi.CommonAdapter;
import com.zhy.autolayout.utils.AutoUtils;

public class OutpatientTimeAdapter extends CommonAdapter {

    /**
     * Kept from the constructor because every label, colour and drawable is looked up through it
     * at bind time.
     */
    private Context context;

    /**
     * 绑定条目控件
     *
     * @param holder
     * @param position
     * */

    @Override
    public void convert(CommonViewHolder holder, Object object, int position) {

        // The cast expects every item in the data list to be an OutpatientTimeEntity; any other
        // item type throws ClassCastException here.
        OutpatientTimeEntity item = (OutpatientTimeEntity) object;
        bindItem(holder, item, position);
    }

    public OutpatientTimeAdapter(Context context, int layoutId) {
        super(context, layoutId);
        this.context = context;
    }

    public void bindItem(CommonViewHolder holder, OutpatientTimeEntity item, final int position) {

        // Rescales the item view through the autolayout library before any content is set.
        AutoUtils.autoSize(holder.getConvertView());

        // Position 0 gets the title background first; a type 2 cell sets the same drawable again,
        // and an outpatient cell of type "1", "2" or "3" replaces it with a solid colour.
        if (position == 0) {

            holder.getView(R.id.rl_root_view).setBackground(ContextCompat.getDrawable(context, R.drawable.myself_shape_bg_outpatient_title_time_cell));
        }

        /**
         * 判断是时间轴门诊
         * */

        if (item.getCellType() == 1) {

            holder.setVisible(R.id.iv_background, false);
            // halfDay "1", "2" and "3" map to the morning, afternoon and night strings; any other
            // value leaves tv_cell with the text it already had.
            if ("1".equals(item.getHalfDay())) {

                holder.setText(R.id.tv_cell, context.getResources().getString(R.string.myself_morning));

            } else if ("2".equals(item.getHalfDay())) {

                holder.setText(R.id.tv_cell, context.getResources().getString(R.string.myself_afternoon));

            } else if ("3".equals(item.getHalfDay())) {

                holder.setText(R.id.tv_cell, context.getResources().getString(R.string.myself_night));
            }

        } else if (item.getCellType() == 2) {

            holder.setVisible(R.id.iv_background, false);
            holder.getView(R.id.rl_root_view).setBackground(ContextCompat.getDrawable(context, R.drawable.myself_shape_bg_outpatient_title_time_cell));
            // week runs from "1" for Monday to "7" for Sunday, so "3" shows the Wednesday string;
            // other values leave the text unchanged.
            if ("1".equals(item.getWeek())) {

                holder.setText(R.id.tv_cell, context.getResources().getString(R.string.myself_monday));

            } else if ("2".equals(item.getWeek())) {

                holder.setText(R.id.tv_cell, context.getResources().getString(R.string.myself_tuesday));

            } else if ("3".equals(item.getWeek())) {

                holder.setText(R.id.tv_cell, context.getResources().getString(R.string.myself_wednesday));

            } else if ("4".equals(item.getWeek())) {

                holder.setText(R.id.tv_cell, context.getResources().getString(R.string.myself_thursday));

            } else if ("5".equals(item.getWeek())) {

                holder.setText(R.id.tv_cell, context.getResources().getString(R.string.myself_friday));

            } else if ("6".equals(item.getWeek())) {

                holder.setText(R.id.tv_cell, context.getResources().getString(R.string.myself_saturday));

            } else if ("7".equals(item.getWeek())) {

                holder.setText(R.id.tv_cell, context.getResources().getString(R.string.myself_sunday));
            }

        } else {

            // The raw type code is written first, but every branch below overwrites it: "1", "2"
            // and "3" with the general, expert and special labels, and anything else with an empty
            // string.
            holder.setText(R.id.tv_cell, item.getOutpatientType());

            if ("1".equals(item.getOutpatientType())) {

                RelativeLayout rootView = (RelativeLayout) holder.getView(R.id.rl_root_view);

                // The three known types share the same styling: a light background colour, blue
                // text and a hidden background image. Only the label differs between them.
                holder.getView(R.id.rl_root_view).setBackgroundColor(ContextCompat.getColor(context, R.color.color_F5F7FD));
                ((TextView) holder.getView(R.id.tv_cell)).setTextColor(ContextCompat.getColor(context, R.color.color_7b95dc));
                holder.setText(R.id.tv_cell, context.getResources().getString(R.string.myself_general));
                holder.setVisible(R.id.iv_background, false);

            } else if ("2".equals(item.getOutpatientType())) {

                holder.setText(R.id.tv_cell, context.getResources().getString(R.string.myself_expert));

                holder.getView(R.id.rl_root_view).setBackgroundColor(ContextCompat.getColor(context, R.color.color_F5F7FD));
                ((TextView) holder.getView(R.id.tv_cell)).setTextColor(ContextCompat.getColor(context, R.color.color_7b95dc));
                holder.setVisible(R.id.iv_background, false);
            } else if ("3".equals(item.getOutpatientType())) {

                holder.setText(R.id.tv_cell, context.getResources().getString(R.string.myself_special));

                holder.getView(R.id.rl_root_view).setBackgroundColor(ContextCompat.getColor(context, R.color.color_F5F7FD));
                ((TextView) holder.getView(R.id.tv_cell)).setTextColor(ContextCompat.getColor(context, R.color.color_7b95dc));
                holder.setVisible(R.id.iv_background, false);
            } else {

                // An unknown type code blanks the text but does not touch the colours or the
                // visibility of the background image.
                holder.setText(R.id.tv_cell, "");
            }
        }
    }
}
