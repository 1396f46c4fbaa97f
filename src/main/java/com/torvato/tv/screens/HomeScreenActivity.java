/*
 * Hosts the main screen plus the phone-number login, sign-up, SMS-code, forgotten-password and
 * new-password forms, which sit as overlays in one layout and are switched by toggling visibility.
 * Each form checks its fields, then a request helper posts through HttpConnector with this
 * activity as listener. onResponse branches on the request code, saves user id, key, mobile and
 * country code in SktatPref, and reveals the next form; verifying or resending a code reads those
 * saved values back. The same handler builds the drawer menu, live channel and home tabs, while a
 * connectivity receiver, a polling timer and lifecycle callbacks keep the live video, orientation
 * and ad view in step.
 */
package com.torvato.tv.screens;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.torvato.tv.R;
import com.torvato.tv.base.BaseActivity;
import com.torvato.tv.base.FilterListner;
import com.torvato.tv.fragment.HomeScreenFragment;
import com.torvato.tv.fragment.LiveScreenFragment;
import com.torvato.tv.hh20.CountryCodeDialog;
import com.torvato.tv.hh20.CountryCodePicker;
import com.torvato.tv.interfaces.CodeInputTypeListener;
import com.torvato.tv.interfaces.Communicater;
import com.torvato.tv.model.Channel;
import com.torvato.tv.model.CountryDao;
import com.torvato.tv.model.CustomerDetail;
import com.torvato.tv.model.DrawerItem;
import com.torvato.tv.utils.CodeInput;
import com.torvato.tv.utils.Const;
import com.torvato.tv.utils.DialogUtils;
import com.torvato.tv.utils.JsonParser;
import com.torvato.tv.utils.SktatPref;
import com.torvato.tv.utils.Utility;
import com.torvato.tv.validation.ValidationUtils;
import com.server.HTTPRequest;
import com.server.HttpConnector;
import com.server.HttpConnector.HttpResponseListener;
import com.server.fileutil.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeScreenActivity extends BaseActivity implements OnClickListener, FilterListner,HttpResponseListener{
	/**
	 * Default display captured in init; onConfigurationChanged reads it only to log the device
	 * rotation.
	 */
	private Display getOrient;
	/**
	 * Countries parsed from the country.json asset by jsonParser; attemptLogin, attemptFrgt and
	 * attemptSignUp search it linearly to turn a dialing code into the country id sent with the
	 * request. It stays empty if the asset cannot be parsed.
	 */
	public ArrayList<CountryDao> mCountryListFinal;
	private ImageView ivBackSignup,verify_bck;
	private Context mContext;
	FrameLayout container, liveContainer;
	TextView tvNumberVerify;
	/**
	 * Most recent thread started by onBackPressed to restore the unspecified orientation after its
	 * delay.
	 */
	private Thread thread;

	private final int SPLASH_DISPLAY_LENGTH = 2000;
	InterstitialAd mInterstitialAd;
	/**
	 * The layout is inflated into frameLayout before init, so every findViewById in init can find
	 * the form views. mContext is set first because init's listeners and getScreenHeight use it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View chidView = getLayoutInflater().inflate(
				R.layout.activity_home_screen, null);
		frameLayout.addView(chidView);
		mContext = this;
		init();
	}
	/**
	 * Code entry whose listener verifies six characters; recivedSms writes an SMS code into it,
	 * and the NUMBER_VERIFY reply clears it.
	 */
	private CodeInput otpInput;
	public void init(){
		otpInput = (CodeInput) findViewById(R.id.code_input_otp);
		otpInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		otpInput.setListener(new CodeInputTypeListener() {
			@Override
			public void onInputType(Character[] message) {
				// The listener can fire after the field was cleared, so it falls back to the
				// activity itself before building SktatPref instances.
				if (mContext == null) {
					mContext = HomeScreenActivity.this;
				}
				// Joins the first six characters in order, e.g. ['4','0','7','1','9','2'] becomes
				// "407192". The array must hold at least six elements.
				String mCode = message[0]+""+message[1]+""+message[2]+""+message[3]+""+message[4]+""+message[5];

				Log.e("called",
						mCode + "===" + new SktatPref(mContext).getUserId()+"=="+new SktatPref(mContext).getUserKey());
				// The id and key come from SktatPref, where a successful registration or login
				// reply stored them. Before that they hold whatever was saved earlier.
				verifyNumber(new SktatPref(mContext).getUserId(),
						new SktatPref(mContext).getUserKey(), mCode);
			}
		});
		initialize();

		findViewById(R.id.tv_next).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				attemptSignUp();
			}
		});

		// Static references let other classes reach this activity and its two containers; the
		// connectivity receiver and onConfigurationChanged read Const.flLive from here.
		Const.liveFragmentActivity = this;
		Const.flLive = (FrameLayout) findViewById(R.id.live_container);
		Const.flAll = (FrameLayout) findViewById(R.id.container);
		// Fills Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT and Const.isTablet before any fragment is
		// created.
		getScreenHeight(mContext);
		container= (FrameLayout) findViewById(R.id.container);
		etSpinner= (EditText) findViewById(R.id.et_spinner);
		flVerify = (FrameLayout) findViewById(R.id.fl_verify);
		flVerify.setOnClickListener(null);
		verify_bck = (ImageView) flVerify.findViewById(R.id.verify_bck);
		verify_editext= (EditText) flVerify.findViewById(R.id.verify_editext);
		verify_bck.setOnClickListener(this);
		tvResendSms = (TextView) findViewById(R.id.tv_resendsms);
		tvResetTimer = (TextView) findViewById(R.id.tv_resendsms_timer);
		tvNumberVerify= (TextView) findViewById(R.id.tv_number_verify);

		flLoginScreen = (FrameLayout) findViewById(R.id.frame_login_screen);
		rlResetPass=(RelativeLayout) findViewById(R.id.frame_resetpass_screen);
		// Chained assignment: et_password and new_pass_et are the same EditText, as are
		// et_confirmpassword and confirm_pass_et, so clearing one pair clears the other.
		et_password=new_pass_et=(EditText) rlResetPass.findViewById(R.id.setFpass_et);
		et_confirmpassword=confirm_pass_et=(EditText) rlResetPass.findViewById(R.id.setconfirm_pass_et);
		reset_pass_btn=(Button) rlResetPass.findViewById(R.id.setpass_btn);

		login_tv_signIn = (Button) flLoginScreen.findViewById(R.id.login_tv_signIn);
		login_et_mobileNumber = (EditText) flLoginScreen.findViewById(R.id.et_mobileNumber_login);
		Button btnsignUpScreen = (Button) findViewById(R.id.btn_signUpScreen);
		Button btnverifyPhone= (Button) findViewById(R.id.verify_btn);
		btnverifyPhone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				attempOTP();
			}
		});
		login_tv_forgetPassword = (TextView) flLoginScreen.findViewById(R.id.login_tv_forgetPassword);
		login_tv_forgetPassword.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				attemptFrgt();
			}
		});

		flSignUpScreen = (FrameLayout) findViewById(R.id.fl_signup_screen);
		et_name = (EditText) flSignUpScreen.findViewById(R.id.et_name);
		et_email = (EditText) flSignUpScreen.findViewById(R.id.et_email);
		et_mobileNumber = (EditText) flSignUpScreen.findViewById(R.id.et_mobileNumber);
		spinner_country = (CountryCodePicker) flSignUpScreen.findViewById(R.id.spinner_country);
		spinner_country.dispatchDisplayHint(View.VISIBLE);
		// The login screen's country field opens the dialog with this same picker.
		login_spinner_country = spinner_country;
		rlOtpScreen = (RelativeLayout) findViewById(R.id.rl_otp_screen);
		hint_tv = (TextView) rlOtpScreen.findViewById(R.id.hint_tv);
		otp_bck = (ImageView) rlOtpScreen.findViewById(R.id.otp_bck_iv);
		ivBackSignup= (ImageView) flSignUpScreen.findViewById(R.id.iv_back_signup);
		// Leaves sign-up for login and resets only the two displayed country fields to "United
		// Kingdom" and "+44". Const.phoneCode, which attemptLogin maps to a country id, is left as
		// it was.
		ivBackSignup.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				clearEditext();
				flSignUpScreen.setVisibility(FrameLayout.GONE);
				flLoginScreen.setVisibility(FrameLayout.VISIBLE);
				login_et_mobileNumber.requestFocus();
				etcountryNameLogin.setText("United Kingdom");
				etCountryCodeLogin.setText("+44");
			}
		});
		// Leaves the code screen for login without touching the displayed country fields.
		otp_bck.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				clearEditext();
				flSignUpScreen.setVisibility(FrameLayout.GONE);
				flLoginScreen.setVisibility(FrameLayout.VISIBLE);
				login_et_mobileNumber.requestFocus();
			}
		});
		hintNumber_tv= (TextView) findViewById(R.id.hintNumber_tv);
		userResend = (TextView) rlOtpScreen.findViewById(R.id.userResend);
		
		flLoginScreen.setOnClickListener(null);
		lable_ll= (LinearLayout) flVerify.findViewById(R.id.lable_ll);
		lable_ll.setOnClickListener(this);
		
		flSignUpScreen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		rlOtpScreen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		// Resends the code with the stored id and key. The countdown starts only when the
		// USER_RESEND_OTP reply succeeds, while tv_resendsms in onClick starts it at once.
		userResend.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getReSendVerificationCode(new SktatPref(mContext).getUserId(),new SktatPref(mContext).getUserKey());
			}
		});
		
		reset_pass_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				attempChangePass();
			}
		});
		
		userOTP=(EditText) rlOtpScreen.findViewById(R.id.userOTP);
		smartTabLayout = (TabLayout) findViewById(R.id.viewpagertab);

		// onClick has no case for naviIcon, so its taps are handled only by super.onClick.
		naviIcon.setOnClickListener(this);

		showLine(0);

		login_tv_signIn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				attemptLogin();
			}
		});

		btnsignUpScreen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				clearEditext();
				flLoginScreen.setVisibility(View.GONE);
				flSignUpScreen.setVisibility(View.VISIBLE);
			}
		});

		// fHome is created here with just the context; the GET_LIVE_TV reply later replaces it
		// with a banner-aware instance.
		fragmentManager = getSupportFragmentManager();
		new HomeScreenFragment();
		fHome = HomeScreenFragment.newInstance(mContext);
		// The country list is loaded during creation, before any attempt method can search it.
		jsonParser();
		getOrient = getWindowManager().getDefaultDisplay();
		// Assigns mAdView, which onConfigurationChanged reads for its height and visibility.
		addView();
		// To monitor internet connectivity
		IntentFilter connectivityFilter = new IntentFilter();
		connectivityFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		connectivityFilter.addAction("com.skata.tv.base");
		// Registered once per creation and unregistered in onDestroy. The custom action reaches
		// the receiver but does nothing there.
		registerReceiver(connectivityReceiver, connectivityFilter);
		// Opens the country dialog with spinner_country, the same picker the login field uses.
		etSpinner.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CountryCodeDialog.openCountryCodeDialog(spinner_country);
			}
		});
		tvResendSms.setOnClickListener(this);
		// Default display for the login country. It matches Const.phoneCode only if that was set
		// to "44" elsewhere, e.g. after a password change.
		etcountryNameLogin.setText("United Kingdom");
		etCountryCodeLogin.setText("+44");

		lable1= (TextView) flVerify.findViewById(R.id.otp_lable1);
		lable2= (TextView) flVerify.findViewById(R.id.otp_lable2);
		lable3= (TextView) flVerify.findViewById(R.id.otp_lable3);
		lable4= (TextView) flVerify.findViewById(R.id.otp_lable4);
		lable5= (TextView) flVerify.findViewById(R.id.otp_lable5);
		lable6= (TextView) flVerify.findViewById(R.id.otp_lable6);

		// Mirrors the hidden verify_editext into six digit labels and sends the code once six
		// characters are present.
		verify_editext.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String enteredCode=s.toString();
				// Every change blanks all six labels first, so deleted characters show as "-"
				// again.
				lable1.setText("-");
				lable2.setText("-");
				lable3.setText("-");
				lable4.setText("-");
				lable5.setText("-");
				lable6.setText("-");
				// Fills labels up to the current length, e.g. "12" shows 1, 2, -, -, -, -.
				// Characters beyond the sixth hit default and are not shown.
				for(int i = 1; i <= s.length();i++){
					switch (i){
						case 1:
							lable1.setText(""+s.charAt(0));
							break;
						case 2:
							lable2.setText(""+s.charAt(1));
							break;
						case 3:
							lable3.setText(""+s.charAt(2));
							break;
						case 4:
							lable4.setText(""+s.charAt(3));
							break;
						case 5:
							lable5.setText(""+s.charAt(4));
							break;
						case 6:
							lable6.setText(""+s.charAt(5));
							// Reached on every change that leaves six or more characters, so
							// typing a seventh character sends another verification request.
							verifyNumber(new SktatPref(mContext).getUserId(), new SktatPref(mContext).getUserKey(), enteredCode);
							break;
							default:
								break;
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Tabs share the full width and do not scroll.
		smartTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
		smartTabLayout.setTabMode(TabLayout.MODE_FIXED);
	}
	@Override
	public void onClick(View v) {
		// The base class handles its own views first; the switch covers only the views registered
		// here.
		super.onClick(v);
		switch (v.getId()) {
			// etcountryNameLogin is registered in initialize; it opens the same picker as sign-up.
			case R.id.et_spinner_login:

				CountryCodeDialog.openCountryCodeDialog(spinner_country);

				break;
			// Back from code entry returns to the sign-up form and clears the fields.
			case R.id.verify_bck:
				flVerify.setVisibility(FrameLayout.GONE);
				flSignUpScreen.setVisibility(FrameLayout.VISIBLE);
				clearEditext();
				break;
			case R.id.lable_ll:
				// The labels only display digits, so tapping them brings up the keyboard for
				// verify_editext. findFocus may return null if nothing inside it has focus.
				showInputMethod(verify_editext.findFocus());
				break;
			// Requests a new code and starts the resend countdown at once, without waiting for the
			// reply.
			case R.id.tv_resendsms:

				getReSendVerificationCode(new SktatPref(mContext).getUserId(),new SktatPref(mContext).getUserKey());
				countDownTimer();
				break;
		}
	}
    /**
     * Created with the activity on the main thread, so posted runnables run on the UI thread.
     */
    private Handler handler = new Handler();
	/**
	 * At most one polling timer is kept; it is cancelled when replaced and in onDestroy.
	 */
	private Timer rotationTimer;

	// Pauses the live stream when the connection drops and reloads it when it returns
	private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			switch (intent.getAction()) {
				// Sent on every connectivity change, both loss and recovery.
				case ConnectivityManager.CONNECTIVITY_ACTION:
					// Polls every 2000 ms, starting at once; each connectivity broadcast replaces
					// the Timer of the one before. The requested orientation changes only while
					// the system auto-rotate setting ACCELEROMETER_ROTATION is 1.
					if (rotationTimer != null) {
						rotationTimer.cancel();
					}
					rotationTimer = new Timer();
					rotationTimer.scheduleAtFixedRate(new TimerTask() {
						@Override
						public void run() {
							// Follows the system auto-rotate setting
							if (Settings.System.getInt(getContentResolver(),
									Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
								// While live video shows, the sensor may rotate the screen;
								// otherwise it is held in portrait.
								if (isLiveShowing) {
									setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
								} else {
									setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
								}
							}
						}
					}, 0, 2000);
					// Offline: the player is paused and its play button disabled, and break skips
					// the reload below.
					if (!Utils.isInternetAvailable(context)) {
						if (LiveScreenFragment.videoLayout != null
								&& LiveScreenFragment.videoLayout.mediaPlayer != null) {
							Const.isPlaying = false;
							LiveScreenFragment.videoLayout.pause();
							LiveScreenFragment.videoLayout.mediaPlayer.pause();
							LiveScreenFragment.videoLayout.imgplay.setEnabled(false);
						}
						Toast.makeText(mContext, "No Internet connection", Toast.LENGTH_LONG).show();
						break;
					}
					Log.v("response", "HomeScreenconnction");
					// Online: the play button is re-enabled, and the player is reset and pointed
					// at the current Channel URL. Playback stays off unless the branch below sets
					// it.
					if (LiveScreenFragment.videoLayout != null
							&& LiveScreenFragment.videoLayout.mediaPlayer != null) {
						LiveScreenFragment.videoLayout.imgplay.setEnabled(true);
						Const.isPlaying = false;
						Uri videoUri = Uri.parse(Channel.getInstance().channel_url);
						LiveScreenFragment.videoLayout.reset();
						// Autoplay only on tab 1 with the live container visible. For example,
						// with Tabposs 0 the URI is loaded and Const.isPlaying stays false.
						if (BaseActivity.Tabposs == 1 && Const.flLive.getVisibility() == View.VISIBLE) {
							Const.isPlaying = true;
							LiveScreenFragment.videoLayout.setShouldAutoplay(true);
						}
						try {
							LiveScreenFragment.videoLayout.setVideoURI(videoUri);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					break;
				// The custom action falls through to default and is ignored.
				case "com.skata.tv.base":
				default:
					break;
			}
		}
	};

	/**
	 * Binds the login country name and code fields. A tap on the name goes to onClick, which opens
	 * the country dialog.
	 */
	private void initialize() {
		etcountryNameLogin= (EditText) findViewById(R.id.et_spinner_login);
		etCountryCodeLogin= (EditText) findViewById(R.id.et_countrycode_login);
		etCountryCode=(EditText)findViewById(R.id.et_countrycode);
		etcountryNameLogin.setOnClickListener(this);
	}

	/**
	 * Builds the code from the first four characters, e.g. ['1','2','3','4'] becomes "1234", and
	 * verifies it with the stored id and key.
	 */
	public void otpCodeReady(Character[] msg) {
		if (mContext == null) {
			mContext = this;
		}
		String mCode = msg[0]+""+msg[1]+""+msg[2]+""+msg[3];

		Log.e("called",
				mCode + "===" + new SktatPref(mContext).getUserId());
		verifyNumber(new SktatPref(mContext).getUserId(),
				new SktatPref(mContext).getUserKey(), mCode);
	}

	
	/**
	 * Puts a received SMS code into otpInput and verifies it. setCode runs first, so if it throws,
	 * the exception is swallowed and no request is sent.
	 */
	public void recivedSms(String message) {
		
		try {
			
			otpInput.setCode(message);
	        
			verifyNumber(new SktatPref(mContext).getUserId(),
					new SktatPref(mContext).getUserKey(), message);
		} catch (Exception e) {
			
		}
	}



	private void initLoginSignup() {

	}
	@Override
	protected void onStart() {
		super.onStart();
		Log.v("response", "onStartHome");
	}
	/**
	 * Only disables the play button when offline; re-enabling is left to the connectivity
	 * receiver.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// To manage ad view
		
		if (!Utils.isInternetAvailable(mContext)) {
			// Checking mediaPlayer guards against a video layout whose player was never prepared.
			if(LiveScreenFragment.videoLayout != null
					&& LiveScreenFragment.videoLayout.mediaPlayer != null){
				LiveScreenFragment.videoLayout.imgplay.setEnabled(false);
			}
		}
		if (mAdView != null) {
			mAdView.resume();
		}
	}
	
	/**
	 * Pauses the ad and the live player, and shows the play icon so the button matches the paused
	 * state on return.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (mAdView != null) {
			mAdView.pause();
		}
		Log.v("response", "onPause");
		if(LiveScreenFragment.videoLayout != null
				&& LiveScreenFragment.videoLayout.mediaPlayer != null){
			LiveScreenFragment.videoLayout.pause();
			LiveScreenFragment.videoLayout.imgplay.setBackgroundDrawable(getResources().getDrawable(R.drawable.fvl_selector_play));
		}
	}
	
	/**
	 * Pairs with the registration in init. Cancelling the timer stops its polling thread, and the
	 * ad view is destroyed with the activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(connectivityReceiver);
		if (rotationTimer != null) {
			rotationTimer.cancel();
		}

		if (mAdView != null) {
			mAdView.destroy();
		}
	}

	/**
	 * Handle Back Press
	 */
	@Override
	public void onBackPressed() {
		// An open drawer is closed first; Back never leaves the screen while the drawer is open.
		if (drawerLayout.isDrawerOpen(Gravity.START)) {
			drawerLayout.closeDrawers();
		} else {
			if (LiveScreenFragment.videoLayout != null) {
				// onConfigurationChanged sets initialConfigOrientation to landscape. In
				// that state Back forces portrait instead of closing the activity, and a second
				// press in portrait finishes it.
				if(LiveScreenFragment.videoLayout.initialConfigOrientation == Configuration.ORIENTATION_LANDSCAPE){
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					// The sleep runs off the main thread, and the handler posts the reset back to
					// the UI thread. After 2000 ms the orientation is unspecified again, so the
					// sensor can rotate to landscape later.
					thread = new Thread(){
						@Override
						public void run() {
							try {
								Thread.sleep(2000);
								handler.post(new Runnable() {
									@Override
									public void run() {
										setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
									}
								});
							} catch (InterruptedException e) {
							}
						}
					};
					thread.start();
				}else{
					// Live video in portrait: Back closes the activity.
					finish();
				}
			} else {
				finish();
			}
		}
	}

	/**
	 * Drawer image taps are only logged.
	 */
	@Override
	public void onImageClicked(DrawerItem drawerItem, View v) {
		Log.e("clicked", "clicked");
		
	}
	
	/**
	 * Does nothing for any position.
	 */
	@Override
	public void closeDrawer(int position) {
	}

	/**
	 * Handle Orientation Change
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	    // getOrientation returns the display rotation, which is used only for the log line.
	    int orientation = getOrient.getOrientation();
	    Log.v("orientation",orientation+" device");
	    // Checks the orientation of the screen

	    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
	    	Log.v("orientation","2");
	    	// Landscape with live video: the live container fills its parent and the ad is hidden,
	    	// so only the video shows.
	    	if(LiveScreenFragment.videoLayout != null){
	    		LiveScreenFragment.videoLayout.initialConfigOrientation = Configuration.ORIENTATION_LANDSCAPE;
	    		Const.flLive.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
	    		mAdView.setVisibility(View.GONE);
	    	}
	    } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
	    	 Log.v("orientation","1");
	    	 // Portrait: the live container sits below an 81 dp top margin, and its bottom margin
	    	 // leaves room for the ad plus 80 dp.
	    	 if(LiveScreenFragment.videoLayout != null){
	    		LiveScreenFragment.videoLayout.initialConfigOrientation = Configuration.ORIENTATION_PORTRAIT;
	    		 RelativeLayout.LayoutParams relaLayoutParams =
	 	    	    new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.FILL_PARENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
	    		 int top = 	(int) Utility.convertDpToPixel(81, mContext);
	    		 float adLayoutHeight = Utility.convertPixelsToDp(mAdView.getHeight(), mContext);
 	    		 // The ad height is converted to dp, added to 80 and converted back; for an ad
 	    		 // view measuring 50 dp the bottom margin is the pixel size of 130 dp.
 	    		 int bottom = (int) Utility.convertDpToPixel(80 + adLayoutHeight, mContext);
 	    		 relaLayoutParams.setMargins(0, top, 0, bottom);
 	    		 Const.flLive.setLayoutParams(relaLayoutParams);
	    		 mAdView.setVisibility(View.VISIBLE);
	    	 }
	    }
	}

	/**
	 * Logs when the instance state is saved
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Log.v("screen", "onSaveInstance");
	}

	/**
	 * Restoring instance state
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		Log.v("screen", "onRestoreInstanceState");
	}

	
	/**
	 * Copies the display size in pixels into Const and sets the tablet flag from the smallest
	 * width.
	 */
	public void getScreenHeight(Context mContext){
		 
		DisplayMetrics displaymetrics = mContext.getResources().getDisplayMetrics();
		 Const.SCREEN_WIDTH = displaymetrics.widthPixels;
        Const.SCREEN_HEIGHT = displaymetrics.heightPixels;
		// The tablet threshold is 600 dp of smallest width: a 600 dp screen counts as a tablet, a
		// 360 dp one does not.
		Const.isTablet = mContext.getResources().getConfiguration().smallestScreenWidthDp >= 600;


		Log.e("Height", "" + Const.SCREEN_WIDTH);
		    
		}
	
	/**
	 * Rebuilds mCountryListFinal from the asset, one CountryDao per array element. On a
	 * JSONException the error is only logged, and the list keeps any entries added before the
	 * failure.
	 */
	public void jsonParser(){
		
  	  mCountryListFinal = new ArrayList<CountryDao>();
  	  try {
  		  JSONArray jArray = new JSONArray(loadJSONFromAsset());
  		   
  		    for (int i = 0; i < jArray.length(); i++) {
  		    	mCountryListFinal.add(new CountryDao(jArray.getJSONObject(i))); 
  		    }
		} catch (JSONException e) {
			e.printStackTrace();
		}
  	  }
	    
	  /**
	   * Reads the whole country.json asset into one buffer sized by available() and decodes it as
	   * UTF-8. It returns null if the asset cannot be opened or read.
	   */
	  public String loadJSONFromAsset() {
	        String json = null;
	        try {
	            InputStream is = getApplication().getAssets().open("country.json");
	            int size = is.available();
	            byte[] buffer = new byte[size];
	            is.read(buffer);
	            is.close();
	            json = new String(buffer, "UTF-8");
	        } catch (IOException ex) {
	            ex.printStackTrace();
	            return null;
	        }
	        return json;
	    }
	  /**
	   * Each request helper follows the same pattern: a new HttpConnector with a progress dialog,
	   * this activity as listener, a POST with the HTTPRequest body builder, and an HTTPRequest
	   * constant that onResponse later receives as requestCode.
	   */
	  private void verifyNumber(String userID, String userKeys, String verficationCode) {
		  HttpConnector hc = new HttpConnector(this, null, DialogUtils.createProgressDialog(this, 0));;
	        hc.setHttpResponseListener(this);
	        hc.executeAsyncTask("NumberVerification", HTTPRequest.NUMBER_VERIFY, "post", false,
	        		HTTPRequest.numberVerify(userID,userKeys,verficationCode), null, HTTPRequest.URLTYPE_SERVICE, true);     
	        
	}
	/**
	 * Registration reply is USER_RGISTER, which stores the new id and key and opens the code
	 * screen.
	 */
	private void getUserReg(String countryID,String mobNo,String userName,String userEmail) {
	    HttpConnector hc = new HttpConnector(this, null, DialogUtils.createProgressDialog(this, 0));;
	    hc.setHttpResponseListener(this);
	    hc.executeAsyncTask("UserRegister", HTTPRequest.USER_RGISTER, "post", false,
				HTTPRequest.userRegistration(countryID,mobNo,userName,userEmail), null, HTTPRequest.URLTYPE_SERVICE, true);
	        
	}
	
	/**
	 * Login reply is USER_LOGIN. A null countryId from attemptLogin is passed through unchanged.
	 */
	private void getUserLogin(String countryID,String mobNo) {
		HttpConnector hc = new HttpConnector(this, null, DialogUtils.createProgressDialog(this, 0));;
		 hc.setHttpResponseListener(this);
     hc.executeAsyncTask("UserLogin", HTTPRequest.USER_LOGIN, "post", false,
     		HTTPRequest.userLogin(countryID,mobNo), null, HTTPRequest.URLTYPE_SERVICE, true);
	}
	/**
	 * Forgotten-password reply is FORGET_PASS; countryId may be a matched id or the picker's
	 * default code.
	 */
	private void getUserForget(String countryID,String mobNo) {
		HttpConnector hc = new HttpConnector(this, null, DialogUtils.createProgressDialog(this, 0));
		hc.setHttpResponseListener(this);
		 hc.executeAsyncTask("ForgetPassword", HTTPRequest.FORGET_PASS, "post", false,
					HTTPRequest.userFrgetPass(countryID,mobNo), null, HTTPRequest.URLTYPE_SERVICE, true);
	}

	/**
	 * Resend reply is USER_RESEND_OTP, which restarts the countdown on success.
	 */
	private void getReSendVerificationCode(String userID, String userKeys) {
		HttpConnector hc = new HttpConnector(this, null, DialogUtils.createProgressDialog(this, 0));;
		 hc.setHttpResponseListener(this);
	     hc.executeAsyncTask("ReSendVerificationCode", HTTPRequest.USER_RESEND_OTP, "post", false,
	     		HTTPRequest.userResendVerifcation(userID,userKeys), null, HTTPRequest.URLTYPE_SERVICE, true);
	}
	/**
	 * The code goes between id and key here, unlike verifyNumber, which takes the code last; the
	 * reply is OTP_VERIFY.
	 */
	private void getVerifyForgetPasswordOTP(String userId, String otpVal,
			String userKey) {
		HttpConnector hc = new HttpConnector(this, null, DialogUtils.createProgressDialog(this, 0));
		hc.setHttpResponseListener(this);
		 hc.executeAsyncTask("VerifyForgetPasswordOTP", HTTPRequest.OTP_VERIFY, "post", false,
		 		HTTPRequest.userFoirgetOtpVerifcation(userId,otpVal,userKey), null, HTTPRequest.URLTYPE_SERVICE, true);
	}
	
	/**
	 * Sends the new password with the stored id and key; the reply is CHANGE_PASS.
	 */
	private void getResetNewPassword( String userId, String password,
			String userKey) {
		HttpConnector hc = new HttpConnector(this, null, DialogUtils.createProgressDialog(this, 0));
		hc.setHttpResponseListener(this);
	
		hc.executeAsyncTask("ResetNewPassword", HTTPRequest.CHANGE_PASS, "post", false,
		 		HTTPRequest.setUserPass( userId,password,userKey), null, HTTPRequest.URLTYPE_SERVICE, true);

	}

	private Communicater communicater;
	/**
	 * Every reply from the helpers above, and the menu and live TV requests, arrive here. The
	 * branches are separate ifs keyed on requestCode. The whole body is one try block, so any
	 * exception, from a null response to a missing array, is logged and leaves the screen
	 * unchanged.
	 */
	@Override
	public void onResponse(int requestCode, int statusCode, String responseString) {
		try {
			Log.e("response", responseString.toString());
			JsonParser jp = new JsonParser(this);
			// Request code 0 carries the drawer menu. getLiveTv is called whether or not its
			// status check passed.
			if (requestCode == 0) {
				Log.e("response1", "req" + requestCode);
				if (jp.checkStatus(responseString)) {
					Log.e("response1", responseString.toString());
					JSONObject jsonResponse = jp.getResponseJson();
					JSONArray leftMenu = jsonResponse.optJSONArray("left_menu");
					// One extra slot for the sign-in entry: a four-item menu gives a five-element
					// listName with "Login" at index 4.
					listName = new String[leftMenu.length() + 1]; // +1 for login
					JSONObject leftMenuObject;
					
					for (int i = 0; i < leftMenu.length(); i++) {
						leftMenuObject = leftMenu.optJSONObject(i);
						listName[i] = leftMenuObject
								.optString("left_menu_name");
						mDrawerItems.add(new DrawerItem(leftMenuObject
								.optString("left_menu_name"), leftMenuObject
								.optInt("left_menu_id"), leftMenuObject
								.optString("left_menu_service")));
					}
					listName[leftMenu.length()] = "Login";
					mDrawerItems.add(new DrawerItem("Login", Const.LOGIN,
							"Login"));

					// To set navigation data
					setNavigationData();
				} else {
					Toast.makeText(getApplicationContext(),
							"" + jp.getMessage(), Toast.LENGTH_LONG).show();
				}

				// Chains the live TV request, so the home tabs are built only after the menu
				// reply.
				getLiveTv();
			}
			// The live TV reply sets the current Channel, which the connectivity receiver reloads,
			// then optionally the menu, catch-ups, shows, schedules and banners.
			if(requestCode==HTTPRequest.GET_LIVE_TV){
				if (jp.checkStatus(responseString)) {
					Log.e("response-Get_live_tv",responseString.toString());
					JSONObject channelObject = jp.getResponseJson();



					// Replaces the shared Channel instance; missing keys become empty strings
					// through optString.
					Channel ch = new Channel(channelObject.optString("channel_id"),channelObject.optString("channel_name"),channelObject.optString("channel_url"),channelObject.optString("channel_photo"));
					Channel.setInstance(ch);
					if (jp.getDataObject().has("left_menu")) {
						Log.e("json","true");
						JSONArray leftMenu = jp.getDataObject().optJSONArray(
								"left_menu");
						Log.e("json",""+leftMenu);
						listName = new String[leftMenu.length() + 1];
						JSONObject leftMenuObject;
						for (int i = 0; i < leftMenu.length(); i++) {
							leftMenuObject = leftMenu.optJSONObject(i);
							listName[i] = leftMenuObject
									.optString("left_menu_name");
							mDrawerItems.add(new DrawerItem(leftMenuObject
									.optString("left_menu_name"),
									leftMenuObject.optInt("left_menu_id"),
									leftMenuObject.optString("left_menu_service")));
						}
						// The last slot reflects the saved login state, so the drawer shows Logout
						// for a signed-in user.
						if (!new SktatPref(mContext).isLogin()) {
							listName[leftMenu.length()] = "Login";
							mDrawerItems.add(new DrawerItem("Login", Const.LOGIN,
									"Login"));
						}else{
							listName[leftMenu.length()] = "Logout";
							mDrawerItems.add(new DrawerItem("Logout", Const.LOGIN,
									"Logout"));
						}
						// To set navigation data
						setNavigationData();
					}



			
					// To set Catch Up data
					if (jp.getDataObject().has("catchups")) {
						Log.e("catch_up", "called");
						prepareCatchupWithJsonArray(jp.getDataObject().optJSONArray("catchups"));
					}

					if (jp.getDataObject().has("tv_shows")) {
						prepareTvProgramWithJsonArray(jp.getDataObject().optJSONArray("tv_shows"));
					}
					if (jp.getDataObject().has("schedules")) {
						prepareSchedulesProgramWithJsonArray(jp.getDataObject().optJSONArray("schedules"));
					}
				if(jp.getDataObject().has("banners")){
					prepareBannerImageWithJsonArray(jp.getDataObject().optJSONArray(
							"banners"));
				}
				}

				// Runs even when the status check fails, so the tabs and home fragment are still
				// built, without channel data.
				setupTabLayout();
				bindWidgetsWithAnEvent();
				smartTabLayout.getTabAt(0).select();
				new HomeScreenFragment();

				// Built after the banner array is prepared, so the home fragment receives the
				// parsed mBannerImage.
				fHome = HomeScreenFragment.newInstance(mContext,0,mBannerImage);
				fragmentChangeHome(fHome, "home");
			}
        	// Registration reply: on success the ids are saved and the six-box code screen
        	// replaces sign-up.
        	if(requestCode==HTTPRequest.USER_RGISTER){
        		 
					if (jp.checkStatus(responseString)) {
						Log.e("response",responseString.toString());
						JSONObject responseObject=jp.getResponseJson();
						String number =responseObject.optString("userMobile");
						String countryCode =responseObject.optString("userCountryCode");
						// verifyNumber and the resend helper read these values later, so they must
						// be saved before the code screen accepts input.
						new SktatPref(mContext).setUserId(responseObject.optString("userId"));
						new SktatPref(mContext).setUserKey(responseObject.optString("userKey"));
						new SktatPref(mContext).setuserMobile(responseObject.optString("userMobile"));
						new SktatPref(mContext).setuserCountryCode(responseObject.optString("userCountryCode"));
						// The code screen shows and sign-up hides; focus goes to the hidden field
						// that the watcher mirrors.
						flVerify.setVisibility(View.VISIBLE);
						flSignUpScreen.setVisibility(View.GONE);
						otpInput.setFocusableInTouchMode(true);
						otpInput.requestFocus();
						showKeyBoard(this);
						verify_editext.requestFocus();
						// Any later focus change also brings up the soft keyboard for the code
						// field.
						verify_editext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
							@Override
							public void onFocusChange(View v, boolean hasFocus) {
								showInputMethod(v.findFocus());
							}
						});


						countDownTimer();
					}else{
						DialogUtils.showOkDialog(mContext, jp.getMessage(), new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Dialog etDialog = (Dialog) v.getTag();
								etDialog.dismiss();
							}
						});
					}
        	}
                // The labels and field are cleared before the status check, so both outcomes start
                // a fresh entry. The empty text fires the watcher with length 0, which sends
                // nothing.
                if(requestCode==HTTPRequest.NUMBER_VERIFY){
                	lable1.setText("-");
					lable2.setText("-");
					lable3.setText("-");
					lable4.setText("-");
					lable5.setText("-");
					lable6.setText("-");
					verify_editext.setText("");
					if (jp.checkStatus(responseString)) {
						Log.e("response",responseString.toString());
						JSONObject responseObject=jp.getResponseJson();
						flVerify.setVisibility(View.GONE);
						rlOtpScreen.setVisibility(View.GONE);
						// Keeps the current tab position for navigation after login.
						Const.NAV_POS = Tabposs;
						new SktatPref(mContext).setLogin(true);
						// Replaces the last drawer entry with Logout. This assumes index
						// listName.length - 1 of mDrawerItems is the sign-in entry added with the
						// menu.
						listName[listName.length-1]="Logout";
						mDrawerItems
								.set(listName.length - 1, new DrawerItem("Logout", Const.LOGIN,
										"Logout"));
						navigationAdapter.setList(listName, mDrawerItems);
						// The customer detail is saved before the name and email are read back for
						// the drawer header.
						new SktatPref(mContext).setCustomerDetailDao(new CustomerDetail(responseObject));
						if(new SktatPref(mContext).isLogin()){
							tvVendorName.setVisibility(View.VISIBLE);
							tvVendorEmail.setVisibility(View.VISIBLE);
							tvVendorName.setText(new SktatPref(mContext).getuserName());
							tvVendorEmail.setText(new SktatPref(mContext).getuserEmail());
						}
						hideSoftKeyboard(this);
					}else{
						DialogUtils.showOkDialog(mContext, jp.getMessage(), new OnClickListener() {

							@Override
							public void onClick(View v) {
								Dialog etDialog = (Dialog) v.getTag();
								etDialog.dismiss();
							}
						});
					}
                    // The six-box input is emptied after success and after failure alike.
                    otpInput.setCode("");
                }
                // Login reply: on success the code screen opens with the number shown; on failure
                // the dialog may redirect.
                if(requestCode==HTTPRequest.USER_LOGIN){
                	try {
						if (jp.checkStatus(responseString)) {
							Log.e("response",responseString.toString());
							JSONObject responseObject=jp.getResponseJson();
							flLoginScreen.setVisibility(View.GONE);
							Log.e("responseObject",responseObject.toString());
							new SktatPref(mContext).setUserId(responseObject.optString("userId"));
							new SktatPref(mContext).setUserKey(responseObject.optString("userKey"));
							// Shows the number saved by attemptLogin, e.g. country code "44" and
							// mobile "123456" give "+44123456".
							tvNumberVerify.setText("+" +new SktatPref(mContext).getuserCountryCode()+new SktatPref(mContext).getuserMobile());
							flVerify.setVisibility(View.GONE);
							countDownTimer();
							otpInput.setFocusableInTouchMode(true);
							otpInput.requestFocus();
							flVerify.setVisibility(View.VISIBLE);
							verify_editext.requestFocus();
							showKeyBoard(this);
							verify_editext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
								@Override
								public void onFocusChange(View v, boolean hasFocus) {
									showInputMethod(v.findFocus());
								}
							});
							countDownTimer();
						}else{
							DialogUtils.showOkDialog(mContext, jp.getMessage(), new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									// Error type 201 on a failed login: dismissing the dialog
									// saves the id and key from that reply and opens the OTP
									// screen instead of staying on login.
									if(jp.getErrorType()==201){
										new SktatPref(mContext).setUserId(jp.getResponseJson().optString("userId"));
										new SktatPref(mContext).setUserKey(jp.getResponseJson().optString("userKey"));
										flLoginScreen.setVisibility(View.GONE);
										rlOtpScreen.setVisibility(View.VISIBLE);
										Dialog etDialog = (Dialog) v.getTag();
										etDialog.dismiss();
									}else{
										Dialog etDialog = (Dialog) v.getTag();
										etDialog.dismiss();
									}
								}
							});
						}
                    	// Runs after either outcome; setAllviewSelectedFalse then empties every
                    	// form field, including the login number.
                    	hintNumber_tv.setText(new SktatPref(mContext).getuserCountryCode()+"-"+new SktatPref(mContext).getuserMobile());
						setAllviewSelectedFalse();
					} catch (Exception e) {
						e.printStackTrace();
					}
                }
                // Resend reply: the countdown restarts only on success; either way the form fields
                // are cleared.
                if(requestCode==HTTPRequest.USER_RESEND_OTP){
                	if (jp.checkStatus(responseString)) {
						Log.e("response",responseString.toString());
						countDownTimer();
					}else{
						DialogUtils.showOkDialog(mContext, jp.getMessage(), new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Dialog etDialog = (Dialog) v.getTag();
								etDialog.dismiss();
							}
						});
					}
                	setAllviewSelectedFalse();
                }
                // Forgotten-password reply: only a passing status with error type 201 starts the
                // reset flow; a passing status of any other type still shows the server message.
                if(requestCode==HTTPRequest.FORGET_PASS){
                	if (jp.checkStatus(responseString)) {
						if(jp.getErrorType()==201){
							Log.e("response",responseString.toString());
							JSONObject responseObject=jp.getResponseJson();
							// The flag routes attempOTP to getVerifyForgetPasswordOTP instead of
							// verifyNumber until OTP_VERIFY succeeds.
							new SktatPref(mContext).setForgetPass(true);
							flLoginScreen.setVisibility(View.GONE);
							rlOtpScreen.setVisibility(View.VISIBLE);
							new SktatPref(mContext).setUserKey(responseObject.optString("userKey"));
							new SktatPref(mContext).setUserId(responseObject.optString("userId"));
							new SktatPref(mContext).setuserMobile(responseObject.optString("userMobile"));
							new SktatPref(mContext).setuserCountryCode(responseObject.optString("userCountryCode"));
							hintNumber_tv.setText(new SktatPref(mContext).getuserCountryCode()+"-"+new SktatPref(mContext).getuserMobile());
							login_et_mobileNumber.setText("");
							login_et_mobileNumber.setSelected(false);
						}else{
							DialogUtils.showOkDialog(mContext, jp.getMessage(), new OnClickListener() {

								@Override
								public void onClick(View v) {
									Dialog etDialog = (Dialog) v.getTag();
									etDialog.dismiss();
								}
							});
						}
					}else{
						DialogUtils.showOkDialog(mContext, jp.getMessage(), new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Dialog etDialog = (Dialog) v.getTag();
								etDialog.dismiss();
							}
						});
					}
                }
                // Reset-code reply: success moves from the OTP screen to the new-password form.
                if(requestCode==HTTPRequest.OTP_VERIFY){
                	if (jp.checkStatus(responseString)) {
						Log.e("response",responseString.toString());
						JSONObject responseObject=jp.getResponseJson();
						rlOtpScreen.setVisibility(View.GONE);
						rlResetPass.setVisibility(View.VISIBLE);
						
						// Clearing the flag sends later attempOTP calls back to ordinary number
						// verification.
						new SktatPref(mContext).setForgetPass(false);
					}else{
						DialogUtils.showOkDialog(mContext, jp.getMessage(), new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Dialog etDialog = (Dialog) v.getTag();
								etDialog.dismiss();
							}
						});
					}
                }
            	// Password change reply: success returns to login with empty password fields.
            	if(requestCode==HTTPRequest.CHANGE_PASS){
            		if (jp.checkStatus(responseString)) {
						Log.e("response",responseString.toString());
							rlResetPass.setVisibility(View.GONE);
							flLoginScreen.setVisibility(View.VISIBLE);
							new_pass_et.setText("");
							confirm_pass_et.setText("");
							new_pass_et.setSelected(false);
							confirm_pass_et.setSelected(false);
							// The login country returns to its default display.
							etcountryNameLogin.setText("United Kingdom");
							etCountryCodeLogin.setText("+44");
							// Const.phoneCode is set to match the "+44" display, so attemptLogin
							// maps it to the same country.
							Const.phoneCode = "44";
					}else{
						DialogUtils.showOkDialog(mContext, jp.getMessage(), new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Dialog etDialog = (Dialog) v.getTag();
								etDialog.dismiss();
							}
						});
					}
            	}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCancel(boolean fromUser) {
		
	}
	/**
	 * Checks the login number and country name, then maps Const.phoneCode to a country id and
	 * requests a login.
	 */
	private void attemptLogin() {
		boolean cancel = false;
		View focusView = null;

		// Reset errors.
		login_et_mobileNumber.setSelected(false);
		// Checks run in order (empty number, invalid number, empty country name), and only the
		// first failure shows a dialog.
		String userMob = login_et_mobileNumber.getText().toString();
		String countrySpinner=etcountryNameLogin.getText().toString();


		// Check If Mobile Number Field Is Empty
		if (userMob.length()==0) {
			focusView = login_et_mobileNumber;
			cancel = true;
			focusView.requestFocus();
			login_et_mobileNumber.setSelected(true);
			DialogUtils.showOkDialog(mContext, "Mobile Number is Empty", new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Dialog etDialog = (Dialog) v.getTag();
					etDialog.dismiss();
				}
			});

		} else {
			//Check If Mobile Number Is Valid
			if (!ValidationUtils.isValidMobile(userMob)) {
				focusView = login_et_mobileNumber;
				cancel = true;
				focusView.requestFocus();
				login_et_mobileNumber.setSelected(true);
				DialogUtils.showOkDialog(mContext, "Invalid Mobile Number", new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Dialog etDialog = (Dialog) v.getTag();
						etDialog.dismiss();
					}
				});
			} else {
				if (TextUtils.isEmpty(countrySpinner)
						) {
					focusView = etcountryNameLogin;
					cancel = true;
					focusView.requestFocus();
					DialogUtils.showOkDialog(mContext, "Please select country", new OnClickListener() {

						@Override
						public void onClick(View v) {
							Dialog etDialog = (Dialog) v.getTag();
							etDialog.dismiss();
						}
					});
				}
			}
		}
		// On failure, focus goes to the field that failed; no request is sent.
		if (cancel) {
			focusView.requestFocus();

		} else {
			String countryId = null;
			// Scans every country without stopping, so the last match wins. With Const.phoneCode
			// "44", the id of the entry whose mCountryCode is "44" is used; if none matches,
			// countryId stays null.
			for(int i=0;i<mCountryListFinal.size();i++){
				if(mCountryListFinal.get(i).mCountryCode.equalsIgnoreCase(Const.phoneCode)){
					countryId  = mCountryListFinal.get(i).mCountryId;
					Log.v("spinner",countryId+"if");
				}
				}
			String userMobs = login_et_mobileNumber.getText().toString();
			Log.e("login crdential", Const.phoneCode + "===" + userMobs+"==="+countryId);
			// Saved before the request; the USER_LOGIN reply reads them back to show the number on
			// the code screen.
			new SktatPref(mContext).setuserMobile(userMobs);
        	new SktatPref(mContext).setuserCountryCode(Const.phoneCode);
		
			getUserLogin(countryId,userMobs);
		}
	}
	
