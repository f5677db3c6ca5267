package com.alnonor.user.arduino_programmer_pd.utils;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.alnonor.user.arduino_programmer_pd.R;

/**
 * Tells the user of the free version that it keeps one project and that more need the full
 * version.
 */
public class FullVersionDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
        builder.setTitle("Full version");
        builder.setMessage(R.string.full_version);
        builder.setPositiveButton(R.string.okay, null);
        return builder.create();
    }
}
