/*
 * Turns a local file path or a resource name into a View, and adds unit conversion, GIF sniffing,
 * drawable and color helpers. In loadView an absolute path is read from disk and becomes a GifView
 * when the name ends in .gif or the header is a GIF signature; otherwise the file is decoded and
 * wrapped by bitmapToView. Any other string is loaded through ResourceLoader.
 */
package com.baidu.appx.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.baidu.appx.view.GifView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * view辅助
 */
public class ViewUtil {

	/**
	 * dip to px
	 */
	public static float dipToPx(float dip, Context context) {
		// Without a context the system resources supply the metrics; for example, 10 dip at
		// densityDpi 320 (scale 2.0) gives 20 px.
		Resources res = null;
		if (context!=null) {
			res = context.getResources();
		}
		else {
			res = Resources.getSystem();
		}
		DisplayMetrics metrics = res.getDisplayMetrics();
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, metrics);
	}

	/**
	 * sp to px
	 */
	public static float spToPx(float sp, Context context) {
		// The sp conversion also applies the user's font scale, so 10 sp at density 2.0 and font
		// scale 1.3 gives 26 px.
		Resources res = null;
		if (context!=null) {
			res = context.getResources();
		}
		else {
			res = Resources.getSystem();
		}
		DisplayMetrics metrics = res.getDisplayMetrics();
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics);
	}
	
	/**
	 * 加载本地view
	 * @param src 本地路径
	 * @param context 上下文
	 * @param asset 来自哪个资源包
	 */
	public static View loadView(String src, Context context, Object asset) {
		if (src == null || src.length() <= 0 || context==null) {
			return null;
		}
		View rstView = null;
		// A leading slash marks an absolute file path; anything else is treated as a resource
		// name.
		if (src.startsWith("/")) {
			File bmpFile = new File(src);
			if (!bmpFile.exists() || bmpFile.isDirectory()) {
				return null;
			}
			
			InputStream fileIs = null;
			try {
				fileIs = new BufferedInputStream(new FileInputStream(bmpFile));
			} catch (Exception e) {
				Logger.printException(e);
			}
			if (fileIs != null) {					
				// 判断是否是gif图片
				if (src.endsWith(".gif") || isGif(fileIs)) {
					GifView gifView = new GifView(context);
					gifView.setScaleMode(GifView.ScaleMode.COVER);
					rstView = gifView;
					gifView.setGifStream(fileIs);
				} else {
					int density = context.getResources().getDisplayMetrics().densityDpi;
					BitmapFactory.Options opts = new BitmapFactory.Options();
					// Equal input and target densities stop BitmapFactory from rescaling, so the
					// bitmap keeps its pixel size.
					opts.inDensity = density;
					opts.inTargetDensity = density;
					Bitmap bmp = BitmapFactory.decodeFile(bmpFile.getAbsolutePath(),opts);
					ImageView imageView = bitmapToView(bmp, context);
					rstView = imageView;
					// decodeFile reopens the file by its path, so this stream was only needed for
					// the header check.
					StreamUtil.close(fileIs);
				}
			}
		} else {
			rstView = bitmapToView(ResourceLoader.loadBitmap(src, asset == null ? new ViewUtil() : asset, context.getResources()), context);
		}
		return rstView;
	}
	
	public static ImageView bitmapToView(Bitmap bmp, Context context) {
		if (bmp == null || context == null) {
			Logger.log("ViewUtil", "not found bmp or context");
			return null;
		}
		ImageView imv = new ImageView(context);
		imv.setImageBitmap(bmp);
		imv.setScaleType(ImageView.ScaleType.CENTER);
		// A newly created view has not been laid out, so its size is zero and it is laid out to
		// the bitmap's pixel size.
		if (imv.getWidth() <= 0 || imv.getHeight() <= 0) {
			imv.layout(0, 0, bmp.getWidth(), bmp.getHeight());
		}
		return imv;
	}
	
	public static void setScaleType2(View view, ImageView.ScaleType scaleType) {
		if (view==null) {
			return;
		}
		if (ImageView.class.isInstance(view)) {		
			ImageView imageView = (ImageView)view;
			imageView.setScaleType(scaleType);
		}
		else if (GifView.class.isInstance(view)) {
			GifView imageView = (GifView)view;
			imageView.setScaleType(scaleType);
		}			
	}

	/**
	 * 从gif图片inputStream判断
	 * */
	public static boolean isGif(InputStream is) {
		boolean bResult = false;
		if(is != null) {
			// A read of fewer than six bytes, or any exception, leaves the result false.
			byte [] value = new byte[6];
			try {
				// A stream that supports mark is put back where it was, so the header is read again.
				is.mark(value.length);
				int readCount = is.read(value, 0 , value.length);
		        if(readCount >= 6) {
		            String str = new String(value);
		            if(str.compareTo("GIF89a")==0 || str.compareTo("GIF87a")==0) {
		                bResult = true;
		            }
		        }
		        if (is.markSupported()) {
		            is.reset();
		        }
			} catch(Exception ex) {
				
			}
		}
        return bResult;
	}

	public static Drawable toDrawable(Bitmap bmp, Resources res) {
		if (bmp == null || res == null) {
			return null;
		}
		// Only a bitmap that carries a nine-patch chunk becomes a NinePatchDrawable, and its
		// padding is read from that chunk.
		byte[] chunk = bmp.getNinePatchChunk();
		Drawable drawable = null;
		if (chunk == null) {
			drawable = new BitmapDrawable(res, bmp);
		} else {
			Rect padding = new Rect();
			NinePatchUtil.readPadding(chunk, padding);
			drawable = new NinePatchDrawable(res, bmp, chunk, padding, null);
		}
		return drawable;
	}
	
	public static int parseColor(String color, int defaultColor) {
		// Null or empty text gives the default; any other text goes to Color.parseColor, which
		// throws IllegalArgumentException on text it cannot parse.
		if (color != null && color.length() > 0) {
			return Color.parseColor(color);
		}
		return defaultColor;
	}
}
