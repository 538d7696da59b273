/*
 * Tests the feedback screen on a real 100 by 100 light-gray PNG written to the cache directory and
 * passed in the start intent. Native graphics mode makes drawing and pixel reads real, so the
 * tests compare exported bitmaps pixel by pixel. A touch stroke is injected in view coordinates
 * mapped from bitmap coordinates. The send test swaps in a capturing sender and waits on a latch,
 * then checks the comment, the PNG, the deleted file, finishing and the toast.
 */
package io.tpa.tpalib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The feedback screen, started from its intent with a screenshot: draw over it, comment and send. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackActivityTest {

    private final Bitmap screenshot = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
    private File screenshotFile;
    private FeedbackActivity activity;
    private ImageDrawingView drawing;

    @Before
    public void startWithAScreenshot() throws Exception {
        // A uniform gray background makes any pixel the stroke touches differ from the screenshot.
        screenshot.eraseColor(Color.LTGRAY);
        screenshotFile = new File(RuntimeEnvironment.getApplication().getCacheDir(), "screenshot.png");
        try (FileOutputStream out = new FileOutputStream(screenshotFile)) {
            // PNG is lossless, so the file decodes to exactly these pixels and the first export
            // can equal the source bitmap.
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class)
                .putExtra("screenshotPath", screenshotFile.getPath());
        activity = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        // Runs work the activity posted during setup before the view is looked up and used.
        shadowOf(Looper.getMainLooper()).idle();
        drawing = activity.findViewById(R.id.screenshot_view);
    }

    @Test
    public void aStrokeChangesTheExportedScreenshotAndUndoRestoresIt() {
        assertArrayEquals(pixels(screenshot), pixels(drawing.exportBitmap()));

        drawLineAcrossTheMiddle();
        Bitmap drawn = drawing.exportBitmap();
        // (50, 50) lies on the stroke; (50, 20) is 30 pixels above it and must keep the
        // background.
        assertEquals(activity.getResources().getColor(R.color.ui_draw_color_1), drawn.getPixel(50, 50));
        assertEquals(Color.LTGRAY, drawn.getPixel(50, 20));

        activity.findViewById(R.id.feedback_button_undo).performClick();
        assertArrayEquals(pixels(screenshot), pixels(drawing.exportBitmap()));
    }

    @Test
    public void sendHandsTheCommentAndTheAnnotatedPngToTheSenderAndDeletesTheScreenshot() throws Exception {
        final String[] comment = new String[1];
        final byte[][] png = new byte[1][];
        final CountDownLatch sent = new CountDownLatch(1);
        // send may be called off the main thread, hence the one-element arrays and the latch,
        // awaited for at most 10 seconds.
        activity.setSender(new FeedbackSender() {
            @Override
            public void send(String text, byte[] bytes) {
                comment[0] = text;
                png[0] = bytes;
                sent.countDown();
            }

            @Override
            public void release() {
            }
        });
        drawLineAcrossTheMiddle();
        activity.findViewById(R.id.feedback_button_comment).performClick();
        // The comment button opens a popup window whose content view is the text field.
        EditText field = (EditText) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        field.setText("The call button is cut off");

        activity.findViewById(R.id.feedback_button_send).performClick();
        assertTrue(sent.await(10, TimeUnit.SECONDS));
        assertEquals("The call button is cut off", comment[0]);
        // The decoded PNG must equal the current export, stroke included, not the plain
        // screenshot.
        assertArrayEquals(pixels(drawing.exportBitmap()), pixels(BitmapFactory.decodeByteArray(png[0], 0, png[0].length)));
        assertFalse(screenshotFile.exists());
        assertTrue(activity.isFinishing());
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theColorButtonInflatedFromTheLayoutKeepsTheImageButtonStyle() {
        ImageButtonSelectColor colorButton = activity.findViewById(R.id.feedback_button_color);
        assertEquals(ImageView.ScaleType.CENTER, colorButton.getScaleType());
    }

    /** Touches the screen from pixel (10, 50) of the screenshot to pixel (90, 50), wherever the view shows them. */
    private void drawLineAcrossTheMiddle() {
        float[] points = {10, 50, 50, 50, 90, 50};
        // mapPoints turns bitmap coordinates into view coordinates in place; if the matrix scaled
        // by 2, (10, 50) would become (20, 100).
        drawing.getImageMatrix().mapPoints(points);
        long down = SystemClock.uptimeMillis();
        // All three events share one down time and move forward by 10 ms each, so the view sees
        // one stroke.
        drawing.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, points[0], points[1], 0));
        drawing.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, points[2], points[3], 0));
        drawing.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, points[4], points[5], 0));
    }

    private static int[] pixels(Bitmap bitmap) {
        // The stride is the width, so pixels are read row by row; a 100 by 100 bitmap gives 10000
        // ints.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }
}
