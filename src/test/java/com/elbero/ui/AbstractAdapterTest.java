/*
 * Tests the item bookkeeping of AbstractAdapter through a minimal subclass. Count, item and id are
 * checked for an array, for a list given ahead of an array, and for a missing context.
 */
package com.elbero.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AbstractAdapterTest {

	private static class Adapter extends AbstractAdapter {
		Adapter(Context context, Object[] objs) {
			super(context, objs);
		}

		Adapter(Context context, ArrayList<Object> objs) {
			super(context, objs);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// No test draws a row, so a null view is enough here.
			return null;
		}
	}

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void countsItemsAndIdsOfAnArray() {
		Adapter adapter = new Adapter(context, new Object[] { "a", "b", "c" });
		assertEquals(3, adapter.getCount());
		assertEquals("b", adapter.getItem(1));
		// The id is the position itself: position 2 gives id 2.
		assertEquals(2, adapter.getItemId(2));
	}

	@Test
	public void listComesBeforeArray() {
		Adapter adapter = new Adapter(context, new ArrayList<Object>(Arrays.asList("x", "y")));
		// The two-item list from the constructor still wins over this later three-item array.
		adapter.setItemObjs(new Object[] { "a", "b", "c" });
		assertEquals(2, adapter.getCount());
		assertEquals("y", adapter.getItem(1));
	}

	@Test
	public void staysEmptyWithoutContext() {
		Adapter adapter = new Adapter(null, new Object[] { "a" });
		// With a null context the adapter reports no items, and getItem(0) gives null instead of
		// "a" or an exception.
		assertEquals(0, adapter.getCount());
		assertEquals(null, adapter.getItem(0));
	}
}
