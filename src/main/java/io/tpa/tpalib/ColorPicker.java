/*
 * Builds a popup holding a horizontal row of six square swatches: one color from the app's
 * resources, then yellow, green, blue, black and white. A tap on a swatch passes its color to the
 * listener and then closes the popup.
 */
package io.tpa.tpalib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * A row of colors shown next to the color button; tapping one picks it.
 */
final class ColorPicker {

  interface ColorPickerListener {
    void onColorPicked(int color);
  }

  private final PopupWindow popup;

  ColorPicker(Context context, final ColorPickerListener listener) {
    int[] colors = {context.getResources().getColor(R.color.ui_draw_color_1),
        Color.YELLOW, Color.GREEN, Color.BLUE, Color.BLACK, Color.WHITE};
    float density = context.getResources().getDisplayMetrics().density;
    // Sizes are given in dp and turned into pixels: at a density of 2.0 each swatch is 80 by 80
    // px, with an 8 px margin on every side.
    int size = (int) (40 * density);
    int margin = (int) (4 * density);

    LinearLayout row = new LinearLayout(context);
    // The last argument makes the popup focusable, so it takes input while shown.
    popup = new PopupWindow(row, ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, true);
    popup.setBackgroundDrawable(new ColorDrawable(Color.DKGRAY));
    for (final int color : colors) {
      View swatch = new View(context);
      swatch.setBackgroundColor(color);
      swatch.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          listener.onColorPicked(color);
          popup.dismiss();
        }
      });
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
      params.setMargins(margin, margin, margin, margin);
      row.addView(swatch, params);
    }
  }

  /**
   * Shows the colors next to the anchor (above it when there is no room below).
   */
  void show(View anchor) {
    popup.showAsDropDown(anchor);
  }

}
