/*
 * Robolectric tests that launch the app through AfroStart.launch on a device with or without flash
 * and autofocus, then drive its buttons, preview taps, menu and dialogs and check the shadow
 * camera, toasts, dialogs and files saved in the pictures folder. The activity keeps its camera in
 * the static AfroActivity.camera, which every check reads and which the @Before hook clears before
 * each test. Surface lifecycle events never come from a real window, so the helpers fire the fake
 * holder's callbacks by hand. Saving runs off the main thread, so assertSaved waits for the
 * progress dialog to go before it checks the output.
 */
package com.syveno.afrome;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class AfroActivityTest {

	@Before
	public void clearCamera() {
		// The static field outlives each activity instance, so a camera left by an earlier test
		// would otherwise be seen by the next one.
		AfroActivity.camera = null;
	}

	private static AfroActivity launch(boolean flash, boolean autoFocus) throws Exception {
		return (AfroActivity) AfroStart.launch(flash, autoFocus);
	}

	private static File folder() {
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Afro Me");
	}

	private static FakeSurfaceHolder surface(AfroActivity activity) {
		// Robolectric's SurfaceView shadow keeps the callbacks the activity registered on a fake
		// holder, which is how the tests reach them.
		return shadowOf((SurfaceView) activity.findViewById(R.id.sview)).getFakeSurfaceHolder();
	}

	/** Leaving the app and coming back: the window destroys the surface and makes it again. */
	private static void leaveAndComeBack(AfroActivity activity) {
		FakeSurfaceHolder holder = surface(activity);
		// Each callback gets destroy and then create in turn, so the activity releases its camera
		// and opens one again.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceDestroyed(holder);
			callback.surfaceCreated(holder);
		}
		// The 480x800 opaque change is the same one AfroStart.launch sends, so the preview
		// restarts as it did at launch.
		holder.emitSurfaceChanged(PixelFormat.OPAQUE, 480, 800);
	}

	/** A camera that another app holds: opening it fails. */
	@Implements(Camera.class)
	public static class CameraInUse extends ShadowCamera {
		@Implementation
		protected static Camera open(int cameraId) {
			// Used through @Config(shadows = CameraInUse.class), so every Camera.open(int) in that
			// test throws as a busy camera would.
			throw new RuntimeException("Fail to connect to camera service");
		}
	}

	private static void addCameras(int count) {
		for (int id = 0; id < count; id++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			// Facing equals the id, so id 0 is CAMERA_FACING_BACK (0) and id 1 is
			// CAMERA_FACING_FRONT (1); addCameras(2) gives one back and one front camera.
			info.facing = id;
			ShadowCamera.addCameraInfo(id, info);
		}
	}

	private static void assertToast(AfroActivity activity, int id) {
		// Only the latest toast is compared, so toasts shown earlier in the same test do not
		// affect the result.
		assertEquals(activity.getString(id), ShadowToast.getTextOfLatestToast());
	}

	private static int shownResource(AfroActivity activity, int viewId) {
		// The drawable shadow reports the resource id the drawable was loaded from, so tests can
		// compare it with R.drawable ids.
		return shadowOf(((ImageView) activity.findViewById(viewId)).getDrawable()).getCreatedFromResId();
	}

	/** Idles the main looper until the progress dialog's worker thread has dismissed it. */
	private static void awaitProgressGone(AfroActivity activity) throws InterruptedException {
		// Polls at most 100 times with 50 ms sleeps, about 5 seconds in all, idling the main
		// looper each time so a dismiss the worker posted can run.
		for (int i = 0; i < 100 && activity.progressBar.isShowing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(activity.progressBar.isShowing());
	}

	private static void assertSaved(AfroActivity activity) throws Exception {
		awaitProgressGone(activity);
		// Only .png files are counted, and exactly one must exist, so each test may save at most
		// once.
		File[] files = folder().listFiles((dir, name) -> name.endsWith(".png"));
		assertEquals(1, files.length);
		byte[] head = new byte[4];
		try (FileInputStream in = new FileInputStream(files[0])) {
			in.read(head);
		}
		// These four bytes are the start of the PNG signature, which shows a real PNG was written
		// and not an empty file.
		assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, head);
		assertToast(activity, R.string.saved);
		assertTrue(activity.alert.isShowing());
		assertEquals(activity.getString(R.string.your_pic), shadowOf(activity.alert).getTitle().toString());
		// After a save the preview must be running again on the same static camera.
		assertTrue(shadowOf(AfroActivity.camera).isPreviewing());
	}

	@Test
	public void startSetsTheLayoutForTheDeviceAndStartsThePreview() throws Exception {
		// With flash the layout has a flash toggle; without it findViewById gives null, so a
		// different layout is in use.
		assertNotNull(launch(true, true).findViewById(R.id.flashToggle));
		assertTrue(shadowOf(AfroActivity.camera).isPreviewing());

		// The second launch replaces the static camera, so this checks the new preview.
		assertNull(launch(false, false).findViewById(R.id.flashToggle));
		assertTrue(shadowOf(AfroActivity.camera).isPreviewing());
	}

	@Test
	public void surfaceCallbacksRunThePreviewAndReleaseTheCamera() throws Exception {
		AfroActivity activity = launch(true, true);
		Camera camera = AfroActivity.camera;
		Camera.Parameters params = camera.getParameters();
		// The preview size must be the first supported size, the flash must be on and the display
		// turned 90 degrees.
		assertEquals(params.getSupportedPreviewSizes().get(0), params.getPreviewSize());
		assertEquals(Camera.Parameters.FLASH_MODE_ON, params.getFlashMode());
		assertEquals(90, shadowOf(camera).getDisplayOrientation());
		FakeSurfaceHolder holder = surface(activity);
		assertEquals(holder, shadowOf(camera).getPreviewDisplay());

		// Destroying the surface must stop the preview, release the camera and clear the static
		// field.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceDestroyed(holder);
		}
		assertFalse(shadowOf(camera).isPreviewing());
		assertTrue(shadowOf(camera).isReleased());
		assertNull(AfroActivity.camera);
	}

	@Test
	@Config(shadows = CameraInUse.class)
	public void aCameraThatCannotBeOpenedEndsTheAppWithAnError() throws Exception {
		// When opening fails, the activity shows the error toast and finishes, and a later
		// surfaceDestroyed leaves the field null.
		AfroActivity activity = launch(true, true);
		assertToast(activity, R.string.error);
		assertTrue(activity.isFinishing());
		FakeSurfaceHolder holder = surface(activity);
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceDestroyed(holder);
		}
		assertNull(AfroActivity.camera);
	}

	@Test
	public void shutterWithAutofocusShootsOnlyWhenFocused() throws Exception {
		AfroActivity activity = launch(true, true);
		activity.findViewById(R.id.button1).performClick();
		// A failed focus gives the focus error toast, creates no progress dialog and writes no
		// folder, so nothing is saved.
		shadowOf(AfroActivity.camera).invokeAutoFocusCallback(false, AfroActivity.camera);
		assertToast(activity, R.string.error_focus);
		assertNull(activity.progressBar);
		assertFalse(folder().exists());

		activity.findViewById(R.id.button1).performClick();
		shadowOf(AfroActivity.camera).invokeAutoFocusCallback(true, AfroActivity.camera);
		assertSaved(activity);
	}

	@Test
	public void tappingThePreviewRefocusesOrSaysItCannot() throws Exception {
		AfroActivity activity = launch(true, true);
		// Tapping the preview asks for autofocus; without the autofocus feature it asks for none
		// and shows the no_focus toast.
		activity.findViewById(R.id.camera_image).performClick();
		assertTrue(shadowOf(AfroActivity.camera).hasRequestedAutoFocus());
		shadowOf(AfroActivity.camera).invokeAutoFocusCallback(false, AfroActivity.camera);
		assertToast(activity, R.string.error_focus);
		assertNull(activity.progressBar);

		AfroActivity fixedFocus = launch(false, false);
		fixedFocus.findViewById(R.id.camera_image).performClick();
		assertFalse(shadowOf(AfroActivity.camera).hasRequestedAutoFocus());
		assertToast(fixedFocus, R.string.no_focus);
	}

	@Test
	public void choosingAWigPutsItOverThePreview() throws Exception {
		AfroActivity activity = launch(true, true);
		activity.findViewById(R.id.afroSelector).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.afro_window), shadowOf(dialog).getTitle().toString());
		// The dialog's view is a ScrollView whose first child holds the 9 wig choices; index 4,
		// the fifth, shows afro5icon.
		ViewGroup wigs = (ViewGroup) ((ScrollView) shadowOf(dialog).getView()).getChildAt(0);
		assertEquals(9, wigs.getChildCount());
		assertEquals(R.drawable.afro5icon,
				shadowOf(((ImageView) wigs.getChildAt(4)).getDrawable()).getCreatedFromResId());

		// Choosing a wig closes the dialog and shows the full afro5 image over the preview.
		wigs.getChildAt(4).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(R.drawable.afro5, shownResource(activity, R.id.afroView));
	}

	@Test
	public void switchCameraGoesToTheFrontAndBack() throws Exception {
		addCameras(2);
		AfroActivity activity = launch(true, true);
		Camera back = AfroActivity.camera;
		activity.findViewById(R.id.switchCam).performClick();
		// Switching releases the back camera and opens id 1, the front one, which runs without
		// autofocus.
		assertTrue(shadowOf(back).isReleased());
		assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());
		assertTrue(shadowOf(AfroActivity.camera).isPreviewing());
		assertFalse(activity.hasAutoFocus);
		// The front camera's flash mode is whatever the shadow gives; the test only checks that it
		// survives leaving and returning.
		String frontFlash = AfroActivity.camera.getParameters().getFlashMode();
		leaveAndComeBack(activity);
		// After coming back the activity reopens the front camera, not the back one.
		assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());
		assertEquals(frontFlash, AfroActivity.camera.getParameters().getFlashMode());

		activity.findViewById(R.id.switchCam).performClick();
		assertEquals(Camera.CameraInfo.CAMERA_FACING_BACK, ShadowCamera.getLastOpenedCameraId());
		// Switching again opens id 0 with flash on and autofocus back on.
		assertEquals(Camera.Parameters.FLASH_MODE_ON, AfroActivity.camera.getParameters().getFlashMode());
		assertTrue(activity.hasAutoFocus);
	}

	@Test
	public void switchWithOneCameraShowsErrorSwitch() throws Exception {
		addCameras(1);
		AfroActivity activity = launch(true, true);
		Camera back = AfroActivity.camera;
		activity.findViewById(R.id.switchCam).performClick();
		// With one camera the switch shows error_switch and keeps the same camera object.
		assertToast(activity, R.string.error_switch);
		assertEquals(back, AfroActivity.camera);
	}

	@Test
	public void flashButtonTogglesTheBackCameraOnly() throws Exception {
		addCameras(2);
		AfroActivity activity = launch(true, true);
		ImageView flash = activity.findViewById(R.id.flashToggle);
		flash.performClick();
		// Each click flips the back camera's flash between off and on and swaps the icon between
		// noflash and flash.
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, AfroActivity.camera.getParameters().getFlashMode());
		assertEquals(R.drawable.noflash, shownResource(activity, R.id.flashToggle));
		flash.performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_ON, AfroActivity.camera.getParameters().getFlashMode());
		assertEquals(R.drawable.flash, shownResource(activity, R.id.flashToggle));

		activity.findViewById(R.id.switchCam).performClick();
		String frontFlash = AfroActivity.camera.getParameters().getFlashMode();
		// On the front camera a click changes neither the flash mode nor the icon.
		flash.performClick();
		assertEquals(frontFlash, AfroActivity.camera.getParameters().getFlashMode());
		assertEquals(R.drawable.flash, shownResource(activity, R.id.flashToggle));
	}

	@Test
	public void menuOpensAboutAndTurnsAutofocusOffAndOn() throws Exception {
		AfroActivity activity = launch(true, true);
		RoboMenu menu = new RoboMenu(activity);
		// RoboMenu lets the activity inflate its menu without a real action bar.
		activity.onCreateOptionsMenu(menu);
		activity.onOptionsItemSelected(menu.findItem(R.id.action_about));
		assertEquals(activity.getString(R.string.about_statement),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// The first autofocus selection turns it off, so the shutter saves at once without a focus
		// request; the second turns it on again.
		activity.onOptionsItemSelected(menu.findItem(R.id.autofocus));
		activity.findViewById(R.id.button1).performClick();
		assertFalse(shadowOf(AfroActivity.camera).hasRequestedAutoFocus());
		assertSaved(activity);

		activity.onOptionsItemSelected(menu.findItem(R.id.autofocus));
		activity.findViewById(R.id.button1).performClick();
		assertTrue(shadowOf(AfroActivity.camera).hasRequestedAutoFocus());
	}
}
