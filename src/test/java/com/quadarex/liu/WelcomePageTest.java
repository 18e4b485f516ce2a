/*
 * Drives WelcomePage, PuzzlePage and TakePicturesPage through Robolectric with a paused main
 * looper: clicks are followed by idleFor so posted work and dialogs appear before asserting. solve
 * plays a puzzle to the end by matching each tile's bitmap against a fresh crop of the picture,
 * and the photo test paints a picture whose nine pieces all differ so that matching is
 * unambiguous.
 */
package com.quadarex.liu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quadarex.liu.Page.PuzzlePage;
import com.quadarex.liu.Page.TakePicturesPage;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WelcomePageTest
{
	@Test
	public void launchFadesTheButtonsInAndEnablesThemOnlyWhenTheFadeEnds() throws Exception
	{
		// Checks that the launcher intent resolves to WelcomePage before building it from that
		// intent.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.quadarex.liu");
		assertEquals(WelcomePage.class.getName(), launch.getComponent().getClassName());
		WelcomePage page = Robolectric.buildActivity(WelcomePage.class, launch).setup().get();
		assertEquals(0F, page.buttonGroup.getAlpha(), 0F);
		assertEnabled(page, false);
		// Waits in wall-clock time, not Robolectric's clock, before running the single queued
		// task.
		Thread.sleep(1500);
		// Message 1 alone: the fade starts, the controls stay disabled until it ends.
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertEquals(1F, page.buttonGroup.getAlpha(), 0F);
		assertEnabled(page, false);
		// A further 1000 ms of looper time lets the fade end, after which all three controls are
		// enabled.
		idleFor(1000);
		assertEnabled(page, true);
	}

	@Test
	public void rulesDialogClosesByEitherButton() throws Exception
	{
		checkClosesByEitherButton(started().rulesText, "争取短时间，来平成一块完整的图片");
	}

	@Test
	public void privacyDialogClosesByEitherButton() throws Exception
	{
		checkClosesByEitherButton(started().privacyText, "本《隐私政策》");
	}

	@Test
	public void backKeyAsksThenGoesHome()
	{
		WelcomePage page = Robolectric.buildActivity(WelcomePage.class).setup().get();
		// Any key other than back is left unhandled and opens no dialog.
		assertFalse(page.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出游戏吗？", shadowOf(dialog).getMessage().toString());
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		Intent home = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertTrue(page.isFinishing());
	}

	@Test
	public void startPlaysTheChosenLevelAndFirstLevelWhenNoneIsTapped() throws Exception
	{
		WelcomePage page = started();
		AlertDialog choice = tap(page.startButton);
		assertEquals("中级", choice.getListView().getAdapter().getItem(1));
		// Item 1 (中级) gives 4 × 4 = 16 tiles; item 2 below gives 25.
		shadowOf(choice).clickOnItem(1);
		press(choice, AlertDialog.BUTTON_POSITIVE);
		IntentForResult game = shadowOf(page).getNextStartedActivityForResult();
		assertEquals(0, game.requestCode);
		assertEquals(16, tiles(puzzle(game.intent)).getChildCount());
		choice = tap(page.startButton);
		shadowOf(choice).clickOnItem(2);
		press(choice, AlertDialog.BUTTON_POSITIVE);
		assertEquals(25, tiles(puzzle(shadowOf(page).getNextStartedActivityForResult().intent)).getChildCount());
		// With no item tapped the game has 9 tiles even right after a 5 × 5 game, so the static
		// count does not carry over.
		press(tap(page.startButton), AlertDialog.BUTTON_POSITIVE);
		assertEquals(9, tiles(puzzle(shadowOf(page).getNextStartedActivityForResult().intent)).getChildCount());
		press(tap(page.startButton), AlertDialog.BUTTON_NEGATIVE);
		// The negative button starts nothing.
		assertNull(shadowOf(page).getNextStartedActivityForResult());
	}

	@Test
	public void playingTheBuiltInPictureEndsInTheTimeDialog() throws Exception
	{
		WelcomePage page = started();
		press(tap(page.startButton), AlertDialog.BUTTON_POSITIVE);
		PuzzlePage puzzle = puzzle(shadowOf(page).getNextStartedActivityForResult().intent);
		solve(puzzle, BitmapFactory.decodeResource(puzzle.getResources(), R.drawable.picture));
		// The dialog's 确定 calls finish, so the activity ends up finishing.
		assertTrue(puzzle.isFinishing());
	}

	@Test
	public void photoIsPlayedAndCancellingStartsNoPuzzle() throws Exception
	{
		WelcomePage page = started();
		tap(page.findViewById(R.id.button4));
		TakePicturesPage camera = Robolectric.buildActivity(TakePicturesPage.class, shadowOf(page).getNextStartedActivity()).setup().get();
		Intent capture = shadowOf(camera).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Bitmap photo = Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888);
		for (int p = 0; p < 90 * 90; p++)
		{
			// Each 30 × 30 block gets its own colour: red = x / 30 × 100 and green = y / 30 × 100,
			// e.g. pixel (45, 70) has p = 6345, red 100, green 200.
			photo.setPixel(p % 90, p / 90, Color.rgb(p % 90 / 30 * 100, p / 2700 * 100, 50));
		}
		shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		assertTrue(camera.isFinishing());
		PuzzlePage puzzle = puzzle(shadowOf(camera).getNextStartedActivity());
		assertEquals(9, tiles(puzzle).getChildCount());
		solve(puzzle, photo);

		// Built without an intent, since this page never reads its own.
		camera = Robolectric.buildActivity(TakePicturesPage.class).setup().get();
		capture = shadowOf(camera).getNextStartedActivity();
		// A null data intent suffices because the cancel path never reads it.
		shadowOf(camera).receiveResult(capture, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(camera).getNextStartedActivity());
		assertTrue(camera.isFinishing());
	}

	/**
	 * Swaps each tile into its place, checking that the first tap dims a tile and that the time
	 * dialog shows after the last swap and no sooner; then presses its 确定.
	 */
	private static void solve(final PuzzlePage puzzle, final Bitmap picture)
	{
		ViewGroup tiles = tiles(puzzle);
		// Child count is a square: 16 children give 4 per side.
		int tilesPerSide = (int) Math.sqrt(tiles.getChildCount());
		int width = picture.getWidth() / tilesPerSide;
		int height = picture.getHeight() / tilesPerSide;
		Dialog before = ShadowDialog.getLatestDialog();
		int swaps = 0;
		for (int i = 0; i < tilesPerSide * tilesPerSide; i++)
		{
			// Crops with the same arithmetic as PuzzlePage, so sameAs compares bitmaps of equal
			// size pixel by pixel.
			Bitmap piece = Bitmap.createBitmap(picture, i % tilesPerSide * width, i / tilesPerSide * height, width, height);
			// Places before i already hold their pieces, so the search for piece i can start at i.
			int j = i;
			while (!((BitmapDrawable) ((ImageView) tiles.getChildAt(j)).getDrawable()).getBitmap().sameAs(piece))
			{
				j++;
			}
			if (j != i)
			{
				// The time dialog must not have appeared before this swap.
				assertSame(before, ShadowDialog.getLatestDialog());
				tiles.getChildAt(i).performClick();
				assertEquals(0.5F, tiles.getChildAt(i).getAlpha(), 0F);
				tiles.getChildAt(j).performClick();
				assertEquals(1F, tiles.getChildAt(i).getAlpha(), 0F);
				swaps++;
			}
		}
		// Holds because onCreate keeps shuffling until the order is no longer solved.
		assertTrue(swaps > 0);
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(before, done);
		assertTrue(shadowOf(done).getMessage().toString().endsWith("秒"));
		press(done, AlertDialog.BUTTON_POSITIVE);
	}

	private static void checkClosesByEitherButton(final View view, final String text)
	{
		// Each button gets a freshly opened dialog, since pressing closes the previous one.
		for (int button : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE})
		{
			AlertDialog dialog = tap(view);
			assertTrue(shadowOf(dialog).getMessage().toString().contains(text));
			press(dialog, button);
			assertFalse(dialog.isShowing());
		}
	}

	private static WelcomePage started() throws InterruptedException
	{
		WelcomePage page = Robolectric.buildActivity(WelcomePage.class).setup().get();
		Thread.sleep(1500);
		// The looper time covers the fade from the first test, so the controls are enabled on
		// return.
		idleFor(2000);
		return page;
	}

	private static void assertEnabled(final WelcomePage page, final boolean enabled)
	{
		assertEquals(enabled, page.startButton.isEnabled());
		assertEquals(enabled, page.rulesText.isEnabled());
		assertEquals(enabled, page.privacyText.isEnabled());
	}

	private static AlertDialog tap(final View view)
	{
		view.performClick();
		idleFor(0);
		// Returns the latest alert dialog, which may be an earlier one if the click opened none.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void press(final AlertDialog dialog, final int button)
	{
		dialog.getButton(button).performClick();
		idleFor(0);
	}

	private static PuzzlePage puzzle(final Intent intent)
	{
		return Robolectric.buildActivity(PuzzlePage.class, intent).setup().get();
	}

	private static ViewGroup tiles(final PuzzlePage puzzle)
	{
		// The content frame's first child is the GridLayout passed to setContentView.
		return (ViewGroup) ((ViewGroup) puzzle.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static void idleFor(final long millis)
	{
		// Advances Robolectric's main looper clock and runs every task due by then; 0 runs only
		// tasks already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
