/*
 * Spinner adapter that draws each entry as an icon beside a title, taken from two parallel arrays
 * at the same index. Nothing is passed to the ArrayAdapter superclass: getCount returns the title
 * count and getView builds each row. A recycled row is reused through the ViewHolder stored in its
 * tag. The drop-down list uses the same rows as the closed spinner.
 */
package com.alnonor.user.arduino_programmer_pd.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnonor.user.arduino_programmer_pd.R;

public class MySpinnerAdapter  extends ArrayAdapter<String> {

    String[] spinnerTitles;
    Integer[] spinnerImages;
    Context mContext;

    /**
     * spinnerImages must be at least as long as spinnerTitles, because getCount uses the title
     * count.
     */
    public MySpinnerAdapter(Context ctx, String[] titlesArray,  Integer[] imagesArray){

        super(ctx, R.layout.spinner_value_layout);
        spinnerTitles = titlesArray;
        spinnerImages = imagesArray;
        mContext = ctx;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }

    @Override
    public int getCount(){
        return spinnerTitles.length;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {

        ViewHolder mViewHolder = new ViewHolder();

        // A new row is inflated and its views cached in its tag; a recycled row returns its cached
        // holder, and the fresh holder made above goes unused.
        if (convertView == null){

            LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.spinner_value_layout, parent, false);
            mViewHolder.iconImage = convertView.findViewById(R.id.icon_image);
            mViewHolder.iconName = convertView.findViewById(R.id.icon_name);
            convertView.setTag(mViewHolder);

        }else{

            mViewHolder = (ViewHolder) convertView.getTag();
        }

        mViewHolder.iconImage.setImageResource(spinnerImages[pos]);
        mViewHolder.iconName.setText(spinnerTitles[pos]);

        return convertView;
    }

    private static class ViewHolder{

        ImageView iconImage;
        TextView iconName;
    }
}
