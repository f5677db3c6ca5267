/*
 * Shows a project's saved controls as cards and writes each control's value over the Bluetooth
 * link held in MainActivity.connectedThread. A click control writes once per tap. A press control
 * uses the adapter's one handler field to repeat the write while the card is held. The overflow
 * popup either deletes a control after a confirmation dialog, removing it from the database and
 * then the list, or opens the fragment's edit dialog. sendData writes the value of the first
 * control whose name equals any of the given strings.
 */
package com.alnonor.user.arduino_programmer_pd.adapters;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.alnonor.user.arduino_programmer_pd.DBHelper;
import com.alnonor.user.arduino_programmer_pd.MainActivity;
import com.alnonor.user.arduino_programmer_pd.MyApplication;
import com.alnonor.user.arduino_programmer_pd.MyControlsFragment;
import com.alnonor.user.arduino_programmer_pd.R;
import com.alnonor.user.arduino_programmer_pd.utils.MyControlsModel;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

public class MyControlsAdapter extends RecyclerView.Adapter<MyControlsAdapter.ViewHolder> {

    /**
     * The caller's list is kept, not copied, so removeControl changes the same list the caller
     * holds.
     */
    private final ArrayList<MyControlsModel> myControlsModels;
    private final Activity activity;
    /**
     * Null whenever no press is held; set on ACTION_DOWN and cleared on ACTION_UP or
     * ACTION_CANCEL.
     */
    private Handler mHandler;


    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView controlName, controlData, ifClick, controlNameTopText;
        private final ImageView projectNameImage, overflow;
        private final View overlay;

        /**
         * Built once per holder and reads getAdapterPosition on every run, so the repeated write
         * follows the row's current position rather than the one it had when bound.
         */
        private final Runnable mAction;

