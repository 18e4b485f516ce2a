/*
 * Click handler shared by the level dialog's list and its cancel button; type decides whether a
 * click changes the grid size.
 */
package dialog;

import android.content.DialogInterface;

import com.quadarex.liu.Page.PuzzlePage;

/**
 * @ 类说明： 难度选择监听器。类型 1 听难度列表，类型 2 是取消按钮。
 */
public final class DifficultyChoiceListener implements DialogInterface.OnClickListener
{
	/**
	 * 1 for the level list, any other value for the cancel button.
	 */
	private final int type;

	public DifficultyChoiceListener(final int type)
	{
		this.type = type;
	}

	/**
	 * Type 1: index 0, 1, 2 (初级, 中级, 高级) play 3×3, 4×4, 5×5 tiles. Type 2 does nothing, and
	 * the button still dismisses the dialog.
	 */
	@Override
	public void onClick(final DialogInterface dialog, final int which)
	{
		if (type == 1)
		{
			// which 2 gives 5 per side; the value is static, so it is read by the next PuzzlePage
			// onCreate.
			PuzzlePage.tilesPerSide = which + 3;
		}
	}
}
