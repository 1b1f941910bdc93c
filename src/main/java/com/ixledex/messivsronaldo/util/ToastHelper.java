/*
 * Shows a message as a long-duration toast through one static helper.
 */
package com.ixledex.messivsronaldo.util;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
