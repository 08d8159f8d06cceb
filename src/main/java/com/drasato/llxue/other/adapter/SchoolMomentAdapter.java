/*
 * Feeds SchoolMoment items into SchoolMomentItemView rows. Calling setSelection turns checkbox
 * mode on or off and redraws the list. Rows are reused when Android supplies a recycled view, and
 * each one is rebound to its current item.
 */
package com.drasato.llxue.other.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.drasato.llxue.R;
import com.drasato.llxue.base.adapter.BaseDataAdapter;
import com.drasato.llxue.other.model.SchoolMoment;
import com.drasato.llxue.other.view.SchoolMomentItemView;

import java.util.List;

public class SchoolMomentAdapter extends BaseDataAdapter<SchoolMoment> {
    /**
     * The list passed to setSelection is stored directly, so later changes the caller makes to it
     * show up at the next redraw.
     */
    private List<String> checkedIds;
    private boolean showCheckbox = false;

    public SchoolMomentAdapter(Context context) {
        super(context);
    }

    /**
     * Returns null only when there is no list. An out-of-range position throws from List.get.
     */
    public SchoolMoment getMoment(int position) {
        if (getList() == null || getList().size() < 0) {
            return null;
        } else {
            return getList().get(position);
        }
    }

    /**
     * notifyDataSetChanged makes the visible rows rebind with the new ids and checkbox flag.
     */
    public void setSelection(List<String> ids, boolean showCheckbox) {
        checkedIds = ids;
        this.showCheckbox = showCheckbox;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return getList() == null ? 0 : getList().size();
    }

    @Override
    public Object getItem(int position) {
        return getMoment(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SchoolMomentItemView itemView;
        // The cast only holds if the root of that layout is a SchoolMomentItemView.
        if (convertView == null) {
            itemView = (SchoolMomentItemView) View.inflate(context, R.layout.other_fragment_registerguide_choose_schoolmoment_item, null);
        } else {
            itemView = (SchoolMomentItemView) convertView;
        }
        SchoolMoment item = getMoment(position);
        if (item != null) {
            itemView.bind(item, context);
            // Every row is bound first. In checkbox mode it is bound again with checkedIds so that
            // it can show its checked state.
            if (showCheckbox) {
                itemView.bindWithSelection(item, context, checkedIds, true);
            }
        }
        return itemView;
    }
}
