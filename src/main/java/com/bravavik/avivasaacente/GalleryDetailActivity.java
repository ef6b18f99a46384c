/*
 * Shows a swipeable pager of image addresses that opens at a given index, with a name above it.
 * onCreate reads the list, the start index and the name from the launching intent and binds the
 * views. It then gives the ViewPager an adapter that builds one ImageView per page and loads that
 * page's address with picasso, after initPicasso has been called.
 */
package com.bravavik.avivasaacente;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class GalleryDetailActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.textViewName)
    TextView textViewName;

    /**
     * Replaced by the intent's "IMAGES" extra in onCreate, and getCount reads it, so that extra
     * must be present.
     */
    ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Index of the first page shown, 0 when there is no "POSITION" extra.
     */
    int position = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gallery_detail);

        imageUrls = (ArrayList<String>)getIntent().getSerializableExtra("IMAGES");
        position = getIntent().getIntExtra("POSITION", 0);
        String name = getIntent().getStringExtra("NAME");

        ButterKnife.bind(this);

        textViewName.setText(name);

        // Runs before the adapter is set, since instantiateItem loads through picasso.
        initPicasso();

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is its own ImageView, so comparing identity is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(getBaseContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setBackgroundColor(getResources().getColor(R.color.colorInfoBarGray));
                container.addView(imageView);

                picasso.load(imageUrls.get(position)).placeholder(R.drawable.placeholder).into(imageView);

                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pairs with addView in instantiateItem, so pages the pager drops leave the
                // container.
                container.removeView((View) object);
            }
        });

        // Called after the adapter is set, because the pager has no pages to select before that.
        viewPager.setCurrentItem(position);
    }

    @OnClick(R.id.imageButtonBack)
    public void goBack() {
        onBackPressed();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
