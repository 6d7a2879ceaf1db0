// Stand-in for the ImageSelector library's picker screen: lists the image files of the pictures
// folder (shown through the config's ImageLoader); taps choose up to the config's max; "完成"
// answers RESULT_OK with the chosen paths in the "select_result" extra. Views are built in code.
package com.yancy.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;

public class ImageSelectorActivity extends Activity {
    public static final String EXTRA_RESULT = "select_result";

    private ImageConfig config;
    private final ArrayList<String> selected = new ArrayList<>();
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = ImageSelector.config;
        if (config == null) {
            finish();
            return;
        }
        if (Build.VERSION.SDK_INT >= 21) getWindow().setStatusBarColor(config.steepToolBarColor);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout titleBar = new LinearLayout(this);
        titleBar.setBackgroundColor(config.titleBgColor);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setPadding(dp(16), dp(12), dp(16), dp(12));
        tvTitle = new TextView(this);
        tvTitle.setTextColor(config.titleTextColor);
        tvTitle.setTextSize(18);
        titleBar.addView(tvTitle, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        TextView tvSubmit = new TextView(this);
        tvSubmit.setText("完成");
        tvSubmit.setTextColor(config.titleSubmitTextColor);
        tvSubmit.setTextSize(16);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putStringArrayListExtra(EXTRA_RESULT, new ArrayList<>(selected));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        titleBar.addView(tvSubmit);
        root.addView(titleBar);

        ScrollView scroll = new ScrollView(this);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        // Only image files lying directly in the public Pictures folder are listed, unlike the
        // library, which queries the MediaStore for images in every folder.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File f) {
                        return f.isFile() && f.getName().toLowerCase().matches(".*\\.(jpg|jpeg|png|gif|webp|bmp)");
                    }
                });
        if (files == null) files = new File[0];
        Arrays.sort(files);
        for (File f : files) list.addView(row(f.getAbsolutePath()));
        if (files.length == 0) {
            TextView empty = new TextView(this);
            empty.setText("没有图片");
            empty.setPadding(dp(16), dp(16), dp(16), dp(16));
            list.addView(empty);
        }
        showCount();
        setContentView(root);
    }

    private View row(final String path) {
        final LinearLayout row = new LinearLayout(this);
        row.setTag(path);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(dp(8), dp(4), dp(8), dp(4));
        ImageView iv = new ImageView(this);
        row.addView(iv, new LinearLayout.LayoutParams(dp(72), dp(72)));
        TextView name = new TextView(this);
        name.setText(new File(path).getName());
        name.setPadding(dp(12), 0, 0, 0);
        row.addView(name);
        config.loader.displayImage(this, path, iv);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selected.remove(path)) {
                    row.setBackgroundColor(Color.TRANSPARENT);
                } else if (selected.size() >= config.getMaxSize()) {
                    Toast.makeText(ImageSelectorActivity.this, "最多选择" + config.getMaxSize() + "张图片", Toast.LENGTH_SHORT).show();
                } else {
                    selected.add(path);
                    row.setBackgroundColor(0x553F51B5);
                }
                showCount();
            }
        });
        return row;
    }

    private void showCount() {
        tvTitle.setText("选择图片 (" + selected.size() + "/" + config.getMaxSize() + ")");
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
