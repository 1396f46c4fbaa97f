/*
 * Shows a slideshow of banner images in a ViewPager with a circle page indicator, moving on one
 * page every three seconds. The three-argument newInstance puts the context, position and banner
 * list into static fields, and onCreateView reads them to build the adapter, so that factory has
 * to run before the view is created. A Timer thread only posts a Runnable to a Handler made in
 * onCreateView, so the page change itself runs on the thread that created the view. onDestroyView
 * cancels the timer. When the page becomes visible, it asks the activity held in Const for
 * portrait orientation.
 */
package com.torvato.tv.fragment;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torvato.tv.R;
import com.torvato.tv.adapter.ViewPagerAdapter;
import com.torvato.tv.utils.Const;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

public class HomeScreenFragment extends Fragment{

    public static int position;
    public static Context mContext;
    public ImageView mHomeScrenIv;
    public static String menuID;

    private CircleIndicator circle_indicator;
    private ViewPagerAdapter adapter;
    /**
     * Static, so it is shared by every instance and holds the list from the latest three-argument
     * newInstance call. It starts as an empty list.
     */
    private static ArrayList<String> mBannerimage = new ArrayList<>();
    private ViewPager viewPager;
    /**
     * Set to the banner count in onCreateView. The Runnable compares currentPage with it to wrap
     * back to the first page.
     */
    private  int NUM_PAGES = 0;
    private int currentPage =0;
    private Timer swipeTimer;
public    static int height;
    /**
     * Leaves every static field as it is, so the view is built from whatever banner list and
     * context an earlier call stored. If there was no earlier call, the list is empty. The
     * arguments Bundle stays empty.
     */
    public static HomeScreenFragment newInstance(Context context) {
        Bundle args = new Bundle();
        HomeScreenFragment fragment = new HomeScreenFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Overwrites the static context, position and banner list, so every HomeScreenFragment whose
     * view is created after this call uses them. The arguments Bundle carries nothing.
     */
    public static HomeScreenFragment newInstance(Context context,int posistion,ArrayList<String> bannerImages) {
        Bundle args = new Bundle();
        mContext=context;
        position=posistion;
        mBannerimage = bannerImages;
        HomeScreenFragment fragment = new HomeScreenFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragmet_homescreen, container, false);

        mHomeScrenIv = (ImageView) view.findViewById(R.id.home_screen_iv);
        circle_indicator = (CircleIndicator) view.findViewById(R.id.indicator);

        viewPager = (ViewPager) view.findViewById(R.id.viewpager);

        Log.v("HomeScreen",mBannerimage.size()+"kl");
         adapter = new ViewPagerAdapter(getChildFragmentManager(), mBannerimage,mContext);
        viewPager.setAdapter(adapter);
        // binding with viewpager
        circle_indicator.setViewPager(viewPager);


        // The count is read once per view, so a list that changes later does not change the wrap
        // point until the next onCreateView.
        NUM_PAGES =mBannerimage.size();
        currentPage = 0;
        // The Handler is bound to the thread that calls onCreateView. Updates posted to it touch
        // viewPager there rather than on the Timer's background thread.
        final Handler handler=new Handler();
        // advances the banner one page at a time, wrapping back to the first page
        final Runnable Update = new Runnable() {

            public void run() {
                Log.v("currentPage",currentPage + "xs" + NUM_PAGES);
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                    Log.v("currentPage",currentPage + "xs" + NUM_PAGES);
                }
                // currentPage is the next page to show. With 3 banners, the ticks show pages 0, 1
                // and 2. On the fourth tick currentPage equals 3, is reset to 0, and page 0 is
                // shown again.
                viewPager.setCurrentItem(currentPage++, true);
                Log.v("currentPage++",currentPage + "xs" + NUM_PAGES);
            }
        };
        // The first tick comes after 3000 ms and then every 3000 ms. Each tick only posts Update,
        // because the TimerTask runs on the Timer's own thread.
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {

            public void run() {
                handler.post(Update);
            }
        }, 3000, 3000);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Stops the slideshow of this view; the next onCreateView starts a new one.
     */
    @Override
    public void onDestroyView() {
        swipeTimer.cancel();
        super.onDestroyView();
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Fragment pagers call this when the page becomes the visible one.
        // Const.liveFragmentActivity is dereferenced, so it must already be set by then.
        if (isVisibleToUser) {
            Const.liveFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }
    @Override
    public void onPause() {
        Log.v("currentPage", "pause");
        super.onPause();
    }
    @Override
    public void onResume() {
        Log.v("currentPage", "resume");
        super.onResume();
    }
}
