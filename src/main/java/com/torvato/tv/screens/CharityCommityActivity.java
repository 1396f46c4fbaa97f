/*
 * Shows charity and committee lists in two swipeable tabs ("Charity" and "Comity") under the
 * inherited toolbar. onCreate sets up the views and tab strip first, then sends one asynchronous
 * request. onResponse fills mCharityArrayList and mCommityArrayList from the reply and only then
 * attaches SampleFragmentPagerAdapter. The adapter hands those same lists to CharityFragment and
 * CommityFragment, so the lists must be filled before the adapter is set. mTabsLinearLayout is
 * cached by pagerSlidingTab and reused by pagerTabColor to colour the tab titles.
 */
package com.torvato.tv.screens;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.torvato.tv.R;
import com.torvato.tv.base.TvPrgramBaseActivty;
import com.torvato.tv.fragment.CharityFragment;
import com.torvato.tv.fragment.CommityFragment;
import com.torvato.tv.model.Charity;
import com.torvato.tv.model.Commity;
import com.torvato.tv.utils.DialogUtils;
import com.torvato.tv.utils.JsonParser;
import com.server.HTTPRequest;
import com.server.HttpConnector;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives its network reply through HttpResponseListener; the request is sent with this activity
 * as listener in getCharityCommity.
 */
public class CharityCommityActivity extends TvPrgramBaseActivty implements HttpConnector.HttpResponseListener {
    private Context mContext;
    private ViewPager mViewPager;
    private PagerSlidingTabStrip mPagerSlidingTabStrip;
    public LinearLayout mTabsLinearLayout;
    public ArrayList<Charity> mCharityArrayList = new ArrayList<>();
    public ArrayList<Commity> mCommityArrayList = new ArrayList<>();


    /**
     * The order matters: init sets mContext, which getCharityCommity needs for the connector and
     * progress dialog. viewpagerInit must find mViewPager before onResponse sets its adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated screen goes into frameLayout, which comes from TvPrgramBaseActivty, so the
        // base class's onCreate must run first.
        View chidView = getLayoutInflater().inflate(R.layout.activity_charity_commity, null);
        frameLayout.addView(chidView);
        preventFormsleepMode();
        init();
        viewpagerInit();
        // Runs last, once every view and mContext that the reply handler touches exists.
        getCharityCommity();

    }

    public void preventFormsleepMode() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Looks up the pager and tab strip, caches the strip's tab container and registers a listener
     * that recolours tab titles on each page change. The pager has no adapter yet; onResponse
     * attaches it later.
     */
    public void viewpagerInit() {
//        allocate memory for viewpager and PagerSlidinTabStrip
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        // mPagerSlidingTabStrip must be set before pagerSlidingTab runs, because that method reads
        // its first child.
        mPagerSlidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);

//         call function for pagerSlidingTab
        pagerSlidingTab();

