/*
 * List adapter that shows each string of the given list in a centered TextView, and reuses row
 * views through a ViewHolder stored as the view tag. The count and the items come straight from
 * the list passed in.
 */
package cn.taldanor.dt.myself.business.feedback;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.taldanor.dt.myself.R;

import java.util.ArrayList;

public class TopPopupAdapter extends BaseAdapter {

    private ArrayList<String> items;
    private LayoutInflater inflater;

    public TopPopupAdapter(Context context, ArrayList<String> list) {
        this.items = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemText(position);
    }

    public String getItemText(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows can be told apart only by position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated and its label centered only when no recycled view is offered. A
        // recycled row gets its holder back from the tag and only has its text replaced.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.myself_top_popup_item, null);
            holder.label = (TextView) convertView.findViewById(R.id.popup_tv);
            holder.label.setGravity(Gravity.CENTER);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String text = getItemText(position);
        holder.label.setText(text);

        return convertView;
    }

    private static class ViewHolder {
        TextView label;
    }
}
