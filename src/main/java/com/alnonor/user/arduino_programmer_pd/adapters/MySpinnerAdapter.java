package com.alnonor.user.arduino_programmer_pd.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnonor.user.arduino_programmer_pd.R;

/**
 * Spinner rows with an icon and a title. The titles and images are parallel arrays, and getCount
 * uses the titles, so images must be at least as long.
 */
public class MySpinnerAdapter  extends ArrayAdapter<String> {

    String[] spinnerTitles;
    Integer[] spinnerImages;
    Context mContext;

    public MySpinnerAdapter(Context ctx, String[] titlesArray,  Integer[] imagesArray){

        super(ctx, R.layout.spinner_value_layout);
        spinnerTitles = titlesArray;
        spinnerImages = imagesArray;
        mContext = ctx;
    }

    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        // Dropdown rows use the same layout as the closed spinner.
        return getView(position, cnvtView, prnt);
    }

    @Override
    public int getCount(){
        return spinnerTitles.length;
    }

    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {

        ViewHolder mViewHolder = new ViewHolder();

        // The holder is kept in the view's tag so recycled rows skip findViewById.
        if (cnvtView == null){

            LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            cnvtView = mInflater.inflate(R.layout.spinner_value_layout, prnt, false);
            mViewHolder.iconImage = cnvtView.findViewById(R.id.icon_image);
            mViewHolder.iconName = cnvtView.findViewById(R.id.icon_name);
            cnvtView.setTag(mViewHolder);

        }else{

            mViewHolder = (ViewHolder) cnvtView.getTag();
        }

        mViewHolder.iconImage.setImageResource(spinnerImages[pos]);
        mViewHolder.iconName.setText(spinnerTitles[pos]);

        return cnvtView;
    }

    private static class ViewHolder{

        ImageView iconImage;
        TextView iconName;
    }
}
