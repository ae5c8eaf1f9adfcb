/*
 * Starts and configures the SDK from a demo screen by broadcast. onCreate sends an INITSDK intent
 * carrying the publisher id, then a CONFIG intent whose Enabled value comes from the global
 * checkbox and whose feature and third-party logging switches are fixed to true. The commit button
 * applies five checkbox states through the CiaSDK setters.
 */
package com.telrato.android.rensavel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.telrato.android.CiaSDK;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class MainActivity extends Activity implements android.view.View.OnClickListener {

	/**
	 * Publisher id sent with both the INITSDK and the CONFIG broadcasts.
	 */
	private static String pid = "your-publisher-id";

	private GoogleAnalytics analytics = null;
	private Tracker tracker = null;
	
	boolean[] enabledArray = new boolean[] {true, true, false};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.telrato_demo_main);
		
		analytics = GoogleAnalytics.getInstance(getApplicationContext());
		tracker = analytics.newTracker("UA-00000000-0"); 
		
		Intent intent = new Intent();
		intent.setAction("com.telrato.android.intent.INITSDK");
		intent.putExtra("pid", pid);
		sendBroadcast(intent);
	    
		Intent intent21 = new Intent();
		intent21.setAction("com.telrato.android.intent.CONFIG");
		intent21.putExtra("pid", pid);
		// Read right after setContentView, so the value is the checkbox's layout default rather
		// than a user choice.
		intent21.putExtra("Enabled", ((CheckBox)findViewById(R.id.global_enable_on_off)).isChecked());
		
		intent21.putExtra("EnableWIC", true);
		intent21.putExtra("EnableABDetails", true);
		intent21.putExtra("EnableAB", true);
		
		intent21.putExtra("EnableThirdPartyLogging", true);
		intent21.putExtra("googleAnalyticsID", "UA-00000000-0");
		    
		sendBroadcast(intent21);
		
		Button commitButton = (Button)findViewById(R.id.commit_button);
		commitButton.setOnClickListener(this);
		
		Log.d("Acme Test", "Enabled = " + CiaSDK.getEnabled(this));
		
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding any items.
		return true;
	}

	@Override
	public void onClick(View v) {
		// Each click reapplies all five switches, whether they changed or not.
		CiaSDK.setEnabled(getApplicationContext(), ((CheckBox)findViewById(R.id.global_enable_on_off)).isChecked());
		CiaSDK.setABEnabled(getApplicationContext(), ((CheckBox)findViewById(R.id.ab_enable_on_off)).isChecked());
		CiaSDK.setWICEnabled(getApplicationContext(), ((CheckBox)findViewById(R.id.wic_enable_on_off)).isChecked());
		CiaSDK.setIncomingSuccessEnabled(getApplicationContext(), ((CheckBox)findViewById(R.id.wc_success_enable_on_off)).isChecked());
		CiaSDK.setIncomingFailedEnabled(getApplicationContext(), ((CheckBox)findViewById(R.id.wc_failed_enable_on_off)).isChecked());
		
	}
	
	
	
}
