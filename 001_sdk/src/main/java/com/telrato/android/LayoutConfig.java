package com.telrato.android;

import android.content.Context;
import android.content.SharedPreferences;

public class LayoutConfig {
	private String layoutGuid = "0";
	private String layoutKv = "";
	private Context context = null; 
	
	public LayoutConfig(Context cntxt){
		context = cntxt;
		loadPreferences();
	}

	private void loadPreferences() {
	    // The preferences file name is the package name followed by "telrato", opened in private
	    // mode 0.
	    SharedPreferences settings = context.getSharedPreferences(context.getPackageName() + "telrato", 0);
	    layoutGuid = settings.getString("layoutGuid", layoutGuid);
	    layoutKv = settings.getString("layoutKv", layoutKv);
	    // A stored null or empty guid falls back to "0", matching the field default.
	    if (layoutGuid == null || layoutGuid.length() == 0)
	    	layoutGuid = "0";	    		  
	}

	public String getLayoutGuid(){ return layoutGuid;}
	
}
