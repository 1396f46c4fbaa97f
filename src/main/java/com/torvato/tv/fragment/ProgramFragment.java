/*
 * Shows a grid of TV shows through RecyclerViewGridAdapter and opens TvProgramList for a tapped
 * show. newInstance stores the context and list in static fields that onViewCreated reads, so
 * every instance shows the list from the latest newInstance call. The adapter calls
 * programItemCLickListner with the show id, its logo and a map from show id to episodes. The
 * listener looks up that show's episodes and sends them with the logo as extras.
 */
package com.torvato.tv.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvato.tv.R;
import com.torvato.tv.adapter.RecyclerViewGridAdapter;
import com.torvato.tv.interfaces.ProgramItemCLickListner;
import com.torvato.tv.model.TvPrograms;
import com.torvato.tv.model.TvShows;
import com.torvato.tv.screens.TvProgramList;
import com.torvato.tv.utils.Const;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Programme page of the TV shows tab: a grid of shows. Tapping a show opens TvProgramList with
 * that show's episodes and its logo.
 */
public class ProgramFragment extends Fragment {

    public static int position;
    public static Context mContext;
    /**
     * Set by newInstance and shared by all instances. It is read when the view is created.
     */
    public static ArrayList<TvShows> mTvShowsArrayList = new ArrayList<TvShows>();

    private RecyclerView mRecyclerView;
    private RecyclerViewGridAdapter mRecyclerViewGridAdapter;

    /**
     * show is the show's id, the key of its episode list in response; logo is the show's logo.
     */
    public ProgramItemCLickListner programItemCLickListner = new ProgramItemCLickListner() {
        @Override
        public void itemClick(int poss, String show, String logo, HashMap<String, ArrayList<TvPrograms>> response) {
            // Built with the static mContext, while startActivity is called on this fragment,
            // which must be attached at the time.
            Intent i = new Intent(mContext, TvProgramList.class);
            // HashMap.get returns null for a show id missing from response, and null is then sent
            // as the extra.
            i.putExtra("QuestionListExtra", response.get(show));
            i.putExtra("image", logo);
            startActivity(i);
        }
    };

    /**
     * The bundle stays empty. The context, position and list go into static fields, and the latest
     * call wins.
     */
    public static ProgramFragment newInstance(Context context, int posistion, ArrayList<TvShows> tvShowsArrayList) {
        Bundle args = new Bundle();
        mContext = context;
        position = posistion;
        mTvShowsArrayList = tvShowsArrayList;
        ProgramFragment fragment = new ProgramFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_program, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.program_recycler);
        // Three columns on tablets, two on phones, as the grid adapter sizes its cells.
        if (Const.isTablet) {
            mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        } else {
            mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        }
        // Binds to whatever the static list holds at the moment the view is created.
        mRecyclerViewGridAdapter = new RecyclerViewGridAdapter(mContext, mTvShowsArrayList, programItemCLickListner);
        mRecyclerView.setAdapter(mRecyclerViewGridAdapter);
    }
}
