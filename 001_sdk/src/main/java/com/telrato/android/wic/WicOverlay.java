/*
 * Shows, updates and removes one floating window above other apps during a call, and keeps all its
 * state in static fields: the view, the context used for every resource lookup, the analytics
 * tracker and the timeout timer. show must run first: it inflates the layout and stores
 * overlayContext, replaces any earlier window, places the new one from the configured position and
 * schedules its own removal. The update methods switch which child panel (status, wic, fb, spam
 * rating) is visible inside overlayView and do nothing while it is null. The aliases at the end
 * forward to these methods.
 */
package com.telrato.android.wic;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.telrato.android.TelratoApplication;
import com.telrato.android.view.FbView;
import com.telrato.android.view.WicStatusView;
import com.telrato.android.view.WicView;
import com.telrato.util.Logger;
import com.telrato.data.AdDataFields;
import com.telrato.data.RecordSet;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Timer;
import java.util.TimerTask;

public class WicOverlay {
	/**
	 * Used as the log prefix and as the key under which show registers the view in the
	 * application's view registry.
	 */
	static String tag = "wic-incoming";
	/**
	 * The view currently attached to the window manager, or null; show sets it and destroy clears
	 * it.
	 */
	public static View overlayView = null;
	public static boolean overlayActive = false;
	/**
	 * Assigned in show. Every id lookup in the update methods reads it, so they must not run
	 * before show.
	 */
	static Context overlayContext = null;

	/**
	 * Hides the status panel, then shows either the feedback panel bound to the reply audio or the
	 * wic panel bound to the record set, direction and image name. Finally it sends an
	 * "active_call_overlay" screen view with the direction and the company id of the first record.
	 */
	public static void showContent(View v, boolean isfeedback, boolean outgoing, String imageName, RecordSet res,
	        byte[] replyAudioContent) {

		View status = v.findViewById(overlayContext.getResources().getIdentifier("status", "id", overlayContext.getPackageName()));
		status.setVisibility(View.GONE);

		if (isfeedback) {
			View wic = v.findViewById(overlayContext.getResources().getIdentifier("wic", "id", overlayContext.getPackageName()));
			wic.setVisibility(View.GONE);

			FbView fb = (FbView) v.findViewById(overlayContext.getResources().getIdentifier("fb", "id", overlayContext.getPackageName()));
			fb.setVisibility(View.VISIBLE);
			fb.bind(res, replyAudioContent);
		} else {
			View fb = v.findViewById(overlayContext.getResources().getIdentifier("fb", "id", overlayContext.getPackageName()));
			fb.setVisibility(View.GONE);

			WicView wic = (WicView) v.findViewById(overlayContext.getResources().getIdentifier("wic", "id", overlayContext.getPackageName()));
			wic.setVisibility(View.VISIBLE);
			wic.bindItem(res, outgoing, imageName);
		}
		String status_txt = "incoming";
		if (outgoing) {
			status_txt = "outgoing";
		}

		AdDataFields adData = RecordSet.firstItem(res);

		TelratoApplication app = TelratoApplication.getInstance(overlayContext);
		tracker = app.getTracker();
		tracker.setScreenName("active_call_overlay");
		tracker.send(
		        new HitBuilders.AppViewBuilder().setCustomDimension(1, status_txt).setCustomDimension(2, adData.getCompanyId()).build());

	}

	static Tracker tracker = null;

