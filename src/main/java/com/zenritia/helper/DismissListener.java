/*
 * Button handler with no action, used for the OK button of showMessage dialogs.
 */
package com.zenritia.helper;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener
{
  public void onClick(DialogInterface dialog,int which) { }
}
