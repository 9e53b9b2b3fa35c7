/*
 * Builds a grid with one cell for each entry in TextFilter.FACE_CODES, each showing the image at
 * the same index in TextFilter.FACE_DRAWABLES. Tapping a cell passes its position to
 * TextFilter.faceSpannable and hands the resulting SpannableString to the FaceSelectListener
 * returned by the host SendPicAccFaceBaseActivity. The cell count comes from FACE_CODES and the
 * images from FACE_DRAWABLES, so the two arrays must have the same length and the same order.
 */
package com.evdanix.duiba.kjb_lib.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.evdanix.duiba.kjb_lib.R;
import com.evdanix.duiba.kjb_lib.activity.SendPicAccFaceBaseActivity;
import com.evdanix.duiba.kjb_lib.util.KJBUtils;
import com.evdanix.duiba.kjb_lib.util.TextFilter;

/**
 * 一页表情：点击的表情（表情码加表情图）交给所在界面
 */
public class FaceFragment extends BaseFragmentObject {

    /**
     * Implemented by whatever the host activity returns from getFaceFragmentListener; it receives
     * the finished span to insert.
     */
    public interface FaceSelectListener {
        void onFaceClick(SpannableString sp);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = (GridView) inflater.inflate(R.layout.kjb_lib_fragment_face, container, false);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return TextFilter.FACE_CODES.length;
            }

            @Override
            public Object getItem(int position) {
                return TextFilter.FACE_CODES[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled views are cast straight to ImageView, so this grid must only ever hold
                // ImageView cells.
                ImageView face = convertView == null ? new ImageView(context) : (ImageView) convertView;
                int size = KJBUtils.dip2px(context, 40);
                face.setLayoutParams(new GridView.LayoutParams(size, size));
                face.setImageResource(TextFilter.FACE_DRAWABLES[position]);
                // The face code also serves as the content description, so accessibility services
                // announce the code for each image.
                face.setContentDescription(TextFilter.FACE_CODES[position]);
                return face;
            }
        });
        // The cast inside requires the host to be a SendPicAccFaceBaseActivity; any other host
        // makes a tap throw ClassCastException.
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((SendPicAccFaceBaseActivity) activity).getFaceFragmentListener().onFaceClick(TextFilter.faceSpannable(context, position));
            }
        });
        return grid;
    }
}
