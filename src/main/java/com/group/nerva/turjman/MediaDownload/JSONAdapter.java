/*
 * Shows a JSONArray of objects as grid cells, each with the PDF icon and the object's "name" as
 * black text. updateData swaps in a new array and calls notifyDataSetChanged, and getCount,
 * getItem and getView all read that one array. Cells are reused through a ViewHolder kept as each
 * cell's tag.
 */
package com.group.nerva.turjman.MediaDownload;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.group.nerva.turjman.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONAdapter extends BaseAdapter {

    private static final String IMAGE_URL_BASE = "http://portal.example/files/pdf/";

    /**
     * Menu id from the last updateData call, stored with the data set.
     */
    private int mid;

    Context mContext;
    LayoutInflater mInflater;
    JSONArray mJsonArray;

    public JSONAdapter(Context context, LayoutInflater inflater) {
        mContext = context;
        mInflater = inflater;
        // Starts empty, so getCount returns 0 and the grid shows nothing until updateData supplies
        // data.
        mJsonArray = new JSONArray();
    }

    /**
     * Replaces the data set rather than merging it. jsonArray must not be null, because getCount
     * calls length() on it directly.
     */
    public void updateData(JSONArray jsonArray, int mid) {
        // update the adapter's dataset
        mJsonArray = jsonArray;
        this.mid = mid;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mJsonArray.length();
    }

    @Override
    public JSONObject getItem(int position) {
        // optJSONObject returns null for an index out of range or an element that is not an
        // object, so getView expects every element to be a JSON object.
        return mJsonArray.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids describe places in the current array, not items
        // that last across updateData calls.
        return position;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A fresh cell is inflated and its child views are looked up once. A reused cell gets them
        // back from its tag, which skips findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_grid_image, null);
            holder = new ViewHolder();
            holder.thumbnailImageView = (ImageView) convertView.findViewById(R.id.cellimage);
            holder.titleTextView = (TextView) convertView.findViewById(R.id.cellText);
            // The colour is set only when the cell is inflated. Reused cells keep it because
            // nothing else changes it.
            holder.titleTextView.setTextColor(Color.BLACK);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        //Get the current item
        JSONObject jsonObject = getItem(position);

        //loading image into layout
        holder.thumbnailImageView.setImageResource(R.drawable.pdf_icon);

        if (jsonObject.has("pdf")) {
            String imageUrl = IMAGE_URL_BASE + jsonObject.optString("image").replaceAll(" ", "%20");
        }
        else {
            holder.thumbnailImageView.setImageResource(R.drawable.pdf_icon);
        }


        // A missing "name" gives an empty title instead of leaving a reused cell's old text.
        String name = jsonObject.has("name") ? jsonObject.optString("name") : "";

        holder.titleTextView.setText(name);

        return convertView;
    }


    /**
     * Caches the child views of one cell, so getView does not search the layout again when the
     * cell is reused.
     */
    private static class ViewHolder {
        public ImageView thumbnailImageView;
        public TextView titleTextView;
        public TextView authorTextView;
    }
}
