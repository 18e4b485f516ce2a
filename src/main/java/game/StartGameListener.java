/*
 * Starts PuzzlePage with the bundled picture when the dialog button is pressed, passing through
 * the request code given by the caller.
 */
package game;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.quadarex.liu.Page.PuzzlePage;

/**
 * @ 类说明： 开始游戏监听器，用内置图片开始拼图
 */
public final class StartGameListener implements DialogInterface.OnClickListener
{
	private final Activity activity;
	private final int requestCode;

	public StartGameListener(final Activity activity, final int requestCode)
	{
		this.activity = activity;
		this.requestCode = requestCode;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which)
	{
		// Set before launch because PuzzlePage reads this flag in onCreate, and a photo game could
		// have left it false while this intent carries no "data" extra.
		PuzzlePage.builtInPicture = true;
		activity.startActivityForResult(new Intent(activity, PuzzlePage.class), requestCode);
	}
}