/**
 * Checks the login number, then requests a reset code for it and the login picker's country.
 */
private void attemptFrgt() {
		boolean cancel = false;
		View focusView = null;

		// Reset errors.
		login_et_mobileNumber.setSelected(false);
		// Get The Mobile Number
		String userMobId = login_et_mobileNumber.getText().toString();

		// Check If Mobile Number Is Empty
		if (userMobId.length()==0) {
			focusView = login_et_mobileNumber;
			cancel = true;
			focusView.requestFocus();
			login_et_mobileNumber.setSelected(true);
			DialogUtils.showOkDialog(mContext, "Enter Mobile Number", new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Dialog etDialog = (Dialog) v.getTag();
					etDialog.dismiss();
				}
			});

		} else {
			//Check If Mobile Number Is Valid
			if (!ValidationUtils.isValidMobile(userMobId)) {
				focusView = login_et_mobileNumber;
				cancel = true;
				focusView.requestFocus();
				login_et_mobileNumber.setSelected(true);
				DialogUtils.showOkDialog(mContext, "Invalid Mobile Number", new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Dialog etDialog = (Dialog) v.getTag();
						etDialog.dismiss();
					}
				});
			}
		}

		if (cancel) {
			focusView.requestFocus();

		} else {
			String countryId = null;
			// Starts from the picker's default code, which a matching country id replaces. If no
			// entry matches the selected code, the default code itself is sent.
			countryId =login_spinner_country.getDefaultCountryCode();
			login_spinner_country.getSelectedCountryCode();
			Log.v("spinner",login_spinner_country.getSelectedCountryCode()+","+login_spinner_country.getSelectedCountryNameCode());
			// Unlike attemptLogin, this matches the picker's selected code, not Const.phoneCode.
			for(int i=0;i<mCountryListFinal.size();i++){
				if(mCountryListFinal.get(i).mCountryCode.equalsIgnoreCase(login_spinner_country.getSelectedCountryCode())){
					countryId  = mCountryListFinal.get(i).mCountryId;
					Log.v("spinner",countryId+"if");
				}
				}
			String userMobs = login_et_mobileNumber.getText().toString();
			
			
			getUserForget(countryId,userMobs);
		}
	}

	/**
	 * Clears the selected (error) state and the text of every form field on the login, sign-up,
	 * OTP and reset screens.
	 */
	private void setAllviewSelectedFalse(){
		et_mobileNumber.setSelected(false);
	  et_name.setSelected(false);
	  userOTP.setSelected(false);
	  login_et_mobileNumber.setSelected(false);

	login_et_mobileNumber.setText("");
	  et_mobileNumber.setText("");
	  et_name.setText("");
	  et_email.setText("");
	  // These are the new-password fields through the chained assignment in init.
	  et_password.setText("");
	  et_confirmpassword.setText("");
	  userOTP.setText("");
	}
	/**
	 * Country id found by attemptSignUp and read when the confirm button is tapped.
	 */
	private String code;
	
		/**
		 * Checks the name, email and mobile number in that order and stops at the first failure.
		 * It then confirms the number in a dialog before sending the registration.
		 */
		private void attemptSignUp() {
			boolean cancel = false;
			View focusView = null;
			et_mobileNumber.setSelected(false);
			et_name.setSelected(false);
			
			// Get The Name, Email Address and Mobile Number
			String userName = et_name.getText().toString();
			String userMobile = et_mobileNumber.getText().toString();
			String userEmail = et_email.getText().toString();

			// Check If User Name is Empty
			if (userName.length()==0) {
				focusView =et_name;
				cancel = true;
				focusView.requestFocus();
				et_name.setSelected(true);
				DialogUtils.showOkDialog(mContext, "Name Fiels is Empty", new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Dialog etDialog = (Dialog) v.getTag();
						etDialog.dismiss();
					}
				});
			} else {
				
				// Check If User Name Is Less Than 3
				if (userName.length() < 3) {
					// Names of one or two characters end here, e.g. "Al"; a three-character name
					// passes.
					focusView = et_name;
					cancel = true;
					focusView.requestFocus();
					et_name.setSelected(true);
					DialogUtils.showOkDialog(mContext, "Name Should be more than 3", new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Dialog etDialog = (Dialog) v.getTag();
							etDialog.dismiss();
						}
					});
				} else if (userEmail.length()==0) {
					focusView =et_email;
					cancel = true;
					focusView.requestFocus();
					et_email.setSelected(true);
					DialogUtils.showOkDialog(mContext, "Email Id Field Is Empty", new OnClickListener() {

						@Override
						public void onClick(View v) {
							Dialog etDialog = (Dialog) v.getTag();
							etDialog.dismiss();
						}
					});
				} else {

					// Only a non-empty email reaches the format check.
					if (!ValidationUtils.isValidEmail(userEmail)) {
						focusView = et_email;
						cancel = true;
						focusView.requestFocus();
						et_email.setSelected(true);
						DialogUtils.showOkDialog(mContext, "Email Id Is Invalid", new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Dialog etDialog = (Dialog) v.getTag();
								etDialog.dismiss();
							}
						});
					}else{
						cancel = false;
					// The mobile number is checked only after the name and email pass.
					if (userMobile.length()==0) {
						focusView =et_mobileNumber;
						cancel = true;
						focusView.requestFocus();
						et_mobileNumber.setSelected(true);
						DialogUtils.showOkDialog(mContext, "Mobile Number is Empty", new OnClickListener() {

							@Override
							public void onClick(View v) {
								Dialog etDialog = (Dialog) v.getTag();
								etDialog.dismiss();
							}
						});
					} else {

						//Check If Mobile Number Is Valid
						if (!ValidationUtils.isValidMobile(userMobile)) {
							focusView = et_mobileNumber;
							cancel = true;
							focusView.requestFocus();
							et_mobileNumber.setSelected(true);
							DialogUtils.showOkDialog(mContext, "Invalid Mobile Number", new OnClickListener() {

								@Override
								public void onClick(View v) {
									Dialog etDialog = (Dialog) v.getTag();
									etDialog.dismiss();
								}
							});
						}
					}
				}
				}
			}
			// On failure, focus returns to the failed field and nothing is sent.
			if (cancel) {
				focusView.requestFocus();

			} else {
				
				// Defaults to the picker's default code and is replaced by the id of the last
				// country whose code equals Const.phoneCode.
				code = spinner_country.getDefaultCountryCode();
				Log.v("userCountry",spinner_country.getSelectedCountryCode());
				 for(int i=0;i<mCountryListFinal.size();i++){
					if(mCountryListFinal.get(i).mCountryCode.equalsIgnoreCase(Const.phoneCode)){
					code= mCountryListFinal.get(i).mCountryId;
				}
					}  
				Log.e("country code", Const.phoneCode + "===" + code);
			
				// Confirming shows the same "+code-number" text on the code screen and registers
				// with the field values read at that moment. Cancelling only closes the dialog.
				DialogUtils.verifyDialog(mContext, "+" + Const.phoneCode + "-" + et_mobileNumber.getText().toString(), new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						 tvNumberVerify.setText("+" + Const.phoneCode + "-" + et_mobileNumber.getText().toString());
						Dialog etDialog = (Dialog) v.getTag();
						etDialog.dismiss();
						 getUserReg(code,et_mobileNumber.getText().toString(),et_name.getText().toString(),et_email.getText().toString());
					}
				}, new OnClickListener() {

					@Override
					public void onClick(View v) {
						Dialog etDialog = (Dialog) v.getTag();
						etDialog.dismiss();
					}
				});


			}
		}

