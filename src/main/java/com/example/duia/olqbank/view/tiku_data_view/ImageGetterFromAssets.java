/*
 * Turns an HTML image source into a Drawable for Html.ImageGetter, first by decoding an asset file
 * of that name and otherwise by drawing bracketed text as a label. A decoded bitmap is sized
 * either to the inherited width or to its density-scaled width capped by maxWidth, and then passed
 * to DrawableZoomer.
 */
package com.example.duia.olqbank.view.tiku_data_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.example.olqbankbase.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * 实现 Html.ImageGetter 接口的类，从 assets 目录下获取图片
 */
public class ImageGetterFromAssets extends BaseImageGetter {

	public ImageGetterFromAssets(Context context) {
		super(context);
	}

	@Override
	public Drawable getDrawable(String source) {
		try {
			// When the asset cannot be opened, the IOException below sends control to the
			// text-label fallback.
			InputStream is = context.getResources().getAssets().open(source);

			if (is != null) {
				Bitmap bitmap = BitmapFactory.decodeStream(is);
				try {
					is.close();
				} catch (IOException closeException) {
					closeException.printStackTrace();
				}
				// A file that opens but does not decode returns null here and never reaches the
				// text-label fallback.
				if (bitmap == null) {
					return null;
				}
				BitmapDrawable d = null;
				// 添加density，防止不同分辨率的手机上图片显示大小不同
				DisplayMetrics dm = context.getResources().getDisplayMetrics();
				float density = dm.density;
				bitmap.setDensity(dm.densityDpi);
				int h2 = bitmap.getHeight();

				d = new BitmapDrawable(context.getResources(), bitmap);
				// A width other than -1 overrides the density scaling and the maxWidth cap.
				if(width != -1){
					return DrawableZoomer.zoomDrawableByWidth(d, width);
				}
				// For example, a 200 px bitmap at density 2.0 gives dw 400, and a maxWidth of 300
				// cuts it to 300.
				int dw = (int) (bitmap.getWidth() * density);
				if (maxWidth > -1 && dw > maxWidth) {
					dw = maxWidth;
				}
				return DrawableZoomer.zoomDrawableByWidth(d, dw);
			}
		} catch (IOException e) {
			// ImageGetter内部，catch住异常，将是否有图片的最终判别交给用户自定义
			e.printStackTrace();
		}
		Drawable drawable = null;
		// 以 [文字] 形式给出的来源绘制为文字标签
		if (source.contains("[") && source.contains("]")) {
			// This local width hides the inherited field. The label text lies between the first
			// "[" and the first "]", so "[abc]" gives "abc". If the first "]" comes before the
			// first "[", substring throws.
			int height = context.getResources().getDimensionPixelSize(
					R.dimen.tiiku_category_height);
			int width = context.getResources().getDimensionPixelSize(
					R.dimen.tiiku_category_width);

			drawable = new TextDrawable(width, height, context.getResources()
					.getDimensionPixelSize(R.dimen.tiiku_category_text_size),
					source.substring(
							source.indexOf("[") + 1, source.indexOf("]")));
			if(drawable != null){
				drawable.setBounds(0, 0, width, height);
			}
		}
		return drawable;
	}

}
