/*
 * Hosts the shared screen frame for the app: a four-tab layout (home, live, TV shows, schedule)
 * with a side drawer, login and sign-up overlays, and interstitial and banner ads. A tab selection
 * or drawer tap flows into setCurrentTabFragment. It records the tab in Tabposs and Const.NAV_POS,
 * toggles the overlays, and swaps the fragment in the main container. The live tab instead keeps
 * one LiveScreenFragment in its own container and only shows or hides it. The prepare methods turn
 * server JSON arrays into the lists and maps that the home, TV-show and schedule fragments receive
 * when they are built. The tab layout, overlay layers and login fields are not bound in init, so
 * they must be assigned before any tab or drawer action runs.
 */
package com.torvato.tv.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.torvato.tv.R;
import com.torvato.tv.adapter.NavigationDrawerAdapter;
import com.torvato.tv.fragment.HomeScreenFragment;
import com.torvato.tv.fragment.LiveScreenFragment;
import com.torvato.tv.fragment.ScheduleFragment;
import com.torvato.tv.fragment.TvShowsFragment;
import com.torvato.tv.hh20.CountryCodePicker;
import com.torvato.tv.listindex.IndexTableActivity;
import com.torvato.tv.model.CatchUp;
import com.torvato.tv.model.DrawerItem;
import com.torvato.tv.model.Schedules;
import com.torvato.tv.model.TvShows;
import com.torvato.tv.screens.CharityCommityActivity;
import com.torvato.tv.screens.CharityWebViewActivty;
import com.torvato.tv.screens.PoweredByActivity;
import com.torvato.tv.screens.RadioActivity;
import com.torvato.tv.screens.TabletIndexTableActivty;
import com.torvato.tv.utils.BaseAnimation;
import com.torvato.tv.utils.Const;
import com.torvato.tv.utils.DialogUtils;
import com.torvato.tv.utils.ShapTextView;
import com.torvato.tv.utils.SktatPref;
import com.server.HTTPRequest;
import com.server.HttpConnector;
import com.videoview.FullscreenVideoView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener for its own views and HttpResponseListener, so getLiveTv can register
 * this activity as the callback for its request.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener, HttpConnector.HttpResponseListener {

    /**
     * Login, sign-up and verification layers sit over the tab content. setCurrentTabFragment and
     * the drawer login item toggle them, and init does not bind them.
     */
    protected FrameLayout frameLayout, flLoginScreen,flSignUpScreen,flVerify;
    public FragmentTransaction fragmentTransaction;
    protected FragmentManager fragmentManager;
    public LinearLayout ll_home, ll_tvshows, ll_schedule, ll_live;
    protected LinearLayout lable_ll;
    public TextView title;
    protected TextView lable1, lable2, lable3, lable4, lable5, lable6,userResend,tvResetTimer,tvResendSms;
    public DrawerLayout drawerLayout;
    public View lineHome, lineLive, lineTvShow, lineSchedule;
    public ImageView naviIcon;
    protected ImageView backBtn,otp_bck;
    protected ShapTextView titleToolbar;
    protected NavigationDrawerAdapter navigationAdapter;
    private ListView list;
    protected Button reset_pass_btn;
    protected TextView login_tv_forgetPassword;
    protected RelativeLayout rlOtpScreen,rlResetPass;
    /**
     * Static, so every instance of this activity shares one country field. clearEditext writes to
     * it directly.
     */
    public static EditText etSpinner;
    public EditText et_name, et_email, et_mobileNumber,et_password,login_et_mobileNumber,login_et_password;
    protected EditText et_confirmpassword;
    public Button  login_tv_signIn;
    public CountryCodePicker spinner_country,login_spinner_country;
    public static EditText etCountryCode;
    public static EditText etCountryCodeLogin,etcountryNameLogin;
    /**
     * Drawer labels that run parallel to mDrawerItems. The logout path rewrites the last slot of
     * both, so they must have the same length.
     */
    public String[] listName;
    protected TextView hint_tv,hintNumber_tv;
    private Context mContext;
    protected InterstitialAd interstitial;
    protected InterstitialAd mInterstitialAd;
    /**
     * Catch-up entries keyed by date string, filled by prepareCatchupWithJsonArray.
     * TvShowsFragment receives this map itself, not a copy, each time tab 2 is selected.
     */
    public HashMap<String, ArrayList<CatchUp>> mCatchUpHashMapList = new HashMap<String, ArrayList<CatchUp>>();
    /**
     * Raw catch_date strings, one per JSON element in arrival order, duplicates included.
     */
    public ArrayList<String> mCatchUpdateArrayList = new ArrayList<String>();
    public ArrayList<DrawerItem> mDrawerItems = new ArrayList<>();
    public ArrayList<TvShows> mTvProgramsArrayList = new ArrayList<TvShows>();
    public ArrayList<String> mSchedulesProgramsArrayList = new ArrayList<String>();
    public ArrayList<String> mBannerImage = new ArrayList<>();
    /**
     * Schedules keyed by schedule_date, merged with putAll, so a repeated date keeps only the last
     * list it received.
     */
    public HashMap<String,ArrayList<Schedules>> mSchedulesProgramsHashList = new HashMap<>();
    /**
     * Rebuilt on every tab selection. fHome must already be set when tabs 2 or 3 switch, because
     * their change methods mark it visible.
     */
    protected Fragment fHome, fTv, fShedule;
    Fragment mMyFragment;
    public TabLayout smartTabLayout;
    /**
     * Current tab index: 0 home, 1 live, 2 TV shows, 3 schedule. It is static, so all instances
     * share it, and it is copied into Const.NAV_POS before the drawer opens another screen.
     */
    public static int Tabposs =0;
    public PublisherAdView mAdView;
    public EditText userOTP;
    protected EditText verify_editext;
    /**
     * Set only by showLiveFragment and tells which layer, live or the other tabs, is currently
     * visible.
     */
    public boolean isLiveShowing = false;
    protected boolean isTvShow = false;
    boolean isLive;
   protected EditText new_pass_et,confirm_pass_et;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    public TextView tvVendorName,tvVendorEmail;
    private CircleImageView ivProfileImage;
    /**
     * Created once by fragmentChangeLive and then reused, so the live player is not rebuilt on
     * each visit.
     */
    protected Fragment fLive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the layout draw under the status bar. With the status bar made transparent on
        // Lollipop and later, the content shows through it.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // setContentView must run before init, because init finds every view by id. mContext must
        // be set before init, because init reads login state through SktatPref.
        setContentView(R.layout.activity_base);
        mContext = this;
        preventFormslepMode();
        init();
        fragmentManager = getSupportFragmentManager();
        // The drawer is resized only after the layout exists. getLiveTv then starts the first
        // network request behind a progress dialog.
        setNavigationDrawerWidth();
        getLiveTv();
    }

    /**
     * Keeps the display on while this window is visible, so the screen does not time out and sleep
     * during playback.
     */
    public void preventFormslepMode() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Binds only the toolbar, drawer header and tab-row views, and only ll_live gets this activity
     * as its click listener here. When the user is logged in, the drawer header shows the stored
     * name and e-mail.
     */
    private void init() {
        naviIcon = (ImageView) findViewById(R.id.iv_navi_btn);
        lineHome = findViewById(R.id.line_home);
        lineLive = findViewById(R.id.line_live);
        lineTvShow = findViewById(R.id.line_tv_show);
        lineSchedule = findViewById(R.id.line_schedule);
        backBtn = (ImageView) findViewById(R.id.back_img);
        titleToolbar = (ShapTextView) findViewById(R.id.head_txt);
        frameLayout = (FrameLayout) findViewById(R.id.contain_frame);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout_map);
        title = (TextView) findViewById(R.id.toolbar_title);
        list = (ListView) findViewById(R.id.list_view_navi);
        ll_home = (LinearLayout) findViewById(R.id.ll_home);
        ll_live = (LinearLayout) findViewById(R.id.ll_live);
        ll_live.setOnClickListener(this);
        ll_tvshows = (LinearLayout) findViewById(R.id.ll_tvshows);
        ll_schedule = (LinearLayout) findViewById(R.id.ll_schedule);
        tvVendorName = (TextView) findViewById(R.id.name_navi);
        tvVendorEmail= (TextView) findViewById(R.id.email_navi);
        if (new SktatPref(mContext).isLogin()){
            tvVendorName.setVisibility(View.VISIBLE);
            tvVendorEmail.setVisibility(View.VISIBLE);
            tvVendorName.setText(new SktatPref(mContext).getuserName());
            tvVendorEmail.setText(new SktatPref(mContext).getuserEmail());
        }
        // Loading the first interstitial here makes mInterstitialAd non-null before onResume calls
        // startGame.
        addInterstitalAds();
    }

    protected void setActivityName(String name) {
        title.setText(name);
    }



    /**
     * Requires listName and mDrawerItems to be filled first. The list gets a
     * NavigationDrawerAdapter wired to filterListner, so drawer taps arrive in onImageClicked.
     */
    public void setNavigationData() {
        ArrayAdapter<String> adapter;
        adapter = new ArrayAdapter<String>(this, R.layout.row_navigation, R.id.row_text, listName);
        navigationAdapter = new NavigationDrawerAdapter(this, filterListner, listName, mDrawerItems);
        list.setAdapter(navigationAdapter);
    }

    /**
     * Each start or finish variant acts first and then applies the transition, so the animation
     * belongs to that change. The shorter overloads use TAB_DEAFULT.
     */
    public void startActivityWithAnim(Intent intent) {
        startActivityWithAnim(intent, BaseAnimation.EFFECT_TYPE.TAB_DEAFULT);
    }

    public void startActivityWithAnim(Intent intent, BaseAnimation.EFFECT_TYPE effect_type) {
        startActivity(intent);
        setAnimationTransition(effect_type);
    }

    public void startActivityWithResultAnim(Intent intent, int requestCode) {
        startActivityWithResultAnim(intent, requestCode, BaseAnimation.EFFECT_TYPE.TAB_DEAFULT);
    }

    public void startActivityWithResultAnim(Intent intent, int requestCode, BaseAnimation.EFFECT_TYPE effect_type) {
        startActivityForResult(intent, requestCode);
        setAnimationTransition(effect_type);
    }

    public void finishActivityWithAnim() {
        finishActivityWithAnim(BaseAnimation.EFFECT_TYPE.TAB_DEAFULT);
    }

    public void finishActivityWithAnim(BaseAnimation.EFFECT_TYPE effect_type) {
        finish();
        setAnimationTransition(effect_type);
    }

    private void setAnimationTransition(BaseAnimation.EFFECT_TYPE effect_type) {
        BaseAnimation.setAnimationTransition(this, effect_type);
    }

    /**
     * Drawer tap handler. Tab items select their tab and show its fragment, other items open a
     * separate screen, and the login item either shows the login overlay or asks to log out.
     */
    FilterListner filterListner = new FilterListner() {
        @Override
        public void onImageClicked(final DrawerItem selectedItem, View v) {
            navigationAdapter.notifyDataSetChanged();
            drawerLayout.closeDrawers();
            int itemId=selectedItem.ItemId;
            Log.v("poss",itemId+"vd");
            // Selecting the tab, moving the indicator and calling setCurrentTabFragment keep the
            // tab strip and the content in step. The index written to Tabposs afterwards matches
            // what setCurrentTabFragment already stored.
            if (itemId == Const.HOME){
                smartTabLayout.getTabAt(0).select();
                smartTabLayout.setScrollPosition(0, 0f, true);
                setCurrentTabFragment(0);
                Tabposs=0;
            }else if (itemId == Const.LIVE) {
                Log.v("Item Tab", "1");
                smartTabLayout.getTabAt(1).select();
                smartTabLayout.setScrollPosition(1, 0f, true);
                setCurrentTabFragment(1);
                Tabposs=1;
            }else if (itemId == Const.TVSHOWS) {
                smartTabLayout.getTabAt(2).select();
                smartTabLayout.setScrollPosition(2, 0f, true);
                setCurrentTabFragment(2);
                Tabposs=2;
            }else if (itemId == Const.SCHEDULES){
                smartTabLayout.getTabAt(3).select();
                smartTabLayout.setScrollPosition(3, 0f, true);
                setCurrentTabFragment(3);
                Tabposs=3;
            }else if (itemId == Const.MOVIE) {
                if (new SktatPref(mContext).isLogin()){
                if(Const.isTablet){
                    Const.NAV_POS = Tabposs;
                    Intent intent=new Intent(BaseActivity.this,TabletIndexTableActivty.class);
                    startActivityWithAnim(intent,BaseAnimation.EFFECT_TYPE.TAB_SLIDE);
                }else {
                    Const.NAV_POS = Tabposs;
                    Intent intent=new Intent(BaseActivity.this,IndexTableActivity.class);
                    startActivityWithAnim(intent,BaseAnimation.EFFECT_TYPE.TAB_SLIDE);
                }
                }

            }else if(itemId == Const.RADIO) {
                Const.NAV_POS = Tabposs;
                if (new SktatPref(mContext).isLogin()){
                Intent intent = new Intent(BaseActivity.this, RadioActivity.class);
                startActivityWithAnim(intent, BaseAnimation.EFFECT_TYPE.TAB_SLIDE);
                }
            }else if (itemId == Const.NEWS) {
                Const.NAV_POS = Tabposs;
                Intent intent = new Intent(mContext, CharityWebViewActivty.class);
                intent.putExtra("link", selectedItem.ItemServices);
                startActivity(intent);
            }else if (itemId == Const.POWEREDBy) {
                Const.NAV_POS = Tabposs;
                Intent intent=new Intent(mContext,PoweredByActivity.class);
                startActivity(intent);
            }else if (itemId == Const.CHARITY) {
                Const.NAV_POS = Tabposs;
                Intent intent=new Intent(mContext,CharityCommityActivity.class);
                startActivity(intent);
            }else if (itemId == Const.AboutUs) {
                // About Us builds its link with Const.vendorKey appended as a query parameter.
                Const.NAV_POS=Tabposs;
                Intent intent = new Intent(mContext, CharityWebViewActivty.class);
                intent.putExtra("link", "http://vendor.example/livetv/api/aboutus.php?vendorKey="+Const.vendorKey);
                startActivity(intent);
            }else if (itemId == Const.LOGIN){
                // When logged out, the login item shows TV-shows content under the login overlay
                // and resets the country fields. Sign-up and verify are hidden, so only the login
                // layer remains.
                if (new SktatPref(mContext).isLogin() == false){
                    clearEditext();
                    smartTabLayout.setScrollPosition(2, 0f, true);
                    setCurrentTabFragment(2);
                    flLoginScreen.setVisibility(View.VISIBLE);
                    if (flSignUpScreen.getVisibility() == View.VISIBLE){
                        flSignUpScreen.setVisibility(View.GONE);
                        flVerify.setVisibility(View.GONE);
                    }
                    if (flVerify.getVisibility() == View.VISIBLE){
                        flVerify.setVisibility(View.GONE);
                        flSignUpScreen.setVisibility(View.GONE);
                    }
                    etcountryNameLogin.setText("United Kingdom");
                    etCountryCodeLogin.setText("+44");
                }else {
                    // When logged in, all overlays are hidden and a confirmation dialog appears.
                    // Nothing about the session changes until OK is tapped.
                    flLoginScreen.setVisibility(View.GONE);
                    flSignUpScreen.setVisibility(View.GONE);
                    rlOtpScreen.setVisibility(View.GONE);
                    DialogUtils.showOkCancelDialog(mContext, "SampleTv", "Do You want to Logout?", "OK", "CANCEL", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new SktatPref(mContext).setLogin(false);
                            // The Dialog is read from the tapped view's tag, so the OK view must
                            // carry it for dismiss to work.
                            final Dialog dialog = (Dialog) v.getTag();
                            dialog.dismiss();
                            Const.NAV_POS = Tabposs;
                            // Treats the last drawer entry as the login/logout item. Both arrays
                            // swap their last element for a Login entry, and setList hands the new
                            // pair to the adapter.
                            listName[listName.length -1] = "Login";
                            mDrawerItems.set((listName.length -1),new DrawerItem("Login", Const.LOGIN, "Login"));
                            navigationAdapter.setList(listName,mDrawerItems);
                            // The login overlay reappears only on a gated tab, 2 or 3. On home or
                            // live it stays hidden.
                            if (Tabposs == 2 ||Tabposs == 3 ){
                                flLoginScreen.setVisibility(View.VISIBLE);
                                etcountryNameLogin.setText("United Kingdom");
                                if (flSignUpScreen.getVisibility() == View.VISIBLE){
                                    flLoginScreen.setVisibility(View.GONE);
                                }
                                if (flVerify.getVisibility() == View.VISIBLE){
                                    flVerify.setVisibility(View.GONE);
                                    flSignUpScreen.setVisibility(View.GONE);
                                }
                            }
                            etCountryCodeLogin.setText("+44");
                            Const.phoneCode = "44";
                            tvVendorName.setVisibility(View.VISIBLE);
                            tvVendorEmail.setVisibility(View.VISIBLE);
                            tvVendorName.setText("Name");
                            tvVendorEmail.setText("Email");
                            // Runs last, after setLogin(false), so all stored user data is wiped.
                            // The header keeps only the placeholder texts Name and Email.
                            new SktatPref(mContext).clearPreference();
                        }
                    });
                    // Runs right away while the dialog is still open, not after OK.
                    Const.NAV_POS = Tabposs;
                    navigationAdapter.notifyDataSetChanged();
                }
            }
        }
        @Override
        public void closeDrawer(int position) {
            drawerLayout.closeDrawers();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter exists only after setNavigationData has run, hence the null check.
        if (navigationAdapter!= null){
            navigationAdapter.notifyDataSetChanged();
        }
        startGame();
    }

    /**
     * Skips the request while an ad is loading or already loaded, so resuming never queues a
     * second load. This is also what reloads the replacement created in onAdClosed, which has no
     * listener of its own.
     */
    private void startGame() {
        if (mInterstitialAd.isLoading() || mInterstitialAd.isLoaded()) {
            return;
        }
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        // Back finishes the whole activity with the default transition rather than popping the
        // fragment back stack that the tab methods fill.
        finishActivityWithAnim(BaseAnimation.EFFECT_TYPE.TAB_DEAFULT);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared navigation position to 1, the live tab's index.
        Const.NAV_POS=1;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // mAdView is only paused if it has been assigned.
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    /**
     * Takes the tab index plus one. Values 1 to 4 set the toolbar title for home, live, TV shows
     * and schedule, and 0 hides all four underline views. setCurrentTabFragment always passes
     * tabPosition + 1, and other values do nothing.
     */
    public void showLine(int poss){
        switch (poss){
            case 0:
                lineHome.setVisibility(View.INVISIBLE);
                lineLive.setVisibility(View.INVISIBLE);
                lineTvShow.setVisibility(View.INVISIBLE);
                lineSchedule.setVisibility(View.INVISIBLE);
                break;
            case 1:
                title.setText("Home");
                break;
            case 2:
                title.setText("Live");
                break;
            case 3:
                title.setText("Tv shows");
                break;
            case 4:
                title.setText("Schedule");
                break;
            default:
                break;
        }
    }

    public  void getLiveTv() {
        // Posts the catch-up request with argument "1" under the tag getLiveTv. The empty
        // onResponse in this class leaves the reply to an override.
        HttpConnector httpConnector = new HttpConnector(mContext, null, DialogUtils.createProgressDialog(mContext,0));
        httpConnector.setHttpResponseListener(this);
        httpConnector.executeAsyncTask("getLiveTv", HTTPRequest.GET_LIVE_TV, "post", false, HTTPRequest.catchUP("1"), null, HTTPRequest.URLTYPE_SERVICE, true);
    }

    @Override
    public void onCancel(boolean isCancel) {
    }

    @Override
    public void onResponse(int requestCode, int responseCode, String response) throws JSONException {
    }

    public int displayWidth() {
        // Returns the default display width in pixels. Below HONEYCOMB_MR2 getSize is skipped and
        // the Point stays at 0, so the result is 0.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
            display.getSize(size);
        int width = size.x;
        int height = size.y;
        return width;
    }

    public void setNavigationDrawerWidth(){
        // Sizes the drawer to two thirds of the screen using integer math: 1080 px gives 1080*2/3
        // = 720. If the navigation view is absent, the resulting exception is caught and only
        // printed.
        int screenWidth = displayWidth();
        final NavigationView navigationView = (NavigationView) findViewById(R.id.navigation_view);
        try{
            final ViewGroup.LayoutParams lp = navigationView.getLayoutParams();
            lp.width = screenWidth*2/3;
            navigationView.setLayoutParams(lp);}
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Hides the live layer, which pauses playback, and replaces the main container with the given
     * fragment. Each call adds a back-stack entry.
     */
    public void fragmentChangeHome(Fragment fragment, String TAG) {
        showLiveFragment(false);
        fHome.setUserVisibleHint(true);
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Adds the live screen to its own container only once, so its player survives tab switches.
     * Later calls just mark it visible and show its layer again.
     */
    public void fragmentChangeLive(Fragment fragment, String TAG) {
        Log.v("Item","call");
        if (fLive == null){
            fLive = new LiveScreenFragment();
            fLive.setUserVisibleHint(true);
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.live_container, fLive);
            fragmentTransaction.addToBackStack(TAG);
            fragmentTransaction.commit();
            showLiveFragment(true);
        }else {
            fLive.setUserVisibleHint(true);
            showLiveFragment(true);
        }
    }

    /**
     * Same path as fragmentChangeHome. It marks fHome visible, so a home fragment must already
     * exist.
     */
    public void fragmentChangeTv(Fragment fragment, String TAG) {
        showLiveFragment(false);
        fHome.setUserVisibleHint(true);
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Same path as fragmentChangeHome, with the same need for an existing fHome.
     */
    public void fragmentChangeSh(Fragment fragment, String TAG) {
        showLiveFragment(false);
        fHome.setUserVisibleHint(true);
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * true shows the live layer and resumes playback; false pauses the player and shows the layer
     * for the other tabs. isLiveShowing mirrors which layer is showing.
     */
    private void showLiveFragment(boolean show) {
        Log.v("Item",show+"");
        if (show) {
            isLiveShowing = true;
            Const.flLive.setVisibility(View.VISIBLE);
            Const.flAll.setVisibility(View.GONE);
            // Without a created player view there is nothing to resume, so only the layers switch.
            if (LiveScreenFragment.videoLayout != null) {
                Const.isPlaying = true;
                if(LiveScreenFragment.videoLayout.mediaPlayer != null) {
                    // A ready or paused player resumes with start. A player still preparing or in
                    // error calls tryToPrepare instead.
                    if (LiveScreenFragment.videoLayout.getCurrentState() != FullscreenVideoView.State.PREPARING && LiveScreenFragment.videoLayout.getCurrentState() != FullscreenVideoView.State.ERROR) {
                        Log.v("Prepare1", LiveScreenFragment.videoLayout.getCurrentState() + "");
                        LiveScreenFragment.videoLayout.setVisibility(View.VISIBLE);
                        LiveScreenFragment.videoLayout.start();
                    }else {
                        LiveScreenFragment.videoLayout.setVisibility(View.VISIBLE);
                        LiveScreenFragment.videoLayout.tryToPrepare();
                    }
                }
            }
        } else {
            isLiveShowing = false;
            // Pauses and hides the player before swapping layers, so audio does not keep playing
            // behind the other tabs.
            if (LiveScreenFragment.videoLayout != null) {
                if(LiveScreenFragment.videoLayout.mediaPlayer != null) {
                    Const.isPlaying = false;
                    Log.v("Prepare", LiveScreenFragment.videoLayout.getCurrentState() + "uhguig");
                    LiveScreenFragment.videoLayout.pause();
                    LiveScreenFragment.videoLayout.setVisibility(View.GONE);
                }
            }
            // The layer references live in Const and are null-checked here, unlike in the show
            // branch.
            if (Const.flAll != null) {
                Const.flAll.setVisibility(View.VISIBLE);
            }
            if (Const.flLive != null) {
                Const.flLive.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Adds four tabs in the order home, live, TV shows, schedule, with only the first selected.
     * Their positions must match the cases in setCurrentTabFragment.
     */
    public void setupTabLayout() {
        smartTabLayout.addTab(smartTabLayout.newTab(), true);
        smartTabLayout.addTab(smartTabLayout.newTab());
        smartTabLayout.addTab(smartTabLayout.newTab());
        smartTabLayout.addTab(smartTabLayout.newTab());
    }

    public void bindWidgetsWithAnEvent() {
        // Sends each new selection to setCurrentTabFragment. Reselecting the current tab does
        // nothing, so tapping it again does not rebuild its fragment.
        smartTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.v("Item",tab.getPosition()+"");
                setCurrentTabFragment(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });
    }

    /**
     * Central tab switch for positions 0 to 3. It updates the title, the overlays, Tabposs and
     * Const.NAV_POS, then shows the tab's content; any other position does nothing.
     */
    public void setCurrentTabFragment(int tabPosition) {
        Log.v("Item","Tab"+tabPosition);
        switch (tabPosition) {
            case 0:
                showLine(1);
                flLoginScreen.setVisibility(View.GONE);
                flSignUpScreen.setVisibility(View.GONE);
                flVerify.setVisibility(View.GONE);
                rlOtpScreen.setVisibility(View.GONE);
                Tabposs=0;
                Const.NAV_POS=0;
                if (navigationAdapter!= null){
                    navigationAdapter.notifyDataSetChanged();
                }
                // Builds a new home fragment on every selection from the current banner list, so
                // banners added later appear only after the tab is selected again.
                fHome = HomeScreenFragment.newInstance(this, 0,mBannerImage);
                fragmentChangeHome(fHome, "home");
                hideSoftKeyboard(this);
                break;
            case 1:
                Log.v("Item", "value");
                showLine(2);
                flLoginScreen.setVisibility(View.GONE);
                flSignUpScreen.setVisibility(View.GONE);
                rlOtpScreen.setVisibility(View.GONE);
                flVerify.setVisibility(View.GONE);
                Tabposs=1;
                Const.NAV_POS = 1;
                // Live reuses its single fragment, then shows an interstitial only if one has
                // finished loading.
                fragmentChangeLive(fLive, "live");
                if (navigationAdapter!= null){
                    navigationAdapter.notifyDataSetChanged();
                }
                showInterstitial();
                hideSoftKeyboard(this);
                break;
            case 2:
                showLine(3);
                isTvShow = false;
                // Tabs 2 and 3 are gated. When logged out, the login layer covers the fragment
                // unless sign-up is open, and an open verify step closes all three layers.
                if (new SktatPref(mContext).isLogin() == false){
                    clearEditext();
                    flLoginScreen.setVisibility(View.VISIBLE);
                    login_et_mobileNumber.requestFocus();
                    if (flSignUpScreen.getVisibility() == View.VISIBLE){
                        flLoginScreen.setVisibility(View.GONE);
                    }
                    if (flVerify.getVisibility() == View.VISIBLE){
                        flSignUpScreen.setVisibility(View.GONE);
                        flLoginScreen.setVisibility(View.GONE);
                        flVerify.setVisibility(View.GONE);
                    }
                }else {
                    flLoginScreen.setVisibility(View.GONE);
                    flSignUpScreen.setVisibility(View.GONE);
                    rlOtpScreen.setVisibility(View.GONE);
                }
                Log.v("listSize",mCatchUpHashMapList.size()+"");
                Tabposs = 2;
                Const.NAV_POS=2;
                if (navigationAdapter!= null){
                    navigationAdapter.notifyDataSetChanged();
                }
                // The TV-shows fragment is rebuilt on each visit with the catch-up and program
                // collections as they are at that moment.
                fTv = TvShowsFragment.newInstance(this, 2,mCatchUpHashMapList,mCatchUpdateArrayList,mTvProgramsArrayList);
                fragmentChangeTv(fTv, "tv");
                break;
            case 3:
                showLine(4);
                if (new SktatPref(mContext).isLogin() == false){
                    clearEditext();
                    flLoginScreen.setVisibility(View.VISIBLE);
                    login_et_mobileNumber.requestFocus();
                    if (flSignUpScreen.getVisibility() == View.VISIBLE){
                        flLoginScreen.setVisibility(View.GONE);
                    }
                    if (flVerify.getVisibility() == View.VISIBLE){
                        flSignUpScreen.setVisibility(View.GONE);
                        flLoginScreen.setVisibility(View.GONE);
                        flVerify.setVisibility(View.GONE);
                    }
                }else {
                    flLoginScreen.setVisibility(View.GONE);
                    flSignUpScreen.setVisibility(View.GONE);
                    rlOtpScreen.setVisibility(View.GONE);
                }
                Tabposs = 3;
                Const.NAV_POS=3;
                if (navigationAdapter!= null){
                    navigationAdapter.notifyDataSetChanged();
                }
                // The schedule fragment is likewise rebuilt on each visit from the current date
                // list and schedule map.
                fShedule = ScheduleFragment.newInstance(this, 3,mSchedulesProgramsArrayList,mSchedulesProgramsHashList);
                fragmentChangeSh(fShedule, "sh");
                break;
            default:
                break;
        }
    }

    /**
     * Appends without clearing, so a second call duplicates dates in the list, while putAll
     * replaces map entries whose date key repeats. A catch_date without three dash parts makes
     * getDate throw, which ends the loop and keeps what was already added.
     */
    public void prepareCatchupWithJsonArray(JSONArray catchupArryList){
        if (catchupArryList != null){
            try {
                for (int i = 0; i < catchupArryList.length(); i++) {
                    JSONObject jObject = catchupArryList.getJSONObject(i);
                    String catupUpDate = getDate(jObject.optString("catch_date"));
                    mCatchUpdateArrayList.add(jObject.optString("catch_date"));
                    if (jObject.has("catchups")) {
                        JSONArray catchUpArr = jObject.optJSONArray("catchups");
                        // The CatchUp helper returns a map for one date. Merging it into the
                        // shared map keeps dates from earlier elements.
                        mCatchUpHashMapList.putAll(new CatchUp().CatchUp(jObject.optString("catch_date"), catchUpArr));
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Appends one TvShows per element. A failing element stops the loop and keeps the earlier
     * entries.
     */
    public void prepareTvProgramWithJsonArray(JSONArray tvProgrammArr){
        if (tvProgrammArr != null){
            try {
                for (int i=0; i< tvProgrammArr.length();i++){
                    JSONObject tvProgramObj = tvProgrammArr.getJSONObject(i);
                    if (tvProgramObj != null){
                        mTvProgramsArrayList.add(new TvShows(tvProgramObj));
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * A missing schedule_date adds an empty string to the date list. A schedules value that is not
     * an array makes getJSONArray throw and ends the loop.
     */
    public void prepareSchedulesProgramWithJsonArray(JSONArray schedulesProgrammArr){
        if (schedulesProgrammArr != null){
            try {
                for (int i=0; i< schedulesProgrammArr.length();i++){
                    JSONObject schedulesProgrammObj = schedulesProgrammArr.getJSONObject(i);
                    if (schedulesProgrammObj != null){
                        mSchedulesProgramsArrayList.add(schedulesProgrammObj.optString("schedule_date"));
                        if (schedulesProgrammObj.has("schedules")){
                            JSONArray arr = schedulesProgrammObj.getJSONArray("schedules");
                            mSchedulesProgramsHashList.putAll(new Schedules().Schedules(schedulesProgrammObj.optString("schedule_date"),arr));
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * optString yields an empty string for a missing banner_image, and that empty entry is still
     * added.
     */
    public void prepareBannerImageWithJsonArray(JSONArray bannerImageArr){
        if (bannerImageArr != null){
            try {
                for (int i=0; i< bannerImageArr.length();i++){
                    JSONObject bannerImageObj = bannerImageArr.getJSONObject(i);
                    if (bannerImageObj != null){
                        mBannerImage.add(bannerImageObj.optString("banner_image"));
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Guards countDownTimer against starting a second timer. It becomes true on the first tick and
     * false in onFinish.
     */
    private boolean isRunning;


    /**
     * Runs a 60-second resend lockout with one tick per second, keeping the resend link disabled
     * and grey. The timer shows "0:" plus whole seconds left, so 45,500 ms shows 0:45, and single
     * digits are not padded, as in 0:9.
     */
    protected void countDownTimer() {
        if (!isRunning) {
            new CountDownTimer(60000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    isRunning = true;
                    tvResetTimer.setTextColor(getResources().getColor(R.color.white));
                    tvResetTimer.setText("0:" + millisUntilFinished / 1000);
                    tvResetTimer.setEnabled(false);
                    tvResendSms.setEnabled(false);
                    tvResendSms.setTextColor(getResources().getColor(R.color.theme_gray));
                }

                @Override
                public void onFinish() {
                    // Re-enables resend and greys out the timer text, which now shows 0:0.
                    tvResendSms.setEnabled(true);
                    tvResendSms.setTextColor(getResources().getColor(R.color.white));
                    tvResetTimer.setText("0:0");
                    tvResetTimer.setTextColor(getResources().getColor(R.color.theme_gray));
                    isRunning = false;
                }
            }.start();
        }
    }

    // Turns "yyyy-MM-dd" into "dd Mon yyyy"
    public String getDate(String date){
        // Needs at least three dash-separated parts; fewer throws ArrayIndexOutOfBoundsException.
        // Parts are used as given, so a day of 07 stays 07.
        String parts [] = date.split("-");
        String year = parts[0];
        String day = parts[2];
        String month = parts[1];
        String mm = "";
        // Only the two-digit forms 01 to 12 match. A month of 3 or 13 leaves mm empty, and the
        // result has two spaces between day and year.
        switch (month){
            case "01": mm = "Jan";
                break;
            case "02": mm = "Feb";
                break;
            case "03": mm = "Mar";
                break;
            case "04": mm = "Apr";
                break;
            case "05": mm = "May";
                break;
            case "06": mm = "Jun";
                break;
            case "07": mm = "Jul";
                break;
            case "08": mm = "Aug";
                break;
            case "09": mm = "Sep";
                break;
            case "10": mm = "Oct";
                break;
            case "11": mm = "Nov";
                break;
            case "12": mm = "Dec";
                break;
            default:
                break;
        }
// For parts Y, 03 and 07, the result is 07 Mar Y.
return  day+" "+mm+" "+year;  }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. The live row takes the drawer's live path, and the resend text
        // starts the lockout timer, which ignores taps while it runs.
        switch (v.getId()) {
            case R.id.iv_navi_btn:
                drawerLayout.openDrawer(Gravity.LEFT);
                break;
            case R.id.ll_live:
                setCurrentTabFragment(1);
                Tabposs = 1;
                smartTabLayout.getTabAt(1).select();
                smartTabLayout.setScrollPosition(1, 0f, true);
                break;
            case R.id.tv_resendsms:
                countDownTimer();
                break;
            default:
                break;
        }
    }

    public void addInterstitalAds() {
        // Creates the interstitial and starts loading it. When an ad closes, a fresh instance is
        // created and loaded in its place.
        mInterstitialAd = new InterstitialAd(mContext);
        mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // The replacement gets no listener, so only the first close reloads from here.
                // Later reloads come from startGame in onResume.
                mInterstitialAd = new InterstitialAd(mContext);
                mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                mInterstitialAd.loadAd(adRequest);
            }
        });
    }

    public  void showInterstitial() {
        // Shows an ad only once it has finished loading; otherwise nothing happens.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    public void hideSoftKeyboard(Activity activity) {
        // Sets the window's soft input mode so the keyboard is hidden whenever the window gains
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public void showKeyBoard(Activity activity) {
        // Sets the soft input mode so the keyboard is shown whenever the window gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Needs every sign-up and login field bound before it runs. The country fields end up back at
     * the "United Kingdom" and "+44" defaults, not empty, and so does the code sent, Const.phoneCode.
     */
    public void clearEditext(){
        et_name.setText("");
        et_email.setText("");
        etSpinner.setText("");
        etCountryCode.setText("");
        et_mobileNumber.setText("");
        etcountryNameLogin.setText("");
        etCountryCodeLogin.setText("");
        etcountryNameLogin.setText("United Kingdom");
        etCountryCodeLogin.setText("+44");
        etSpinner.setText("United Kingdom");
        etCountryCode.setText("+44");
        // Stores the digits without the plus sign, while the text fields show +44.
        Const.phoneCode = "44";
    }
}
