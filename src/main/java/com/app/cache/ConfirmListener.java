/*
 * Dialog button listener that dismisses, rather than cancels, its dialog whichever button was
 * pressed.
 */
package com.app.cache;

import android.content.DialogInterface;

/** OK button of DialogHelper.showMessage. */
class ConfirmListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
