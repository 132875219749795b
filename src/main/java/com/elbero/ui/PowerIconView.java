package com.elbero.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The banner's power icon.
 */
public class PowerIconView extends View {

	public PowerIconView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
