/*
 * Holds the launch helper that AfroActivityTest uses, plus a smoke test of it. launch sets the
 * camera features on the shadow package manager, finds the launcher activity from the package's
 * launch intent, builds it, then fires surfaceCreated and a 480x800 surfaceChanged by hand.
 * Callers then read the camera from the static AfroActivity.camera.
 */
package com.syveno.afrome;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;

/**
 * The start: Robolectric, this app's host here, launches the manifest's launcher activity the
 * way Android would, then creates and sizes its surface as the window would, so the camera
 * preview runs. Robolectric's shadow camera is the device. Run: mvn test -Dtest=AfroStart
 */
@RunWith(RobolectricTestRunner.class)
public class AfroStart {

	/** Launches the app on a device with or without a camera flash and autofocus. */
	static Activity launch(boolean flash, boolean autoFocus) throws ClassNotFoundException {
		Context app = RuntimeEnvironment.getApplication();
		ShadowPackageManager device = shadowOf(app.getPackageManager());
		// The features are set before the activity is built, so the activity sees them from its
		// first lifecycle call.
		device.setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, flash);
		device.setSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS, autoFocus);

		Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class comes from the launch intent's component, so this follows the manifest instead
		// of naming AfroActivity; callers cast the result.
		Class<? extends Activity> launcher =
				Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() runs the activity through create, start and resume before the surface events
		// arrive.
		Activity activity = Robolectric.buildActivity(launcher, main).setup().get();

		FakeSurfaceHolder holder =
				shadowOf((SurfaceView) activity.findViewById(R.id.sview)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		holder.emitSurfaceChanged(PixelFormat.OPAQUE, 480, 800);
		return activity;
	}

	@Test
	public void start() throws Exception {
		Activity activity = launch(true, true);
		boolean previewing = shadowOf(AfroActivity.camera).isPreviewing();
		System.out.println(activity.getClass().getSimpleName() + " started, flash button "
				+ (activity.findViewById(R.id.flashToggle) != null) + ", preview running " + previewing);
		assertTrue(previewing);
	}
}
