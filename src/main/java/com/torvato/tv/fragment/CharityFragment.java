/*
 * Lists charities and opens a tapped charity's link in CharityWebViewActivty. newInstance stores
 * the context, position and charity list in static fields. onViewCreated binds that list to a
 * CharityAdapter and passes it charityClickListner, through which the adapter hands back a link.
 */
package com.torvato.tv.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.torvato.tv.R;
import com.torvato.tv.adapter.CharityAdapter;
import com.torvato.tv.interfaces.CharityClickListner;
import com.torvato.tv.model.Charity;
import com.torvato.tv.screens.CharityWebViewActivty;

import java.util.ArrayList;

public class CharityFragment extends Fragment {
    private static final String TAG = "VideoPlayer";
    public static String menuID;

    private ListView charityList;
    private CharityAdapter mCharityListAdapter;

    private ImageView pause;


    public static int position;
    private GoogleApiClient client;

    public static int height;
    public static Context mContext;


    /**
     * Static and shared: every instance shows the list from the latest newInstance call.
     */
    public static ArrayList<Charity> mCharitiesCharityArrayList = new ArrayList<Charity>();


    /**
     * Starts the web view activity with the link under the "link" extra. It uses the static
     * mContext, so the context given to newInstance must still be valid when a charity is tapped.
     */
    public CharityClickListner charityClickListner = new CharityClickListner() {
        @Override
        public void Charitylink(String link) {

            Intent i = new Intent(mContext, CharityWebViewActivty.class);
            i.putExtra("link",link);
            startActivity(i);

        }
    };

    /**
     * The Bundle is left empty; all state travels through the static fields.
     */
    public static CharityFragment newInstance(Context context, int posistion, ArrayList<Charity> charityArrayList) {
        Bundle args = new Bundle();
        mContext = context;
        position = posistion;
        mCharitiesCharityArrayList = charityArrayList;
        CharityFragment fragment = new CharityFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Only inflates the layout; the list is found and bound in onViewCreated once the view
        // exists.
        return inflater.inflate(R.layout.fragment_charity, container, false);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("TAG", "onViewCreated");
        charityList = (ListView) view.findViewById(R.id.charity_list);
        // A new adapter is built on each view creation from the current static list.
        mCharityListAdapter = new CharityAdapter(mContext,mCharitiesCharityArrayList,charityClickListner);
        charityList.setAdapter(mCharityListAdapter);

    }








}
