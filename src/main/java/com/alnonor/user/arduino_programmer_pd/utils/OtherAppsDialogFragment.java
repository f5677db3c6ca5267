/*
 * Shows a list of OtherAppRecord entries inside an AlertDialog with a centered custom title and an
 * OK button. The two-argument constructor stores the list and title in the fragment's argument
 * Bundle. onCreateDialog reads them back, inflates a RecyclerView and hands the list to
 * OtherAppsRecyclerAdapter. The Lato Light typeface is applied to the title when the dialog is
 * built and to the positive button once the dialog is shown. onDismiss clears the fields it holds.
 */
package com.alnonor.user.arduino_programmer_pd.utils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnonor.user.arduino_programmer_pd.MyApplication;
import com.alnonor.user.arduino_programmer_pd.R;
import com.alnonor.user.arduino_programmer_pd.adapters.OtherAppsRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class OtherAppsDialogFragment extends DialogFragment {

    private List<OtherAppRecord> list;
    private String title;
    private RecyclerView recyclerView;

    /**
     * This is the only constructor that sets the list and title. They are kept in the arguments,
     * so the dialog rebuilt after a rotation shows them again; the context comes from getActivity().
     */
    @SuppressLint("ValidFragment")
    public OtherAppsDialogFragment(List<OtherAppRecord> list, String title) {
        Bundle arguments = new Bundle();
        // The list is copied into an ArrayList because putSerializable needs a Serializable
        // object, and every OtherAppRecord in it must be serializable for the Bundle to be
        // written.
        arguments.putSerializable("list", new ArrayList<>(list));
        arguments.putString("title", title);
        setArguments(arguments);
    }

    /**
     * The framework calls this no-argument constructor when it recreates the fragment, and the
     * restored arguments still hold the list and title. onCreateDialog needs the "list" and
     * "title" arguments, and this constructor does not set them.
     */
    public OtherAppsDialogFragment() {
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final FragmentActivity activity = getActivity();
        // The cast is unchecked because the Bundle returns a plain Serializable, and the key must
        // match the one written in the constructor.
        list = (List<OtherAppRecord>) getArguments().getSerializable("list");
        title = getArguments().getString("title");

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

        RecyclerView.Adapter adapter;

        // Set up the RecyclerView
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The view gets no parent here; setView below hands it to the dialog, which attaches it.
        View v = inflater.inflate(R.layout.fragment_dialog_list, null, false);
        recyclerView = v.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new OtherAppsRecyclerAdapter(activity, list);
        recyclerView.setAdapter(adapter);

        // The custom title set on the created dialog below takes the place of this text.
        alertDialogBuilder.setTitle("Title");

        alertDialogBuilder.setView(v);

        // The listener does nothing, because AlertDialog dismisses itself after a button click, so
        // OK just closes the dialog.
        alertDialogBuilder.setPositiveButton(activity.getResources().getString(R.string.okay), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

            }
        });

        //Create the alert dialog
        final AlertDialog alert = alertDialogBuilder.create();

        //Set the dialog custom title
        TextView tv = new TextView(activity);
        // setHeight takes pixels while setTextSize with a float takes scale-independent pixels, so
        // the title band stays 240 px on any screen density.
        tv.setHeight(240);
        tv.setTextSize(17f);
        tv.setGravity(Gravity.CENTER);
        tv.setTypeface(MyApplication.getTypefaceLatoLight());
        tv.setText(title);
        alert.setCustomTitle(tv);

        //Set the typeface for the button
        alert.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // getButton returns the button only after the dialog is shown, which is why the
                // typeface is set in this listener rather than right after create().
                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(MyApplication.getTypefaceLatoLight());
            }
        });

        return alert;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);

        // Dropping these references keeps the dismissed fragment from holding the data or view.
        recyclerView = null;
        list = null;
        title = null;
    }



}