        public ViewHolder(View view) {
            super(view);

            controlName = view.findViewById(R.id.control_name);
            controlData = view.findViewById(R.id.control_data);
            ifClick = view.findViewById(R.id.if_click);
            controlNameTopText = view.findViewById(R.id.control_name_top_text);
            overlay = view.findViewById(R.id.control_overlay);
            projectNameImage = view.findViewById(R.id.project_name_image);
            overflow = view.findViewById(R.id.over_flow);

            // Done once per holder because every card shares this background.
            overlay.setBackgroundResource(R.drawable.control_view_background);

            controlNameTopText.setTypeface(MyApplication.getTypefaceLatoRegular());
            controlName.setTypeface(MyApplication.getTypefaceLatoRegular());
            controlName.setSelected(true);
            controlData.setTypeface(MyApplication.getTypefaceLatoRegular());
            ifClick.setTypeface(MyApplication.getTypefaceLatoLight());

            // Resends the control value every 100 ms while a press control is held down
            mAction = new Runnable() {
                @Override
                public void run() {
                    MainActivity.connectedThread.write(myControlsModels.get(getAdapterPosition()).getControlValue());
                    mHandler.postDelayed(this, 100);

                }
            };

            overflow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Wrapping the application context applies the myPopupMenu style to the popup.
                    Context wrapper = new ContextThemeWrapper(activity.getApplicationContext(), R.style.myPopupMenu);
                    PopupMenu myPopupMenu = new PopupMenu(wrapper, overflow);
                    myPopupMenu.getMenuInflater().inflate(R.menu.popup, myPopupMenu.getMenu());
                    myPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // The position is read when the item is chosen, so after earlier
                            // removals the menu acts on the row now shown.
                            if (item.getItemId() == R.id.delete) {
                                deleteControl(getAdapterPosition());
                            } else if (item.getItemId() == R.id.rename) {
                                // The cast needs the adapter's activity to be a MainActivity; the
                                // fragment's dialog gets the position of the control to edit.
                                new MyControlsFragment.AddNewControl(getAdapterPosition()).show(((MainActivity) activity).getSupportFragmentManager(), "edit_control");

                            }
                            return true;
                        }
                    });
                    myPopupMenu.show();
                }
            });

        }

    }

    public MyControlsAdapter(ArrayList<MyControlsModel> controlsArrayList, Activity activity) {
        myControlsModels = controlsArrayList;
        this.activity = activity;
    }

    @Override
    public MyControlsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout_* attributes on the layout's root are not applied to the
        // card.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_controls_layout, null);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.controlName.setText(myControlsModels.get(position).getControlName());

        // For a control whose value is "A", the card reads "data : A".
        String value = "data : " + myControlsModels.get(position).getControlValue();
        holder.controlData.setText(value);

        if (myControlsModels.get(position).getHasImageIcon()) {
            holder.controlNameTopText.setVisibility(View.GONE);
            // The model stores the drawable's name, which is resolved to a resource id at bind
            // time; getIdentifier returns 0 if no drawable has that name.
            int imageID = activity.getResources().getIdentifier(myControlsModels.get(position).getImageIconID(), "drawable", activity.getPackageName());
            holder.projectNameImage.setImageResource(imageID);
            holder.projectNameImage.setVisibility(View.VISIBLE);
        } else {
            holder.projectNameImage.setVisibility(View.GONE);
            // Shows the name's first character in upper case, e.g. "lamp" shows "L", so the name
            // must have at least one character.
            holder.controlNameTopText.setText(myControlsModels.get(position).getControlName().substring(0, 1).toUpperCase());
            holder.controlNameTopText.setVisibility(View.VISIBLE);
        }

        // A click control sends on a tap, while a press control sends repeatedly while the card is
        // held.
        if (myControlsModels.get(position).getClickControl()) {
            holder.ifClick.setText(R.string.click);
            // A recycled row may have shown a press control: its colour and touch listener go.
            holder.ifClick.setTextColor(holder.controlData.getTextColors());
            holder.overlay.setOnTouchListener(null);

            // Captures the bound position, and each rebind replaces the listener, so it stays in
            // step with the row.
            holder.overlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MyApplication.getConnected()) {
                        MainActivity.connectedThread.write(myControlsModels.get(position).getControlValue());
                    } else {
                        Intent turnBTon = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        // Asks the user to turn Bluetooth on, with request code 4; the tap's value
                        // is not sent afterwards.
                        activity.startActivityForResult(turnBTon, 4);
                    }
                }
            });
        } else {
            // The press label gets a fixed highlight colour, which the click branch resets for
            // recycled rows.
            holder.ifClick.setTextColor(Color.parseColor("#ff1493"));
            holder.ifClick.setText(R.string.press);
            // Returning true for every event consumes the whole gesture, so a click listener left
            // from an earlier binding never fires on a press row.
            holder.overlay.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (MyApplication.getConnected()) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                // One handler field is shared by every row, so only the most
                                // recent press is tracked. Posting the action sends the first
                                // value at once, and it then repeats until ACTION_UP or
                                // ACTION_CANCEL; a one-second hold sends about eleven writes.
                                mHandler = new Handler();
                                mHandler.post(holder.mAction);
                                break;
                            // ACTION_UP, or ACTION_CANCEL when the list takes the gesture, clears
                            // the handler, so a later one without a fresh ACTION_DOWN does nothing.
                            case MotionEvent.ACTION_CANCEL:
                            case MotionEvent.ACTION_UP:
                                if (mHandler != null) {
                                    mHandler.removeCallbacks(holder.mAction);
                                    mHandler = null;

                                } else {
                                    return true;
                                }

                        }
                    } else {
                        // While disconnected, every touch event, both down and up, reaches this
                        // branch and asks to turn Bluetooth on.
                        Intent turnBTon = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        activity.startActivityForResult(turnBTon, 4);
                    }

                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return myControlsModels.size();
    }


    /**
     * Refreshes the whole list instead of one item, so every visible row rebinds with its new
     * position.
     */
    public void removeControl(int position) {

        myControlsModels.remove(position);
        notifyDataSetChanged();

    }

    /**
     * The position is fixed when the menu item is chosen and is used later when the user confirms.
     */
    private void deleteControl(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogTheme);
        builder.setTitle("Delete 1 item!");
        builder.setMessage("You are about to delete function:\n\n\"" + myControlsModels.get(position).getControlName() + "\"");
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DBHelper dbHelper = new DBHelper(activity.getApplicationContext());
                // The row is deleted by active project and control name, and the in-memory list
                // changes only when the database reports success.
                if (dbHelper.deleteControl(MyApplication.getActiveProject(), myControlsModels.get(position).getControlName())) {
                    removeControl(position);
                    Toasty.success(activity.getApplicationContext(), "Function Deleted Successfully", Toast.LENGTH_SHORT, true).show();
                }
                // Refreshes whether or not the delete succeeded.
                notifyDataSetChanged();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.show();
    }

    /**
     * The outer loop walks the controls in list order and the inner loop tries every string in
     * message, so control order decides the winner. For example, with controls ["on","off"] and
     * message ["off","on"], "on" is found at i=0, j=1; its value is written and the method returns
     * after that one write.
     */
    public void sendData(ArrayList<String> message) {

        if(MyApplication.getConnected()){
            for (int i = 0; i < myControlsModels.size(); i++) {
                for (int j = 0; j < message.size(); j++) {
                    if (myControlsModels.get(i).getControlName().equals(message.get(j))){
                        MainActivity.connectedThread.write(myControlsModels.get(i).getControlValue());
                        MyControlsFragment.function.setText(myControlsModels.get(i).getControlName());
                        return;
                    }
                }
                // This is reached on the last control only when nothing matched, because a match
                // returns at once. With an empty control list the loop never runs and no toast
                // appears.
                if(i == myControlsModels.size()-1){
                    Toasty.info(activity.getApplicationContext(), "No Match Found", Toast.LENGTH_SHORT, true).show();
                    // With no match, the first string in message is shown in the fragment's label.
                    MyControlsFragment.function.setText(message.get(0));
                }

            }
        }else{
            // If not connected, nothing is matched and the user is asked to turn Bluetooth on.
            Toasty.info(activity.getApplicationContext(), "Connect to a Bluetooth Device", Toast.LENGTH_SHORT, true).show();
            Intent turnBTon = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            activity.startActivityForResult(turnBTon, 4);
        }

    }
}
