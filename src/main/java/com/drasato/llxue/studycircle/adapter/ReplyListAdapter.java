/*
 * Lists the replies on an item, reading the comment list from getSelected in BaseDataAdapter and
 * binding each one into a StudyCircleDetailReplyItemView row. An unset list gives zero rows.
 */
package com.drasato.llxue.studycircle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.drasato.llxue.R;
import com.drasato.llxue.base.adapter.BaseDataAdapter;
import com.drasato.llxue.studycircle.model.CommentInfo;
import com.drasato.llxue.studycircle.view.StudyCircleDetailReplyItemView;

import java.util.List;

public class ReplyListAdapter extends BaseDataAdapter<List<CommentInfo>>
{

    public ReplyListAdapter(Context context)
    {
        super(context);
    }

    public CommentInfo getComment(int position)
    {
        // Returns null only when no list is set; otherwise the position goes straight to get, so
        // it must be within the list's bounds.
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
        return getComment(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        StudyCircleDetailReplyItemView view;
        // Recycled rows are reused by a plain cast, which relies on the layout's root being a
        // StudyCircleDetailReplyItemView.
        if (convertView == null)
        {
            view = (StudyCircleDetailReplyItemView) View.inflate(context, R.layout.studycircle_detail_reply_itemview, null);
        }
        else
        {
            view = (StudyCircleDetailReplyItemView) convertView;
        }
        CommentInfo info = getComment(position);
        // A null comment skips binding, so a recycled row keeps its old content.
        if (info != null)
        {
            view.bind(info, context);
        }
        return view;
    }
}
