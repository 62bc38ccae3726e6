package com.belbenia.dingtaokeA.fragment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.belbenia.dingtaokeA.R;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Full-screen viewer that pages through the image URLs in the "images" argument, starting at
 * "position". A tap on a photo or outside it closes the dialog.
 */
public class PictureLookDialogFragment extends DialogFragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_picture_look_dialog, container, true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Arguments are read without a null check, so the fragment must be created with a Bundle
        // holding "images". A missing "position" reads as 0.
        ArrayList<String> imagesUrl = getArguments().getStringArrayList("images");
        int position = getArguments().getInt("position");

        ViewPager viewPager = view.findViewById(R.id.viewPager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The page count follows the list size, so an empty list shows no pages.
                return imagesUrl.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // A new PhotoView is built for each page. The pager keeps only pages near the
                // current one, and destroyItem removes the others.
                PhotoView photoView = new PhotoView(container.getContext());
                photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                Glide.with(getActivity())
                        .load(imagesUrl.get(position))
                        .into(photoView);

                photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(View view, float x, float y) {
                        dismiss();
                    }

                    public void onOutsidePhotoTap() {
                        dismiss();
                    }
                });

                // The page must be added to the container here. The same view is returned as its
                // key, and isViewFromObject matches keys by identity.
                container.addView(photoView);
                return photoView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });

        // This is set after the adapter so the index applies to real pages. ViewPager clamps it
        // into 0..count-1.
        viewPager.setCurrentItem(position);

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // This runs after super.onStart(), so the dialog and its window already exist.
        // MATCH_PARENT in both directions makes the dialog cover the screen.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                // Opaque black behind the images.
                window.setBackgroundDrawable(new ColorDrawable(0xff000000));
            }
        }
    }
}
