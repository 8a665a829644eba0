/*
 * Builds non-cancelable dialogs from a layout id through one shared, stateless instance.
 */
package com.lordavel.brdick.dialog;

import android.app.Dialog;
import android.content.Context;

public class DialogFactory {
    /**
     * Created eagerly and holds no state, so sharing it between callers is harmless.
     */
    private static final DialogFactory INSTANCE = new DialogFactory();

    public static DialogFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Returns a dialog showing the layout, not yet shown. Only its own views close it.
     */
    public Dialog create(Context context, int layoutId) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(layoutId);
        // Back presses and touches outside do not dismiss it.
        dialog.setCancelable(false);
        return dialog;
    }
}
