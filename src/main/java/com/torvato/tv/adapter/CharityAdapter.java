/*
 * Fills a list with charities, each row showing the name, a logo loaded through Picasso and an
 * expandable description. Rows are recycled through a ViewHolder stored as the view's tag. A tap
 * hands the charity's own URL to the CharityClickListner.
 */
package com.torvato.tv.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvato.tv.R;
import com.torvato.tv.expandtext.ExpandableTextView;
import com.torvato.tv.interfaces.CharityClickListner;
import com.torvato.tv.model.Charity;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class CharityAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * One map is shared by every row and is passed with the position to the expandable text, so
     * the expanded or collapsed state can be kept per position and not per recycled view.
     */
    private final SparseBooleanArray mCollapsedStatus;
    private ArrayList<Charity> myList = new ArrayList<>();
    private CharityClickListner charityClickListner;

    public CharityAdapter(Context context, ArrayList<Charity> MyList, CharityClickListner charityClickListner) {
        mContext = context;
        mCollapsedStatus = new SparseBooleanArray();
        myList = MyList;
        this.charityClickListner = charityClickListner;
    }

    @Override
    public int getCount() {
        return myList.size();
    }

    @Override
    public Charity getItem(int position) {
        return myList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids don't tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates and looks up the child views only for a new row; a recycled row brings its
        // holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.expandableTextView = (ExpandableTextView) convertView.findViewById(R.id.expand_text_view);
            viewHolder.tvUserNAme = (TextView) convertView.findViewById(R.id.userName);
            viewHolder.circleImageView = (CircleImageView) convertView.findViewById(R.id.commity_iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final Charity currentListData = getItem(position);
        viewHolder.tvUserNAme.setText("Name: " + currentListData.charity_name);
        // The default user icon shows while the logo loads and stays if the load fails.
        Picasso.with(mContext).load(myList.get(position).charity_logo).error(R.drawable.icon_user_default).placeholder(R.drawable.icon_user_default).into(viewHolder.circleImageView);
        viewHolder.expandableTextView.setText(myList.get(position).charity_desc, mCollapsedStatus, position);
        // A new listener is set on each bind, so a recycled view opens the charity of its current
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                charityClickListner.Charitylink(currentListData.charity_url);
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        ExpandableTextView expandableTextView;
        TextView tvUserNAme;
        CircleImageView circleImageView;
    }

}
