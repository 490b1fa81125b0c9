/*
 * Dialog button listener that cancels the dialog it belongs to, whichever button fired it.
 */
package com.app.cache;

import android.content.DialogInterface;

/** Cancel button of DialogHelper's dialogs. */
class CancelListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
