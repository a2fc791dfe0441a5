/*
 * Immutable holder for one exercise group row: the text and icon it shows, a key the click
 * listener checks for special entries, and the layout resource the adapter inflates for it.
 */
package com.zenritia.timeline;

class ExerciseGroupItem {

	private String label;
	private int iconRes;
	private String key;
	private int layoutRes;
	final ExerciseGroupHistoryView view;

	public ExerciseGroupItem(ExerciseGroupHistoryView view, String label, int iconRes,
			String key, int layoutRes) {
		this.view = view;
		this.label = label;
		this.iconRes = iconRes;
		this.key = key;
		this.layoutRes = layoutRes;
	}

	public String getLabel() {

		return label;
	}

	public int getIconRes() {

		return iconRes;
	}

	public String getKey() {

		return key;
	}

	public int getLayoutRes() {

		return layoutRes;
	}

}