/**
 * Sends the OTP screen's code; an empty field shows a dialog instead.
 */
public void attempOTP() {
	
	View focusView = null;
	// Get The Entered OTP
	String Otp = userOTP.getText().toString();

	// Check If OTP is Empty
	if (Otp.length()!=0) {
		// The flag set by a successful FORGET_PASS reply decides between the reset-code check and
		// ordinary number verification.
		if(new SktatPref(mContext).getForgetPass()){
			getVerifyForgetPasswordOTP(new SktatPref(mContext).getUserId(), Otp, new SktatPref(mContext).getUserKey());
		}else{
		verifyNumber(new SktatPref(mContext).getUserId(), new SktatPref(mContext).getUserKey(),Otp);
		}

	}else{
		focusView = userOTP;
		focusView.requestFocus();
		userOTP.setSelected(true);
		DialogUtils.showOkDialog(mContext, "Verification Field is Empty", new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Dialog etDialog = (Dialog) v.getTag();
				etDialog.dismiss();
			}
		});
	}
	
}

/**
 * Requires both password fields to be filled and identical before sending the new password.
 */
public void attempChangePass() {
	
	// Get The Password and Confirm Password
	String newPass = new_pass_et.getText().toString();
	String conPass = confirm_pass_et.getText().toString();

	// Check If Password Is Empty
	if (newPass.length()!=0) {
		if (conPass.length()!=0) {
			// The comparison is exact and case-sensitive: "Pass1" and "pass1" count as different.
			if(newPass.equals(conPass)){
				getResetNewPassword(new SktatPref(mContext).getUserId(),newPass,new SktatPref(mContext).getUserKey());
			}else{
				// On mismatch only the confirm field is cleared, so the user retypes just that
				// one.
				confirm_pass_et.requestFocus();
				confirm_pass_et.setSelected(true);
				confirm_pass_et.setText("");
				DialogUtils.showOkDialog(mContext, "Passwords are not same", new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Dialog etDialog = (Dialog) v.getTag();
						etDialog.dismiss();
					}
				});
				
			}
			} else {
				confirm_pass_et.requestFocus();
				confirm_pass_et.setSelected(true);
				DialogUtils.showOkDialog(mContext, "ConfirmPassword Field is Empty", new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Dialog etDialog = (Dialog) v.getTag();
						etDialog.dismiss();
					}
				});
				
			}
		
		
		
	} else {
		new_pass_et.requestFocus();
		new_pass_et.setSelected(true);
		DialogUtils.showOkDialog(mContext, "Password Field is Empty", new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Dialog etDialog = (Dialog) v.getTag();
				etDialog.dismiss();
			}
		});
	}

	

}

/**
 * Finds the ad view and loads a request; a layout without the ad view skips loading.
 */
public void addView(){
	// To load Ad View
			mAdView = (PublisherAdView) findViewById(R.id.ad_view);
			
			// The emulator is registered as a test device
			PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
			.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
			.build();;
			// build() returns a request object, so in practice only the ad view lookup can make
			// this false.
			if (mAdView != null && adRequest != null) {
				mAdView.loadAd(adRequest);
			}
	
}
/**
 * Asks the input method service to show the keyboard for the given view, which may be the null
 * result of findFocus.
 */
private void showInputMethod(View view) {
	InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	// SHOW_IMPLICIT is a soft request, so the keyboard service decides whether the keyboard
	// appears.
	manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
}
}
