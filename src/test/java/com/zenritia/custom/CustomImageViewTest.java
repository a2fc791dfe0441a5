/*
 * Checks CustomImageView's two constructors. Built in code it has no image. Built from attributes
 * with android:src set, it loads that drawable, which turns out to be a StateListDrawable.
 */
package com.zenritia.custom;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.StateListDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.zenritia.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class CustomImageViewTest {

	@Test
	public void itIsBuiltInCodeOrFromALayoutWithItsImage() {
		assertNull(new CustomImageView(TestSupport.app()).getDrawable());
		CustomImageView view = new CustomImageView(TestSupport.app(),
				Robolectric.buildAttributeSet().addAttribute(android.R.attr.src, "@drawable/icon").build());
		assertTrue(view.getDrawable() instanceof StateListDrawable);
	}
}
