/*
 * Grid of chosen picture paths, followed by an add cell while fewer than MAX_PIC pictures are
 * chosen. Tapping a picture opens the local picture viewer at that index; tapping the add cell
 * starts an ACTION_GET_CONTENT pick for images. onActivityResult copies the picked content into a
 * new .jpg named by timestamp under kjb_pic in the app directory, appends its absolute path,
 * refreshes the grid and notifies the listener. setPicFilePaths stores a copy of the given list,
 * while getPicFilePaths and the listener receive the fragment's own live list.
 */
package com.evdanix.duiba.kjb_lib.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.evdanix.duiba.kjb_lib.R;
import com.evdanix.duiba.kjb_lib.util.FileUtil;
import com.evdanix.duiba.kjb_lib.util.FrescoUtil;
import com.evdanix.duiba.kjb_lib.util.IntentUtil;
import com.evdanix.duiba.kjb_lib.util.KJBUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 选图面板：从相册加图（最多 9 张），点击已选的图查看；选图变化时告诉所在界面
 */
public class SelPicFragment extends BaseFragmentObject {

    public interface PicSelectListener {
        void onSelPicChange(boolean isChange, ArrayList<String> picFilePaths);
    }

    /**
     * Request code checked in onActivityResult so that this pick is told apart from other results.
     */
    private static final int REQUEST_PICK = 2001;
    private static final int MAX_PIC = 9;

    private PicSelectListener listener;
    /**
     * Starts empty and is never null; setPicFilePaths keeps this by turning null into a new list.
     */
    private ArrayList<String> picFilePaths = new ArrayList<String>();
    private BaseAdapter adapter;

    public void setSelPicListner(PicSelectListener listener) {
        this.listener = listener;
    }

    public void setPicFilePaths(List<String> paths) {
        // Because the list is copied, later changes the caller makes to paths do not reach the
        // grid.
        picFilePaths = paths == null ? new ArrayList<String>() : new ArrayList<String>(paths);
        // adapter is null before onCreateView; in that case the new list is read when the adapter
        // is created.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public ArrayList<String> getPicFilePaths() {
        return picFilePaths;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = (GridView) inflater.inflate(R.layout.kjb_lib_fragment_sel_pic, container, false);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // Example: 3 pictures give 4 cells with the add cell last, while 9 pictures give 9
                // cells and no add cell.
                return picFilePaths.size() < MAX_PIC ? picFilePaths.size() + 1 : picFilePaths.size();
            }

            @Override
            public Object getItem(int position) {
                // The add cell has no backing path, so getItem returns null for it.
                return position < picFilePaths.size() ? picFilePaths.get(position) : null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                SimpleDraweeView pic = convertView == null ? new SimpleDraweeView(context) : (SimpleDraweeView) convertView;
                int size = KJBUtils.dip2px(context, 70);
                pic.setLayoutParams(new GridView.LayoutParams(size, size));
                // Local files and the add icon are both shown through Fresco URIs, so one
                // SimpleDraweeView type serves every cell and recycling casts stay valid.
                pic.setImageURI(position < picFilePaths.size() ? FrescoUtil.getUriByFilePath(picFilePaths.get(position))
                        : FrescoUtil.getUriByRes(R.drawable.kjb_lib_add_pic));
                return pic;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions below the list size are pictures; the only other position is the add
                // cell.
                if (position < picFilePaths.size()) {
                    IntentUtil.jumpShowLocalPicListActivity(context, picFilePaths, position);
                } else {
                    Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                    pick.setType("image/*");
                    startActivityForResult(pick, REQUEST_PICK);
                }
            }
        });
        return grid;
    }

    /** 选中的图片复制到本应用目录后加入 */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with another request code, a non-OK result code, or no data URI are ignored.
        if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        File dir = new File(FileUtil.SDPATH_OtherApp(context) + "kjb_pic");
        // mkdirs creates kjb_pic the first time; its return value is not checked.
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns 0 or -1.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // If reading or writing fails, the path is not added and the listener is not called.
            return;
        }
        picFilePaths.add(file.getAbsolutePath());
        adapter.notifyDataSetChanged();
        listener.onSelPicChange(true, picFilePaths);
    }
}
