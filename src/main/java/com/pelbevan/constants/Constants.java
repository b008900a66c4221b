/*
 * Holds app-wide string keys and messages, including the key under which the chosen city is stored
 * and the text shown on network failure.
 */
package com.pelbevan.constants;

public class Constants {
	
	/**
	 * Key for Storing City
	 */
	public static String CITY_STRING = "city";
	
	public static String FILE_NAME = "epaper";
	
	public static String EXCEPTION_MESSAGE = "Network Error, please try again later!";
	
	public static String GCM_PROJECT_ID = "YOUR_GCM_PROJECT_ID";

}
