/*
 * Per-dialog hooks: onEvent gets the final state at dismiss; onConfirm runs on confirm.
 */
package com.zennemex.quickcurrencyconverter.activity;

interface ShowDlgCallback
{
	public void onEvent(byte status);

	public void onConfirm();
}
