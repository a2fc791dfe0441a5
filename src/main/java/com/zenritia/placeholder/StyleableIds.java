package com.zenritia.placeholder;

import com.zenritia.trial.R;

/**
 * Holds the styleable attribute sets that custom views read, taken from the generated R class.
 */
public final class StyleableIds {

	/** Attributes of TypefacedTextView, declared in res/values/attrs.xml. */
	public static final int[] TypefacedTextView = R.styleable.TypefacedTextView;
}
