/*
 * Empty click handler for the privacy dialog's cancel button, so the dialog just closes.
 */
package com.quadarex.liu;

import android.content.DialogInterface;

/**
 * @ 类说明： 隐私文字取消监听器
 */
public final class PrivacyCancelListener implements DialogInterface.OnClickListener
{
    @Override
	public void onClick(final DialogInterface dialog, final int which)
    {
	}
}
