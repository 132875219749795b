package com.elbero.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.elbero.Robot;
import com.elbero.ui.CommonBannerLinearLayout;
import com.elbero.ui.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.kymjs.chat.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An app's screen with the banner and a dialog, under Robolectric. Run: mvn -q test -Dtest=UiExample
 */
@RunWith(RobolectricTestRunner.class)
public class UiExample {

	@Test
	public void run() {
		Robot.installApp("com.zwg.rs2_launcher", "com.zwg.rs2_launcher.Main", "Launcher", Intent.CATEGORY_HOME);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CommonBannerLinearLayout banner = new CommonBannerLinearLayout(activity,
				Robolectric.buildAttributeSet().build());
		activity.setContentView(banner);
		banner.getTitleView().setText("Robot");
		banner.getChargeView().setText("87%");
		banner.getLeftImageView(CommonBannerLinearLayout.LEFT_TYPE.HOME).performClick();
		Intent home = shadowOf(activity).getNextStartedActivity();
		System.out.println("Banner: title " + banner.getTitleView().getText() + ", charge " + banner.getChargeView().getText());
		System.out.println("Home started " + home.getComponent().flattenToShortString() + " type=" + home.getIntExtra("type", 0));

		CustomDialog dialog = new CustomDialog(activity, R.layout.ly_banner_common) {
			@Override
			protected void updateView() {
				((TextView) findViewById(R.id.app_title)).setText("Dialog title");
			}
		};
		dialog.show();
		System.out.println("Dialog showing: " + dialog.isShowing() + ", title "
				+ ((TextView) dialog.findViewById(R.id.app_title)).getText());
	}
}
