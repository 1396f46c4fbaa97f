/*
 * Shows the Comity list in a ListView through SampleTextListAdapter and passes a click listener
 * that opens a tapped link in the web view screen. newInstance stores the context and list in
 * static fields, and onViewCreated reads them. Any instance therefore shows the list from the
 * latest newInstance call, not one of its own. The same static mContext builds the link Intent.
 */
package com.torvato.tv.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.torvato.tv.R;
import com.torvato.tv.adapter.SampleTextListAdapter;
import com.torvato.tv.interfaces.CharityClickListner;
import com.torvato.tv.model.Commity;
import com.torvato.tv.screens.CharityWebViewActivty;

import java.util.ArrayList;

/**
 * Comity list screen. Tapping an entry opens its link in CharityWebViewActivty.
 */
public class CommityFragment extends Fragment {

    private ListView commityList;
    private SampleTextListAdapter mSampleTextListAdapter;

    public static int position;
    public static Context mContext;

    /**
     * Set by newInstance and shared by all instances. It is read when the view is created.
     */
    public static ArrayList<Commity> mCommityArrayList = new ArrayList<Commity>();

    /**
     * The link travels as the "link" extra.
     */
    public CharityClickListner charityClickListner = new CharityClickListner() {
        @Override
        public void Charitylink(String link) {

            // Uses the context from newInstance rather than getActivity(), but startActivity is
            // called on this fragment, so the fragment must be attached when a link is tapped.
            Intent i = new Intent(mContext, CharityWebViewActivty.class);
            i.putExtra("link", link);
            startActivity(i);

        }
    };

    /**
     * The bundle stays empty. The context, position and list go into static fields, and the latest
     * call wins.
     */
    public static CommityFragment newInstance(Context context, int posistion, ArrayList<Commity> commityArrayList) {
        Bundle args = new Bundle();
        mContext = context;
        position = posistion;
        mCommityArrayList = commityArrayList;
        CommityFragment fragment = new CommityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflated without attaching to container; the list is wired in onViewCreated.
        return inflater.inflate(R.layout.fragment_commity, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        commityList = (ListView) view.findViewById(R.id.commity_list);
        // A new adapter is made each time the view is created, so a view rebuilt from the back
        // stack binds to whatever the static list holds then.
        mSampleTextListAdapter = new SampleTextListAdapter(mContext, mCommityArrayList, charityClickListner);
        commityList.setAdapter(mSampleTextListAdapter);
    }
}
