/*
 * Base dialog that applies the layout id given at construction when the dialog is created, then
 * calls updateView so subclasses can fill in the newly set views.
 */
package com.elbero.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * 通用弹出提示框
 */
public abstract class CustomDialog extends Dialog {

	private int layoutID;

	public CustomDialog(Context context, int layoutID) {
		super(context);
		this.layoutID = layoutID;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutID);
		updateView();
	}

	/**
	 * Runs on every onCreate, after setContentView, so findViewById already sees the layout.
	 */
	protected abstract void updateView();

}
