/*
 * Shows study circle items in a ListView and can redraw single rows in place. getView binds a
 * StudyCircleItemView for each position, passing the adapter itself as the ItemActionListener
 * along with the optional reply callback. When a row reports action 0, updateItem replaces the
 * item in the list and posts a message through StudyCircleHandler, which calls refreshItemView to
 * rebind just that row if it is on screen. setListView must be called first for those refreshes to
 * reach any row.
 */
package com.drasato.llxue.studycircle.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.drasato.llxue.R;
import com.drasato.llxue.base.adapter.BaseDataAdapter;
import com.drasato.llxue.studycircle.callback.ItemActionListener;
import com.drasato.llxue.studycircle.model.StudyCircleItem;
import com.drasato.llxue.studycircle.view.ReplyClickListener;
import com.drasato.llxue.studycircle.view.StudyCircleItemView;

import java.util.List;

public class StudyCircleListAdapter extends BaseDataAdapter<List<StudyCircleItem>> implements ItemActionListener
{

    /**
     * Created along with the adapter, so handleMessage runs on the looper of the thread that
     * constructs it.
     */
    private Handler handler = new StudyCircleHandler(this);

    private ListView listView;

    /**
     * Stays null when the one-argument constructor is used, and is passed on unchanged to each
     * row's bind.
     */
    private ReplyClickListener callback;

    public StudyCircleListAdapter(Context context)
    {
        super(context);
    }

    public StudyCircleListAdapter(Context context, ReplyClickListener callback)
    {
        super(context);
        this.callback = callback;
    }

    /**
     * 刷新列表Item
     */
    void refreshItemView(int position, Object obj)
    {
        // Without a list view set, updates change the data, but no row is redrawn until the next
        // getView.
        if (listView != null)
        {
            int firstPos = listView.getFirstVisiblePosition();
            // Converts the adapter position to a child index. For example, position 12 with first
            // visible 10 and one header gives child 3. Positions that are off screen yield null
            // and are skipped.
            StudyCircleItemView itemView = (StudyCircleItemView) listView.getChildAt(position - firstPos + listView.getHeaderViewsCount());
            if (itemView != null)
            {
                itemView.bind((StudyCircleItem) obj, context, this, position, callback);
            }
        }
    }

    /**
     * 获取动态对象
     */
    public StudyCircleItem getCircleItem(int position)
    {
        // Null only when no list is set; otherwise the position must be in range.
        return getSelected() != null && getSelected().size() >= 0 ? getSelected().get(position) : null;
    }

    /**
     * Item数据改变时，调用此方法刷新数据
     */
    public void updateItem(int position, StudyCircleItem obj)
    {
        Message msg = Message.obtain();
        msg.arg1 = position;
        msg.obj = obj;
        // The list changes at once, while the redraw waits until the handler processes the
        // message.
        getSelected().set(position, obj);
        handler.sendMessage(msg);
    }

    @Override
    public void onItemAction(int actionType, String itemId, int position, StudyCircleItem item)
    {
        switch (actionType)
        {
            // Only action type 0 triggers an update; all other types are ignored.
            case 0:
                updateItem(position, item);
                break;
            default:
                break;
        }
    }

    public void setListView(ListView $listView)
    {
        listView = $listView;
    }

    @Override
    public int getCount()
    {
        return getSelected() == null ? 0 : getSelected().size();
    }

    @Override
    public Object getItem(int position)
    {
        return getCircleItem(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        StudyCircleItemView view;
        if (convertView == null)
        {
            view = (StudyCircleItemView) View.inflate(context, R.layout.studycircle_itemview, null);
        }
        else
        {
            view = (StudyCircleItemView) convertView;
        }
        StudyCircleItem $item = getCircleItem(position);
        if ($item != null)
        {
            view.bind($item, context, this, position, callback);
        }
        return view;
    }
}
