/*
 * Stand-in for the StartApp ad SDK's ad preferences: only the member that AfroActivity calls.
 */
package com.startapp.android.publish;

public class SDKAdPreferences {

	public SDKAdPreferences setAge(int age) {
		return this;
	}
}
