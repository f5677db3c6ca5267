/*
 * Shows the user's saved projects in a RecyclerView and handles the actions on them: opening a
 * project, picking several by long press, deleting one after confirmation, and renaming one in a
 * dialog. The project list sits in a static field so the nested static RenameProject dialog reads
 * and edits the same models the adapter binds. A rename updates the database through DBHelper
 * first, then the model, then refreshes MyProjectsFragment.myProjectsAdapter. Selection is kept
 * twice, as each model's selected flag and as row positions in selectedItems, and the code changes
 * the two together. When the app is not bought, the constructor loads an interstitial ad that a
 * successful rename shows once.
 */
package com.alnonor.user.arduino_programmer_pd.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.alnonor.user.arduino_programmer_pd.DBHelper;
import com.alnonor.user.arduino_programmer_pd.MainActivity;
import com.alnonor.user.arduino_programmer_pd.MyApplication;
import com.alnonor.user.arduino_programmer_pd.MyProjectsFragment;
import com.alnonor.user.arduino_programmer_pd.R;
import com.alnonor.user.arduino_programmer_pd.utils.MyProjectsModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

public class MyProjectsAdapter extends RecyclerView.Adapter<MyProjectsAdapter.ViewHolder> {

    private Activity activity;
    /**
     * Static so RenameProject, which holds no adapter reference, can reach it; each new adapter
     * replaces the list that every instance and dialog then sees.
     */
    private static ArrayList<MyProjectsModel> myProjectsModels;
    /**
     * True while rows are being picked; a tap then toggles a row's selection instead of opening
     * the project.
     */
    private boolean multiSelectionEnabled;
    /**
     * Adapter positions of the selected rows, changed in step with each model's selected flag.
     */
    private ArrayList<Integer> selectedItems = new ArrayList<>();
    /**
     * File name of the icon the rename dialog will save; reset to the first icon whenever the
     * dialog is built and updated by the spinner.
     */
    private static String selectedProjectImageIcon;
    private static InterstitialAd mInterstitialAd;
    /**
     * Shared with RenameProject; reset to false by each constructor, so the ad shows at most once
     * per adapter construction.
     */
    private static boolean adShown;
    /**
     * Menu resource for the activity: menu_main normally, edit_menu during multi-selection; read
     * through getActiveMenu.
     */
    private int activeMenu;

    public MyProjectsAdapter(Activity activity, ArrayList<MyProjectsModel> myProjectsModels){

        multiSelectionEnabled = false;
        this.myProjectsModels = myProjectsModels;
        this.activity = activity;
        this.activeMenu = R.menu.menu_main;

        // Ads are requested only when the app is not bought; the rename dialog checks appBought
        // again before touching mInterstitialAd.
        if (!MyApplication.appBought) {
            mInterstitialAd = new InterstitialAd(activity.getApplicationContext());
            mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
            adShown = false;
        }
    }

