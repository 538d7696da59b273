package io.tpa.tpalib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the screenshot and lets the user draw over it with a finger. The strokes are kept in the
 * screenshot's own coordinates, so that {@link #exportBitmap()} draws them where they were seen.
 */
public class ImageDrawingView extends ImageView {

  /**
   * The strokes, oldest first: a path and the paint it is drawn with.
   */
  private final List<Stroke> strokes = new ArrayList<>();
  private final float strokeWidth = 4 * getResources().getDisplayMetrics().density;
  private int color;

  public ImageDrawingView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Sets the color of the strokes drawn from now on.
   */
  public void setColor(int color) {
    this.color = color;
  }

  /**
   * Removes the last stroke.
   */
  public void undo() {
    if (!strokes.isEmpty()) {
      strokes.remove(strokes.size() - 1);
      invalidate();
    }
  }

  /**
   * Removes every stroke.
   */
  public void clear() {
    strokes.clear();
    invalidate();
  }

  /**
   * @return a copy of the screenshot with the strokes drawn on it, or null without a screenshot
   */
  public Bitmap exportBitmap() {
    Drawable drawable = getDrawable();
    if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null) {
      return null;
    }
    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap().copy(BitmapUtils.bitmapConfig, true);
    drawStrokes(new Canvas(bitmap));
    return bitmap;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (getDrawable() == null) {
      return false;
    }
    // From the view's coordinates to the screenshot's.
    Matrix inverse = new Matrix();
    getImageMatrix().invert(inverse);
    float[] point = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
    inverse.mapPoints(point);

    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        Stroke stroke = new Stroke();
        stroke.path.moveTo(point[0], point[1]);
        stroke.paint.setStrokeWidth(strokeWidth);
        stroke.paint.setColor(color);
        strokes.add(stroke);
        break;
      case MotionEvent.ACTION_MOVE:
      case MotionEvent.ACTION_UP:
        if (strokes.isEmpty()) {
          return false;
        }
        strokes.get(strokes.size() - 1).path.lineTo(point[0], point[1]);
        break;
      default:
        return true;
    }
    invalidate();
    return true;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    canvas.save();
    canvas.translate(getPaddingLeft(), getPaddingTop());
    canvas.concat(getImageMatrix());
    drawStrokes(canvas);
    canvas.restore();
  }

  private void drawStrokes(Canvas canvas) {
    for (Stroke stroke : strokes) {
      canvas.drawPath(stroke.path, stroke.paint);
    }
  }

  private static class Stroke {
    final Path path = new Path();
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    Stroke() {
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeJoin(Paint.Join.ROUND);
      paint.setStrokeCap(Paint.Cap.ROUND);
    }
  }

}
