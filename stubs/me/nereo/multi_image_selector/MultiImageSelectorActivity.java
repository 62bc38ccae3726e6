// Stand-in for multi-image-selector: a small working replacement written for this project; only what the app calls.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the pictures in the device's picture and camera folders. In single mode a tap returns that
 * picture; in multi mode taps pick up to the maximum and "完成" returns them, as paths under EXTRA_RESULT.
 */
public class MultiImageSelectorActivity extends Activity {
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    /**
     * This key is declared but never read, so no camera tile is offered, whereas the library adds
     * one when this extra is true.
     */
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_RESULT = "select_result";
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    private final ArrayList<String> picked = new ArrayList<>();
    private int max;
    private TextView done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        max = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9);
        final boolean single = getIntent().getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI) == MODE_SINGLE;
        final List<String> images = new ArrayList<>();
        // Pictures are found only by walking these two folders and matching file extensions,
        // whereas the library queries the media store and lets the user switch between folders.
        find(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), images);
        find(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), images);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        done = new TextView(this);
        done.setGravity(Gravity.END);
        done.setPadding(30, 30, 30, 30);
        done.setVisibility(single ? View.GONE : View.VISIBLE);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithPicked();
            }
        });
        root.addView(done);
        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new ArrayAdapter<String>(this, 0, images) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = convertView != null ? (ImageView) convertView : new ImageView(getContext());
                view.setLayoutParams(new AbsListView.LayoutParams(size, size));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view.setAlpha(picked.contains(images.get(position)) ? 0.4f : 1f);
                Glide.with(getContext()).load(new File(images.get(position))).into(view);
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = images.get(position);
                if (picked.remove(path)) {
                    view.setAlpha(1f);
                } else if (picked.size() < max) {
                    picked.add(path);
                    view.setAlpha(0.4f);
                }
                if (single) {
                    finishWithPicked();
                }
                showCount();
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        showCount();
        setContentView(root);
    }

    private void showCount() {
        done.setText("完成(" + picked.size() + "/" + max + ")");
    }

    private void finishWithPicked() {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, picked));
        finish();
    }

    private static void find(File dir, List<String> out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                find(file, out);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".gif") || name.endsWith(".webp") || name.endsWith(".bmp")) {
                out.add(file.getAbsolutePath());
            }
        }
    }
}
