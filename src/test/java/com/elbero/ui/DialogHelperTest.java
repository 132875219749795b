/*
 * Checks that a DialogHelper shows its layout and hands a ViewHolder to getHolderView. The
 * holder's typed getView must find views of the dialog itself, since "Hello" is read back through
 * dialog.findViewById after show().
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
public class DialogHelperTest {

	@Test
	public void holderFindsTheDialogsOwnViews() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		DialogHelper dialog = new DialogHelper(activity, R.layout.ly_banner_common) {
			@Override
			public void getHolderView(ViewHolder holder) {
				holder.<TextView>getView(R.id.app_title).setText("Hello");
			}
		};
		dialog.show();
		assertTrue(dialog.isShowing());
		assertEquals("Hello", ((TextView) dialog.findViewById(R.id.app_title)).getText().toString());
	}
}
