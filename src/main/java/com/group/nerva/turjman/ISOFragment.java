/*
 * Shows one fixed certificate image in a tab: the layout is inflated, then Picasso loads the image
 * from the remote image folder into its ImageView, with the launcher icon shown until the download
 * finishes.
 */
package com.group.nerva.turjman;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class ISOFragment extends Fragment {


/**
 * Folder that the image file name is appended to; it ends in a slash, so the name needs no
 * separator.
 */
private static final String IMAGE_URL_BASE = "http://app.example/files/images/";
    ImageView isoImageView;
    public static ISOFragment newInstance() {
        ISOFragment fragment = new ISOFragment();

        return fragment;
    }

    public ISOFragment() {
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.iso_fragment, container, false);
    	isoImageView = (ImageView)rootView.findViewById(R.id.imageView);
        String imageFileName = "Example ISO9001-Cert 72337 - net .jpg";
        // spaces in the file name must be URL-encoded
        String full_url = IMAGE_URL_BASE + imageFileName.replaceAll(" ", "%20");
        // getContext is valid here because onCreateView only runs while the fragment is attached.
        Picasso.with(getContext())
                .load(full_url)
                .placeholder(R.drawable.ic_launcher)
                .into(isoImageView);
		return rootView;
	}
}
