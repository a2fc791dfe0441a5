// Stand-in for ManuelPeinado's FadingActionBar helper. It builds the same content view, the header
// layout above the content layout, but does not fade the action bar: the background is not used.
package com.manuelpeinado.fadingactionbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

public class FadingActionBarHelper {
	private int headerLayoutResId;
	private int contentLayoutResId;

	public FadingActionBarHelper actionBarBackground(int drawableResId) {
		return this;
	}

	public FadingActionBarHelper headerLayout(int layoutResId) {
		headerLayoutResId = layoutResId;
		return this;
	}

	public FadingActionBarHelper contentLayout(int layoutResId) {
		contentLayoutResId = layoutResId;
		return this;
	}

	/**
	 * Inflates the content layout and the header. When the content holds a ListView with id
	 * android.R.id.list, the header becomes its first, unclickable row, so it scrolls with the
	 * list; otherwise the header is put above the content in a vertical LinearLayout.
	 */
	public View createView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View content = inflater.inflate(contentLayoutResId, null);
		View list = content.findViewById(android.R.id.list);
		if (list instanceof ListView) {
			((ListView) list).addHeaderView(inflater.inflate(headerLayoutResId, (ListView) list, false), null, false);
			return content;
		}
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(inflater.inflate(headerLayoutResId, root, false));
		root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		return root;
	}
}
