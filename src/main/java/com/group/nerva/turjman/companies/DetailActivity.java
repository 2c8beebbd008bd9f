/*
 * Activity that shows one company image in full, named by the "imageID" extra. It marks tab 6 as
 * active and picks an Arabic title with right-to-left layout, or the English title. If the file
 * name is not empty, Picasso loads the base address plus that name into the cover image, showing
 * the launcher icon until it arrives. The options menu comes from R.menu.main.
 */
package com.group.nerva.turjman.companies;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.ShareActionProvider;

import com.group.nerva.turjman.LangHelper;
import com.group.nerva.turjman.MyAppApplication;
import com.group.nerva.turjman.R;
import com.squareup.picasso.Picasso;

public class DetailActivity extends Activity {

    String mImageURL;
    private static final String IMAGE_URL_BASE = "http://portal.example/images/images/";

    ShareActionProvider mShareActionProvider;

    /**
     * setLayoutDirection exists only from API 17, so older devices keep their default direction.
     */
    private void forceRTLIfSupported()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            getWindow().getDecorView().setLayoutDirection(android.util.LayoutDirection.RTL);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((MyAppApplication) getApplication()).setActiveTabInxValue(6);

        // Must come before findViewById below, or img_cover is not found.
        setContentView(R.layout.activity_detail);



        if(LangHelper.getLangShortName(getBaseContext()).equals("ar")) {
            setTitle("مجموعة ترجمان لخدمات الطباعة والترجمة القانونية");
            try {
                // A failure here only prints its stack trace, so the image still loads.
                forceRTLIfSupported();

            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        else {
            setTitle("Turjman");
        }



        // Activate up button
        getActionBar().setDisplayHomeAsUpEnabled(true);



        ImageView imgCover = (ImageView) findViewById(R.id.img_cover);

        // The extra must be present: a null here would make length() throw. CompaniesFragment
        // always sends a string, possibly empty.
        String imageID = getIntent().getExtras().getString("imageID");

        // An empty name leaves the ImageView as the layout defines it.
        if (imageID.length() > 0) {
            // Only spaces are escaped, so "Rent A Car.png" becomes
            // …/images/images/Rent%20A%20Car.png.
            mImageURL = IMAGE_URL_BASE + imageID.replaceAll(" ", "%20");
            Picasso.with(this).load(mImageURL).placeholder(R.drawable.ic_launcher).into(imgCover);
        }



    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);

        // Returning true makes the inflated menu show.
        return true;
    }

}