    @Override
    public MyProjectsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //"To access the items of the custom list layout"
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_projects_layout, null);

        return new ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(final MyProjectsAdapter.ViewHolder holder, final int position) {

        holder.projectName.setText(myProjectsModels.get(position).getProjectName());
        holder.firstCommand.setText(myProjectsModels.get(position).getFirstCommand());

        // A project with an icon shows the drawable whose resource name is stored in the model,
        // looked up by name at bind time; any other project gets a round letter badge.
        if (myProjectsModels.get(position).getHasImageIcon()) {

            holder.projectNameImage.setImageResource(activity.getResources().getIdentifier(myProjectsModels.get(position).getImageIconID(), "drawable", activity.getPackageName()));

        } else {

            TextDrawable drawable;

            // The badge is the upper-cased first letter of the name, in one colour normally and
            // another when selected; rows with an icon show no selection colour.
            if (!myProjectsModels.get(position).getSelected()) {

                drawable = TextDrawable.builder()
                        .buildRound(myProjectsModels.get(position).getProjectName().substring(0, 1).toUpperCase(), Color.parseColor("#008080"));

            } else {

                drawable = TextDrawable.builder()
                        .buildRound(myProjectsModels.get(position).getProjectName().substring(0, 1).toUpperCase(), Color.parseColor("#ee3322"));
            }

            holder.projectNameImage.setImageDrawable(drawable);
        }

        // The popup offers delete and rename, both acting on the position captured when this row
        // was bound.
        holder.overflow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Creating the ContextThemeWrapper for the popup menu
                Context wrapper = new ContextThemeWrapper(activity.getApplicationContext(), R.style.myPopupMenu);

                //Creating the instance of PopupMenu
                PopupMenu popup = new PopupMenu(wrapper, holder.overflow);

                //Inflating the menu instance
                popup.getMenuInflater().inflate(R.menu.popup, popup.getMenu());

                //Adding click listener to menu items
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        if (item.getItemId() == R.id.delete) {

                            deleteProject(position);

                        } else if (item.getItemId() == R.id.rename) {

                            // Rename runs as a DialogFragment on MainActivity's fragment manager,
                            // so the activity must be a MainActivity.
                            RenameProject renameProject = new RenameProject(position);
                            renameProject.show(((MainActivity)activity).getSupportFragmentManager(), "rename_project");
                        }

                        // Returning true marks every menu click as handled, whichever item it was.
                        return true;
                    }
                });

                popup.show();//Showing the popup menu
            }
        });
    }

    @Override
    public int getItemCount() {
        return myProjectsModels.size();
    }

    public void setMultiSelectionEnabled(boolean multiSelectionEnabled) {
        this.multiSelectionEnabled = multiSelectionEnabled;
    }

    public int getActiveMenu() {
        return this.activeMenu;
    }

    public void setActiveMenu(int activeMenu) {
        this.activeMenu = activeMenu;
    }

    public boolean getMultiSelectionEnabled() {
        return this.multiSelectionEnabled;
    }

    public ArrayList<Integer> getSelectedItems() {
        return this.selectedItems;
    }

    /**
     * Replaces the list instead of clearing it, so a list taken earlier from getSelectedItems
     * keeps its contents.
     */
    public void resetSelectedItems() {
        this.selectedItems = new ArrayList<>();
    }

    /**
     * Removes by index and redraws every row, since positions after the removed one shift up.
     */
    public void removeProject(int position) {
        myProjectsModels.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Clears the selected flag at each listed position but leaves selectedItems itself unchanged;
     * resetSelectedItems empties it.
     */
    public void deselectItems() {

        for (int i = 0; i < this.selectedItems.size(); i++) {
            myProjectsModels.get(this.selectedItems.get(i)).setSelected(false);
        }

        notifyDataSetChanged();
    }

    /**
     * Nothing is removed until the user taps Yes and the database delete succeeds.
     */
    private void deleteProject(final int position) {

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this.activity, R.style.AlertDialogTheme);
        alertBuilder.setTitle("Delete 1 item!");
        alertBuilder.setMessage("You are about to delete project:\n\n" + "\"" + myProjectsModels.get(position).getProjectName() + "\"");
        alertBuilder.setCancelable(true);

        alertBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DBHelper db = new DBHelper(MyProjectsAdapter.this.activity.getApplicationContext());

                // The delete is done by project name, read before the row leaves the list.
                if(db.deleteProject(myProjectsModels.get(position).getProjectName())){
                    removeProject(position);
                    // Selected positions below the removed row move up one, so the selection still
                    // names the projects that were chosen.
                    selectedItems.remove(Integer.valueOf(position));
                    // Example: selected {1, 4} and row 2 deleted: 2 is not in the list, 4 becomes
                    // 3, giving {1, 3}.
                    for (int i = 0; i < selectedItems.size(); i++) {
                        if (selectedItems.get(i) > position) selectedItems.set(i, selectedItems.get(i) - 1);
                    }
                    Toasty.success(activity.getApplicationContext(), "Project Deleted Successfully", Toast.LENGTH_SHORT, true).show();
                }

                // Redraws whether or not the delete succeeded.
                notifyDataSetChanged();
            }
        });

        // No only closes the dialog.
        alertBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        alertBuilder.show();
    }

    /**
     * Holds one row's views; the constructor wires the tap and long press, which call
     * getAdapterPosition so they act on the row's current position.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView projectName;
        private TextView firstCommand;
        private ImageView projectNameImage;
        private ImageView overflow;

        public ViewHolder(final View itemView) {

            super(itemView);

            projectName = itemView.findViewById(R.id.project_name);
            firstCommand = itemView.findViewById(R.id.first_command);
            projectNameImage = itemView.findViewById(R.id.project_name_image);
            overflow = itemView.findViewById(R.id.over_flow);

            //Listening to item clicks
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (MyProjectsAdapter.this.multiSelectionEnabled) {

                        if (!myProjectsModels.get(getAdapterPosition()).getSelected()) {

                            myProjectsModels.get(getAdapterPosition()).setSelected(true);
                            MyProjectsAdapter.this.selectedItems.add(getAdapterPosition());

                        } else {

                            myProjectsModels.get(getAdapterPosition()).setSelected(false);
                            // Integer.valueOf makes remove drop the matching position value; a
                            // plain int would remove by index instead.
                            MyProjectsAdapter.this.selectedItems.remove(Integer.valueOf(getAdapterPosition()));

                            // Deselecting the last row ends multi-selection, restores menu_main
                            // and asks the activity to rebuild its options menu.
                            if (MyProjectsAdapter.this.selectedItems.size() == 0) {
                                MyProjectsAdapter.this.multiSelectionEnabled = false;
                                MyProjectsAdapter.this.selectedItems = new ArrayList<>();
                                MyProjectsAdapter.this.activeMenu = R.menu.menu_main;
                                MyProjectsAdapter.this.activity.invalidateOptionsMenu();
                            }
                        }

                        // Full refresh so the badge colours match the new flags.
                        notifyDataSetChanged();

                    } else {

                        // Outside selection a tap makes this project active and has MainActivity
                        // load its home fragment with index 3 and tag "controls".
                        MyApplication.setIndex(3);
                        MyApplication.setCurrentTag("controls");
                        MyApplication.setActiveProject(myProjectsModels.get(getAdapterPosition()).getProjectName());
                        ((MainActivity) MyProjectsAdapter.this.activity).loadHomeFragment();
                    }
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // A long press only starts multi-selection; during selection it does nothing
                    // but still returns true, so no tap follows it.
                    if (!MyProjectsAdapter.this.multiSelectionEnabled) {

                        MyProjectsAdapter.this.multiSelectionEnabled = true;
                        myProjectsModels.get(getAdapterPosition()).setSelected(true);
                        MyProjectsAdapter.this.selectedItems.add(getAdapterPosition());
                        MyProjectsAdapter.this.activeMenu = R.menu.edit_menu;
                        MyProjectsAdapter.this.activity.invalidateOptionsMenu();
                        notifyDataSetChanged();
                    }

                    return true;
                }
            });
        }
    }

    /**
     * Static nested so the fragment framework can recreate it; it reaches the projects through the
     * static myProjectsModels.
     */
    public static class RenameProject extends DialogFragment {

        private int position;

        /**
         * Empty constructor for the framework's restore; the position then comes from the saved
         * arguments.
         */
        public RenameProject() {
        }

        /** The position is kept in the arguments, so the dialog rebuilt after a rotation still has it. */
        public RenameProject(int position) {
            Bundle arguments = new Bundle();
            arguments.putInt("position", position);
            setArguments(arguments);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            View layout;
            position = getArguments().getInt("position");

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            LayoutInflater inflater = getActivity().getLayoutInflater();
            // Reuses the new-project popup layout and retitles it for renaming.
            layout = inflater.inflate(R.layout.add_project_popup, getActivity().findViewById(R.id.new_project_popup));
            selectedProjectImageIcon = MyApplication.MY_ICON_FILE_NAMES[0];

            TextView title = layout.findViewById(R.id.txtViewS);
            title.setTypeface(MyApplication.getTypefaceLatoRegular());
            title.setText("Rename project");

            final EditText mEdit = layout.findViewById(R.id.projectEditView);
            mEdit.setTypeface(MyApplication.getTypefaceLatoRegular());
            mEdit.setText(myProjectsModels.get(this.position).getProjectName());
            final RadioGroup radioGroup = layout.findViewById(R.id.radioGroup);
            final AppCompatSpinner spinner = layout.findViewById(R.id.project_icon_spinner);

            // For a project with an icon the yes button is checked, and the spinner is shown,
            // filled and moved to the saved icon.
            if (myProjectsModels.get(this.position).getHasImageIcon()) {

                radioGroup.check(R.id.radioButton2);
                spinner.setVisibility(View.VISIBLE);
                MySpinnerAdapter mySpinnerAdapter = new MySpinnerAdapter(layout.getContext(), MyApplication.MY_ICON_NAMES, MyApplication.MY_ICON);
                spinner.setAdapter(mySpinnerAdapter);

                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                        selectedProjectImageIcon = MyApplication.MY_ICON_FILE_NAMES[i];
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

                // The loop runs to MY_ICON's length while indexing MY_ICON_FILE_NAMES, so the two
                // arrays must match in length; the first matching file name is selected, and with
                // no match the spinner stays on the first icon.
                for (int i = 0; i < MyApplication.MY_ICON.length; i++) {

                    if (MyApplication.MY_ICON_FILE_NAMES[i].equals(myProjectsModels.get(this.position).getImageIconID())) {

                        spinner.setSelection(i, true);
                        break;
                    }
                }

            } else {

                radioGroup.check(R.id.radioButton);
            }

            // Switching to yes rebuilds the spinner adapter, which starts on the first icon;
            // switching to no hides the spinner but leaves selectedProjectImageIcon unchanged.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {

                    RadioButton radioButton = group.findViewById(checkedId);
                    boolean isChecked = radioButton.isChecked();

                    // The choice is read from the button text, so the labels must be exactly yes
                    // and no after trimming.
                    if (isChecked && radioButton.getText().toString().trim().equals("yes")) {

                        spinner.setVisibility(View.VISIBLE);
                        MySpinnerAdapter mySpinnerAdapter = new MySpinnerAdapter(layout.getContext(), MyApplication.MY_ICON_NAMES, MyApplication.MY_ICON);
                        spinner.setAdapter(mySpinnerAdapter);

                        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                                selectedProjectImageIcon = MyApplication.MY_ICON_FILE_NAMES[i];
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });

                    } else if (isChecked && radioButton.getText().toString().trim().equals("no")) {

                        spinner.setVisibility(View.GONE);
                    }
                }
            });

            ImageView doneButton = layout.findViewById(R.id.done_popup);
            doneButton.setImageResource(R.drawable.done_background);

            doneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String projectName = mEdit.getText().toString().trim();

                    // A blank name saves nothing, but the dialog still closes.
                    if (!projectName.equals("")) {

                        int selectedRadioButtonID = radioGroup.getCheckedRadioButtonId();
                        RadioButton checkedRadioButton = layout.findViewById(selectedRadioButtonID);
                        // The button label, yes or no, goes to the database as the icon choice,
                        // with the old name, the new name and the icon file name.
                        String imageChoice = checkedRadioButton.getText().toString().trim();

                        DBHelper db = new DBHelper(getContext());

                        // The model changes only after the database update reports success.
                        if (db.updateProjectName(myProjectsModels.get(position).getProjectName(), projectName, imageChoice, selectedProjectImageIcon)) {

                            myProjectsModels.get(position).setProjectName(projectName);

                            if (imageChoice.equals("yes")) {

                                myProjectsModels.get(position).setHasImageIcon(true);
                                myProjectsModels.get(position).setImageIconID(selectedProjectImageIcon);

                            } else {

                                // Choosing no only clears the flag; the old icon ID stays in the
                                // model.
                                myProjectsModels.get(position).setHasImageIcon(false);
                            }

                            // Refreshes through the fragment's static adapter, since this dialog
                            // holds no reference to the adapter instance.
                            MyProjectsFragment.myProjectsAdapter.notifyDataSetChanged();

                            Toasty.success(getContext(), "Project Name Updated Successfully", Toast.LENGTH_SHORT, true).show();

                            // The ad is shown only if it has finished loading; if not, adShown
                            // stays false and a later rename can still show it.
                            if (!MyApplication.appBought && !adShown) {

                                if (mInterstitialAd.isLoaded()) {
                                    mInterstitialAd.show();
                                    adShown = true;
                                }
                            }
                        }
                    }

                    dismiss();
                }
            });

            builder.setView(layout);

            return builder.create();
        }
    }
}
