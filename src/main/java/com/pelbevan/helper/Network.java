/*
 * Reports whether the device has a connected active network by querying ConnectivityManager on
 * each call; no active network gives false, otherwise that network's isConnected result.
 */
package com.pelbevan.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Network
{
	private Context				context;
	private ConnectivityManager connManager;

	public Network(Context context)
	{
		this.context = context;
	}

	public boolean getConnectivityStatus()
	{
		boolean status = false;
		NetworkInfo networkInfo = null;
		connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		networkInfo = connManager.getActiveNetworkInfo();

		if (null != networkInfo)
		{
			status = networkInfo.isConnected();
			return status;
		}
		return status;

	}
}
