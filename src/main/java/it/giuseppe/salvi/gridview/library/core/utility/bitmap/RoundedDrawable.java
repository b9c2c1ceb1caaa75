/*
 * Holds one bitmap in a clamped BitmapShader. Each draw maps the bitmap into the bounds according
 * to the scale type and clips that rect to the bounds. It then paints the shape with the shader
 * paint and, if a border width is set, again with the stroke paint. The setters return this so
 * calls can be chained.
 */
package it.giuseppe.salvi.gridview.library.core.utility.bitmap;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.widget.ImageView.ScaleType;

/** Draws a bitmap with rounded corners, or as an oval, with an optional border. */
public class RoundedDrawable extends Drawable {
	private final Bitmap bitmap;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float cornerRadius, borderWidth;
	private boolean oval;
	private ScaleType scaleType = ScaleType.FIT_CENTER;

	private RoundedDrawable(Bitmap bitmap) {
		this.bitmap = bitmap;
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		borderPaint.setStyle(Paint.Style.STROKE);
	}

	public static RoundedDrawable fromBitmap(Bitmap bitmap) {
		return new RoundedDrawable(bitmap);
	}

	/** Draws the drawable at its own size into a new bitmap. */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		// Drawables without a size report -1, so each side is at least 1 pixel, as createBitmap
		// requires.
		Bitmap result = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()),
				Bitmap.Config.ARGB_8888);
		drawable.setBounds(0, 0, result.getWidth(), result.getHeight());
		drawable.draw(new Canvas(result));
		return result;
	}

	public RoundedDrawable setCornerRadius(float radius) {
		cornerRadius = radius;
		return this;
	}

	public RoundedDrawable setBorderWidth(float width) {
		borderWidth = width;
		borderPaint.setStrokeWidth(width);
		return this;
	}

	public RoundedDrawable setOval(boolean oval) {
		this.oval = oval;
		return this;
	}

	public RoundedDrawable setBorderColor(ColorStateList colors) {
		// Only the default color is used; state colors are ignored.
		borderPaint.setColor(colors.getDefaultColor());
		return this;
	}

	public RoundedDrawable setScaleType(ScaleType scaleType) {
		this.scaleType = scaleType;
		return this;
	}

	@Override
	public void draw(Canvas canvas) {
		RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		RectF bounds = new RectF(getBounds());
		Matrix matrix = new Matrix();
		if (scaleType == ScaleType.CENTER_CROP) {
			// CENTER_CROP scales to cover the bounds. With bounds of 200x100 and a 100x100 image,
			// the scale is 2, and the 200x200 result is moved up 50 so its centre meets the centre
			// of the bounds.
			float scale = Math.max(bounds.width() / image.width(), bounds.height() / image.height());
			matrix.setScale(scale, scale);
			matrix.postTranslate(bounds.centerX() - image.width() * scale / 2, bounds.centerY() - image.height() * scale / 2);
		} else if (scaleType == ScaleType.CENTER) {
			matrix.setTranslate(bounds.centerX() - image.width() / 2, bounds.centerY() - image.height() / 2);
		} else {
			// FIT_XY fills the bounds. Every other type, including FIT_START, FIT_END and MATRIX,
			// is fitted and centred.
			matrix.setRectToRect(image, bounds, scaleType == ScaleType.FIT_XY ? Matrix.ScaleToFit.FILL : Matrix.ScaleToFit.CENTER);
		}
		// The shader gets the same matrix, so the painted pixels line up with the mapped rect.
		paint.getShader().setLocalMatrix(matrix);
		matrix.mapRect(image);
		// intersect clips the rect to the bounds; if they do not overlap, nothing is drawn.
		if (!image.intersect(bounds)) {
			return;
		}
		drawShape(canvas, image, cornerRadius, paint);
		if (borderWidth > 0) {
			// A stroke straddles its path, so insetting by half the width keeps the border inside
			// the image. The radius shrinks by the same amount but not below 0.
			image.inset(borderWidth / 2, borderWidth / 2);
			drawShape(canvas, image, Math.max(0, cornerRadius - borderWidth / 2), borderPaint);
		}
	}

	private void drawShape(Canvas canvas, RectF rect, float radius, Paint shapePaint) {
		if (oval) {
			canvas.drawOval(rect, shapePaint);
		} else {
			canvas.drawRoundRect(rect, radius, radius, shapePaint);
		}
	}

	@Override
	public int getIntrinsicWidth() {
		return bitmap.getWidth();
	}

	@Override
	public int getIntrinsicHeight() {
		return bitmap.getHeight();
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter filter) {
		paint.setColorFilter(filter);
	}

	@Override
	public int getOpacity() {
		// Translucent because rounded corners leave transparent pixels.
		return PixelFormat.TRANSLUCENT;
	}
}
