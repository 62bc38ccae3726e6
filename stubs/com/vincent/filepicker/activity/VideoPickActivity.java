// Stand-in for the file picker library: a small working replacement written for this project; only what the app calls.
package com.vincent.filepicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.vincent.filepicker.filter.entity.VideoFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the videos in the device's movie and camera folders; taps pick up to the maximum (one pick
 * returns at once when the maximum is one) and "完成" returns them under "ResultPickVideo".
 */
public class VideoPickActivity extends Activity {
    private static final String MAX_NUMBER = "MaxNumber";
    private static final String RESULT_PICK_VIDEO = "ResultPickVideo";
    private final List<File> picked = new ArrayList<>();

    /** The device's camera app is not offered here, whatever isNeedCamera says. */
    public static void start(Activity activity, int maxNumber, boolean isNeedCamera, int requestCode) {
        activity.startActivityForResult(new Intent(activity, VideoPickActivity.class).putExtra(MAX_NUMBER, maxNumber), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int max = getIntent().getIntExtra(MAX_NUMBER, 9);
        final List<File> videos = new ArrayList<>();
        // Videos are found only by walking these two folders and matching file extensions, whereas
        // the library queries the device's media store, so videos stored anywhere else never
        // appear here.
        find(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), videos);
        find(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), videos);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView done = new TextView(this);
        done.setText("完成");
        done.setPadding(30, 30, 30, 30);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithPicked();
            }
        });
        root.addView(done);
        // A plain text list of file names and sizes, with a grey background for picked rows,
        // stands in for the library's grid of video thumbnails.
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<File>(this, android.R.layout.simple_list_item_1, videos) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                File file = videos.get(position);
                view.setText(file.getName() + "  " + file.length() / 1024 + "KB");
                view.setBackgroundColor(picked.contains(file) ? Color.LTGRAY : Color.TRANSPARENT);
                return view;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = videos.get(position);
                if (!picked.remove(file) && picked.size() < max) {
                    picked.add(file);
                }
                view.setBackgroundColor(picked.contains(file) ? Color.LTGRAY : Color.TRANSPARENT);
                if (max == 1 && picked.size() == 1) {
                    finishWithPicked();
                }
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private void finishWithPicked() {
        ArrayList<VideoFile> result = new ArrayList<>();
        for (File file : picked) {
            result.add(new VideoFile(file.getAbsolutePath(), file.length()));
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(RESULT_PICK_VIDEO, result));
        finish();
    }

    private static void find(File dir, List<File> out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                find(file, out);
            } else if (name.endsWith(".mp4") || name.endsWith(".3gp") || name.endsWith(".mkv")
                    || name.endsWith(".webm") || name.endsWith(".mov") || name.endsWith(".avi")) {
                out.add(file);
            }
        }
    }
}