	public static void show(final Context context) {

		View v = View.inflate(context, context.getResources().getIdentifier("ax_wic_incoming_activity", "layout", context.getPackageName()),
		        null);

		// Stored before the touch listener is set, because the listener resolves ids through this
		// context on every touch.
		overlayContext = context;

		// touches outside the overlay that hit the visible footer button trigger its click
		v.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// The footer button is taken from the first visible panel, checked in the order
				// status, wic, fb. If none of them is visible, the touch is not consumed.
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {

					Button button = null;

					View status = v.findViewById(
					        overlayContext.getResources().getIdentifier("status", "id", overlayContext.getPackageName()));
					if (status.isShown()) {
						WicStatusView statusView = (WicStatusView) v.findViewById(
						        overlayContext.getResources().getIdentifier("status", "id", overlayContext.getPackageName()));
						button = statusView.getFooterButton();
					} else {
						View wic = v.findViewById(overlayContext.getResources().getIdentifier("wic", "id", overlayContext.getPackageName()));
						if (wic.isShown()) {
							WicView wicView = (WicView) v.findViewById(
							        overlayContext.getResources().getIdentifier("wic", "id", overlayContext.getPackageName()));
							button = wicView.getFooterButton();
						} else {

							View fb = v.findViewById(
							        overlayContext.getResources().getIdentifier("fb", "id", overlayContext.getPackageName()));
							if (fb.isShown()) {
								FbView fbView = (FbView) v.findViewById(
								        overlayContext.getResources().getIdentifier("fb", "id", overlayContext.getPackageName()));
								button = fbView.getFooterButton();

							}
						}
					}
					if (button != null) {
						int[] buttonLocInWindow = new int[] { 0, 0 };
						button.getLocationOnScreen(buttonLocInWindow);

						int[] popUpLocInWindow = new int[] { 0, 0 };
						v.getLocationOnScreen(popUpLocInWindow);

						// Apply the location to the touch event
						final int xOnScreen = popUpLocInWindow[0] + (int) event.getX();
						final int yOnScreen = popUpLocInWindow[1] + (int) event.getY();
						// The bounds are strict, so a touch exactly on an edge misses. Example:
						// overlay at (0,100) and touch at (50,20) give screen point (50,120). A
						// button at (10,110) that is 100 wide and 40 high spans 10–110 and
						// 110–150, so the click fires.
						if ((xOnScreen > buttonLocInWindow[0]) && (xOnScreen < buttonLocInWindow[0] + button.getWidth()))
							if ((yOnScreen > buttonLocInWindow[1]) && (yOnScreen < buttonLocInWindow[1] + button.getHeight())) {
								button.performClick();
								return true;
							}
					}
				}
				return false;
			}
		});

		// Removes any overlay that is already showing before the new view is stored, so at most
		// one view is attached at a time.
		destroy(context);
		overlayView = v;

		// Full width, height of the content, and FLAG_WATCH_OUTSIDE_TOUCH so touches outside the
		// window still reach the listener. From API 26 apps may add only TYPE_APPLICATION_OVERLAY.
		WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
		        WindowManager.LayoutParams.WRAP_CONTENT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
		                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
		        WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, PixelFormat.TRANSLUCENT);

		TelratoApplication app = TelratoApplication.getInstance(context.getApplicationContext());
		// Position 0 puts the window at the top, 1 in the centre and 2 at the bottom; any other
		// value leaves the default gravity.
		if (app.getConfig().getOverlayPosition() == 0) {
			wmParams.gravity = Gravity.TOP;
		} else if (app.getConfig().getOverlayPosition() == 1) {
			wmParams.gravity = Gravity.CENTER;

		} else if (app.getConfig().getOverlayPosition() == 2) {
			wmParams.gravity = Gravity.BOTTOM;
		}

		Logger.debug("examplesdk", tag + " onCreate");

		app.getViewRegistry().register(v, tag);

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

		wm.addView(v, wmParams);

		// An earlier timer would remove whatever overlayView holds when it fires, which would be
		// this new view, so it is cancelled before the new timer is scheduled.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		timer = new Timer();
		// The timeout is configured in seconds, so 15 gives 15000 ms. The overlay is removed on the
		// main thread, which added it; a failure there is ignored.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						try {
							destroy(context);
						} catch (Exception e) {
							// ignored
						}
					}
				});
			}
		}, app.getConfig().getOverlayTimeoutSeconds() * 1000);

	}

	/**
	 * Holds at most one pending removal, because show cancels the previous timer before scheduling
	 * a new one.
	 */
	private static Timer timer;

	/**
	 * Removes the current view from the window manager and clears the reference; with no view it
	 * only logs. It neither cancels the timer nor touches the view registry, so a timer that fires
	 * later finds a null view and just logs.
	 */
	public static void destroy(Context context) {
		View v = overlayView;

		Logger.debug("examplesdk", tag + " destroy");
		if (v != null) {
			Logger.debug("examplesdk", tag + " trying to remove view");
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			wm.removeView(v);
			overlayView = null;
			Logger.debug("examplesdk", tag + " view removed");
		} else {
			Logger.debug("examplesdk", tag + " view is null");
		}
	}

	/**
	 * Hides the feedback, wic and spam rating panels and shows the status panel with the message.
	 */
	public static void showStatus(String message) {
		View v = overlayView;
		if (v != null) {
			View fb = v.findViewById(overlayContext.getResources().getIdentifier("fb", "id", overlayContext.getPackageName()));
			fb.setVisibility(View.GONE);
			View wic = v.findViewById(overlayContext.getResources().getIdentifier("wic", "id", overlayContext.getPackageName()));
			wic.setVisibility(View.GONE);
			View spam = v.findViewById(
			        overlayContext.getResources().getIdentifier("wic_spam_rating_layout", "id", overlayContext.getPackageName()));
			spam.setVisibility(View.GONE);
			View status = v
			        .findViewById(overlayContext.getResources().getIdentifier("status", "id", overlayContext.getPackageName()));
			status.setVisibility(View.VISIBLE);

			((WicStatusView) status).setMessage(message);
		}
	}

	/**
	 * Same panel switch as showStatus, but the status panel gets the message and the number.
	 */
	public static void showStatusMessage(String message, String number) {
		View v = overlayView;
		if (v != null) {
			View fb = v.findViewById(overlayContext.getResources().getIdentifier("fb", "id", overlayContext.getPackageName()));
			fb.setVisibility(View.GONE);
			View wic = v.findViewById(overlayContext.getResources().getIdentifier("wic", "id", overlayContext.getPackageName()));
			wic.setVisibility(View.GONE);
			View spam = v.findViewById(
			        overlayContext.getResources().getIdentifier("wic_spam_rating_layout", "id", overlayContext.getPackageName()));
			spam.setVisibility(View.GONE);
			WicStatusView status = (WicStatusView) v
			        .findViewById(overlayContext.getResources().getIdentifier("status", "id", overlayContext.getPackageName()));
			status.setVisibility(View.VISIBLE);
			status.setMessageAndNumber(message, number);
		}

	}

	/**
	 * Resets overlayActive and rebinds the wic panel as call content, with no feedback, image name
	 * or reply audio.
	 */
	public static void updateCall(RecordSet res, boolean outgoing) {
		View v = overlayView;
		overlayActive = false;
		if (v != null) {
			showContent(v, false, outgoing, null, res, null);
		}
	}

	/**
	 * Only hides the view: the window stays attached and the timeout still removes it later.
	 */
	public static void hide() {
		if (overlayView != null) {
			overlayView.setVisibility(View.GONE);
		}
	}

	// The names ActionReceiver uses for the members above.
	public static void open(Context context) {
		show(context);
	}

	public static void close(Context context) {
		destroy(context);
	}

	public static void showReply(RecordSet res, boolean outgoing) {
		updateCall(res, outgoing);
	}

	public static void showMessage(String message) {
		showStatus(message);
	}

	public static void showStatus(String message, String number) {
		showStatusMessage(message, number);
	}

	/** Stops the status panel's progress indicator (the number is known already). */
	public static void hideProgress() {
		View v = overlayView;
		if (v != null) {
			((WicStatusView) v.findViewById(overlayContext.getResources().getIdentifier("status", "id", overlayContext.getPackageName())))
			        .hideProgress();
		}
	}
}
