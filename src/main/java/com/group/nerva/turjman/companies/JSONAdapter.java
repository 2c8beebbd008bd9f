/*
 * Shows a JSONArray of objects as list rows. Each row has an image that Picasso loads from a base
 * address plus the "image" file name, a title from "name", and a second line from the first
 * element of "author_name". updateData swaps in a new array and calls notifyDataSetChanged, and
 * the count, items and views all read that one array. Rows are reused through a ViewHolder kept as
 * each row's tag.
 */
package com.group.nerva.turjman.companies;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.group.nerva.turjman.R;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONAdapter extends BaseAdapter {

    Context mContext;
    LayoutInflater mInflater;
    JSONArray mJsonArray;

    private static final String IMAGE_URL_BASE = "http://portal.example/images/images/";

    public JSONAdapter(Context context, LayoutInflater inflater) {
        mContext = context;
        mInflater = inflater;
        // Starts empty, so the list shows no rows until updateData supplies data.
        mJsonArray = new JSONArray();
    }

    /**
     * Replaces the data set instead of merging it. jsonArray must not be null, since getCount
     * calls length() on it.
     */
    public void updateData(JSONArray jsonArray) {
        // update the adapter's dataset
        mJsonArray = jsonArray;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mJsonArray.length();
    }

    @Override
    public JSONObject getItem(int position) {
        // Returns null for an index out of range or an element that is not an object, so getView
        // expects objects only.
        return mJsonArray.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids last only as long as the current array.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            // With a null parent, the row layout's root layout_* attributes are not applied.
            convertView = mInflater.inflate(R.layout.company_row_item, null);

            holder = new ViewHolder();
            holder.thumbnailImageView = (ImageView) convertView.findViewById(R.id.rowImage);
            holder.titleTextView = (TextView) convertView.findViewById(R.id.row_title);
            holder.authorTextView = (TextView) convertView.findViewById(R.id.rowText);

            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        //Get the current item
        JSONObject jsonObject = getItem(position);

        //loading image into layout
        if (jsonObject.has("image")) {
            // Spaces become %20, so "Al naizak.png" is loaded from
            // …/images/images/Al%20naizak.png.
            String imageUrl = IMAGE_URL_BASE + jsonObject.optString("image").replaceAll(" ", "%20");
            // Picasso cancels an earlier request on the same ImageView, so a reused row does not
            // end up with the previous item's image. The icon shows until the download finishes.
            Picasso.with(mContext).load(imageUrl).placeholder(R.drawable.ic_launcher).into(holder.thumbnailImageView);
        }
        else {
            // Items without "image" show the launcher icon directly.
            holder.thumbnailImageView.setImageResource(R.drawable.ic_launcher);
        }


        String name = jsonObject.has("name") ? jsonObject.optString("name") : "";
        // When present, "author_name" must hold a JSON array, since optJSONArray returns null for
        // any other value. optString(0) gives "" for an empty array, and items without the key
        // also get "".
        String author = jsonObject.has("author_name") ? jsonObject.optJSONArray("author_name").optString(0) : "";

        // Both texts are set on every bind, so a reused row never keeps the old values.
        holder.titleTextView.setText(name);
        holder.authorTextView.setText(author);

        return convertView;
    }

    private static class ViewHolder {
        public ImageView thumbnailImageView;
        public TextView titleTextView;
        public TextView authorTextView;
    }
}
