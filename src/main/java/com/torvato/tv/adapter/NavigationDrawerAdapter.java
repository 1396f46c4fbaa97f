/*
 * Fills the navigation drawer with one titled row per DrawerItem and tracks the selected row in
 * the shared static Const.NAV_POS, which it both reads and writes. Counting and lookup go through
 * itemList, which setList and setFilter replace, not through the list handed to the ArrayAdapter
 * parent. Clicking a different row moves the highlight and hands the item to the FilterListner.
 * Clicking the row that is already selected only asks the listener to close the drawer.
 */
package com.torvato.tv.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torvato.tv.R;
import com.torvato.tv.base.FilterListner;
import com.torvato.tv.model.DrawerItem;
import com.torvato.tv.utils.Const;

import java.util.ArrayList;
import java.util.List;

public class NavigationDrawerAdapter extends ArrayAdapter<DrawerItem> {
    private LayoutInflater inflater;
    private String[] myList = new String[10];
    private ArrayList<DrawerItem> mDrawerItem = new ArrayList<DrawerItem>();
    private List<DrawerItem> itemList;
    private Context context;
    private int mSelectedItem;
    private View mLastView;
    private int distanceLimit = 0;
    private int seekBarProgress = 0;
    private  int poss=-1;

    private FilterListner filterListner;


    public NavigationDrawerAdapter(Context ctx, FilterListner filterListner, String[] rowData, ArrayList<DrawerItem> drawerItems) {
        super(ctx, R.layout.row_navigation, drawerItems);
        this.myList = rowData;
        this.itemList = drawerItems;
        this.filterListner = filterListner;
        this.context = ctx;
    }


    /**
     * Points both mDrawerItem and itemList at the same given list and stores rowData in myList,
     * then redraws.
     */
    public void setList(String[] rowData, ArrayList<DrawerItem> drawerItems) {
        this.myList = rowData;
        this.mDrawerItem = drawerItems;
        this.itemList = drawerItems;
        notifyDataSetChanged();
    }


    /**
     * Copies the items into a new list so the caller's list is not shared afterwards, then
     * redraws.
     */
    public void setFilter(List<DrawerItem> drawerItems) {
        itemList = new ArrayList<>();
        itemList.addAll(drawerItems);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public DrawerItem getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the hash of the item name, so two items with the same name share an id.
        return itemList.get(position).ItemMName.hashCode();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MyViewHolder mViewHolder;
        // A row is inflated and its holder attached only when there is no recycled view; otherwise
        // the holder kept in the tag is reused.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_navigation, parent, false);
            mViewHolder = new MyViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (MyViewHolder) convertView.getTag();
        }

        final DrawerItem currentListData = getItem(position);

        mViewHolder.tvTitle.setText(currentListData.ItemMName);

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                poss=position;
                // NAV_POS is updated before notifyDataSetChanged, so the rebind colours the new
                // row theme_color and every other row theme_black.
                if(Const.NAV_POS !=position) {
                    Const.NAV_POS = position;
                    filterListner.onImageClicked(currentListData, v);
                    notifyDataSetChanged();
                }else
                {
                    filterListner.closeDrawer(position);
                }
            }
        });


        // The background is set on every bind in both branches, so a recycled row never keeps the
        // highlight of the position it showed before.
        if (position == Const.NAV_POS) {
            convertView.setBackgroundResource(R.color.theme_color);
            Log.e("position",position+"------"+Const.NAV_POS);
        } else {
            convertView.setBackgroundResource(R.color.theme_black);
        }



        return convertView;
    }

    private class MyViewHolder {
        TextView tvTitle;


        public MyViewHolder(View item) {
            tvTitle = (TextView) item.findViewById(R.id.row_text);

        }
    }


}
