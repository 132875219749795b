/*
 * Custom title bar that inflates the common banner layout into itself and hands out its parts:
 * home and back buttons, right image, title, charge text, power icon, notify area and user row.
 * Only the two-argument constructor builds these views; after the one-argument constructor
 * uiHolder stays null, every getter returns null and setActivity does nothing. The home button
 * launches a fixed launcher package, through the activity when one was set, and the back button
 * finishes the activity that hosts the view.
 */
package com.elbero.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuanghua.utils.tools.AppUtils;

import org.kymjs.chat.R;

public class CommonBannerLinearLayout extends LinearLayout {

	private UIHolder uiHolder;

	/**
	 * This calls LinearLayout's constructor directly, not this class's two-argument one, so
	 * nothing is inflated here.
	 */
	public CommonBannerLinearLayout(Context context) {
		super(context, null);
	}

	public CommonBannerLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// With attachToRoot true, the inflated children are added to this view and the returned
		// view is this view itself, so the lookups below search the banner.
		View layout = LayoutInflater.from(context).inflate(R.layout.ly_banner_common, this, true);
		uiHolder = new UIHolder();
		uiHolder.ry_front = layout.findViewById(R.id.front);
		uiHolder.ry_notify = layout.findViewById(R.id.banner_notifybar);
		uiHolder.imgHome = layout.findViewById(R.id.img_home);
		uiHolder.imgReturn = layout.findViewById(R.id.img_last);
		uiHolder.imgRight = layout.findViewById(R.id.img_right);
		uiHolder.txtTitle = layout.findViewById(R.id.app_title);
		uiHolder.txt_charge = layout.findViewById(R.id.txt_charge);
		uiHolder.piv_power_icon = layout.findViewById(R.id.piv_power_icon);
		uiHolder.ly_user = layout.findViewById(R.id.ly_user);
		setDefaultListener();
	}

	public void setActivity(Activity activity) {
		if (uiHolder != null) {
			uiHolder.activity = activity;
		}
	}

	public View getFront() {
		if (uiHolder == null) {
			return null;
		}
		return uiHolder.ry_front;
	}

	public View getNotifyView() {
		if (uiHolder == null) {
			return null;
		}
		return uiHolder.ry_notify;
	}

	public LinearLayout getNotifyLyUser(){
		if (uiHolder == null) {
			return null;
		}
		return  uiHolder.ly_user;
	}


	/**
	 * Must run after the holder's views are assigned, because it dereferences them at once.
	 */
	private void setDefaultListener() {
		uiHolder.ry_front.setBackgroundColor(Color.TRANSPARENT);
		uiHolder.imgHome.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.v("Home", "启动孩子界面");

				// Without an activity, only the package is launched from the button's context;
				// with one, the launcher's main activity class is started. Both pass the extra
				// "type" = 1, and a missing package is only logged.
				try {
					if (uiHolder.activity == null) {
						AppUtils.launchWithPkg(uiHolder.imgHome.getContext(), "com.zwg.rs2_launcher", "type", 1);
					} else {
						AppUtils.launchWithPkgAndClsWithActivity(uiHolder.activity, "com.zwg.rs2_launcher", "com.elbero.xjkb2.launcher.MainActivity", "type",1);
					}
				} catch (PackageManager.NameNotFoundException e) {
					Log.v("Home", "打开APP异常");
				}
			}
		});
		// Closes the activity whose context inflated the banner.
		uiHolder.imgReturn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity) uiHolder.imgReturn.getContext()).finish();
			}
		});
	}

	public enum LEFT_TYPE {
		HOME, RETURN, EMPTY
	};

	public enum RIGHT_TYPE {
		RIGHT
	}

	/**
	 * HOME shows only the home button and RETURN only the back button, returning the one shown;
	 * any other value hides both and returns null.
	 */
	public ImageView getLeftImageView(LEFT_TYPE left_type) {
		if (uiHolder == null) {
			return null;
		}
		if (left_type == LEFT_TYPE.HOME) {
			uiHolder.imgHome.setVisibility(View.VISIBLE);
			uiHolder.imgReturn.setVisibility(View.GONE);
			return uiHolder.imgHome;
		} else if (left_type == LEFT_TYPE.RETURN) {
			uiHolder.imgReturn.setVisibility(View.VISIBLE);
			uiHolder.imgHome.setVisibility(View.GONE);
			return uiHolder.imgReturn;
		}
		uiHolder.imgHome.setVisibility(View.GONE);
		uiHolder.imgReturn.setVisibility(View.GONE);
		return null;

	}

	/**
	 * Both branches do the same thing, so the right image is shown and returned for any argument.
	 */
	public ImageView getRightImageView(RIGHT_TYPE right_type) {
		if (uiHolder == null) {
			return null;
		}
		if (right_type == RIGHT_TYPE.RIGHT) {
			uiHolder.imgRight.setVisibility(View.VISIBLE);
			return uiHolder.imgRight;
		}
		uiHolder.imgRight.setVisibility(View.VISIBLE);
		return uiHolder.imgRight;

	}

	public TextView getTitleView() {
		if (uiHolder == null) {
			return null;
		}
		return uiHolder.txtTitle;
	}

	public TextView getChargeView() {
		if (uiHolder == null) {
			return null;
		}
		return uiHolder.txt_charge;
	}

	public PowerIconView getPowerIconView() {
		if (uiHolder == null) {
			return null;
		}
		return uiHolder.piv_power_icon;
	}

	/**
	 * Holds the banner's child views and the optional activity the home button launches through.
	 */
	protected static class UIHolder {
		LinearLayout ry_front;
		LinearLayout ly_user;
		ViewGroup ry_notify;
		ImageView imgHome;
		ImageView imgReturn;
		ImageView imgRight;
		TextView txtTitle;
		TextView txt_charge;
		PowerIconView piv_power_icon;
		Activity activity;
	}
}
