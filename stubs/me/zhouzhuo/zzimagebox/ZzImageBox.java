// Stand-in for the ZzImageBox library's view: the chosen images (rows of four, each loaded with
// Picasso from its file) followed by an add button; tap, long press and add go to the listener.
package me.zhouzhuo.zzimagebox;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ZzImageBox extends LinearLayout {
    private static final int COLUMNS = 4;

    public interface OnImageClickListener {
        void onImageClick(int position, String filePath, String fileUri, int fileType, ImageView imageView);

        void onDeleteClick(int position, String filePath, String fileUri, int fileType);

        void onAddClick();
    }

    private final List<String> images = new ArrayList<>();
    private OnImageClickListener listener;

    public ZzImageBox(Context context) {
        this(context, null);
    }

    public ZzImageBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        redraw();
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    public void addImage(String path) {
        images.add(path);
        redraw();
    }

    public void removeImage(int position) {
        images.remove(position);
        redraw();
    }

    public List<String> getAllImages() {
        return new ArrayList<>(images);
    }

    private void redraw() {
        removeAllViews();
        int size = (int) (80 * getResources().getDisplayMetrics().density);
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int i = 0; i <= images.size(); i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            View cell = i < images.size() ? imageCell(i) : addButton();
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(gap, gap, gap, gap);
            row.addView(cell, lp);
        }
    }

    private View imageCell(final int position) {
        final String path = images.get(position);
        final ImageView iv = new ImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Picasso.with(getContext()).load(new File(path)).fit().centerCrop().into(iv);
        iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onImageClick(position, path, null, 0, iv);
            }
        });
        // Deletion is asked for by long press, and fileUri and fileType are always null and 0,
        // unlike the library, which shows a delete icon on each image whose tap calls
        // onDeleteClick.
        iv.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) listener.onDeleteClick(position, path, null, 0);
                return true;
            }
        });
        return iv;
    }

    private View addButton() {
        TextView add = new TextView(getContext());
        add.setText("+ 添加");
        add.setGravity(Gravity.CENTER);
        add.setTextColor(Color.GRAY);
        add.setBackgroundColor(0xFFEEEEEE);
        add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onAddClick();
            }
        });
        return add;
    }
}
