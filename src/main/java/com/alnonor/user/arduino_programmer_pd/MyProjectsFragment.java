/*
 * Lists the user's projects from DBHelper in a RecyclerView, creates new projects through the
 * AddNewProject dialog opened by the activity's floating button, and deletes projects selected in
 * the adapter's multi-selection mode. The nested dialog is static, so the list, adapter, database
 * helper, root view and activity live in static fields that onCreateView fills; the dialog only
 * works after onCreateView has run. When the app is not bought, the floating button allows only
 * one project before it shows FullVersionDialog. In that case an interstitial ad is also
 * preloaded, and a native ad is requested on every resume.
 */
package com.alnonor.user.arduino_programmer_pd;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnonor.user.arduino_programmer_pd.adapters.MyProjectsAdapter;
import com.alnonor.user.arduino_programmer_pd.adapters.MySpinnerAdapter;
import com.alnonor.user.arduino_programmer_pd.utils.FullVersionDialog;
import com.alnonor.user.arduino_programmer_pd.utils.MyProjectsModel;
import com.alnonor.user.arduino_programmer_pd.utils.RecyclerViewDecorator;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Collections;

public class MyProjectsFragment extends Fragment implements IOnBackPressed {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * These fields are static so the static AddNewProject dialog, which holds no reference to this
     * fragment, can reach the same list, helper and adapter.
     */
    private static ArrayList<MyProjectsModel> myProjectsModels;
    private static DBHelper dbHelper;
    public static MyProjectsAdapter myProjectsAdapter;
    private static View view;
    private LayoutInflater myInflater;
    private static Activity activity;
    /**
     * projectsPresent records whether the list was non-empty at the last initializeFragment call.
     * adShown limits the interstitial to one showing per onCreateView.
     */
    private static boolean projectsPresent, adShown = false;
    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    /**
     * Drawable file name of the icon chosen in the add dialog; it is reset to the first icon each
     * time the dialog is built.
     */
    private static String selectedProjectImageIcon;
    private static InterstitialAd mInterstitialAd;
    private UnifiedNativeAd nativeAd;

    public MyProjectsFragment() {
    }

