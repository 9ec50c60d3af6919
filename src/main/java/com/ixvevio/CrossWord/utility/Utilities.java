package com.ixvevio.CrossWord.utility;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.ixvevio.CrossWord.model.DateItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class Utilities {
	// The list of daily puzzles is kept in this file on the device's storage
	private static final String FILE_DATA = "data.obj";

	/**
	 * No title bar and no status bar. Call before setContentView.
	 */
	public static void full_screen(Activity activity) {
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public static void setFont(Context context, TextView textView, String assetPath) {
		textView.setTypeface(Typeface.createFromAsset(context.getAssets(), assetPath));
	}

	public static boolean checkNetworkStatus(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}

	/**
	 * The body of a GET on url, or null when the server cannot be reached or does not answer 200.
	 */
	public static InputStream getInputStreamReader(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			return connection.getInputStream();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static JsonReader getJsonReader(InputStream inputStream) throws Exception {
		return new JsonReader(new InputStreamReader(inputStream, "UTF-8"));
	}

	/**
	 * The daily puzzles listed at url, or null when they cannot be fetched or read.
	 */
	public static ArrayList<DateItem> getListDate(String url) {
		InputStream inputStream = getInputStreamReader(url);
		if (inputStream == null) {
			return null;
		}
		try {
			JsonReader reader = getJsonReader(inputStream);
			return new Gson().fromJson(reader, new TypeToken<ArrayList<DateItem>>(){}.getType());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void saveObject(ArrayList<DateItem> listDateItem) {
		try {
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(getFileData()));
			out.writeObject(listDateItem);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The saved list, or null when nothing was saved or it cannot be read.
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList<DateItem> openObject() {
		File file = getFileData();
		if (!file.exists()) {
			return null;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
			ArrayList<DateItem> listDateItem = (ArrayList<DateItem>) in.readObject();
			in.close();
			return listDateItem;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static File getFileData() {
		File directory = Environment.getExternalStorageDirectory();
		directory.mkdirs();
		return new File(directory, FILE_DATA);
	}
}
