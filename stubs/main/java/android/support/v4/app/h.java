// Stand-in for the support library's Fragment, over the framework's: the framework's callbacks reach
// the obfuscated names that subclasses override.
package android.support.v4.app;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class h extends Fragment {

    /** onCreateView */
    public View b0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** onAttach */
    public void U(Context context) {
    }

    /** onActivityCreated */
    public void R(Bundle savedInstanceState) {
    }

    /** onActivityResult */
    public void S(int requestCode, int resultCode, Intent data) {
    }

    /** onRequestPermissionsResult, for the fragment's own requestPermissions */
    public void q0(int requestCode, String[] permissions, int[] grantResults) {
    }

    /** setUserVisibleHint */
    public void i1(boolean isVisibleToUser) {
    }

    public Bundle l() {
        return getArguments();
    }

    public void Z0(Bundle arguments) {
        setArguments(arguments);
    }

    public String E(int resId) {
        return getString(resId);
    }

    public void j1(Intent intent) {
        startActivity(intent);
    }

    public void l1(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return b0(inflater, container, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        U(context);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        R(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        S(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        q0(requestCode, permissions, grantResults);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        i1(isVisibleToUser);
    }
}
