package com.telrato.android.tracking;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the context and the last built URL. All preferences share one private file, named after
 * the app package.
 */
public abstract class TrackerBase {
	public String trackingUrl;
	public Context context;
	
	  public TrackerBase(Context context) {
		  this.context= context;
	  }
	  
	  /*
	   * A simple way to access preferences by key name
	   */
	  public String getPreference(String name) {
		  // Returns null when the key was never stored.
		  String value= 
			  context.getSharedPreferences(context.getPackageName()+"ciamedia_tracking",  //$NON-NLS-1$
			      Context.MODE_PRIVATE).getString(name, null);
	      return value;
	  }
	  
	  /*
	   * A simple way to store preferences by key name
	   */
	  public void putPreference(String name, String value) {
		  SharedPreferences preferences=           
			  context.getSharedPreferences(context.getPackageName()+"ciamedia_tracking",  //$NON-NLS-1$
			      Context.MODE_PRIVATE);
		  
		  SharedPreferences.Editor editor= preferences.edit();
		  editor.putString(name, value);
		  // commit writes synchronously, so each put blocks until the value is stored.
		  editor.commit();
	  }
}
