package com.belritor.pushups.application;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.belritor.pushups.R;

import app.core.PromoConfigHandler;
import httpkit.QueueFactory;

/** The application, with the app-wide state the screens and services read. */
public class PowerApp extends Application {

	public static int appState;
	public static int appVariant;
	public static int t;
	public static int type;

	/** Fetches the config that sets the free weeks of the trial; without a reply the stored limit stays. */
	@Override
	public void onCreate() {
		super.onCreate();
		RequestQueue queue = QueueFactory.create(this);
		queue.add(new StringRequest(Request.Method.GET, getString(R.string.config_url), new PromoConfigHandler(2, this), null));
	}
}
