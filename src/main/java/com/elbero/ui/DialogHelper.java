package com.elbero.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

/**
 * 通用弹出提示框
 */
public abstract class DialogHelper extends Dialog {

	private Activity mActivity;
	private ViewHolder mViewHolder;
	private int mLayoutID;

	public DialogHelper(Activity activity, int layoutID) {
		super(activity);
		mActivity = activity;
		mLayoutID = layoutID;
		mViewHolder = new ViewHolder(this);
	}

	/**
	 * Subclasses get the holder only after the content view is set.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(mLayoutID);
		getHolderView(mViewHolder);
	}


	public abstract void getHolderView(ViewHolder Holder);

	/**
	 * Caches views by id. They are found in the dialog's own content view. A lookup
	 * that found nothing is searched again on the next call.
	 */
	public static class ViewHolder {
		private SparseArray<View> views;
		private Dialog mDialog;

		public ViewHolder(Dialog dialog) {
			this.views = new SparseArray<View>();
			mDialog = dialog;
		}

		@SuppressWarnings("unchecked")
		public <T extends View> T getView(int resId) {
			View v = views.get(resId);
			if (null == v) {
				v = mDialog.findViewById(resId);
				views.put(resId, v);
			}
			return (T) v;
		}

	}

}
