/*
 * Tests CommonBannerLinearLayout shown as the content of a Robolectric activity. The left button
 * clicks are checked: home launches the installed HOME app with extra type 1, and return finishes
 * the activity. The tests also check how the requested left type switches which button is visible,
 * and that nothing is inflated without attributes.
 */
package com.elbero.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elbero.Robot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.kymjs.chat.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonBannerLinearLayoutTest {

	private Activity activity;
	private CommonBannerLinearLayout banner;

	@Before
	public void show() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// An empty attribute set is still an attribute set, and it makes the banner inflate its
		// layout; the last test shows that the one-argument constructor does not.
		banner = new CommonBannerLinearLayout(activity, Robolectric.buildAttributeSet().build());
		activity.setContentView(banner);
	}

	@Test
	public void homeStartsTheLauncher() {
		Robot.installApp("com.zwg.rs2_launcher", "com.zwg.rs2_launcher.Main", "Launcher", Intent.CATEGORY_HOME);
		banner.getTitleView().setText("Title");
		// The title view is the layout's app_title, found through the activity once the banner is
		// its content.
		assertSame(banner.getTitleView(), activity.findViewById(R.id.app_title));
		// No setActivity call here, so the click goes through the banner's own context.
		banner.getLeftImageView(CommonBannerLinearLayout.LEFT_TYPE.HOME).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.zwg.rs2_launcher.Main", started.getComponent().getClassName());
		// Besides the installed class, the launcher must receive the extra type = 1.
		assertEquals(1, started.getIntExtra("type", 0));
	}

	@Test
	public void homeThroughTheActivityStartsTheLauncherActivity() {
		Robot.installApp("com.zwg.rs2_launcher", "com.elbero.xjkb2.launcher.MainActivity", "Launcher", Intent.CATEGORY_HOME);
		banner.setActivity(activity);
		banner.getLeftImageView(CommonBannerLinearLayout.LEFT_TYPE.HOME).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.elbero.xjkb2.launcher.MainActivity", started.getComponent().getClassName());
		assertEquals(1, started.getIntExtra("type", 0));
	}

	@Test
	public void homeWithoutLauncherStartsNothing() {
		banner.setActivity(activity);
		banner.getLeftImageView(CommonBannerLinearLayout.LEFT_TYPE.HOME).performClick();
		// With no HOME app installed the click must start nothing rather than fail.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void returnFinishesTheActivity() {
		banner.getLeftImageView(CommonBannerLinearLayout.LEFT_TYPE.RETURN).performClick();
		// The activity finished is the one hosting the banner, even though setActivity was never
		// called.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void leftTypeShowsOneButtonOrNone() {
		View home = activity.findViewById(R.id.img_home);
		View back = activity.findViewById(R.id.img_last);
		// getLeftImageView returns the chosen button and also hides the other one, so the
		// visibility checks depend on the order of these calls.
		assertSame(back, banner.getLeftImageView(CommonBannerLinearLayout.LEFT_TYPE.RETURN));
		assertEquals(View.GONE, home.getVisibility());
		assertSame(home, banner.getLeftImageView(CommonBannerLinearLayout.LEFT_TYPE.HOME));
		assertEquals(View.GONE, back.getVisibility());
		assertEquals(View.VISIBLE, home.getVisibility());
		// EMPTY returns no view and hides both buttons.
		assertNull(banner.getLeftImageView(CommonBannerLinearLayout.LEFT_TYPE.EMPTY));
		assertEquals(View.GONE, home.getVisibility());
		assertEquals(View.GONE, back.getVisibility());
	}

	@Test
	public void withoutAttributesNothingIsInflated() {
		// Built without attributes, no layout is inflated, so every getter returns null.
		CommonBannerLinearLayout plain = new CommonBannerLinearLayout(activity);
		assertNull(plain.getTitleView());
		assertNull(plain.getRightImageView(CommonBannerLinearLayout.RIGHT_TYPE.RIGHT));
		assertNull(plain.getFront());
		assertNull(plain.getNotifyView());
	}
}
