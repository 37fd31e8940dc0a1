/*
 * Reads every image in the device's external MediaStore, newest modified first, groups the images
 * by folder and lists the folders with a cover and a photo count. The host activity receives the
 * tapped folder's photos if it implements OnPageLodingClickListener, which onAttach checks. The
 * query runs on the calling thread each time the view is created, and mAlbums is cleared first, so
 * a new view never shows folders twice.
 */
package com.solnovio.order.fragment;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.dorvilin.base.utils.UIUtils;
import com.solnovio.order.bean.AlbumInfo;
import com.solnovio.order.bean.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone's photo folders, newest photos first; tapping one hands its photos to the host.
 */
public class PhotoFolderFragment extends Fragment {

    public interface OnPageLodingClickListener {
        void onPageLodingClickListener(List<PhotoInfo> list);
    }

    private OnPageLodingClickListener mListener;
    private final List<AlbumInfo> mAlbums = new ArrayList<>();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves mListener null, and folder taps then
        // do nothing.
        if (context instanceof OnPageLodingClickListener) {
            mListener = (OnPageLodingClickListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView listView = new ListView(getContext());
        listView.setBackgroundColor(Color.WHITE);
        loadAlbums();
        listView.setAdapter(new FolderAdapter());
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (mListener != null) {
                // The list has no headers, so a row position is directly an index into mAlbums.
                mListener.onPageLodingClickListener(mAlbums.get(position).getList());
            }
        });
        return listView;
    }

    private void loadAlbums() {
        mAlbums.clear();
        // A LinkedHashMap keeps folders in the order they first appear; because the rows come
        // newest first, the folder holding the newest photo comes first.
        Map<String, AlbumInfo> byFolder = new LinkedHashMap<>();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        try (Cursor cursor = requireContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                // Indexes 0 to 2 follow the order of the columns array.
                int id = cursor.getInt(0);
                String path = cursor.getString(1);
                String folder = cursor.getString(2);
                // Rows without a path are skipped and count toward no folder.
                if (path == null) {
                    continue;
                }
                if (folder == null) {
                    // Without a bucket name the parent directory's name is used, e.g.
                    // /sdcard/DCIM/Camera/a.jpg goes to Camera; a path with no parent goes under
                    // an empty name.
                    folder = new File(path).getParentFile() == null ? "" : new File(path).getParentFile().getName();
                }
                AlbumInfo album = byFolder.get(folder);
                // The first photo met in a folder, which is its newest, also becomes the folder's
                // cover and id.
                if (album == null) {
                    album = new AlbumInfo();
                    album.setName_album(folder);
                    album.setImage_id(id);
                    album.setPath_absolute(path);
                    album.setPath_file("file://" + path);
                    album.setList(new ArrayList<>());
                    byFolder.put(folder, album);
                }
                PhotoInfo photo = new PhotoInfo();
                photo.setImage_id(id);
                photo.setPath_absolute(path);
                photo.setPath_file("file://" + path);
                album.getList().add(photo);
            }
        } catch (RuntimeException e) {
            // No readable gallery: the list stays empty.
        }
        // This runs after a caught failure too, so the folders read up to that point are kept; a
        // null cursor returns earlier and leaves the list empty.
        mAlbums.addAll(byFolder.values());
    }

    private class FolderAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mAlbums.size();
        }

        @Override
        public Object getItem(int position) {
            return mAlbums.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are built in code, and binding relies on the cover being child 0 and the name
            // being child 1.
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                row = new LinearLayout(parent.getContext());
                row.setGravity(Gravity.CENTER_VERTICAL);
                int pad = UIUtils.dip2px(10.0);
                row.setPadding(pad, pad, pad, pad);
                row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(80.0)));
                ImageView cover = new ImageView(parent.getContext());
                cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                row.addView(cover, new LinearLayout.LayoutParams(UIUtils.dip2px(60.0), UIUtils.dip2px(60.0)));
                TextView name = new TextView(parent.getContext());
                name.setTextColor(Color.BLACK);
                name.setPadding(pad, 0, 0, 0);
                row.addView(name);
            }
            AlbumInfo album = mAlbums.get(position);
            // The cover shows the folder's newest photo, and the name reads like Camera（12） for
            // twelve photos.
            Glide.with(parent.getContext()).load(album.getPath_absolute()).into((ImageView) row.getChildAt(0));
            ((TextView) row.getChildAt(1)).setText(album.getName_album() + "（" + album.getList().size() + "）");
            return row;
        }
    }
}