        // set the pageer change listener
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Called for position 0 or 1, the two pages of SampleFragmentPagerAdapter;
            // pagerTabColor relies on mTabsLinearLayout having been cached in viewpagerInit.
            @Override
            public void onPageSelected(int position) {
//                call function for pagerTabColor
                pagerTabColor(position);

                switch (position) {
                    case 0:
                        Fragment fragmentA = new CharityFragment();
                        fragmentA = CharityFragment.newInstance(mContext, position, mCharityArrayList);
                        break;
                    case 1:
                        Fragment fragmentB = new CommityFragment();
                        fragmentB = CommityFragment.newInstance(mContext, position, mCommityArrayList);
                        break;

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Sets the toolbar title and stores the activity as mContext for the HTTP connector and the
     * fragments' newInstance calls.
     */
    public void init() {
        mContext = this;
//        assign title to toolbar
        toolbar_title.setText("Charity & Comity");
    }

    /**
     * Walks every child of the cached tab container and casts it to TextView; a child that is not
     * a TextView would throw ClassCastException. The tab at position gets the first colour branch
     * and the rest get the second.
     */
    public void pagerTabColor(int position) {
        for (int i = 0; i < mTabsLinearLayout.getChildCount(); i++) {
            TextView tv = (TextView) mTabsLinearLayout.getChildAt(i);
            if (i == position) {
                tv.setTextColor(getResources().getColor(R.color.white));
            } else {
                tv.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * Handles replies for GET_CHARITY_COMMITY only; other request codes are ignored. Any
     * exception, such as a malformed reply, is printed and leaves the pager without an adapter.
     */
    @Override
    public void onResponse(int reqCode, int statusCode, String json) throws JSONException {
        try {
            Log.e("response", json.toString());
            JsonParser jsonParser = new JsonParser(this);
            if (reqCode == HTTPRequest.GET_CHARITY_COMMITY) {
                // On a failed status nothing is shown to the user and the lists stay as they were.
                if (jsonParser.checkStatus(json)) {

                    // optJSONArray returns null when the key holds no array, and calling length()
                    // on that null is caught by the outer catch.
                    if (jsonParser.getResponseJson().has("charity")) {
//                    get JSONArray for charity object
                        JSONArray jsonArray = jsonParser.getDataObject().optJSONArray("charity");
                        // Entries are appended, not replaced, so a second successful reply adds to
                        // the items already in the list.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            //                    get JSONObject for charity
                            JSONObject object = jsonArray.optJSONObject(i);
                            //                    add object to list
                            mCharityArrayList.add(new Charity(object));
                        }
                    }
                    // The "comity" array is read independently of "charity"; either one may be
                    // absent and the other still loads.
                    if (jsonParser.getDataObject().has("comity")) {
                        //                    get JSONArray for comity object
                        JSONArray jsonArray = jsonParser.getDataObject().optJSONArray("comity");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            //                    get JSONObject for comity
                            JSONObject object = jsonArray.optJSONObject(i);
//                    add object to list
                            mCommityArrayList.add(new Commity(object));
                        }
                    }
//                add adapter in viewpager
                    mViewPager.setAdapter(new SampleFragmentPagerAdapter(getSupportFragmentManager()));
                    // The tab strip is bound only after the pager has an adapter, since
                    // PagerSlidingTabStrip reads its tab titles and count from that adapter.
                    mPagerSlidingTabStrip.setViewPager(mViewPager);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancel(boolean canceled) {

    }

    /**
     * Caches child 0 of the tab strip as the LinearLayout that holds the tab title views, for
     * later use by pagerTabColor.
     */
    public void pagerSlidingTab() {
//        text color for viewpager position
        mTabsLinearLayout = (LinearLayout) mPagerSlidingTabStrip.getChildAt(0);
        // Index 0 is treated as the initially selected tab and gets the first colour branch.
        for (int i = 0; i < mTabsLinearLayout.getChildCount(); i++) {
            TextView tv = (TextView) mTabsLinearLayout.getChildAt(i);
            if (i == 0) {
                tv.setTextColor(getResources().getColor(R.color.white));
            } else {
                tv.setTextColor(getResources().getColor(R.color.white));

            }
        }
    }

    /**
     * Opens a progress dialog through DialogUtils and sends a POST for the charity and committee
     * data; the reply comes back on onResponse.
     */
    public void getCharityCommity() {
        HttpConnector httpConnector = new HttpConnector(mContext, null,
                DialogUtils.createProgressDialog(mContext, 0));
        // Without this listener the reply would never reach onResponse and the pager would stay
        // empty.
        httpConnector.setHttpResponseListener(this);
        // The request code here must match the check in onResponse.
        httpConnector.executeAsyncTask("getCharityComity", HTTPRequest.GET_CHARITY_COMMITY, "post", false, HTTPRequest.catchUP("1"), null, HTTPRequest.URLTYPE_SERVICE, true);
    }

    /**
     * Two-page adapter. Its pages and titles both come from tabTitles, so getCount, getItem and
     * getPageTitle stay in step.
     */
    public class SampleFragmentPagerAdapter extends FragmentPagerAdapter {
        /**
         * The array length sets the page count; for example, 2 entries give positions 0 and 1.
         */
        private String tabTitles[] = new String[]{"Charity", "Comity"};
        private ArrayList<String> list;

        public SampleFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            Log.v("count", "" + tabTitles.length);
            return tabTitles.length;

        }

        /**
         * FragmentPagerAdapter calls this only when a page's fragment is not already held by the
         * FragmentManager. The fragment therefore receives the list as filled at that moment.
         */
        @Override
        public Fragment getItem(int position) {
            Log.v("positionFr", "" + position);
            Fragment fragment = null;

            // Only positions 0 and 1 are handled; any other position falls through and returns
            // null.
            switch (position) {
                case 0:
                    fragment = new CharityFragment();
                    fragment = CharityFragment.newInstance(mContext, position, mCharityArrayList);
                    break;
                case 1:
                    fragment = new CommityFragment();
                    fragment = CommityFragment.newInstance(mContext, position, mCommityArrayList);
                    break;

            }

            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Generate title based on item position
            Log.v("tittle", "" + tabTitles[position]);
            // Position is expected to be within tabTitles; an index of 2 or more would throw
            // ArrayIndexOutOfBoundsException.
            return tabTitles[position];
        }
    }
}
