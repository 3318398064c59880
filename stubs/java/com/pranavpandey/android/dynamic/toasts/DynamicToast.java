// Stand-in for the dynamic-toasts library (not served here): an error toast is a plain Toast
// that shows the text.
package com.pranavpandey.android.dynamic.toasts;

import android.content.Context;
import android.widget.Toast;

public class DynamicToast {

    /**
     * Lacks the library's error tint and icon.
     */
    public static Toast makeError(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
