package com.welvavo.antenatalappointments;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

/**
 * Builds the PDF for the given action off the main thread and hands its URI to printIntent.
 */
class SettingsFragment$CreateCSVTask extends AsyncTask<Integer, Void, Uri> {
    final SettingsFragment fragment;
    boolean result = true;
    int choices = 0;

    SettingsFragment$CreateCSVTask(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPreExecute() {
        // The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
        // dismisses it.
        this.fragment.dialog = ProgressDialog.show(this.fragment.getActivity(), "", "Loading...");
        this.fragment.dialog.setCancelable(false);
    }

    @Override
    protected Uri doInBackground(Integer... params) {
        Uri uri = null;
        // With no action argument nothing is written and the result is the failure toast.
        if(params != null && params.length > 0) {
            this.choices = params[0].intValue();
            uri = this.fragment.writePDF(this.choices);
        }

        return uri;
    }

    @Override
    public void onPostExecute(Uri uri) {
        if(null != this.fragment.dialog) {
            this.fragment.dialog.dismiss();
        }

        // null means writing the PDF or creating its URI failed.
        if(null == uri) {
            Toast.makeText(this.fragment.getActivity(), 2131558532, 0).show();
        } else {
            this.fragment.printIntent(uri);
        }

    }
}
