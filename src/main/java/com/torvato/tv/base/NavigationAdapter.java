/*
 * Binds drawer rows from a DrawerItem list and keeps the selected row in the static Const.NAV_POS,
 * which every adapter instance shares. getView highlights the row at NAV_POS. Tapping another row
 * moves NAV_POS and redraws the list, and tapping the row already selected asks the FilterListner
 * to close the drawer.
 */
package com.torvato.tv.base;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvato.tv.R;
import com.torvato.tv.model.DrawerItem;
import com.torvato.tv.utils.Const;

import java.util.ArrayList;

public class NavigationAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private int distanceLimit=0;
    private int seekBarProgress = 0;
    private int poss=-1;    private String[] myList = new String[10] ;
    private Context context;
    private ArrayList<DrawerItem> mDrawerItem = new ArrayList<DrawerItem>();
    private int mSelectedItem;
    private View mLastView;
    private FilterListner filterListner;


    public NavigationAdapter(Context context,FilterListner filterListner, String[] myList,ArrayList<DrawerItem> drawerItem) {
        this.myList = myList;
        this.context = context;
        this.mDrawerItem=drawerItem;
        this.filterListner=filterListner;
        this.inflater = LayoutInflater.from(this.context);
        this.distanceLimit=distanceLimit;
    }
    /**
     * This constructor leaves the DrawerItem list empty and filterListner null. getCount is 0
     * until setList runs, and tapping the selected row then does nothing.
     */
    public NavigationAdapter(Context context, String[] myList) {
        this.myList = myList;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }


    /**
     * Replaces the data and redraws. getCount and getItem read only the DrawerItem list.
     */
    public void setList(String[] stringArray, ArrayList<DrawerItem> mDrawerItem){
        this.myList=stringArray;
        this.mDrawerItem=mDrawerItem;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDrawerItem.size();
    }

    @Override
    public String getItem(int i) {
        return mDrawerItem.get(i).ItemMName ;
    }

    @Override
    public long getItemId(int i) {
        // Ids are not used to tell rows apart; every row reports 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        MyViewHolder mViewHolder ;
        // Recycled views reuse their MyViewHolder, so findViewById runs once for each inflated
        // row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_navigation, parent, false);

            mViewHolder = new MyViewHolder(convertView);
            convertView.setTag(mViewHolder);

        }else{
            mViewHolder= (MyViewHolder) convertView.getTag();
        }

        String currentListData = getItem(position);

        mViewHolder.tvTitle.setText(currentListData);

        // Selecting a new row highlights it; selecting the current row closes the drawer
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                poss=position;
                // Example: with NAV_POS at 2, tapping row 4 sets NAV_POS to 4 and redraws; a
                // second tap on row 4 calls closeDrawer(4).
                if(Const.NAV_POS!=position)
                {
                    Const.NAV_POS=position;
                    NavigationAdapter.this.notifyDataSetChanged();
                }else if (filterListner != null){
                    filterListner.closeDrawer(position);

                }
            }
        });
        // Both branches set a background, because a recycled view may still carry the highlight
        // from its previous row.
        if (position == Const.NAV_POS) {
            convertView.setBackgroundResource(R.color.theme_color);
            Log.e("position",position+"------"+Const.NAV_POS);
        } else {
            convertView.setBackgroundResource(R.color.theme_black);
        }




        return convertView;
    }

    /**
     * Caches the title view of one row.
     */
    private class MyViewHolder
    {
        TextView tvTitle;

        public MyViewHolder(View item)
        {
            tvTitle = (TextView) item.findViewById(R.id.row_text);
        }
    }
}
