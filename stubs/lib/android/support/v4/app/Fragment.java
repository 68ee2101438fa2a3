// Stands in for the support library's Fragment (obfuscated member names), on the framework's android.app.Fragment.
package android.support.v4.app;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment extends android.app.Fragment {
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

    /** getResources */
    public Resources m() {
        return getResources();
    }

    /** getFragmentManager */
    public FragmentManager o() {
        return getFragmentManager();
    }

    /** getString */
    public String a(int resId) {
        return getString(resId);
    }

    /** startActivity */
    public void a(Intent intent) {
        startActivity(intent);
    }

    /** Hook of onCreate. */
    public void b(Bundle savedInstanceState) {
    }

    /** Hook of onCreateView, unless a subclass overrides onCreateView itself. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** Hook of onActivityCreated. */
    public void d(Bundle savedInstanceState) {
    }

    /** Hook of onResume. */
    public void t() {
    }

    /** Hook of onPause. */
    public void u() {
    }

    /** Hook of onDestroyView. */
    public void g() {
    }

    /** Hook of onDestroy. */
    public void v() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        d(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        t();
    }

    @Override
    public void onPause() {
        super.onPause();
        u();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        g();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        v();
    }
}
