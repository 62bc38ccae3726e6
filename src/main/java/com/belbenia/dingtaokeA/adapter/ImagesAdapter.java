/*
 * Shows a list of image URLs as rounded thumbnails. Tapping a thumbnail opens
 * PictureLookDialogFragment, passing it every URL and the tapped index.
 */
package com.belbenia.dingtaokeA.adapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.fragment.PictureLookDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class ImagesAdapter extends BaseQuickAdapter<String, ImagesAdapter.ViewHolder> {

    public ImagesAdapter(List<String> data) {
        super(R.layout.item_images, data);
    }

    public ImagesAdapter(List<String> data, int layout) {
        super(layout, data);
    }

    @Override
    protected void convert(@NonNull ViewHolder helper, String item) {
        // Each image has its corners rounded with a radius of 20 pixels.
        Glide.with(mContext)
                .load(item)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                .into(helper.imageView);
    }

    class ViewHolder extends BaseViewHolder {
        ImageView imageView;

        public ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageView);
            // The listener is attached once per holder, and getAdapterPosition is read at tap
            // time, so the index stays right after rows move.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PictureLookDialogFragment dialog = new PictureLookDialogFragment();
                    Bundle bundle = new Bundle();
                    // The cast succeeds only if the adapter's data list is an ArrayList.
                    bundle.putStringArrayList("images", (ArrayList<String>) getData());
                    bundle.putInt("position", getAdapterPosition());
                    dialog.setArguments(bundle);
                    // The adapter's context must be a FragmentActivity, or this cast throws
                    // ClassCastException.
                    dialog.show(((FragmentActivity) (mContext)).getSupportFragmentManager(), "");
                }
            });
        }
    }
}
