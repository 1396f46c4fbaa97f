/*
 * Feeds the home banner ViewPager: getCount is the list size, and getItem makes a BannerFragment
 * for the URL at that position. FragmentStatePagerAdapter keeps only nearby pages and saves the
 * state of the others, so each page rebuilds its image from its own arguments.
 */
package com.torvato.tv.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torvato.tv.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Banner slideshow of the home screen: one page per banner image URL.
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Holds the caller's list itself, not a copy. After changing it, call notifyDataSetChanged so
     * that getCount and the pager agree.
     */
    private ArrayList<String> mBannerImage;

    /**
     * Each page loads its banner with its own activity, so context is not kept.
     */
    public ViewPagerAdapter(FragmentManager fm, ArrayList<String> bannerImage, Context context) {
        super(fm);
        mBannerImage = bannerImage;
    }

    @Override
    public Fragment getItem(int position) {
        return BannerFragment.newInstance(mBannerImage.get(position));
    }

    @Override
    public int getCount() {
        return mBannerImage.size();
    }

    /**
     * One banner, filling its page. The URL travels in the arguments so a recreated page keeps it.
     */
    public static class BannerFragment extends Fragment {

        public static BannerFragment newInstance(String image) {
            Bundle args = new Bundle();
            args.putString("image", image);
            BannerFragment fragment = new BannerFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // FIT_XY stretches the image to fill the page, ignoring its aspect ratio.
            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The same placeholder shows while loading and on error, so a URL that fails to load
            // leaves the placeholder in place.
            Picasso.with(getActivity()).load(getArguments().getString("image")).placeholder(R.drawable.ic_place_holder).error(R.drawable.ic_place_holder).into(imageView);
            return imageView;
        }
    }
}
