/*
 * Shows a full-screen dialog whose ViewPager pages through the image URLs passed under the
 * "images" argument. Picasso loads each URL into a freshly inflated preview page. The pager opens
 * at the "position" argument with no animation. The caller must set both arguments on the instance
 * from newInstance before showing it, since onCreateView reads them directly.
 */
package com.alvator.milcos.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alvator.milcos.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Shows the "images" URLs of its arguments full size, one page each, opening at "position".
 */
public class SlideshowDialogFragment extends DialogFragment {
    private List<String> images;

    public static SlideshowDialogFragment newInstance() {
        return new SlideshowDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen, no-title theme lets the images fill the whole screen.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_slideshow, container, false);
        ViewPager slideshowPager = view.findViewById(R.id.slideshowPager);
        images = getArguments().getStringArrayList("images");
        slideshowPager.setAdapter(new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup pager, int position) {
                View page = inflater.inflate(R.layout.image_fullscreen_preview, pager, false);
                Picasso.with(getActivity()).load(images.get(position)).into((ImageView) page.findViewById(R.id.imagePreview));
                // The page has to be added to the pager here; the pager keeps only the returned
                // object and matches it to views through isViewFromObject.
                pager.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup pager, int position, Object page) {
                // Removing the view undoes the add in instantiateItem, so pages the pager has let
                // go do not build up.
                pager.removeView((View) page);
            }

            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object page) {
                return view == page;
            }
        });
        // Called after setAdapter so that the items exist; false skips the scroll animation. For
        // example, position 2 opens on the third image.
        slideshowPager.setCurrentItem(getArguments().getInt("position"), false);
        return view;
    }
}
