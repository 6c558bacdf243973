/*
 * Broadcast receiver whose onReceive returns without acting on any intent it receives.
 */
package com.alredex.noiseremover.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppRegister extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
	}
}
