/*
 * Lists charities as numbered rows, each with a name and a description. Its own getView inflates
 * the charity_list_item layout, so the layout passed to super isn't the one these rows use. A tap
 * on any row passes the same fixed link to the CharityClickListner.
 */
package com.torvato.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torvato.tv.R;
import com.torvato.tv.interfaces.CharityClickListner;
import com.torvato.tv.model.Charity;

import java.util.ArrayList;

public class CharityListAdapter extends ArrayAdapter<Charity> {

    private Context context;
    private ArrayList<Charity> itemList;
    private CharityClickListner charityClickListner;

    public CharityListAdapter(ArrayList<Charity> itemList, Context ctx, CharityClickListner charityClickListner) {
        super(ctx, R.layout.movielist_item, itemList);
        this.itemList = itemList;
        this.context = ctx;
        this.charityClickListner = charityClickListner;
    }

    public int getCount() {
        return itemList.size();
    }

    public Charity getItem(int position) {
        return itemList.get(position);
    }

    public long getItemId(int position) {
        // The id comes from the item's hashCode, so equal hashes give equal ids.
        return itemList.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // Inflates only when no recycled view is given; otherwise the old row is refilled.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.charity_list_item, null);

        }
        TextView TvCharity = (TextView) v.findViewById(R.id.Tv_charity_name);
        TextView TvCharityDesc = (TextView) v.findViewById(R.id.Tv_charity_desc);
        // Numbers rows from 1, so position 0 shows as "1. " followed by the name.
        TvCharity.setText((position + 1) + ". " + itemList.get(position).charity_name);
        TvCharityDesc.setText(itemList.get(position).charity_desc);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is a fixed string and doesn't come from the tapped charity.
                charityClickListner.Charitylink("http://www.tutorialspoint.com");
            }
        });

        return v;
    }
}
