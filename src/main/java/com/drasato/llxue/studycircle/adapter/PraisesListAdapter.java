/*
 * Lists the users who praised an item, reading the list from getSelected in BaseDataAdapter and
 * binding each entry into a StudyCircleDetailPraisesItemView row. getCount, getItem and getView
 * all read through that list, so an unset list gives zero rows.
 */
package com.drasato.llxue.studycircle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.drasato.llxue.R;
import com.drasato.llxue.base.adapter.BaseDataAdapter;
import com.drasato.llxue.studycircle.model.StudyCircleItem.PraisesInfo;
import com.drasato.llxue.studycircle.view.StudyCircleDetailPraisesItemView;

import java.util.List;

public class PraisesListAdapter extends BaseDataAdapter<List<PraisesInfo>>
{

    public PraisesListAdapter(Context context)
    {
        super(context);
    }

    /**
     * 获取点赞用户信息
     */
    public PraisesInfo getPraisesInfo(int position)
    {
        // Returns null only when no list is set; otherwise the position goes straight to get, so
        // it must lie between 0 and size minus one.
        return getSelected() != null && getSelected().size() >= 0 ? getSelected().get(position) : null;
    }

    @Override
    public int getCount()
    {
        return getSelected() == null ? 0 : getSelected().size();
    }

    @Override
    public Object getItem(int position)
    {
        return getPraisesInfo(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        StudyCircleDetailPraisesItemView view;
        // Recycled rows are reused by a plain cast, which relies on the inflated layout's root
        // being a StudyCircleDetailPraisesItemView.
        if (convertView == null)
        {
            view = (StudyCircleDetailPraisesItemView) View.inflate(context, R.layout.studycircle_detail_praises_itemview, null);
        }
        else
        {
            view = (StudyCircleDetailPraisesItemView) convertView;
        }
        PraisesInfo info = getPraisesInfo(position);
        // A null entry skips binding and leaves a recycled row showing its previous user.
        if (info != null)
        {
            view.bind(info, context);
        }
        return view;
    }
}
