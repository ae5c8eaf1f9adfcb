package com.telrato.android;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.telrato.data.AdDataFields;
import com.telrato.data.BrandReply;
import com.telrato.data.ContactValue;
import com.telrato.data.ImageData;
import com.telrato.data.RecordSet;
import com.telrato.util.ParamEncoder;
import com.telrato.util.phone.PhoneUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The SDK's state inside the host app: a wrapper of the application context, one per process
 * (getInstance), holding the config (which also answers as the settings), the brand and its
 * images, the language, the overlay views and the Google Analytics tracker.
 */
public class TelratoApplication extends ContextWrapper {
	private static final String DEFAULT_PID = "mrk-and-glb-2.1.0";
	// Build flags of this SDK build: 2 hides the spam section, 4 marks contacts as test entries,
	// 16 hides the WIC view. None is set.
	private static final int FLAGS = 0;
	// Features of this build: 1 shows the SDK's header. The SDK inside a host app shows none.
	private static final int FEATURES = 0;

	private static TelratoApplication instance = null;

	private final TrackingConfig config;
	private final Brand brand;
	private final Language language = new Language();
	private final Images images = new Images();
	private final ViewRegistry viewRegistry = new ViewRegistry();
	private final TelratoView telratoView = new TelratoView();
	private Tracker tracker = null;

	private TelratoApplication(Context base) {
		super(base);
		boolean firstRun = !base.getSharedPreferences(base.getPackageName() + "telrato", 0).contains("cfgEnabledEx");
		config = new TrackingConfig(base, firstRun, DEFAULT_PID, null);
		brand = new Brand();
	}

	/** The SDK state; with a null context the existing one (or null). */
	public static synchronized TelratoApplication getInstance(Context context) {
		if (instance == null && context != null) {
			Context app = context.getApplicationContext();
			instance = new TelratoApplication(app != null ? app : context);
		}
		return instance;
	}

	/** Makes sure the SDK state exists. */
	public static void initialize(Context context) {
		getInstance(context);
	}

	// This build is the SDK bundled in a host app.
	public static boolean isSdk() {
		return true;
	}

	// The SDK keeps its tracking ids (pid, IOL id, WWA account, GA id) across starts.
	public static boolean isTrackingEnabled() {
		return isSdk();
	}

	/** A withheld caller (no valid number); such calls are ended when the ignore setting is on. */
	public static boolean isIgnorableNumber(String number) {
		return !PhoneUtil.isValidNumber(number);
	}

	public static boolean isBlockingDisabled() {
		return false;
	}

	public static boolean hasFlag(int flag) {
		return (FLAGS & flag) != 0;
	}

	public static boolean isFeatureEnabled(int feature) {
		return (FEATURES & feature) != 0;
	}

	/** The free edition limits the AB list; only the bought one (buy status 3) is full. */
	public static boolean isFree() {
		return instance == null || instance.config.getBuyStatus() != 3;
	}

	/** After-call details show the action row (save, block, ...) rather than one save button. */
	public static boolean useSaveButton() {
		return false;
	}

	public static String getUserAgent(Context context) {
		String agent = System.getProperty("http.agent");
		return agent != null ? agent : "Android " + Build.VERSION.RELEASE + "; " + Build.MODEL;
	}

	public TrackingConfig getConfig() {
		return config;
	}

	public TrackingConfig getSettings() {
		return config;
	}

	public Brand getBrand() {
		return brand;
	}

	public Language getLanguage() {
		return language;
	}

	public Images getImages() {
		return images;
	}

	public ViewRegistry getViewRegistry() {
		return viewRegistry;
	}

	public TelratoView getTelratoView() {
		return telratoView;
	}

	/** The mobile country code of the network (or SIM), "" when unknown. */
	public String getMcc() {
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String op = tm == null ? null : tm.getNetworkOperator();
		if (op == null || op.length() < 3) op = tm == null ? null : tm.getSimOperator();
		return op != null && op.length() >= 3 ? op.substring(0, 3) : "";
	}

	/** Takes over the settings just changed by the host app (the GA id). */
	public synchronized void applySettings() {
		tracker = null;
	}

