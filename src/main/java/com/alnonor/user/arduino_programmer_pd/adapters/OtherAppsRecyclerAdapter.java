/*
 * Lists other apps as rows showing an icon, a name, a one-based rank and a store name, each
 * tappable to open that app's store page. Rows come straight from the OtherAppRecord list passed
 * to the constructor. The click listener tries a market: link first and falls back to the app's
 * web page on Google Play when no activity handles that link.
 */
package com.alnonor.user.arduino_programmer_pd.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.alnonor.user.arduino_programmer_pd.MyApplication;
import com.alnonor.user.arduino_programmer_pd.R;
import com.alnonor.user.arduino_programmer_pd.utils.OtherAppRecord;

import java.util.ArrayList;
import java.util.List;

public class OtherAppsRecyclerAdapter extends RecyclerView.Adapter<OtherAppsRecyclerAdapter.viewHolder> {

    /**
     * The constructor replaces this empty list with the one it is given, which may be null;
     * getItemCount treats null as no rows.
     */
    private List<OtherAppRecord> otherAppRecords = new ArrayList<>();
    private final LayoutInflater mLayoutInflater;
    private Context context;

    public OtherAppsRecyclerAdapter(Context context, List<OtherAppRecord> recordList){
        this.otherAppRecords = recordList;
        mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
    }

    public class viewHolder extends RecyclerView.ViewHolder{

        ImageView imageView;
        TextView appName;
        TextView index;
        MaterialRippleLayout layout;
        TextView appStore;

        viewHolder(View itemView){
            super(itemView);

            imageView = itemView.findViewById(R.id.image_view);
            appStore = itemView.findViewById(R.id.remark);
            appName = itemView.findViewById(R.id.money);
            index = itemView.findViewById(R.id.index);
            layout = itemView.findViewById(R.id.material_ripple_layout);
        }
    }

    @Override
    public viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new viewHolder(mLayoutInflater.inflate(R.layout.other_app_item, parent, false));
    }

    @Override
    public void onBindViewHolder(viewHolder holder, final int position) {

        holder.imageView.setImageResource(otherAppRecords.get(position).getImageID());
        holder.appName.setTypeface(MyApplication.getTypefaceLatoLight());
        holder.appName.setText(otherAppRecords.get(position).getAppName());
        // Rows are numbered from 1: position 0 shows 1, position 4 shows 5.
        holder.index.setText(String.valueOf((position + 1)));
        holder.index.setTypeface(MyApplication.getTypefaceLatoLight());
        holder.appStore.setText(otherAppRecords.get(position).getStoreName());
        holder.appStore.setTypeface(MyApplication.getTypefaceLatoLight());
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The package name is read on tap, from the position captured at bind time.
                String appPackageName = otherAppRecords.get(position).getPackageName();

                // When no app handles the market: scheme, startActivity throws
                // ActivityNotFoundException and the same package is opened as a web page instead.
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never called on it.
        if(otherAppRecords == null){
            return 0;
        }else{
            return otherAppRecords.size();
        }
    }
}
