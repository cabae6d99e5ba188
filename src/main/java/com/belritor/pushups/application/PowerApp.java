package com.belritor.pushups.application;

import android.app.Application;

/** The application, with the app-wide state the screens and services read. */
public class PowerApp extends Application {

	public static int appState;
	public static int appVariant;
	public static int t;
	public static int type;
	public static int theme;
	public static int mode;
}
