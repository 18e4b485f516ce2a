/*
 * Opens the camera for a photo and, when one comes back, starts PuzzlePage with that bitmap;
 * either way this screen closes once the camera returns.
 */
package com.quadarex.liu.Page;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

/**
 * Asks the camera app for a photo and hands it on to PuzzlePage under the extra "data".
 */
public class TakePicturesPage extends Activity
{
	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The request code 1 is not checked in onActivityResult, which handles any result.
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
	}

	/**
	 * The camera app returns the photo's Bitmap under "data". Cancelled, back to the welcome screen.
	 */
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		if (resultCode == RESULT_OK)
		{
			// A capture intent with no output location returns a small bitmap under "data"; it is
			// read only after RESULT_OK, so a null data on cancel is never touched.
			Bitmap photo = data.getParcelableExtra("data");
			Intent i = new Intent(this, PuzzlePage.class);
			i.putExtra("data", photo);
			startActivity(i);
		}
		// Finishing on both paths keeps this screen off the back stack, so back from the puzzle
		// skips it.
		finish();
	}
}
