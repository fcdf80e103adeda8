/*
 * Builds one page of a paged image picker in code. newInstance stores a copy of the image paths,
 * the page position and the source mode in the arguments, and onCreateView turns them into up to
 * four square tiles in two rows. Each image tile loads its bitmap through BitmapResizeTask while a
 * spinner shows. A tap passes the tile's path to the listener, or null for the camera tile.
 */
package jp.selrerex.businesschat.views.menu;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the image picker: four slots in two rows. With CAMERA_AND_GALLERY the first slot of
 * the first page is the camera and the images follow it; with GALLERY_ONLY there are images only;
 * with CAMERA_ONLY the page holds the camera alone. A tap on an image passes its path to the
 * listener, a tap on the camera passes null.
 */
public class MenuItemFragment extends Fragment {

    private static final int SLOTS_PER_PAGE = 4;
    private static final String ARG_IMAGES = "images";
    private static final String ARG_POSITION = "position";
    private static final String ARG_MODE = "mode";

    private ImageSelectListener listener;

    public static MenuItemFragment newInstance(List<String> imagesList, int position, ImageSourceMode mode) {
        MenuItemFragment fragment = new MenuItemFragment();
        Bundle args = new Bundle();
        // A null list becomes empty and a given list is copied, so later changes to the caller's
        // list do not reach the page.
        args.putStringArrayList(ARG_IMAGES,
                imagesList == null ? new ArrayList<>() : new ArrayList<>(imagesList));
        args.putInt(ARG_POSITION, position);
        args.putSerializable(ARG_MODE, mode);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(ImageSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        List<String> images = args.getStringArrayList(ARG_IMAGES);
        int position = args.getInt(ARG_POSITION);
        ImageSourceMode mode = (ImageSourceMode) args.getSerializable(ARG_MODE);

        LinearLayout page = new LinearLayout(getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        // Tiles are half the screen width, so two fill a row; on a 1080-pixel-wide screen each
        // tile is 540 by 540.
        int size = getResources().getDisplayMetrics().widthPixels / 2;

        LinearLayout row = null;
        for (int slot = 0; slot < SLOTS_PER_PAGE; slot++) {
            // Slots 0 and 2 start a new row, so slots 0 and 1 form the top row and slots 2 and 3
            // the bottom.
            if (slot % 2 == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                page.addView(row);
            }
            // index into the slots of all pages; with the camera, slot 0 of page 0 is the camera
            int index = position * SLOTS_PER_PAGE + slot;
            String path = null;
            boolean camera = false;
            // With CAMERA_ONLY only index 0, the first slot of page 0, becomes a tile; every other
            // slot stays empty.
            if (mode == ImageSourceMode.CAMERA_ONLY) {
                camera = index == 0;
            } else if (mode == ImageSourceMode.CAMERA_AND_GALLERY) {
                camera = index == 0;
                // Images shift by one behind the camera: on page 1, slot 0 has index 4 and shows
                // image 3.
                if (!camera && index - 1 < images.size()) {
                    path = images.get(index - 1);
                }
            } else if (index < images.size()) {
                path = images.get(index);
            }
            // Slots past the end of the list are skipped, so the last page may hold fewer than
            // four tiles and a row may stay empty.
            if (!camera && path == null) {
                continue;
            }
            row.addView(createSlot(size, camera, path));
        }
        return page;
    }

    private View createSlot(int size, boolean camera, final String path) {
        FrameLayout frame = new FrameLayout(getContext());
        frame.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame.addView(imageView, new FrameLayout.LayoutParams(size, size));
        if (camera) {
            // The camera tile replaces CENTER_CROP so the system camera icon keeps its own size in
            // the middle of the tile.
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setImageResource(android.R.drawable.ic_menu_camera);
        } else {
            ProgressBar progressBar = new ProgressBar(getContext());
            frame.addView(progressBar, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER));
            new BitmapResizeTask(this, size, imageView, progressBar, path).execute();
        }
        // The listener field is read at tap time, so a listener set after the view is built still
        // receives the taps.
        frame.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSelectImage(path);
            }
        });
        return frame;
    }
}
