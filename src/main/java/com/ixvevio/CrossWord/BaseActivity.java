/*
 * Registers the app's error handler with each activity that extends it when that activity is
 * created, and turns on email error reports to the developer address. When the activity is
 * destroyed, it saves the shared date item list if that list holds any items.
 */
package com.ixvevio.CrossWord;

import android.app.Activity;
import android.os.Bundle;

import com.ixvevio.CrossWord.utility.Constants;
import com.ixvevio.CrossWord.utility.Utilities;

public class BaseActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addErrorHandler();
	}
	
	private void addErrorHandler(){
		final String errorTitle = String.format("Error in Our %s App", getString(R.string.app_name));
		ErrorHandler.registerNewErrorHandler(this);
		ErrorHandler.setCurrentActivity(this);
		ErrorHandler.enableEmailReports(
				getString(R.string.dev_mail),
				errorTitle);
	}
	
	@Override
	protected void onDestroy() {
		// Save data when Activity is destroyed
		super.onDestroy();
		// An empty or null list is not saved.
		if(Constants.listDateItem != null && Constants.listDateItem.size() > 0){
			Utilities.saveObject(Constants.listDateItem);
		}
	}
}
