package com.pelbevan.activity;

import android.content.Context;

import com.google.android.gcm.GCMRegistrar;
import com.pelbevan.constants.UrlFactory;

public class GCMRegister {
	
	private Context context ;

	public GCMRegister(Context c) {
		context = c;
	}
	
	/**
	 * Starts registration when the registrar holds no id, or one the server has not taken; the id
	 * then arrives asynchronously in GCMIntentService.onRegistered.
	 */
	public void initGCM(){
		System.out.println("in init gcm");
		GCMRegistrar.checkDevice(context);
		GCMRegistrar.checkManifest(context);
		final String regId = GCMRegistrar.getRegistrationId(context);
		if (regId.equals("")) {
			GCMRegistrar.register(context,UrlFactory.GCM_SENDER_ID);
			System.out.println("hh device is registered now "+regId);
		} else {
			System.out.println("hh device is already registered");
			if (GCMRegistrar.isRegisteredOnServer(context)) {
				// Skips registration.
				System.out.println("hh device is already registered");
				
			} else {
				GCMRegistrar.register(context,UrlFactory.GCM_SENDER_ID);
			}
		}
		System.out.println("Registration id:"+regId);
	}
	

}
