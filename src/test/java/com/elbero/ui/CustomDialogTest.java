/*
 * Checks that a CustomDialog shows the given layout and that the subclass's updateView has filled
 * it by the time show() returns. The banner layout is reused only because it holds an app_title
 * TextView.
 */
package com.elbero.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.kymjs.chat.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomDialogTest {

	@Test
	public void showsItsLayoutFilledByTheSubclass() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CustomDialog dialog = new CustomDialog(activity, R.layout.ly_banner_common) {
			@Override
			protected void updateView() {
				((TextView) findViewById(R.id.app_title)).setText("Hello");
			}
		};
		dialog.show();
		assertTrue(dialog.isShowing());
		assertEquals("Hello", ((TextView) dialog.findViewById(R.id.app_title)).getText().toString());
	}
}
