/*
 * Callback for a finish button click, receiving the clicked view.
 */
package com.zenritia;

import android.view.View;

public interface FinishClickListener {
    public void finish_clicked(View view);
}