    /**
     * Packs the two strings into the arguments bundle; onCreate reads them back under the same
     * keys.
     */
    public static MyProjectsFragment newInstance(String param1, String param2) {
        MyProjectsFragment fragment = new MyProjectsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected would not be invoked
        // for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The floating button belongs to MainActivity, so this fragment shows it again and
        // replaces its click listener each time its view is created.
        MainActivity.floatingActionButton.show();

        // The interstitial is created and preloaded only for the free version, and adShown is
        // reset so one new ad may be shown after an add.
        if (!MyApplication.getAppBought()) {
            mInterstitialAd = new InterstitialAd(getActivity().getApplicationContext());
            mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            adShown = false;
        }
        view = inflater.inflate(R.layout.fragment_my_projects, container, false);
        myInflater = inflater;
        dbHelper = new DBHelper(getContext());
        // The list is reloaded from the database on each view creation; after that, the dialog and
        // the delete action change this same list directly.
        myProjectsModels = dbHelper.lastControlAndProjectsName();
        activity = getActivity();
        MainActivity.floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(MyApplication.getAppBought()) {
                    AddNewProject addNewProject = new AddNewProject();
                    addNewProject.show(((MainActivity) getContext()).getSupportFragmentManager(), "add_new_project");
                } else {
                    // In the free version, adding is blocked once any project exists: with one
                    // project the button opens FullVersionDialog, and with none it opens
                    // AddNewProject.
                    if (myProjectsModels.size() > 0) {
                        openDialog();
                    } else {
                        AddNewProject addNewProject = new AddNewProject();
                        addNewProject.show(((MainActivity) getContext()).getSupportFragmentManager(), "add_new_project");
                    }
                }
            }
        });
        // Must come after view, activity and myProjectsModels are assigned above, because
        // initializeFragment reads all three.
        initializeFragment();
        return view;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the listener so a detached fragment does not keep a reference to it.
        mListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests a fresh native ad on every resume, for the free version only; the loaded ad is
        // rendered into the fl_adplaceholder frame of this fragment's view.
        if (!MyApplication.getAppBought()) {
            AdLoader adLoader = new AdLoader.Builder(getContext(), "YOUR_NATIVE_AD_UNIT_ID")
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            // Show the ad.
                            FrameLayout ad_placeholder = view.findViewById(R.id.fl_adplaceholder);
                            // Inflated without a parent and added to the placeholder below, once
                            // its assets have been filled.
                            UnifiedNativeAdView adView = (UnifiedNativeAdView) myInflater.inflate(R.layout.ad_unified, null);
                            populateUnifiedNativeAdView(unifiedNativeAd, adView);
                            // Clearing first makes each newly loaded ad replace the previous one
                            // instead of stacking; the previous one is destroyed with it.
                            if (nativeAd != null) nativeAd.destroy();
                            nativeAd = unifiedNativeAd;
                            ad_placeholder.removeAllViews();
                            ad_placeholder.addView(adView);
                        }
                    }).withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // On failure the error is only logged, and whatever the placeholder
                            // already holds stays shown.
                            Log.e("ads", loadAdError.toString());
                        }
                    }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Static so the dialog can call it after the first project is added. An empty list hides the
     * RecyclerView and shows the no-projects text, but still builds an adapter, because the
     * options menu and back handling read myProjectsAdapter. A non-empty list also gets a layout
     * manager, decoration, animator and scroll listener.
     */
    private static void initializeFragment() {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        TextView noProjects = view.findViewById(R.id.no_projects_found);
        if(myProjectsModels.size() > 0) projectsPresent = true;
        else projectsPresent = false;
        if(projectsPresent) {
            recyclerView.setVisibility(View.VISIBLE);
            noProjects.setVisibility(View.GONE);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity.getApplicationContext()));
            myProjectsAdapter = new MyProjectsAdapter(activity, myProjectsModels);
            recyclerView.addItemDecoration(new RecyclerViewDecorator(activity, 5, true));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(myProjectsAdapter);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // The button hides while the user drags the list and returns once scrolling
                    // stops; the settling state leaves it as it is.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) MainActivity.floatingActionButton.show();
                    else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) MainActivity.floatingActionButton.hide();
                }
            });

        } else {
            myProjectsAdapter = new MyProjectsAdapter(activity, myProjectsModels);
            recyclerView.setVisibility(View.GONE);
            noProjects.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu resource comes from the adapter, so changing its active menu and then calling
        // invalidateOptionsMenu switches between the main menu and the selection menu.
        inflater.inflate(myProjectsAdapter.getActiveMenu(), menu);
    }

    @Override
    public boolean onBackPressed() {
        // Back first leaves multi-selection and returns true to consume the press; it returns
        // false otherwise so the caller handles back normally.
        if(myProjectsAdapter.getMultiSelectionEnabled()) {
            myProjectsAdapter.setMultiSelectionEnabled(false);
            myProjectsAdapter.deselectItems();
            myProjectsAdapter.resetSelectedItems();
            myProjectsAdapter.setActiveMenu(R.menu.menu_main);
            getActivity().invalidateOptionsMenu();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.delete) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme);
            // Selected items are positions into myProjectsModels.
            if(myProjectsAdapter.getSelectedItems().size() == 1) {
                builder.setTitle("Delete 1 item!");
                builder.setMessage("You are about to delete project:" + "\n\n\"" + myProjectsModels.get(myProjectsAdapter.getSelectedItems().get(0)).getProjectName() + "\"");
            }
            else {
                builder.setTitle("Delete " + myProjectsAdapter.getSelectedItems().size() + " projects");
                builder.setMessage("You are about to delete\n\n" + myProjectsAdapter.getSelectedItems().size() + " projects");
            }
            builder.setCancelable(true);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Highest positions first, so each removal leaves the positions still to come
                    // in place.
                    Collections.sort(myProjectsAdapter.getSelectedItems(), Collections.reverseOrder());
                    for (int i = 0; i < myProjectsAdapter.getSelectedItems().size(); i++) {
                        // Each row leaves the adapter only when deleteProject reports success.
                        // With selections [1, 4, 2] sorted to [4, 2, 1], removing position 4 first
                        // leaves positions 2 and 1 unchanged.
                        if (dbHelper.deleteProject(myProjectsModels.get(myProjectsAdapter.getSelectedItems().get(i)).getProjectName()))
                            myProjectsAdapter.removeProject(myProjectsAdapter.getSelectedItems().get(i));
                    }
                    myProjectsAdapter.setMultiSelectionEnabled(false);
                    // A full refresh after the loop. The following steps reset selection and
                    // restore the main menu, as onBackPressed does.
                    myProjectsAdapter.notifyDataSetChanged();
                    Toasty.success(getContext(), "Project Deleted Successfully", Toast.LENGTH_SHORT, true).show();
                    myProjectsAdapter.resetSelectedItems();
                    myProjectsAdapter.setActiveMenu(R.menu.menu_main);
                    getActivity().invalidateOptionsMenu();
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.show();
        }
        // The super result is returned even after the delete dialog has been shown.
        return super.onOptionsItemSelected(item);
    }

    public void openDialog() {
        FullVersionDialog fullVersionDialog = new FullVersionDialog();
        fullVersionDialog.show(getActivity().getSupportFragmentManager(), "example dialog");
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Static nested dialog that reaches the list, adapter, helper and interstitial only through
     * the outer class's static fields.
     */
    public static class AddNewProject extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            LayoutInflater layoutInflater = getActivity().getLayoutInflater();
            final View layout = layoutInflater.inflate(R.layout.add_project_popup, getActivity().findViewById(R.id.new_project_popup));
            // Resetting here keeps an icon picked in an earlier dialog from carrying over into
            // this one.
            selectedProjectImageIcon = MyApplication.MY_ICON_FILE_NAMES[0];
            final EditText projectNameEdit = layout.findViewById(R.id.projectEditView);
            ImageView done = layout.findViewById(R.id.done_popup);
            TextView setImageIcon = layout.findViewById(R.id.txtViewS);
            TextView helpText = layout.findViewById(R.id.projectNameView);
            setImageIcon.setTypeface(MyApplication.getTypefaceLatoRegular());
            helpText.setTypeface(MyApplication.getTypefaceLatoRegular());

            final RadioGroup radioGroup = layout.findViewById(R.id.radioGroup);
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    AppCompatSpinner appCompatSpinner = layout.findViewById(R.id.project_icon_spinner);
                    RadioButton checkedRadioButton = group.findViewById(checkedId);
                    boolean isChecked = checkedRadioButton.isChecked();
                    // The radio button's own label, "yes" or "no", decides whether the icon
                    // spinner is shown; the adapter and listener are installed again on each
                    // switch to "yes".
                    if (isChecked && checkedRadioButton.getText().toString().trim().equals("yes")) {
                        appCompatSpinner.setVisibility(View.VISIBLE);
                        appCompatSpinner.setAdapter(new MySpinnerAdapter(layout.getContext(), MyApplication.MY_ICON_NAMES, MyApplication.MY_ICON));
                        appCompatSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // The spinner adapter is built from the parallel MY_ICON_NAMES and
                                // MY_ICON arrays, so the position indexes MY_ICON_FILE_NAMES
                                // directly.
                                selectedProjectImageIcon = MyApplication.MY_ICON_FILE_NAMES[position];
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });
                    }
                    else if(isChecked && checkedRadioButton.getText().toString().trim().equals("no")) {
                        appCompatSpinner.setVisibility(View.GONE);
                    }
                }
            });
            done.setImageResource(R.drawable.done_background);
            done.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String projectName = projectNameEdit.getText().toString().trim();
                    // The name is trimmed first, so a name of only spaces counts as blank; the
                    // dialog is dismissed below in either case.
                    if (projectName.equals("")) Toasty.warning(getContext(), "Enter a valid project name", Toast.LENGTH_SHORT, true).show();
                    else {
                        int selectedId = radioGroup.getCheckedRadioButtonId();
                        // The checked button's label is passed to createProject and also decides
                        // below whether the icon is recorded.
                        String selectedRadio = ((RadioButton) layout.findViewById(selectedId)).getText().toString().trim();
                        // A name already taken is refused with the same warning and not listed.
                        if (dbHelper.createProject(projectName, selectedRadio, selectedProjectImageIcon)) {
                            Toasty.warning(getContext(), "Enter a valid project name", Toast.LENGTH_SHORT, true).show();
                            dismiss();
                            return;
                        }
                        // Builds an in-memory row that matches the new database entry, so the list
                        // updates without a new query; the first-command text is a fixed
                        // placeholder until controls exist.
                        MyProjectsModel myProjectsModel = new MyProjectsModel();
                        myProjectsModel.setProjectName(projectName);
                        myProjectsModel.setFirstCommand("no controls . . .");
                        if(selectedRadio.equals("yes")) {
                            myProjectsModel.setHasImageIcon(true);
                            myProjectsModel.setImageIconID(selectedProjectImageIcon);
                        } else {
                            myProjectsModel.setHasImageIcon(false);
                        }
                        myProjectsModels.add(myProjectsModel);
                        // If the list was empty when last initialized, the RecyclerView was never
                        // set up, so it is initialized now; otherwise the adapter is only
                        // notified.
                        if(!projectsPresent) initializeFragment();
                        myProjectsAdapter.notifyDataSetChanged();
                        if (!MyApplication.getAppBought() && !adShown) {
                            // If the ad has not finished loading, adShown stays false and the next
                            // added project tries again.
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                                adShown = true;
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

    /**
     * Registers each asset view with the native ad view and fills it from the ad. Missing body,
     * call-to-action or star rating become INVISIBLE and keep their space, while a missing icon
     * becomes GONE and collapses.
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Set the media view.
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));

        ((TextView) adView.getHeadlineView()).setTypeface(MyApplication.getTypefaceLatoRegular());
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setTypeface(MyApplication.getTypefaceLatoRegular());
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setTypeface(MyApplication.getTypefaceLatoRegular());
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // Called last, after every asset view has been registered and filled, so the ad view is
        // bound with all its assets in place.
        adView.setNativeAd(nativeAd);
    }
}
