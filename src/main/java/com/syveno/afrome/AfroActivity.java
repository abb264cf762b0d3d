package com.syveno.afrome;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PictureCallback;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.startapp.android.publish.SDKAdPreferences;
import com.startapp.android.publish.StartAppSDK;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AfroActivity extends Activity implements SurfaceHolder.Callback{

	final Context context = this;
	
	/* Declaring global vars*/
	private boolean isFlashOn;
	private boolean backCamOn;
	boolean hasFlash;
	boolean hasAutoFocus;
	ProgressDialog progressBar;
	int progressBarStatus = 0;
	/**
	 * Made while the activity is being constructed on the main thread, so runnables posted to it
	 * from the worker threads run on the UI thread.
	 */
	Handler handler = new Handler();		
	int progressVar = 0;
	/**
	 * Static, so it is shared by every instance of this activity. Only one surface at a time may
	 * own it between surfaceCreated and surfaceDestroyed.
	 */
	public static Camera camera = null;      
	
	public static ImageButton afro1;
	private boolean previewRunning;
	private ImageButton ToggleFlash;
	private ImageView camera_image;
	private SurfaceView SurView;
	private SurfaceHolder camHolder;
	private ImageButton afroSelector;
	private ImageButton switchCam;
	private RelativeLayout CamView;
	private Button button1; 
	private Bitmap bmp1;
	AlertDialog alert;
	private ImageView afro;
	
	private LinearLayout linLay;
	private LinearLayout linLayTop;
	private LinearLayout linAd;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
		
		//Inits the start app sdk
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", new SDKAdPreferences().setAge(8));
		// These checks describe the device, not a specific camera. hasAutoFocus can later be
		// changed by the menu and by switching cameras.
		hasFlash = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH); //Checks if the camera has a flash
		hasAutoFocus = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS); //Checks if the camera can autofocus

		//Check if the camera has a flash, if it does, show flash button
		if (hasFlash) { 
			setContentView(R.layout.activity_afro); // Inits View
			isFlashOn = true; 
		}else { //Hide flash button
			setContentView(R.layout.activity_no_flash);  //activity_no_flash is a modified activity_afro layout
		}
		
		SurView = (SurfaceView) findViewById(R.id.sview); //Inits Surface view
		camHolder = SurView.getHolder(); //Gets the holder of the surface
		camHolder.addCallback(this);     
		camHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		button1 = (Button) findViewById(R.id.button1); //Inits button 1
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// With autofocus the shot is taken only after focus succeeds in AFCallback. A
				// failed focus shows a toast and takes no picture.
				if(hasAutoFocus){
					camera.autoFocus(AFCallback);
				} else { TakePic(); } 
			}
		});

		camera_image = (ImageView) findViewById(R.id.camera_image); //gets the image view from the layout. 
		camera_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An autofocus already in progress is cancelled before starting a new one.
				// AFCallback2 only reports failure and takes no picture.
				if(hasAutoFocus){
					camera.cancelAutoFocus();
					camera.autoFocus(AFCallback2);
				}else{
					Toast.makeText(AfroActivity.this, R.string.no_focus,
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		afroSelector = (ImageButton) findViewById(R.id.afroSelector); //gets the image button from the layout.
		afroSelector.setOnClickListener(new View.OnClickListener() { //Creates an onclick event for ImageButton
			@Override
			public void onClick(View ac) {
				AfroDialogBox(); //Runs the AfroDialogBox method
			}
		});
				
		afro = (ImageView) findViewById(R.id.afroView); //creates an image view from camera layout
		
		// The front or back state set here decides which camera surfaceCreated opens, and which
		// rotation and mirroring apply to each shot.
		backCamOn = true; //Indicates that the back Camera is on apon launch
		
		switchCam = (ImageButton) findViewById(R.id.switchCam); //Inits the switch camera button
		switchCam.setOnClickListener(new View.OnClickListener() { //Create an onclick event for the button
			@Override
			public void onClick(View ac) {
				//call switch function
				SwitchCamera(camHolder, 0, 0, 0);
			}
		});
		
		linLayTop = (LinearLayout) findViewById (R.id.linLayTop); //Inits the Top API banner
		linLay = (LinearLayout) findViewById (R.id.linLay); //Inits the Bottom API banner
		linAd = (LinearLayout) findViewById (R.id.startAppAdSpace); //Inits the ad banner layout
		CamView = (RelativeLayout) findViewById (R.id.camview); //Inits the camera relative view layout
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.afro, menu);
		return true;
	}

	//Begin of the Auto Focus elements
	AutoFocusCallback AFCallback = new Camera.AutoFocusCallback() { //Inits autofocus callback
		@Override
		public void onAutoFocus(boolean success, Camera camera) {
			
			// Taking the picture and showing the progress dialog happen only on successful focus.
			// On failure the user must press the shutter again.
			if(success){
			camera.takePicture(null, null, mPicture1); //if the autofocus works, then the picture is taken

			progressBar = new ProgressDialog(AfroActivity.this);
			progressBar.setTitle("Saving Image...");
			progressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressBar.setProgress(0);
			progressBar.setMax(100);
			progressBar.show();
			//reset progress counter
			progressVar = 0;
			//creates background thread
			new Thread(new Runnable() {
				public void run() {
					while (progressVar <= 7) {				  
						// computes the current progress
						progressBarStatus = checkProgress();

						//Sleep for 50 milliseconds
						try {
							Thread.sleep(50);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

						//Update the progress bar
						handler.post(new Runnable() {
							public void run() {
								progressBar.setProgress(progressBarStatus);
							}
						});
					} 

					if (progressBarStatus >= 100) {
						try {
						      Thread.sleep(1000);
						    } catch (InterruptedException e) {
						      e.printStackTrace();
						    }
						progressBar.dismiss(); 
					}
				}
			}).start();
		} else { Toast.makeText(AfroActivity.this, R.string.error_focus, Toast.LENGTH_LONG).show();}
	}
	};

	
	/************************************************************

					Simple TakePic() method

	*************************************************************/


	public void TakePic(){
		camera.takePicture(null, null, mPicture1); //takes the picture without autofocus

		progressBar = new ProgressDialog(AfroActivity.this);
		progressBar.setTitle("Saving Image...");
		progressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressBar.setProgress(0);
		progressBar.setMax(100);
		progressBar.show();
		//reset progress counter
		progressVar = 0;
		//creates background thread
		new Thread(new Runnable() {
			public void run() {
				while (progressVar <= 7) {				  
					// computes the current progress
					progressBarStatus = checkProgress();

					//Sleep for 50 milliseconds
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					//Update the progress bar
					handler.post(new Runnable() {
						public void run() {
							progressBar.setProgress(progressBarStatus);
						}
					});
				} 

				if (progressBarStatus >= 100) {
					try {
					      Thread.sleep(1000);
					    } catch (InterruptedException e) {
					      e.printStackTrace();
					    }
					progressBar.dismiss(); 
				}
			}
		}).start();
	}

	/************************************************************

					Taking Picture

	*************************************************************/

	private PictureCallback mPicture1 = new PictureCallback() { //Inits PictureCallback
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {

		// This method runs on the thread that opened the camera, which here is the main thread, so
		// touching camera_image and the other views further down is allowed.
		File cameraViewFile = getOutputMediaFile(); //creates a file on storage for the image
		if (cameraViewFile == null) {
			Toast.makeText(AfroActivity.this, R.string.error_take, Toast.LENGTH_SHORT).show();
			return;
		}else{
			try {
				FileOutputStream fos = new FileOutputStream(cameraViewFile); //opens an output stream to write the image
				try {
					fos.write(data);
				} finally {
					fos.close();
				}
				
				progressVar = 1;
				
				//Here is where the pic is adjusted for the camera in use
				bmp1 = decodeFile(cameraViewFile);
				if (backCamOn){
					Matrix matrix = new Matrix();
					// The back camera delivers landscape data while the preview is turned 90
					// degrees, so the still is turned the same way to match what the user saw.
					matrix.postRotate(90);
					
					Bitmap scaledBitmap = Bitmap.createBitmap(bmp1);
					Bitmap rotatedBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
					camera_image.setImageBitmap(rotatedBitmap);
					
				}else{
					Matrix matrix = new Matrix();
					// The front image is turned the other way and then flipped horizontally, so
					// the saved still is a mirror view like the front preview.
					matrix.postRotate(270); //if front camera in use then rotate 270 and flip
					matrix.postScale(-1, 1); //provides mirroring
					
					Bitmap scaledBitmap = Bitmap.createBitmap(bmp1);
					Bitmap rotatedBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
					camera_image.setImageBitmap(rotatedBitmap); 
				}
				
				progressVar = 3;
				
				Screenshot(); //Screenshot() saves the file
				
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Toast.makeText(AfroActivity.this, R.string.error_take, Toast.LENGTH_SHORT).show();
				camera.startPreview(); //the shot stopped the preview
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(AfroActivity.this, R.string.error_take, Toast.LENGTH_SHORT).show();
				camera.startPreview(); //the shot stopped the preview
			}

		}

		}
	};
	
	/************************************************************

			Shrinks the bitmap being formed

	*************************************************************/
	
	public Bitmap decodeFile(File f) {
	
			Bitmap b = null;
			try {
				//Decode image size
				BitmapFactory.Options o = new BitmapFactory.Options();
		        // This first pass reads only the image dimensions into o.outWidth and o.outHeight
		        // and allocates no pixels, so the full size is known before choosing a sample
		        // size.
		        o.inJustDecodeBounds = true;

				FileInputStream fis = new FileInputStream(f); //Push file to FileInputStream
				BitmapFactory.decodeStream(fis, null, o);//gets info from FIS
		        fis.close(); //closed the FIS

		        int IMAGE_MAX_SIZE = 1000;
	            int scale = 1;
	            if (o.outHeight > IMAGE_MAX_SIZE || o.outWidth > IMAGE_MAX_SIZE) {
	                // The scale is a power of two picked by rounding log2 of the oversize ratio to
	                // the nearest whole number. For 4000x3000, 1000/4000 = 0.25 gives exponent 2,
	                // so scale is 4 and the decode is about 1000x750. For 2400 the exponent 1.26
	                // rounds to 1, so scale is 2 and the decode is 1200, which is above
	                // IMAGE_MAX_SIZE.
	                scale = (int)Math.pow(2, (int) Math.round(Math.log(IMAGE_MAX_SIZE / (double) Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));
	            }
	            
	            progressVar = 2;
	            
	            //Decode with inSampleSize
	            BitmapFactory.Options o2 = new BitmapFactory.Options();
	            o2.inSampleSize = scale;
            	// The first stream was read through and closed, so the file is opened again for
            	// the real decode.
            	fis = new FileInputStream(f);
				b = BitmapFactory.decodeStream(fis, null, o2); //reopened the FIS
				fis.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
	        
	// Returns null when the file cannot be opened, and also whatever decodeStream returns if the
	// data cannot be decoded. The caller passes this straight to Bitmap.createBitmap.
	return b; 
	}	
	

	/************************************************************

					Saving Screen Shot

	*************************************************************/
	
	public void Screenshot(){
		
		//UI fade out
		linLayTop.setAlpha(0); //puts UI into full transparency so that it is not visible for screenshot
		linLay.setAlpha(0);
		linAd.setAlpha(0);
		button1.setAlpha(0);
		
		progressVar = 4;
		
		// The SurfaceView's live preview is drawn outside the normal view hierarchy and does not
		// appear in the drawing cache. That is why the still frame is put into camera_image before
		// this runs: it stands in for the preview in the capture.
		View v1 = findViewById(android.R.id.content); //init a view with the current activity view
		v1.setDrawingCacheEnabled(true); //indicates we can capture the drawing cache - which turns out to be the whole screen
		Bitmap myBitmap = v1.getDrawingCache(); //creates a bitmap of the screen
		saveBitmap(myBitmap); //runs the save method
		
		//UI fade in
		linLayTop.setAlpha((float) 0.6); //brings the UI back into view
		linLay.setAlpha((float) 0.6);
		linAd.setAlpha((float) 0.8);
		button1.setAlpha((float) 0.6);
		
		progressVar = 5;
	}

	/**
	 * Besides writing the PNG, this restores the preview and flash mode, shows a toast, then opens
	 * ShowPic. Returning early on a null file skips all of that, leaving camera_image holding the
	 * still and the preview stopped.
	 */
	public void saveBitmap(Bitmap bitmap) {
		
	//Finds the file location on storage. (/application_name/...
	File pictureFile = getOutputMediaFileFull();
	if (pictureFile == null) {
		Toast.makeText(this, R.string.error_retrieval, Toast.LENGTH_SHORT)
				.show();
		return;
	} else {
		progressVar = 6;

		//creates an output stream
		boolean saved = false;
		try {
		FileOutputStream fos = new FileOutputStream(pictureFile);
		// The PNG quality argument has no effect because PNG is lossless. The bitmap is the
		// drawing cache of the content view.
		saved = bitmap.compress(CompressFormat.PNG, 100, fos); //compresses screenshot
		fos.flush();
		fos.close();

		} catch (FileNotFoundException e) { //exception handling
		Log.e("GREC", e.getMessage(), e);
		} catch (IOException e) {
		saved = false;
		Log.e("GREC", e.getMessage(), e);
		}
		
		Uri uri = Uri.fromFile(pictureFile); //creates URI for screenshot
		sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)); //tell androids media scanner about the new picture
		
		// Clearing camera_image exposes the live preview again. startPreview below is needed
		// because the preview stops after takePicture.
		bmp1 = null;
		camera_image.setImageBitmap(bmp1);
		
    	Camera.Parameters camParams; 
    	
    	camParams = camera.getParameters(); //camParams brings the current camera parameters
		
		// Flash mode is only written back for the back camera. The front camera keeps whatever
		// parameters it was opened with.
		if (backCamOn) { //If the back camera is in use (ie not selfie)
			if (hasFlash) { //checks if flash was selected
				if (isFlashOn) { //if flash was on -- keeps flash on after taking a picture
					camParams.setFlashMode(Parameters.FLASH_MODE_ON); // turns on flash 
				} else { //if flash is off -- keeps flash off after taking a picture
					camParams.setFlashMode(Parameters.FLASH_MODE_OFF); // sets flash to off 
				}
			}
		}
		
		camera.setParameters(camParams); //sends all changes to the camera parameters
		camera.startPreview(); //provides live preview

		Toast toast = Toast.makeText(this, saved ? R.string.saved : R.string.error_retrieval,
				Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.show(); //Lets the user know where the photo is saved, or that it could not be
		
		progressVar = 7;
		
		// ShowPic receives the drawing-cache bitmap itself, not a copy.
		ShowPic(bitmap); //displays a brief dialog window with the pic
	}

	}

	private File getOutputMediaFileFull() {
		Uri uri;
		
		File mediaStorageDir = new File(
				Environment.getExternalStoragePublicDirectory(
						Environment.DIRECTORY_PICTURES), "Afro Me");
		
		// Returns null when the folder is missing and cannot be created. Callers then show a toast
		// and stop.
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				Log.d("Camera Guide", "Required media storage does not exist");
				return null;
			}
		}
		// create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		File mediaFile = new File(mediaStorageDir.getPath() + File.separator
				+ "IMG_" + timeStamp + ".png");
		uri = Uri.fromFile(mediaFile);
		sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)); //tell androids media scanner about the new picture
		return mediaFile;
	}
	
	private File getOutputMediaFile() {
		Uri uri;
		File mediaStorageDir = new File(
				Environment.getExternalStoragePublicDirectory(
						Environment.DIRECTORY_PICTURES), "Afro Me");
		
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				Log.d("Camera Guide", "Required media storage does not exist");
				return null;
			}
		}
		// create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		File mediaFile = new File(mediaStorageDir.getPath() + File.separator
				+ "IMG_" + timeStamp + ".jpg");
		uri = Uri.fromFile(mediaFile);
		sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)); //tell androids media scanner about the new picture
		return mediaFile;
	}
	
	/************************************************************

						Show Picture

	*************************************************************/

	public void ShowPic(Bitmap pictureFile) {
		//holds alert dialog
		LinearLayout myLayout = new LinearLayout(this);
		myLayout.setOrientation(LinearLayout.VERTICAL);

		//create button for the picture
		ImageButton picTaken = new ImageButton(this);
		picTaken.setImageBitmap(pictureFile);
		picTaken.setScaleType(ImageView.ScaleType.FIT_CENTER);
		myLayout.addView(picTaken);
		
		//creates the dialog
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
		alertBuilder.setTitle(R.string.your_pic);
		alertBuilder.setView(myLayout);
		
		
		//cancel button
		alertBuilder.setNeutralButton(R.string.done,
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		alert = alertBuilder.create();
		alert.show();
	}
	
	/************************************************************

					Flash Button

	*************************************************************/

	public void ToggleFlash(View v) { //When button is clicked, the flash toggles between on and off
		
		if (backCamOn){ //This button should do NOTHING if the front camera is in use
			
			if (isFlashOn) { //if flash is on then turn off.
				Camera.Parameters camParams = camera.getParameters(); //camParams brings the current camera parameters
				camParams.setFlashMode(Parameters.FLASH_MODE_OFF);
				camera.setParameters(camParams); //sends all changes to the camera parameters
				
	            String uriOFF = "drawable/noflash";  
	            // getIdentifier returns 0 for an unknown name, and getDrawable(0) then throws, so
	            // each named drawable must exist in the app's resources.
	            int flashOff = getResources().getIdentifier(uriOFF, null, getPackageName()); //finds and creates an intefer with resource location
	            Drawable off = getResources().getDrawable(flashOff); //converts int into image
	            
	            ToggleFlash =  (ImageButton) findViewById(R.id.flashToggle); //finds flash button and converts into ImageButton
	            ToggleFlash.setImageDrawable(off); //sets the resource of the flash button
	            
				isFlashOn = false; //sets the flash var

			} else if (!isFlashOn){ //if flash is off then turn on.
				Camera.Parameters camParams = camera.getParameters(); //camParams brings the current camera parameters
				camParams.setFlashMode(Parameters.FLASH_MODE_ON);
				camera.setParameters(camParams);//sends all changes to the camera parameters
				
	            String uriON = "drawable/flash";  
	            int flashOn = getResources().getIdentifier(uriON, null, getPackageName());
	            Drawable on = getResources().getDrawable(flashOn);
	            
	            ToggleFlash =  (ImageButton) findViewById(R.id.flashToggle);
	            ToggleFlash.setImageDrawable(on);
	            
				isFlashOn = true;
			}
		}
	}

	/************************************************************

					Surface View + Holder

	*************************************************************/

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

		if (camera == null) return; // surfaceCreated could not open the camera and is finishing

		// Preview parameters such as size cannot be changed while the preview is running, so it is
		// stopped first. previewRunning stays true from here on, and later calls stop again.
		if (previewRunning) {
			camera.stopPreview();
		}

		Camera.Parameters camParams = camera.getParameters(); //camParams brings the current camera parameters
		// Always takes the first entry of the supported list, whatever its size or ratio relative
		// to the surface.
		Camera.Size size =  camParams.getSupportedPreviewSizes().get(0); //Get the first supported preview size
		
		camParams.setPreviewSize(size.width, size.height); //sets the preview the to chosen size
		camParams.setRotation(90); //sets rotation for surface view
		
		if (hasFlash && backCamOn) { //checks if flash was selected; the front camera has none
			if (isFlashOn) { //if flash was on -- keeps flash on after taking a picture
				camParams.setFlashMode(Parameters.FLASH_MODE_ON); // turns on flash 
			} else { //if flash is off -- keeps flash off after taking a picture
				camParams.setFlashMode(Parameters.FLASH_MODE_OFF); // sets flash to off 
			}
		}
		
		camera.setParameters(camParams); //sends all changes to the camera parameters
		
		camera.setDisplayOrientation(90); //sets surface view orientation

		try {
			camera.setPreviewDisplay(holder); 
			camera.startPreview(); //does preview
			previewRunning = true;
		} catch (IOException e) {
			e.printStackTrace();  //print any errors
		}
	}

	/**
	 * Only opens the camera. Preview size and the preview display are set later in surfaceChanged,
	 * which Android calls after this.
	 */
	public void surfaceCreated(SurfaceHolder surfaceholder) {

		try {
			if (backCamOn){ //if true, is facing back camera 
				camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK); //sets camera to Camera[0]
				
				Camera.Parameters camParams;
				camParams = camera.getParameters(); //camParams brings the current camera parameters
				
				if (hasFlash) { //checks if flash was selected
					if (isFlashOn) { //if flash was on -- keeps flash on after taking a picture
						camParams.setFlashMode(Parameters.FLASH_MODE_ON); // turns on flash 
					} else { //if flash is off -- keeps flash off after taking a picture
						camParams.setFlashMode(Parameters.FLASH_MODE_OFF); // sets flash to off 
					}
				}
				
				camera.setParameters(camParams); //sends all changes to the camera parameters
			} else { //if false, is facing front camera
				camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT); //sets camera to Camera[1]
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), R.string.error, Toast.LENGTH_LONG).show();
			finish();
		}
	}

	/**
	 * Releasing the camera here lets other apps open it while this surface is gone. The static
	 * field is cleared so no later call reuses a released camera.
	 */
	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
		if (camera == null) return; // surfaceCreated could not open it
		camera.stopPreview();
		camera.release();
		camera = null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.action_about:
			DialogBox();
			break;

		// This toggle overrides the value detected in onCreate. Switching to the front camera sets
		// it to false, and switching back reads the device feature again, which discards the menu
		// choice.
		case R.id.autofocus: //Auto Focus menu item toggling
			if (item.isChecked()){
				item.setChecked(false);
				hasAutoFocus = false;
			}else{
			item.setChecked(true);
			hasAutoFocus = true;
			}
			break;
		}

		return true;
	}

	public void DialogBox() { //Opens run of the Dialog Box Method.
		//OnClick listener to display text for the aBout button
		// set message
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.about_statement) //pulls up the about text
		.setTitle(R.string.action_about); //pulls up the title for the dialog box

		//cancel button
		builder.setNeutralButton(R.string.done,
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});

		//Default configuration for dialog
		AlertDialog alertDialog = builder.create();

		alertDialog.show();// Displays the dialog's message
	}

	/************************************************************

					Afro Dialog Box

	*************************************************************/
	
	public void AfroDialogBox() {
		// creates main scroll view
		final ScrollView scroll = new ScrollView(context);
		// holds alert dialog
		LinearLayout myLayout = new LinearLayout(this);
		myLayout.setOrientation(LinearLayout.VERTICAL);

		//create button for the afro 1:
		ImageButton afro1 = new ImageButton(this);
		String uri1icon = "drawable/afro1icon";  
		int imageResource1icon = getResources().getIdentifier(uri1icon, null, getPackageName());
		Drawable res1icon = getResources().getDrawable(imageResource1icon);
		afro1.setImageDrawable(res1icon);
		afro1.setScaleType(ImageView.ScaleType.FIT_CENTER);
		myLayout.addView(afro1);

		//create button for the afro 2
		ImageButton afro2 = new ImageButton(this);
		String uri2icon = "drawable/afro2icon";  
		int imageResource2icon = getResources().getIdentifier(uri2icon, null, getPackageName());
		Drawable res2icon = getResources().getDrawable(imageResource2icon);
		afro2.setImageDrawable(res2icon);
		afro2.setScaleType(ImageView.ScaleType.FIT_CENTER);
		myLayout.addView(afro2);

		//create button for the afro 3
		ImageButton afro3 = new ImageButton(this);
		String uri3icon = "drawable/afro3icon";  
		int imageResource3icon = getResources().getIdentifier(uri3icon, null, getPackageName());
		Drawable res3icon = getResources().getDrawable(imageResource3icon);
		afro3.setImageDrawable(res3icon);
		afro3.setScaleType(ImageView.ScaleType.FIT_CENTER);
		myLayout.addView(afro3);

		//create button for the afro 4
		ImageButton afro4 = new ImageButton(this);
		String uri4icon = "drawable/afro4icon";  
		int imageResource4icon = getResources().getIdentifier(uri4icon, null, getPackageName());
		Drawable res4icon = getResources().getDrawable(imageResource4icon);
		afro4.setImageDrawable(res4icon);
		afro4.setScaleType(ImageView.ScaleType.FIT_CENTER);
		myLayout.addView(afro4);
		
		//create button for the afro 5
		ImageButton afro5 = new ImageButton(this);
		String uri5icon = "drawable/afro5icon";  
		int imageResource5icon = getResources().getIdentifier(uri5icon, null, getPackageName());
		Drawable res5icon = getResources().getDrawable(imageResource5icon);
		afro5.setImageDrawable(res5icon);
		afro5.setScaleType(ImageView.ScaleType.FIT_CENTER);
		myLayout.addView(afro5);
		
		//create button for the afro 6
		ImageButton afro6 = new ImageButton(this);
		String uri6icon = "drawable/afro6icon";  
		int imageResource6icon = getResources().getIdentifier(uri6icon, null, getPackageName());
		Drawable res6icon = getResources().getDrawable(imageResource6icon);
		afro6.setImageDrawable(res6icon);
		afro6.setScaleType(ImageView.ScaleType.FIT_CENTER);
		myLayout.addView(afro6);
		
		//create button for the afro 7
		ImageButton afro7 = new ImageButton(this);
		String uri7icon = "drawable/afro7icon";  
		int imageResource7icon = getResources().getIdentifier(uri7icon, null, getPackageName());
		Drawable res7icon = getResources().getDrawable(imageResource7icon);
		afro7.setImageDrawable(res7icon);
		afro7.setScaleType(ImageView.ScaleType.FIT_CENTER);
		myLayout.addView(afro7);
		
		//create button for the afro 8
		ImageButton afro8 = new ImageButton(this);
		String uri8icon = "drawable/afro8icon";  
		int imageResource8icon = getResources().getIdentifier(uri8icon, null, getPackageName());
		Drawable res8icon = getResources().getDrawable(imageResource8icon);
		afro8.setImageDrawable(res8icon);
		afro8.setScaleType(ImageView.ScaleType.FIT_CENTER);
		myLayout.addView(afro8);
		
		//create button for the afro 9
		ImageButton afro9 = new ImageButton(this);
		String uri9icon = "drawable/afro9icon";  
		int imageResource9icon = getResources().getIdentifier(uri9icon, null, getPackageName());
		Drawable res9icon = getResources().getDrawable(imageResource9icon);
		afro9.setImageDrawable(res9icon);
		afro9.setScaleType(ImageView.ScaleType.FIT_CENTER);
		myLayout.addView(afro9);

		//sets up the scroll view for the afro choices
		scroll.addView(myLayout);

		//creates the dialog
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
		alertBuilder.setTitle(R.string.afro_window);
		alertBuilder.setView(scroll);

		/************************************************************

			Sets up the onclick listeners for ImageButtons

		*************************************************************/
		
		// Convert String into Int and find that image and create a Drawable
		
		// Afro 1
		final String uri1 = "drawable/afro1";  
		int imageResource1 = getResources().getIdentifier(uri1, null, getPackageName());
		final Drawable res1 = getResources().getDrawable(imageResource1);

		// Afro 2
        final String uri2 = "drawable/afro2";  
        int imageResource2 = getResources().getIdentifier(uri2, null, getPackageName());
        final Drawable res2 = getResources().getDrawable(imageResource2);
       
		// Afro 3
        final String uri3 = "drawable/afro3";  
        int imageResource3 = getResources().getIdentifier(uri3, null, getPackageName());
        final Drawable res3 = getResources().getDrawable(imageResource3);
                
		// Afro 4
        final String uri4 = "drawable/afro4";  
        int imageResource4 = getResources().getIdentifier(uri4, null, getPackageName());
        final Drawable res4 = getResources().getDrawable(imageResource4);
		
		// Afro 5
        final String uri5 = "drawable/afro5";  
        int imageResource5 = getResources().getIdentifier(uri5, null, getPackageName());
        final Drawable res5 = getResources().getDrawable(imageResource5);
		
		// Afro 6
       final String uri6 = "drawable/afro6";  
       int imageResource6 = getResources().getIdentifier(uri6, null, getPackageName());
       final Drawable res6 = getResources().getDrawable(imageResource6);
		
		// Afro 7
       final String uri7 = "drawable/afro7";  
       int imageResource7 = getResources().getIdentifier(uri7, null, getPackageName());
       final Drawable res7 = getResources().getDrawable(imageResource7);
		
		// Afro 8
       final String uri8 = "drawable/afro8";  
       int imageResource8 = getResources().getIdentifier(uri8, null, getPackageName());
       final Drawable res8 = getResources().getDrawable(imageResource8);
	
		// Afro 9
       final String uri9 = "drawable/afro9";  
       int imageResource9 = getResources().getIdentifier(uri9, null, getPackageName());
       final Drawable res9 = getResources().getDrawable(imageResource9);
        
		// Sets an onclick listener, takes the previous image resource and sets so that it is the current resource on the at home screen.
		// Afro 1
		afro1.setOnClickListener(new View.OnClickListener() { //Listens for a click on the wig
			@Override
			public void onClick(View v) {
				// alert is a field read when the click happens. By then it holds this dialog,
				// because it is assigned at the end of this method before any click can arrive.
				alert.dismiss(); //Closes dialog box after you select a wig
				afro.setImageDrawable(res1); //sets the new drawable into the layout
			}
		});
		
		// Afro 2
		afro2.setOnClickListener(new View.OnClickListener() { //Listens for a click on the wig
			@Override
			public void onClick(View v) {
				alert.dismiss(); //Closes dialog box after you select a wig
				afro.setImageDrawable(res2); //sets the new drawable into the layout
			}
		});
		
		// Afro 3
		afro3.setOnClickListener(new View.OnClickListener() { //Listens for a click on the wig
			@Override
			public void onClick(View v) {
				alert.dismiss(); //Closes dialog box after you select a wig
				afro.setImageDrawable(res3); //sets the new drawable into the layout
			}
		});
		
		// Afro 4
		afro4.setOnClickListener(new View.OnClickListener() { //Listens for a click on the wig
			@Override
			public void onClick(View v) {
				alert.dismiss(); //Closes dialog box after you select a wig
				afro.setImageDrawable(res4); //sets the new drawable into the layout
			}
		});
				
		// Afro 5
		afro5.setOnClickListener(new View.OnClickListener() { //Listens for a click on the wig
			@Override
			public void onClick(View v) {
				alert.dismiss(); //Closes dialog box after you select a wig
				afro.setImageDrawable(res5); //sets the new drawable into the layout
			}
		});
				
		// Afro 6
		afro6.setOnClickListener(new View.OnClickListener() { //Listens for a click on the wig
			@Override
			public void onClick(View v) {
				alert.dismiss(); //Closes dialog box after you select a wig
				afro.setImageDrawable(res6); //sets the new drawable into the layout
			}
		});
		
		// Afro 7
		afro7.setOnClickListener(new View.OnClickListener() { //Listens for a click on the wig
			@Override
			public void onClick(View v) {
				alert.dismiss(); //Closes dialog box after you select a wig
				afro.setImageDrawable(res7); //sets the new drawable into the layout
			}
		});
		
		// Afro 8
		afro8.setOnClickListener(new View.OnClickListener() { //Listens for a click on the wig
			@Override
			public void onClick(View v) {
				alert.dismiss(); //Closes dialog box after you select a wig
				afro.setImageDrawable(res8); //sets the new drawable into the layout
			}
		});
				
		// Afro 9
		afro9.setOnClickListener(new View.OnClickListener() { //Listens for a click on the wig
			@Override
			public void onClick(View v) {
				alert.dismiss(); //Closes dialog box after you select a wig
				afro.setImageDrawable(res9); //sets the new drawable into the layout
			}
		});
		
	// Must be assigned before show so the button listeners above dismiss this dialog and not an
	// older one.
	alert = alertBuilder.create();
	alert.show();
	}

	/**
	 * The format, width and height parameters are not used. The surface holder is reused because
	 * the surface itself stays alive across the switch.
	 */
	public void SwitchCamera(SurfaceHolder holder, int format, int width, int height){
    	
        // Camera.getNumberOfCameras exists only from API 9. Below that one camera is assumed, so
        // switching always ends in the error toast.
        int cameraCount = 1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD){
            cameraCount = Camera.getNumberOfCameras();
        }
		
    	if (cameraCount > 1) { //if more than one camera is available
    		
			if (backCamOn){ //If the back Camera is on

				// The current camera must be released before the other one can be opened. On a
				// device with more than one camera, opening can throw, and it is not caught here.
				camera.stopPreview(); //stops live video preview to change camera
				camera.release();  //releases the current camera

				camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT); 	//sets the camera to the front camera
				Camera.Parameters camParams;
				camParams = camera.getParameters(); //camParams brings the current camera parameters
				
				Camera.Size size =  camParams.getSupportedPreviewSizes().get(0);
				camParams.setPreviewSize(size.width, size.height);
				camParams.setRotation(90); //sets rotation for surface view
				
				camera.setParameters(camParams); //sends all changes to the camera parameters
				camera.setDisplayOrientation(90); //orientates the camera

					try {
						camera.setPreviewDisplay(holder); 
					} catch (IOException e1) {

						e1.printStackTrace(); 
					}
					
			    camera.startPreview(); //initiates the preview
			    backCamOn = false; //sets the variable so that one knows that the phone changed and that the front camera is on
			    // Autofocus is turned off for the front camera, so the shutter takes the picture
			    // right away through TakePic.
			    hasAutoFocus = false;
				
			} else { //if false, is facing front camera
				
				camera.stopPreview(); //stops live video preview to change camera
				camera.release();  //releases the current camera

				camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK); //sets the default camera back to the back camera
				Camera.Parameters camParams;
				camParams = camera.getParameters(); //camParams brings the current camera parameters
				
				Camera.Size size =  camParams.getSupportedPreviewSizes().get(0);
				camParams.setPreviewSize(size.width, size.height);
				camParams.setRotation(90); //sets rotation for surface view
				
				if (hasFlash) { //checks if flash was selected
					if (isFlashOn) { //if flash was on -- keeps flash on after taking a picture
						camParams.setFlashMode(Parameters.FLASH_MODE_ON); // turns on flash 
					} else { //if flash is off -- keeps flash off after taking a picture
						camParams.setFlashMode(Parameters.FLASH_MODE_OFF); // sets flash to off 
					}
				}

				camera.setParameters(camParams); //sends all changes to the camera parameters
				camera.setDisplayOrientation(90);//orientates the camera

					try {
						camera.setPreviewDisplay(holder); 
					} catch (IOException e1) {

						e1.printStackTrace(); 
					}
				camera.startPreview(); //initiates the preview
				
				backCamOn = true; //sets the variable so that one knows that the phone changed and that the back camera is on			
				// Reading the device feature again here drops any choice the user made in the
				// autofocus menu item.
				hasAutoFocus = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS); //re-enables the autofocus for the android camera
			}
		}
    	else{
			Toast.makeText(this, R.string.error_switch, Toast.LENGTH_LONG).show();
		}
    }
	
	public int checkProgress(){
		
		int myVar = 100;
		
		while (progressVar <= 100) {
			
			progressVar++;
			
			if (progressVar == 0){
				myVar = 0;
				break;
			} else if (progressVar == 1){
				myVar = 15;
				break;
			} else if (progressVar == 2){
				myVar = 30;
				break;
			} else if (progressVar == 3){
				myVar = 45;
				break;
			} else if (progressVar == 4){
				myVar = 60;
				break;
			} else if (progressVar == 5){
				myVar = 75;
				break;
			} else if (progressVar == 6){
				myVar = 90;
				break;
			} else if (progressVar == 7){
				myVar = 95;
				break;
			}
			
		}
		return myVar;
	}
	
	/**
	 * Used only to refocus when the preview image is tapped. Success is silent.
	 */
	AutoFocusCallback AFCallback2 = new Camera.AutoFocusCallback() { //Inits autofocus callback
		@Override
		public void onAutoFocus(boolean success, Camera camera) {
			
			if(!success){
				Toast.makeText(AfroActivity.this, R.string.error_focus, Toast.LENGTH_LONG).show();
			}
	}
	};
	
}
