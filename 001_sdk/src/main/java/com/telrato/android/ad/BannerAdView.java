/*
 * A banner view that fetches, shows and periodically refreshes an ad. create checks whether the
 * unit is blocked before building a view. The constructor registers the view, sizes it in init and
 * copies targeting values from the RecordSet in updateFromData, which posts loadRunnable.
 * loadAdByProvider then picks a provider from the manager's current profile; for "ciamediasrv" it
 * broadcasts a BANNER_REQ intent built by sendBannerRequest. A reply reaches setAd, which stores
 * it and posts handleAdResponse; that method may retune the refresh interval, dispatch on the
 * response's description and summary, or call reloadAd on an error type. refreshTimer is shared by
 * the timer, focus and attach/detach callbacks under synchronized(this).
 */
package com.telrato.android.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.telrato.android.TelratoApplication;
import com.telrato.android.ads.AdData;
import com.telrato.android.ads.AdRegistry;
import com.telrato.android.ads.LocationHelper;
import com.telrato.android.ads.ReplyBannerManager;
import com.telrato.android.ad.view.AdContainer;
import com.telrato.android.ad.interfaces.AdSlot;
import com.telrato.android.ad.interfaces.CiaAdView;
import com.telrato.util.Logger;
import com.telrato.util.ParamEncoder;
import com.telrato.data.AdDataFields;
import com.telrato.data.RecordSet;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BannerAdView extends CiaAdView{
	/**
	 * Starts at -1; handleAdResponse overwrites it with the response's getMinRadius whenever that
	 * value is not -1.
	 */
	private int slotId = -1;
	/**
	 * computeSize matches this with contains, so the default "mma" yields a 53 x 320 dp banner
	 * before clipping to the screen.
	 */
	private String adSize = "mma";
	private String animationType = "fade";
	/**
	 * Defaults in dp; after init runs computeSize these hold pixel sizes already clipped to the
	 * display.
	 */
	private int adHeight = 53;
	private int adWidth = 320;
	private int fontSize = 18;
	/**
	 * Opaque black in ARGB; handleAdResponse replaces it with the response's getMaxRadius whenever
	 * that is not -1.
	 */
	private int backgroundColor = 0xff000000;
	/**
	 * Set in init before computeSize, which multiplies every dp size by it.
	 */
	private float density;
	/**
	 * Seconds between refreshes; init raises any nonzero value below 30 to 30, and a positive
	 * response count replaces it.
	 */
	private int refreshInterval = 30;
	/**
	 * Null means no refresh is scheduled; every start and cancel happens under synchronized(this).
	 */
	private Timer refreshTimer = null;
	private int screenWidth = 0;
	private int screenHeight = 0;
	private int pad = 0;
	/**
	 * toggleRefresh does nothing while this is false, so focus changes alone never start or stop
	 * the timer.
	 */
	private boolean refreshEnabled = false;
	private ReplyBannerManager adManager;
	/**
	 * Holds the last view built by create; onDetachedFromWindow clears it only if it still points
	 * at the detaching view.
	 */
	private static BannerAdView currentInstance = null;
	private AdData currentResponse;
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the view, so all
	 * runnables posted here run on that thread; message 0 makes the view visible and message 2
	 * removes the views recorded in addedViews.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				setVisibility(VISIBLE);
				break;
			case 2:
				removeOldViews();
				break;
			default:
				break;
			}
		}
	};
	private ViewGroup adContainer;
	private AdContainer refresher;
	private AdContainer pendingAd;
	private String adUnitId;
	private int adType;
	/**
	 * Children that were given an exit animation in animateChildViews, kept so removeOldViews can
	 * detach them later.
	 */
	private List<View> addedViews = new ArrayList<View>();
	private AdSlot adListener = new AdSlot() {
	};
	private String sourceTag = null;
	private String locationCity = null;
	private String locationZip = null;
	private String category = null;
	private String browserGuid = null;
	private RecordSet adData = null;
    public WeakReference<Activity> activityRef;

	/**
	 * init runs last because updateFromData posts loadRunnable, and loading needs adManager, which
	 * init sets.
	 */
	public BannerAdView(Activity activity, String adUnit, int adT, RecordSet data) {
		super(activity);
		adUnitId = adUnit;
		adType = adT;
		adData = data;
        AdRegistry.getInstance().register(this);

        setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));

        activityRef = new WeakReference<Activity>(activity);
        
		init(activity, null);
	}
	
	/**
	 * Returns null when the manager's isBlocked check for this unit is true. Otherwise the new
	 * view also replaces currentInstance.
	 */
	public static BannerAdView create(Activity activity, String adUnitId, int adType, RecordSet data) {
		// A blocked unit makes create return null without building a view or touching
		// currentInstance.
		boolean canShow = !ReplyBannerManager.getInstance(TelratoApplication.getInstance(activity.getApplicationContext())).isBlocked(adUnitId);
		BannerAdView view = null;
		if(canShow) {
			currentInstance = new BannerAdView(activity, adUnitId, adType, data);
			view = currentInstance;
		}
		
		return view;
	}
	

	/**
	 * Hides the view, computes its pixel size, makes it clickable and focusable ahead of its
	 * children, takes the shared ad manager and starts the first load. It always returns true.
	 */
	private boolean init(Context context, AttributeSet attrs) {
		TelratoApplication.initialize(context);
		TelratoApplication appContext = TelratoApplication.getInstance(getContext().getApplicationContext());
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				final int widthS = getMeasuredWidth();
				final int heightS = getMeasuredHeight();
				Logger.debug("CIA AdView", "Height " + heightS + " width " + widthS);
			}
		});

		// Stays GONE until refreshAdView or handler message 0 shows it.
		setVisibility(GONE);
		density = getContext().getApplicationContext().getResources()
				.getDisplayMetrics().density;
		// Example: an interval of 10 becomes 30, while 0 is left at 0.
		if(refreshInterval != 0 && refreshInterval < 30)
			refreshInterval = 30;
		computeSize();

		setClickable(true);

		setFocusable(true);
		setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);

		adManager = ReplyBannerManager.getInstance(appContext);
		updateFromData(false);

		return true;
	}

	/**
	 * Copies country, city, zip, the record set's name and the "phid" attribute into the targeting
	 * fields. Posting loadRunnable rather than calling it means a call from the Timer thread still
	 * loads on the handler's thread.
	 */
	private void updateFromData(boolean refresh) {
		if(adData != null) {
			AdDataFields data = RecordSet.firstItem(adData);
			this.setSourceTag(AdDataFields.getCountry(data));
			this.setLocationCity(AdDataFields.getCity(data));
			this.setLocationZip(AdDataFields.getZip(data));
			this.setCategory(adData.getName());
			this.setBrowserGuid(ParamEncoder.Attributes.getValue(data.getAttributes(), "phid"));
		}
		handler.post(loadRunnable);
	}
	
	private void sendBannerRequest() {
		TelratoApplication appContext = TelratoApplication.getInstance(getContext().getApplicationContext());
		String adId = LocationHelper.getAndroidId(getContext().getApplicationContext());
		final WindowManager wm = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		final Display d = wm.getDefaultDisplay();
		String lati = null;
		String longi = null;
		int sw = d.getWidth();
		int sh = d.getHeight();
		
		// The screen size is cached only on the first request; the sw and sh extras are read from
		// the display on each call.
		if(this.screenWidth == 0 && this.screenHeight == 0) {
			this.screenWidth = d.getWidth();
			this.screenHeight = d.getHeight();
		}
		
		// Latitude and longitude stay null, and are sent as null extras, when location use is off
		// or no last location exists.
		if (appContext.getSettings().getUseLocation() != 0) {
			LocationHelper.refreshLocation(getContext().getApplicationContext());

			if (LocationHelper.getLastLocation() != null) {
				lati = Double.toString(LocationHelper.getLastLocation()
						.getLatitude());
				longi = Double.toString(LocationHelper.getLastLocation().getLongitude());
			}
		}
		
		final Intent i = new Intent();
		i.putExtra("adid", adId);
		i.putExtra("sw", String.valueOf(sw));
		i.putExtra("sh", String.valueOf(sh));
		i.putExtra("lt", lati);
		i.putExtra("ln", longi);
		i.putExtra("loc-country", sourceTag);
		i.putExtra("loc-city", locationCity);
		i.putExtra("loc-zip", locationZip);
		i.putExtra("category", category);
		i.putExtra("bguid", browserGuid);
		i.putExtra("info", adManager.getCurrentProfile().getInfo());
		i.setAction("com.telrato.android.intent.BANNER_REQ");
		// setPackage limits delivery to receivers in this app's own package.
		i.setPackage(getContext().getApplicationContext().getPackageName());
		getContext().getApplicationContext().sendBroadcast(i);
	}

	/**
	 * Runs on the handler thread after setAd, reading currentResponse under the same lock that
	 * setAd writes it with.
	 */
	final void handleAdResponse() {
		try {
			synchronized (this) {
				if (refresher != null) {
					refresher.reset();
				}

				if (currentResponse != null) {
					synchronized (this) {
						if(currentResponse.getCount() > 0) {
							// Example: a count of 60 while the interval is 30 sets the interval to
							// 60 and replaces the timer with one firing every 60 s. An equal count
							// leaves the running timer untouched; a count of 0 or less resets the
							// interval to 30 without rescheduling.
							if(currentResponse.getCount() != refreshInterval) {
								refreshInterval = currentResponse.getCount();
								if(refreshTimer != null)
								{
									refreshTimer.cancel();
								}
								refreshTimer = null;
								startRefreshTimer();
							}
						} else
							refreshInterval = 30;
					}
					if(currentResponse.getMinRadius() != -1)
						slotId = currentResponse.getMinRadius();
					if(currentResponse.getMaxRadius() != -1)
						backgroundColor = currentResponse.getMaxRadius();
				}
				
				// Type 0 is handled as a usable reply; "client" picks a provider by summary,
				// ignoring case, while "server" hands the whole response to loadServerAd. Any
				// other type is logged and a reload is tried.
				if(currentResponse.getType() == 0) {
					if(currentResponse.getDescription().equals("client")) {
						Logger.debug("CIA banners", "Targeting: " + currentResponse.getLabels());
						if(currentResponse.getSummary().equalsIgnoreCase("admob")) {
							loadAdmob();
						} else if(currentResponse.getSummary().equalsIgnoreCase("adquota") ||
								currentResponse.getSummary().equalsIgnoreCase("ciamedia")) {
							loadMads();
						} else if(currentResponse.getSummary().equalsIgnoreCase("goldbach")) {
							loadSmartAd();
						} else if(currentResponse.getSummary().equalsIgnoreCase("smaato")) {
							loadSmaato();
						} else {
							Logger.debug("telrato", "Ad error - ad provider not handled: " + currentResponse.getSummary());
						}
					} else if(currentResponse.getDescription().equals("server")) {
						loadServerAd(currentResponse);
					} else {
						Logger.debug("telrato", "Ad error - ad provider type not handled: " + currentResponse.getDescription());
					}
				} else {
					Logger.debug("telrato", "Ad error code: " + currentResponse.getType());
					reloadAd();
				}
				
			}
		} catch (Exception e) {
			// Exceptions are only logged; nothing is retried from here.
			Logger.debug("telrato", "Ad Exception: " + e.getMessage());
		}
	}
	
  	private void loadAdmob() {

	}
	
	private void loadMads() {
		
	}
	
	private void loadSmartAd() {

	}
	
	private void loadSmaato() {

	}
	
	private void loadFlurry() {

	}
	
	/**
	 * Advances the manager to its next banner, then loads again through the handler.
	 */
	public void reloadAd() {
		adManager.nextBanner();
		handler.post(loadRunnable);
	}
	
	private void loadServerAd(final AdData currentResponse) {

	}

	private final Runnable loadRunnable = new Runnable() {
		public void run() {
			loadAdByProvider();
		}
	};

	private final Runnable responseRunnable = new Runnable() {
		public void run() {
			handleAdResponse();
		}
	};
	
	private final Runnable refreshRunnable = new Runnable() {
		public void run() {
			refreshAdView();
		}
	};

	/**
	 * Does nothing unless the manager allows this unit. Provider names are compared ignoring case;
	 * "ciamediasrv" sends a request for any adType, and unknown providers do nothing.
	 */
	final void loadAdByProvider() {
		if (adManager.isAllowed(adUnitId)) {
			// only banner-type views load client-side providers
			if (adManager.getCurrentProfile().getProvider().equalsIgnoreCase("mads")) {
				if(adType == 0)
					loadMads();
			} else if (adManager.getCurrentProfile().getProvider().equalsIgnoreCase("smartAd")) {
				if(adType == 0)
					loadSmartAd();
			} else if (adManager.getCurrentProfile().getProvider().equalsIgnoreCase("smaato")) {
				if(adType == 0)
					loadSmaato();
			} else if (adManager.getCurrentProfile().getProvider().equalsIgnoreCase("admob")) {
				if(adType == 0)
					loadAdmob();
			} else if (adManager.getCurrentProfile().getProvider().equalsIgnoreCase("ciamediasrv")) {
				sendBannerRequest();
			} else if (adManager.getCurrentProfile().getProvider().equalsIgnoreCase("flurry")) {
				if(adType == 0)
					loadFlurry();
			}
		}
	}

	@Override
	public void setAd(AdData response) {
		synchronized (this) {
			currentResponse = response;
		}
		handler.post(responseRunnable);
	}

	/**
	 * Old children get their exit animation before the new container is added. Removing the
	 * container first keeps addView from failing when it is already a child of this view. A null
	 * container hides the view, and no pending ad clears all children.
	 */
	final void refreshAdView() {
		try {
			if (pendingAd != null) {
				adContainer = pendingAd.getContainer();
				animateChildViews();

				if (adContainer == null) {
					setVisibility(GONE);
				} else {
					removeView(adContainer);
					addView(adContainer);
					setVisibility(VISIBLE);
				}
			} else {
				removeAllViews();
				setVisibility(GONE);
			}
		} catch (Exception e) {
			Logger.error("telrato", "refreshAdViewOnUiThread Exception " + e.getMessage());
		}
	}
	
	final void removeOldViews() {
		for(View v : addedViews) {
			removeView(v);
		}
	}

	/**
	 * When createAnimation returns null, for an unknown animationType, no child is animated or
	 * recorded. All children share one Animation instance.
	 */
	private void animateChildViews() {
		final int childCount = getChildCount();

		if (childCount > 0) {
			// animate the current children out and remember them for removal
			final Animation animation = createAnimation(true);

			for (int i = 0; i < childCount; i++) {
				if (animation != null) {
					if (getChildAt(i) != null) {
						getChildAt(i).setAnimation(animation);
						addedViews.add(getChildAt(i));
					}
				}
			}

		}
	}

	/**
	 * true builds an exit animation: fade from 1 to 0 over 700 ms, or a 900 ms accelerating slide
	 * right or down by the parent's full width or height. false builds the matching entry: fade in
	 * over 1200 ms, or a slide in from the left or top. Other types give null.
	 */
	private Animation createAnimation(boolean firstAnim) {
		Animation animation = null;
		if (firstAnim) {

			if ((animationType != null) && (animationType.equals("fade"))) {
				animation = new AlphaAnimation(1.0f, 0.0f);
				animation.setDuration(700);
			}

			else if ((animationType != null)
					&& (animationType.equals("left_to_right"))) {
				animation = new TranslateAnimation(
						Animation.RELATIVE_TO_PARENT, 0.0f,
						Animation.RELATIVE_TO_PARENT, 1.0f,
						Animation.RELATIVE_TO_PARENT, 0.0f,
						Animation.RELATIVE_TO_PARENT, 0.0f);
				animation.setDuration(900);
				animation.setInterpolator(new AccelerateInterpolator());
			} else if ((animationType != null)
					&& (animationType.equals("top_down"))) {
				animation = new TranslateAnimation(
						Animation.RELATIVE_TO_PARENT, 0.0f,
						Animation.RELATIVE_TO_PARENT, 0.0f,
						Animation.RELATIVE_TO_PARENT, 0.0f,
						Animation.RELATIVE_TO_PARENT, 1.0f);
				animation.setDuration(900);
				animation.setInterpolator(new AccelerateInterpolator());
			}
		} else {
			if ((animationType != null) && (animationType.equals("fade"))) {
				animation = new AlphaAnimation(0.0f, 1.0f);
				animation.setDuration(1200);
			}

			else if ((animationType != null)
					&& (animationType.equals("left_to_right"))) {
				animation = new TranslateAnimation(
						Animation.RELATIVE_TO_PARENT, -1.0f,
						Animation.RELATIVE_TO_PARENT, 0.0f,
						Animation.RELATIVE_TO_PARENT, 0.0f,
						Animation.RELATIVE_TO_PARENT, 0.0f);
				animation.setDuration(900);
				animation.setInterpolator(new AccelerateInterpolator());
			} else if ((animationType != null)
					&& (animationType.equals("top_down"))) {
				animation = new TranslateAnimation(
						Animation.RELATIVE_TO_PARENT, 0.0f,
						Animation.RELATIVE_TO_PARENT, 0.0f,
						Animation.RELATIVE_TO_PARENT, -1.0f,
						Animation.RELATIVE_TO_PARENT, 0.0f);
				animation.setDuration(900);
				animation.setInterpolator(new AccelerateInterpolator());
			}
		}
		return animation;
	}

	/**
	 * true starts a timer when none exists; false cancels and drops any running one.
	 */
	private void toggleRefresh(boolean windowVisibilityChanged) {
		if(refreshEnabled)
		{
			synchronized (this)
			{
				if(windowVisibilityChanged)
				{
					if(refreshTimer == null)
					{
						startRefreshTimer();
					}
				}
				else if(refreshTimer != null)
				{
					Logger.debug("telrato", "Stopping refresh timer ...");
					refreshTimer.cancel();
					refreshTimer = null;
				}
			}
		}
	}
	
	/**
	 * Refreshes the ad every refreshInterval seconds. The task runs on the Timer thread, but
	 * updateFromData only posts loadRunnable, so the load itself runs on the handler's thread.
	 */
	private void startRefreshTimer() {
		// A new Timer is created for every start because a cancelled Timer cannot schedule again.
		// With an interval of 30 the first refresh comes after 30000 ms, then every 30000 ms.
		refreshTimer = new Timer();
		refreshTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				Logger.debug("telrato", "Refreshing ad ...");
				updateFromData(true);
			}

		}, refreshInterval * 1000L, refreshInterval * 1000L);
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		toggleRefresh(hasWindowFocus);
		super.onWindowFocusChanged(hasWindowFocus);
		getParent();
	}
	
	@Override
	protected void onAttachedToWindow() {
		toggleRefresh(true);
		synchronized (this) {
			// This starts the timer even while refreshEnabled is false, provided the last response
			// carried a positive count.
			if (refreshTimer == null && currentResponse != null && currentResponse.getCount() > 0) {
				startRefreshTimer();
			}
		}
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		// The timer is cancelled here regardless of refreshEnabled, so a detached view never keeps
		// refreshing.
		toggleRefresh(false);
		synchronized (this) {
			if (refreshTimer != null) {
				refreshTimer.cancel();
				refreshTimer = null;
			}
		}
		if (currentInstance == this) {
			currentInstance = null;
		}
		super.onDetachedFromWindow();
	}

	/**
	 * Example: density 2 and "mma" give 106 x 640 px; on a 600 px wide, 1000 px tall screen the
	 * width clips to 600, the width ratio 640/600 exceeds the height ratio 1, so the ad becomes
	 * 600 x 99.
	 */
	private void computeSize() {
		// adjust ad size
		if (adSize != null && adSize.contains("medium_rectangle")) {
			adHeight = (int) (250f * density + 0.5f);
			adWidth = (int) (320f * density + 0.5f);
		} else if (adSize != null && adSize.contains("standard")) {
			adHeight = (int) (50f * density + 0.5f);
			adWidth = (int) (300f * density + 0.5f);
		} else if (adSize != null && adSize.contains("mma")) {
			adHeight = (int) (53f * density + 0.5f);
			adWidth = (int) (320f * density + 0.5f);
		} else if (adSize != null && adSize.contains("fullscreen")) {
			adHeight = (int) (768f * density + 0.5f);
			adWidth = (int) (768f * density + 0.5f);
		} else if (adSize != null && adSize.contains("landscape")) {
			adHeight = (int) (66f * density + 0.5f);
			adWidth = (int) (1024f * density + 0.5f);
		} else if (adSize != null && adSize.contains("leaderboard")) {
			adHeight = (int) (90f * density + 0.5f);
			adWidth = (int) (728f * density + 0.5f);
		} else if (adSize != null && adSize.contains("portrait")) {
			adHeight = (int) (66f * density + 0.5f);
			adWidth = (int) (766f * density + 0.5f);
		}

		// adjust ad size to screen size
		DisplayMetrics metrics = getContext().getApplicationContext()
				.getApplicationContext().getResources().getDisplayMetrics();
		int resizedAdHeight = adHeight;
		int resizedAdWidth = adWidth;
		int resizedHeight = adHeight;
		int resizedWidth = adWidth;

		// clip to the screen
		if (metrics.heightPixels < adHeight)
			resizedHeight = metrics.heightPixels;

		if (metrics.widthPixels < adWidth)
			resizedWidth = metrics.widthPixels;

		// Only an exact "fullscreen" gets the square branch; other sizes containing it keep 768 dp
		// values but are scaled by ratio. Example at density 1 on 480 x 800: the clipped sizes are
		// 768 high and 480 wide, giving a 480 x 480 square.
		if (adSize != null && adSize.equals("fullscreen")) {
			if (resizedHeight < resizedWidth) {
				adWidth = resizedHeight;
				adHeight = resizedHeight;
			}
			else {
				adWidth = resizedWidth;
				adHeight = resizedWidth;
			}
		} else {
			// The larger ratio says which side overflows more; that side is set to its clipped
			// size and the other is divided by the same ratio to keep the aspect.
			float displayHeightRatio = (float) resizedAdHeight
					/ resizedHeight;
			float displayWidthRatio = (float) resizedAdWidth
					/ resizedWidth;

			if (displayHeightRatio > displayWidthRatio) {
				adWidth = (int) ((float) adWidth / displayHeightRatio);
				adHeight = resizedHeight;
			} else {
				adWidth = resizedWidth;
				adHeight = (int) ((float) adHeight / displayWidthRatio);
			}
		}

	}

	/**
	 * The targeting setters only store values; the next sendBannerRequest sends them as extras,
	 * and updateFromData overwrites them whenever adData is set.
	 */
	public void setSourceTag(String l) {
		sourceTag = l;
	}
	
	public void setLocationCity(String k) {
		locationCity = k;
	}
	
	public void setLocationZip(String j) {
		locationZip = j;
	}

	public void setCategory(String name) {
		this.category = name;
	}

	public void setBrowserGuid(String phid) {
		browserGuid = phid;
	}
}
