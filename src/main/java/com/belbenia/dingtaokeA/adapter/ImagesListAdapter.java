/*
 * Shows image URLs in a list; tapping an image opens PictureLookDialogFragment with every URL and
 * the tapped index. In single mode, convert tries to read the picture's size from its URL name and
 * fixes the view to a 400-pixel width with a height kept to scale. When no size is found, the view
 * follows the loaded image's bounds instead.
 */
package com.belbenia.dingtaokeA.adapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.fragment.PictureLookDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class ImagesListAdapter extends BaseQuickAdapter<String, ImagesListAdapter.ViewHolder> {

    /**
     * Set only through the three-argument constructor; it turns on the sizing path in convert.
     */
    private boolean isSingle = false;
    /**
     * Kept so the click handler can pass this same list to the viewer.
     */
    private List<String> data;

    public ImagesListAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
        this.data = data;
    }

    public ImagesListAdapter(int layoutResId, @Nullable List<String> data, boolean isSingle) {
        super(layoutResId, data);
        this.isSingle = isSingle;
        this.data = data;
    }

    @Override
    protected void convert(@NonNull ViewHolder helper, String item) {
        if (isSingle) {
            int[] array = getWidthHeight(item);
            if (array == null) {
                // No size was found in the URL, so the view is allowed to resize to the image's
                // aspect ratio.
                helper.imageView.setAdjustViewBounds(true);
                Glide.with(mContext)
                        .load(item)
                        .into(helper.imageView);
            } else {
                // The size is set by hand below, so letting the view adjust its own bounds is
                // turned off.
                helper.imageView.setAdjustViewBounds(false);
                int w = 400;
                // Integer math multiplies before dividing to keep precision. For example, width
                // 800 and height 600 give 600 * 400 / 800 = 300.
                int h = array[1] * w / array[0];
                Log.e("width", array[0] + "");
                Log.e("height", array[1] + "");
                ViewGroup.LayoutParams params = helper.imageView.getLayoutParams();
                params.height = h;
                params.width = w;
                helper.imageView.setLayoutParams(params);

                Glide.with(mContext)
                        .load(item)
                        .into(helper.imageView);
            }
        } else {
            Glide.with(mContext)
                    .load(item)
                    .into(helper.imageView);
        }
    }

    /**
     * Reads a size from the last path segment of the URL. The width is taken from between "width-"
     * and "+height-", and the height from after "+height-" up to "abcd". Any part after a dot is
     * dropped, so "width-800.5+height-600abcd.jpg" yields {800, 600}.
     */
    public int[] getWidthHeight(String url) {
        int[] array = new int[2];
        String[] split = url.split("/");
        String textString = split[split.length - 1];
        String widthString = "width-";
        String heightString = "+height-";
        String codeString = "abcd";
        int widthBeginIndex = textString.indexOf(widthString) + widthString.length();
        int widthEndIndex = textString.indexOf(heightString);
        int heightBeginIndex = heightString.length() + widthEndIndex;
        int heightEndIndex = textString.indexOf(codeString);
        if (widthBeginIndex != -1 && widthEndIndex != -1 && heightBeginIndex != -1 && heightEndIndex != -1) {
            String widthAllString = textString.substring(widthBeginIndex, widthEndIndex);
            String heightAllString = textString.substring(heightBeginIndex, heightEndIndex);
            String dotString = ".";
            int widthDotIndex = widthAllString.indexOf(dotString);
            int heightDotIndex = heightAllString.indexOf(dotString);
            String width;
            String height;
            if (widthDotIndex != -1) {
                width = widthAllString.substring(0, widthDotIndex);
            } else {
                width = widthAllString;
            }
            if (heightDotIndex != -1) {
                height = heightAllString.substring(0, heightDotIndex);
            } else {
                height = heightAllString;
            }
            // Integer.parseInt throws NumberFormatException if the digits are not a plain integer.
            array[0] = Integer.parseInt(width);
            array[1] = Integer.parseInt(height);
            return array;
        } else {
            return null;
        }
    }

    /**
     * Each position gets its own view type, so RecyclerView never reuses one row's holder for
     * another position. That keeps per-row layout sizes from leaking between rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    class ViewHolder extends BaseViewHolder {
        ImageView imageView;

        public ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PictureLookDialogFragment dialog = new PictureLookDialogFragment();
                    Bundle bundle = new Bundle();
                    // The cast succeeds only if the list passed to the constructor is an
                    // ArrayList.
                    bundle.putStringArrayList("images", (ArrayList<String>) data);
                    bundle.putInt("position", getAdapterPosition());
                    dialog.setArguments(bundle);
                    dialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "");
                }
            });
        }
    }
}
