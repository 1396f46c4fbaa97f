/*
 * Hosts two tabs, catch-up and programmes, in a ViewPager driven by a PagerSlidingTabStrip,
 * colouring the selected tab's title theme_black and the others white. The catch-up map, its date
 * list and the programme list come in through newInstance as static fields, and the inner pager
 * adapter passes them to CatchUpFragment and ProgramFragment when it creates those pages. The
 * fragment is also the HttpConnector listener: getCatchup posts a catch-up request, a successful
 * reply with catch-up data leads to getChannelPrograms, and the programme reply refills the static
 * programme list and rebuilds the pager. The colour helpers read mTabsLinearLayout, which
 * pagerSlidingTab sets, so pagerSlidingTab runs first in onViewCreated.
 */
package com.torvato.tv.fragment;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.torvato.tv.R;
import com.torvato.tv.model.CatchUp;
import com.torvato.tv.model.TvShows;
import com.torvato.tv.utils.Const;
import com.torvato.tv.utils.DialogUtils;
import com.torvato.tv.utils.JsonParser;
import com.server.HTTPRequest;
import com.server.HttpConnector;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TvShowsFragment extends Fragment implements HttpConnector.HttpResponseListener {

    public static int position;
    public static Context mContext;
    public static String menuID;
    /**
     * The three static collections are shared by all instances. Each newInstance call replaces
     * them, and the programme reply clears and refills the programme list in place.
     */
    public static HashMap<String, ArrayList<CatchUp>> mCatchUpArrayList = new HashMap<>();
    public static ArrayList<String> mCatchUpDateArrayList = new ArrayList<>();
    public static ArrayList<TvShows> mTvProgramsArrayList = new ArrayList<>();
    public PagerSlidingTabStrip mPagerSlidingTabStrip;
    public LinearLayout mTabsLinearLayout;

    public ViewPager mViewPager;

    public static int height;
    FrameLayout flLoginScreen, flSignUpScreen;
    View overlay;


    /**
     * Stores every argument in the static fields that the pager adapter and onPageSelected read
     * later. The arguments Bundle stays empty.
     */
    public static TvShowsFragment newInstance(Context context,int posistion, HashMap<String, ArrayList<CatchUp>> catchUpArrayList,
                                              ArrayList<String> dateList,ArrayList<TvShows> tvShowsArrayList) {
        Bundle args = new Bundle();
        mContext=context;
        position=posistion;
        mCatchUpArrayList=catchUpArrayList;
        mTvProgramsArrayList=tvShowsArrayList;
        mCatchUpDateArrayList = dateList;
        Log.v("listCat", mCatchUpArrayList.size() + "");
        TvShowsFragment fragment = new TvShowsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tvshows, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);



        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
        mPagerSlidingTabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        // Runs before the strip is bound, so it mainly caches the strip's tab container. The strip
        // fills that same container in setViewPager, which is why the tab colour is set again
        // after binding.
        pagerSlidingTab();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Recolours the titles first. Then, for page 0 or 1, it calls the matching page
                // class's newInstance with this fragment's current data.
                pagerTabColor(position);
                switch (position) {
                    case 0:
                        CatchUpFragment catchUpFragment = new CatchUpFragment();

                        CatchUpFragment.newInstance(mContext, position, mCatchUpArrayList,mCatchUpDateArrayList);
                        break;

                    case 1:
                        ProgramFragment programFragment = new ProgramFragment();
                        ProgramFragment.newInstance(mContext, position, mTvProgramsArrayList);
                        break;



                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        Log.v("listCatAdapter", mCatchUpArrayList.size() + "");
        // Pages are created through the child fragment manager, so they belong to this fragment
        // rather than the activity.
        mViewPager.setAdapter(new SampleFragmentPagerAdapter(getChildFragmentManager()));

        mPagerSlidingTabStrip.setViewPager(mViewPager);
        // The strip has its tabs only now, so the current one gets its colour here.
        pagerTabColor(mViewPager.getCurrentItem());


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            getActivity();
            Const.liveFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }





    public void pagerSlidingTab() {

        // Assumes the strip's first child is a LinearLayout whose children are all TextViews, one
        // per tab.
        mTabsLinearLayout = ((LinearLayout) mPagerSlidingTabStrip.getChildAt(0));
        for (int i = 0; i < mTabsLinearLayout.getChildCount(); i++) {
            TextView tv = (TextView) mTabsLinearLayout.getChildAt(i);

            if (i == 0) {
                tv.setTextColor(getResources().getColor(R.color.theme_black));
            } else {
                tv.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * For example, with two tabs and position 1, tab 0 turns white and tab 1 turns theme_black. A
     * position outside the tabs leaves every title white.
     */
    public void pagerTabColor(int position) {

        for (int i = 0; i < mTabsLinearLayout.getChildCount(); i++) {
            TextView tv = (TextView) mTabsLinearLayout.getChildAt(i);

            if (i == position) {
                tv.setTextColor(getResources().getColor(R.color.theme_black));
            } else {
                tv.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    public class SampleFragmentPagerAdapter extends FragmentPagerAdapter {
        /**
         * Two fixed titles, so getCount returns 2 and getItem handles positions 0 and 1. Any other
         * position returns null.
         */
        private String tabTitles[] = new String[]{"CatchUp", "Programme"};
        private ArrayList<String> list;

        public SampleFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            Log.v("count", tabTitles.length + "");

            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment mFragment = null;
            switch (position) {
                case 0:
                    CatchUpFragment catchUpFragment = new CatchUpFragment();
                    // The page gets the static catch-up map and date list as they stand when the
                    // pager asks for this page.
                    mFragment = CatchUpFragment.newInstance(mContext,position, mCatchUpArrayList,mCatchUpDateArrayList);
                    break;


                case 1:
                    ProgramFragment programFragment = new ProgramFragment();
                    mFragment = ProgramFragment.newInstance(mContext,position, mTvProgramsArrayList);
                    break;


            }
            return mFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            Log.v("tittle", tabTitles[position] + "");

            return tabTitles[position];

        }
    }

    /**
     * The progress dialog and this listener are attached before the request starts. The reply
     * comes back to onResponse with request code GET_CATCHUP_CHANNELS.
     */
    public void getCatchup() {
        HttpConnector httpConnector = new HttpConnector(getContext(), null,
                DialogUtils.createProgressDialog(getContext(), 0));
        httpConnector.setHttpResponseListener(this);

        httpConnector.executeAsyncTask("getChannelCatchup", HTTPRequest.GET_CATCHUP_CHANNELS, "post", true, HTTPRequest.catchUP("1"), null, HTTPRequest.URLTYPE_SERVICE, true);

    }


    public void getChannelPrograms() {
        HttpConnector httpConnector = new HttpConnector(getContext(), null,
                DialogUtils.createProgressDialog(getContext(), 0));
        httpConnector.setHttpResponseListener(this);

        // Like getCatchup, but the reply arrives with GET_CHANNEL_SHOW_PROGRAMS and is handled by
        // the second branch of onResponse.
        httpConnector.executeAsyncTask("getChannelShowPrograms", HTTPRequest.GET_CHANNEL_SHOW_PROGRAMS, "post", true, HTTPRequest.ChannelShowPrograms("1"), null, HTTPRequest.URLTYPE_SERVICE, true);

    }


    @Override
    public void onResponse(int reqCode, int statusCode, String json) throws JSONException {
        Log.e("response", json.toString());
        JsonParser jsonParser = new JsonParser(getContext());
        // Each branch needs both the matching request code and checkStatus to pass. The catch-up
        // branch goes on only when the data object has "catch_up", and that is where the programme
        // request is chained from.
        if (reqCode == HTTPRequest.GET_CATCHUP_CHANNELS && jsonParser.checkStatus(json)) {
            Log.e("response-catch", json.toString());
            Log.e("response-catch-array", String.valueOf(new JSONObject(json).getJSONObject("response").optJSONArray("catchups")));
            if (jsonParser.getDataObject().has("catch_up")) {
                Log.e("callmethod catch", "called");
                prepareCatchupWithJsonArray(jsonParser.getDataObject().optJSONArray("catch_up"));


            }

        }
        if(reqCode==HTTPRequest.GET_CHANNEL_SHOW_PROGRAMS && jsonParser.checkStatus(json)){
            Log.e("response", json.toString());
            jsonParser.getResponseJson();

            // Only a data object containing "tv_programs" changes the list. A reply without it
            // leaves the previous programmes and the pager untouched.
            if(jsonParser.getDataObject().has("tv_programs")) {

                prepareTvProgramWithJsonArray(jsonParser.getDataObject().optJSONArray("tv_programs"));

            }
        }
    }

    @Override
    public void onCancel(boolean canceled) {

    }

    /**
     * getChannelPrograms is called only when the array is present and reading every element throws
     * nothing. Otherwise the exception is printed and no programme request follows.
     */
    private void prepareCatchupWithJsonArray(JSONArray jsonArray) {
        if (jsonArray != null) {
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);



                }
                getChannelPrograms();
            }
            catch (Exception e) {
                e.printStackTrace();
            }


        }
    }
    /**
     * A null array changes nothing. If parsing throws partway, the list keeps the entries added so
     * far and the pager is not rebuilt.
     */
    private void prepareTvProgramWithJsonArray(JSONArray jsonArray) {
        if(jsonArray!=null){
            try {
                // Each reply replaces the programmes of the one before.
                mTvProgramsArrayList.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject =jsonArray.getJSONObject(i);

                    if(jsonObject!=null){

                        mTvProgramsArrayList.add(new TvShows(jsonObject));

                    }
                }
                // Setting the adapter and strip again makes the pager rebuild its pages with the
                // new list, and the current tab gets its colour again.
                mViewPager.setAdapter(new SampleFragmentPagerAdapter(getChildFragmentManager()));

                mPagerSlidingTabStrip.setViewPager(mViewPager);
                pagerTabColor(mViewPager.getCurrentItem());


            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }









}
