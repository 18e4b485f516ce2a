/*
 * Runs the sliding-free swap puzzle: onCreate reads the static builtInPicture and tilesPerSide set
 * by other classes, cuts the picture into pieces, shuffles the order list and paints every tile
 * through show. Taps reach onClick, which swaps two entries of order, repaints both places and
 * asks isDone whether every place again holds its own piece before showing the time dialog.
 */
package com.quadarex.liu.Page;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.quadarex.liu.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The puzzle: the picture cut into tilesPerSide × tilesPerSide tiles and shown shuffled. Tapping
 * one tile and then another swaps them; once every tile is back in place, a dialog tells the time taken.
 */
public class PuzzlePage extends Activity implements View.OnClickListener
{
	// 每边的块数
	public static int tilesPerSide = 3;
	// true: 内置图片; false: TakePicturesPage 拍的照片
	public static boolean builtInPicture = true;
	/**
	 * Kept in grid order, so a tile's index here is its place, the index that order and show use.
	 */
	private final List<ImageView> tiles = new ArrayList<>();
	// order.get(i) is the piece shown at place i
	private final List<Integer> order = new ArrayList<>();
	/**
	 * pieces[k] is the k-th crop in row-major order, the piece that belongs at place k; it never
	 * changes after onCreate.
	 */
	private Bitmap[] pieces;
	/**
	 * The tile tapped first, or null while no tap is pending.
	 */
	private View selected;
	private long startTime;

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Bitmap picture = builtInPicture ? BitmapFactory.decodeResource(getResources(), R.drawable.picture)
				: getIntent().getParcelableExtra("data");
		// Integer division drops leftover pixels: a 900 × 600 picture at 3 per side gives 300 ×
		// 200 pieces, and a 901-pixel width loses its last column.
		int pieceWidth = picture.getWidth() / tilesPerSide;
		int pieceHeight = picture.getHeight() / tilesPerSide;
		// Tiles are square and fill the screen width, e.g. 1080 / 3 = 360 px; FIT_XY stretches
		// each piece to that square whatever its own shape.
		int side = getResources().getDisplayMetrics().widthPixels / tilesPerSide;
		GridLayout grid = new GridLayout(this);
		grid.setColumnCount(tilesPerSide);
		pieces = new Bitmap[tilesPerSide * tilesPerSide];
		for (int i = 0; i < pieces.length; i++)
		{
			// With 3 per side and 300 × 200 pieces, piece 5 starts at x = 5 % 3 × 300 = 600, y = 5
			// / 3 × 200 = 200.
			pieces[i] = Bitmap.createBitmap(picture, i % tilesPerSide * pieceWidth, i / tilesPerSide * pieceHeight, pieceWidth, pieceHeight);
			order.add(i);
			ImageView tile = new ImageView(this);
			tile.setScaleType(ImageView.ScaleType.FIT_XY);
			tile.setOnClickListener(this);
			grid.addView(tile, side, side);
			tiles.add(tile);
		}
		// 打乱，直到不再是原图
		do
		{
			Collections.shuffle(order);
		}
		while (isDone());
		for (int i = 0; i < pieces.length; i++)
		{
			show(i);
		}
		setContentView(grid);
		startTime = System.currentTimeMillis();
	}

	/**
	 * The first tap dims a tile, the second swaps it with the tapped one.
	 */
	@Override
	public void onClick(final View v)
	{
		if (selected == null)
		{
			selected = v;
			v.setAlpha(0.5F);
			return;
		}
		selected.setAlpha(1F);
		// Tapping the dimmed tile again gives a == b, so the swap changes nothing and only clears
		// the selection.
		int a = tiles.indexOf(selected);
		int b = tiles.indexOf(v);
		selected = null;
		Collections.swap(order, a, b);
		show(a);
		show(b);
		if (isDone())
		{
			// Whole seconds since onCreate finished, truncated: 4999 ms shows as 4.
			long seconds = (System.currentTimeMillis() - startTime) / 1000;
			new AlertDialog.Builder(this).setTitle("拼图完成")
					.setMessage("用时 " + seconds + " 秒")
					.setPositiveButton("确定", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(final DialogInterface dialog, final int which)
						{
							finish();
						}
					})
					.show();
		}
	}

	private void show(final int place)
	{
		tiles.get(place).setImageBitmap(pieces[order.get(place)]);
	}

	private boolean isDone()
	{
		for (int i = 0; i < order.size(); i++)
		{
			// The Integer is unboxed here, so values are compared, not references.
			if (order.get(i) != i)
			{
				return false;
			}
		}
		return true;
	}
}
