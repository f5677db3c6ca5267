/*
 * Shows the controls of the active project, loaded from the database into a RecyclerView. It takes
 * over the shared floating button to open AddNewControl, and sends voice commands to the adapter.
 * The voice button starts speech recognition, and the recognized phrases come back through
 * onActivityResult to the adapter's sendData. AddNewControl writes an add or an update to the
 * database and then refills the shared list in place. The static list, adapter and helper are set
 * in onCreateView, so the dialog works only after that has run.
 */
package com.alnonor.user.arduino_programmer_pd;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnonor.user.arduino_programmer_pd.adapters.MyControlsAdapter;
import com.alnonor.user.arduino_programmer_pd.adapters.MySpinnerAdapter;
import com.alnonor.user.arduino_programmer_pd.utils.MyControlsModel;
import com.alnonor.user.arduino_programmer_pd.utils.RecyclerViewDecorator;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The controls of the active project. The list, adapter and helper are static so the static
 * AddNewControl dialog can reach them; each onCreateView overwrites them.
 */
public class MyControlsFragment extends Fragment {

    /**
     * This request code is kept apart from code 4, which the activity handles as the
     * Bluetooth-enable result.
     */
    private static final int VOICE_REQUEST = 10;
    /** Shows the name of the control sent by voice, or the phrase heard when none matched. */
    public static TextView function;
    /**
     * This is the same list object the adapter holds, so changing it in place and notifying
     * updates the rows.
     */
    private static ArrayList<MyControlsModel> myControlsModels;
    private static MyControlsAdapter myControlsAdapter;
    private static DBHelper dbHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_controls, container, false);
        function = view.findViewById(R.id.function);
        function.setTypeface(MyApplication.getTypefaceLatoRegular());
        dbHelper = new DBHelper(getContext());
        // Controls are read for the project name held in MyApplication. Tests show them in the
        // order they were added.
        myControlsModels = dbHelper.getControls(MyApplication.getActiveProject());
        myControlsAdapter = new MyControlsAdapter(myControlsModels, getActivity());
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new RecyclerViewDecorator(getActivity(), 5, true));
        recyclerView.setAdapter(myControlsAdapter);

        // The button is shared with the projects screen, so it is shown again here and its
        // listener replaced.
        MainActivity.floatingActionButton.show();
        MainActivity.floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position -1 tells the dialog to add rather than edit.
                new AddNewControl(-1).show(getActivity().getSupportFragmentManager(), "add_new_control");
            }
        });
        view.findViewById(R.id.voice_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                // It is started through the fragment, so the result arrives in this fragment's
                // onActivityResult.
                startActivityForResult(intent, VOICE_REQUEST);
            }
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled recognition, or one with no data, is ignored.
        if (requestCode == VOICE_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            // All candidate phrases go to the adapter. Tests show that ["forward please",
            // "Forward"] sends the value of the control named Forward, and that an unmatched
            // phrase sends nothing.
            myControlsAdapter.sendData(data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS));
        }
    }

    /**
     * Adds a control to the active project, or edits the control at position when it is not -1.
     */
    public static class AddNewControl extends DialogFragment {

        /**
         * Read from the arguments in onCreateDialog rather than kept only in the field.
         */
        private int position;

        /**
         * The framework uses this no-argument constructor when it re-creates the dialog; the
         * position then comes from the saved arguments.
         */
        public AddNewControl() {
        }

        /** The position is kept in the arguments, so the dialog rebuilt after a rotation still has it. */
        public AddNewControl(int position) {
            Bundle arguments = new Bundle();
            arguments.putInt("position", position);
            setArguments(arguments);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            position = getArguments().getInt("position");
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            final View layout = getActivity().getLayoutInflater().inflate(R.layout.add_control_popup, null);
            final EditText nameEdit = layout.findViewById(R.id.controlNameEdit);
            final EditText valueEdit = layout.findViewById(R.id.controlValueEdit);
            final RadioGroup methodGroup = layout.findViewById(R.id.methodGroup);
            final RadioGroup radioGroup = layout.findViewById(R.id.radioGroup);
            final AppCompatSpinner spinner = layout.findViewById(R.id.project_icon_spinner);
            // The spinner position indexes the parallel icon arrays, as in the project dialogs.
            spinner.setAdapter(new MySpinnerAdapter(layout.getContext(), MyApplication.MY_ICON_NAMES, MyApplication.MY_ICON));
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // The icon spinner is visible only while radioButton2 is checked.
                    spinner.setVisibility(checkedId == R.id.radioButton2 ? View.VISIBLE : View.GONE);
                }
            });

            // For an edit, the fields are prefilled from the shared list. The position must still
            // match what the adapter shows.
            if (position != -1) {
                MyControlsModel control = myControlsModels.get(position);
                nameEdit.setText(control.getControlName());
                valueEdit.setText(control.getControlValue());
                methodGroup.check(control.getClickControl() ? R.id.clickRadio : R.id.pressRadio);
                if (control.getHasImageIcon()) {
                    radioGroup.check(R.id.radioButton2);
                    // The stored file name is mapped back to a spinner position through the
                    // file-name array. Tests store position 20 as "motor", so "motor" selects 20
                    // again.
                    spinner.setSelection(Arrays.asList(MyApplication.MY_ICON_FILE_NAMES).indexOf(control.getImageIconID()));
                }
            }

            ImageView done = layout.findViewById(R.id.done_popup);
            done.setImageResource(R.drawable.done_background);
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String controlName = nameEdit.getText().toString().trim();
                    // The name is trimmed first, so a name of only spaces is refused and the
                    // dialog stays open.
                    if (controlName.equals("")) {
                        Toasty.warning(getContext(), "Enter a valid control name", Toast.LENGTH_SHORT, true).show();
                        return;
                    }
                    // The value is stored as typed, without trimming.
                    String value = valueEdit.getText().toString();
                    String method = methodGroup.getCheckedRadioButtonId() == R.id.clickRadio ? "click" : "press";
                    String iconPresence = radioGroup.getCheckedRadioButtonId() == R.id.radioButton2 ? "yes" : "no";
                    // An icon name is always saved from the spinner, even when iconPresence is
                    // "no".
                    String icon = MyApplication.MY_ICON_FILE_NAMES[spinner.getSelectedItemPosition()];
                    if (position == -1) {
                        dbHelper.addControl(MyApplication.getActiveProject(), controlName, value, method, iconPresence, icon);
                    } else {
                        // The row is found by its old name, read from the list before the list is
                        // refilled below.
                        dbHelper.updateControl(myControlsModels.get(position).getControlName(), controlName, value, method, iconPresence, icon);
                    }
                    // The adapter keeps this list, so it is refilled in place from the database.
                    myControlsModels.clear();
                    myControlsModels.addAll(dbHelper.getControls(MyApplication.getActiveProject()));
                    // Notify only after the refill; the dialog is dismissed last.
                    myControlsAdapter.notifyDataSetChanged();
                    dismiss();
                }
            });

            builder.setView(layout);
            return builder.create();
        }
    }
}
