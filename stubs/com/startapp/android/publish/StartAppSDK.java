/*
 * Stand-in for the StartApp ad SDK, which is not served here: only the member that
 * AfroActivity calls. It shows no ads and contacts no server.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

	public static void init(Context context, String developerId, String appId, SDKAdPreferences preferences) {
	}
}
