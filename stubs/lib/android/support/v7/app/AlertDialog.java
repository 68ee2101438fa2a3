// Stands in for the support library's v7 AlertDialog; only its Builder (obfuscated name a) is used, on android.app.AlertDialog.Builder.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog {
    public static class a extends android.app.AlertDialog.Builder {
        public a(Context context) {
            super(context);
        }

        /** setCancelable */
        public a a(boolean cancelable) {
            setCancelable(cancelable);
            return this;
        }

        /** setTitle */
        public a a(CharSequence title) {
            setTitle(title);
            return this;
        }

        /** setMessage */
        public a b(CharSequence message) {
            setMessage(message);
            return this;
        }

        /** setPositiveButton */
        public a a(CharSequence text, DialogInterface.OnClickListener listener) {
            setPositiveButton(text, listener);
            return this;
        }

        /** setNegativeButton */
        public a b(CharSequence text, DialogInterface.OnClickListener listener) {
            setNegativeButton(text, listener);
            return this;
        }

        /** show */
        public android.app.AlertDialog c() {
            return show();
        }
    }
}
