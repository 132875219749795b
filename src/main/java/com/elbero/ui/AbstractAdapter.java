/*
 * Base list adapter whose items come from either an array or an ArrayList; when both are set, the
 * list takes precedence for count and lookup. Subclasses supply getView and use the context and
 * inflater fields, and the setters can swap either item source later.
 */
package com.elbero.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class AbstractAdapter extends BaseAdapter {

	protected Context context;
	protected LayoutInflater inflater;
	protected Object[] itemObjs = null;
	protected ArrayList<Object> itemArrayLists = null;


	protected AbstractAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * A null context leaves the inflater and the items unset, so the adapter reports no items.
	 */
	protected AbstractAdapter(Context context, Object[] objs) {
		this.context = context;
		if (this.context == null) {
			return;
		}
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		itemObjs = objs;
	}

	protected AbstractAdapter(Context context, ArrayList<Object> objs) {
		this.context = context;
		if (this.context == null) {
			return;
		}
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		itemArrayLists = objs;
	}

	protected void setItemArrayLists(ArrayList<Object> obj) {
		itemArrayLists = obj;
	}

	protected void setItemObjs(Object[] obj) {
		itemObjs = obj;
	}

	protected ArrayList<Object> getItemArrayLists() {
		return itemArrayLists;
	}

	protected Object[] getItemObjs() {
		return itemObjs;
	}

	/**
	 * With no source the count is 0; with a 3-item list and a 5-item array set together, it is 3.
	 */
	@Override
	public int getCount() {
		if (itemObjs == null && itemArrayLists == null) {
			return 0;
		} else if (itemArrayLists != null) {
			return itemArrayLists.size();
		} else if (itemObjs != null) {
			return itemObjs.length;
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		if (itemArrayLists != null) {
			return itemArrayLists.get(position);
		} else if (itemObjs != null) {
			return itemObjs[position];
		}
		return null;
	}

	/**
	 * The id is simply the position, so ids change when items move.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

}
