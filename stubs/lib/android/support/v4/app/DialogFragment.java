// Stands in for the support library's DialogFragment (obfuscated member names), on the framework's android.app.DialogFragment.
package android.support.v4.app;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Bundle;

public class DialogFragment extends android.app.DialogFragment {
    /** setArguments */
    public void g(Bundle args) {
        setArguments(args);
    }

    /** getArguments */
    public Bundle i() {
        return getArguments();
    }

    /** getActivity */
    public Activity l() {
        return getActivity();
    }

    /** Hook of onCreate. */
    public void b(Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b(savedInstanceState);
    }

    /** show */
    public void a(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    /** dismiss */
    public void b() {
        dismiss();
    }
}
