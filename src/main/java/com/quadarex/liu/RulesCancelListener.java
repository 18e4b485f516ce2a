/*
 * Empty click handler for the rules dialog's cancel button, so the dialog just closes.
 */
package com.quadarex.liu;

import android.content.DialogInterface;

/**
 * @ 类说明： 规则取消监听器
 */
public final class RulesCancelListener implements DialogInterface.OnClickListener
{
    @Override
	public void onClick(final DialogInterface dialog, final int which)
    {
	}
}
