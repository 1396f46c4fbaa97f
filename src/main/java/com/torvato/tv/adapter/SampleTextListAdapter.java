/*
 * Lists Commity entries in a ListView, each row with a labelled name, a round logo from Picasso
 * and an expandable description. Row views are recycled through a holder kept in the view's tag.
 * Tapping a row hands that entry's comity_link to the CharityClickListner.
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
import com.torvato.tv.model.Commity;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class SampleTextListAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * The adapter owns this map and passes it to ExpandableTextView.setText with each row's
     * position, so whatever the view records per position outlives any recycled row.
     */
    private final SparseBooleanArray mCollapsedStatus;
    private ArrayList<Commity> myList = new ArrayList<Commity>();
    private CharityClickListner charityClickListner;

    public SampleTextListAdapter(Context context, ArrayList<Commity> MyList, CharityClickListner charityClickListner) {
        mContext = context;
        mCollapsedStatus = new SparseBooleanArray();
        this.charityClickListner = charityClickListner;
        // The list is kept by reference, and getCount and getItem read it directly.
        myList = MyList;
    }

    @Override
    public int getCount() {
        return myList.size();
    }

    @Override
    public Commity getItem(int position) {
        return myList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and its three views are looked up only once; recycled rows reuse
        // the holder from the tag.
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

        final Commity currentListData = getItem(position);
        // The labels are added in code: the name gets a "Name: " prefix and the description gets a
        // "Social Work: " prefix.
        viewHolder.tvUserNAme.setText("Name: " + currentListData.comity_name);
        Picasso.with(mContext)
                .load(myList.get(position).comity_logo)
                .error(R.drawable.icon_user_default)
                .placeholder(R.drawable.icon_user_default)
                .into(viewHolder.circleImageView);
        viewHolder.expandableTextView.setText("Social Work: " + myList.get(position).comity_desc, mCollapsedStatus, position);
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // currentListData is captured when the row is bound, so the link sent is the one
                // for the entry the row last showed.
                charityClickListner.Charitylink(currentListData.comity_link);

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