	/** The Google Analytics tracker of the GA id the host app configured (none: hits without an id, which GA drops). */
	public synchronized Tracker getTracker() {
		if (tracker == null) {
			String id = config.getGoogleAnalyticsId();
			tracker = GoogleAnalytics.getInstance(this).newTracker(id == null ? "" : id);
		}
		return tracker;
	}

	/** The entry the coming outgoing call goes to: its reply and number. */
	public void setWicState(AdDataFields item) {
		RecordSet rs = new RecordSet();
		RecordSet.addItem(rs, item);
		config.setReply(rs);
		ContactValue phone = AdDataFields.getPreferredContact(item);
		if (phone != null) {
			config.setPhoneNumber(phone.getValue());
		}
	}

	/**
	 * Calls an entry from an SDK screen. The event is logged when the call ends (ActionReceiver's
	 * call-idle handling). flagged: the call was dialled already (the row's call button).
	 */
	public void placeCall(AdDataFields item, boolean flagged, CallType event) {
		if (item == null) return;
		setWicState(item);
		if (event != null) {
			config.setEventType(event.getCode());
			String phid = ParamEncoder.Attributes.getValue(item.getAttributes(), "phid");
			config.setPendingEventGuid(phid == null ? "" : phid);
		}
		ContactValue phone = AdDataFields.getPreferredContact(item);
		if (!flagged && phone != null) {
			telratoView.call(item, phone.getValue());
		}
	}

	public void startCall(AdDataFields item, boolean flagged, CallType event) {
		placeCall(item, flagged, event);
	}

	/** The brand the server assigned ("brand" reply) and its images. */
	public class Brand {
		private String id;

		Brand() {
			id = getSharedPreferences(getPackageName() + "telrato", 0).getString("brandId", "0");
		}

		public String getId() {
			return id;
		}

		public void update(BrandReply reply) {
			if (reply.getId() != null) {
				id = reply.getId();
				getSharedPreferences(getPackageName() + "telrato", 0).edit().putString("brandId", id).commit();
			}
			images.set(reply.getImages(), reply.getImagesAlt());
		}
	}

	/** The language the SDK shows and asks the server for. */
	public static class Language {
		public String getId() {
			return Locale.getDefault().getLanguage();
		}
	}

	/** The brand's images by key, normal and pressed (alt); null where the brand has none. */
	public class Images {
		private final Map<String, ImageData> normal = new HashMap<String, ImageData>();
		private final Map<String, ImageData> alt = new HashMap<String, ImageData>();

		synchronized void set(Map<String, ImageData> n, Map<String, ImageData> a) {
			normal.clear();
			alt.clear();
			if (n != null) normal.putAll(n);
			if (a != null) alt.putAll(a);
		}

		private synchronized Bitmap decode(Map<String, ImageData> map, String key) {
			ImageData img = map.get(key);
			return img == null || img.getData() == null ? null : BitmapFactory.decodeByteArray(img.getData(), 0, img.getData().length);
		}

		public Bitmap getBitmap(String key) {
			return decode(normal, key);
		}

		public Bitmap getBitmapAlt(String key) {
			return decode(alt, key);
		}

		public Drawable getDrawable(String key) {
			Bitmap bm = getBitmap(key);
			return bm == null ? null : new BitmapDrawable(getResources(), bm);
		}
	}

	/** The SDK's windows by tag (the call overlay). */
	public static class ViewRegistry {
		private final Map<String, WeakReference<View>> views = new HashMap<String, WeakReference<View>>();

		public synchronized void register(View view, String tag) {
			views.put(tag, new WeakReference<View>(view));
		}
	}

	/** Places calls for the SDK's views, through ActionReceiver's MAKE_CALL. */
	public class TelratoView {
		public void call(AdDataFields record, String phone) {
			if (phone == null) return;
			Intent intent = new Intent("com.telrato.android.intent.MAKE_CALL");
			intent.putExtra("phone", phone);
			intent.setPackage(getPackageName());
			sendBroadcast(intent);
		}
	}
}
