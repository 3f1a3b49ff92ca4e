/*
 * Tests the drawing screen either as started by the editor's trail pen or built on its own.
 * Strokes are finger drags across drawingArea followed by an idle main looper. done presses done
 * and decodes the file named by the trailpath extra. The pixel helpers then read the returned
 * picture: ink and run treat alpha above 200 as solid ink, inkRuns counts any alpha, and inkBox
 * counts any non-zero pixel.
 */
package com.app.newcalligraphy.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.app.newcalligraphy.AppTestSupport;
import com.app.newcalligraphy.R;
import com.app.newcalligraphy.TextStickerLib.StickerAutoResizeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The pen drawing job: the editor's trail pen opens the drawing screen, strokes drawn by touch
 * come back as a picture cropped to them, and the editor adds it as a sticker.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawActivityTest {

    @Test
    public void strokesOfEachPenComeBackAsTheEditorsDrawingSticker() {
        CalligraphyActivity editor = AppTestSupport.openEditorFromHome();
        editor.findViewById(R.id.trail_pen).performClick();
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        // The editor starts the drawing screen with request code 444, and the same intent is used
        // to hand its result back.
        assertEquals(444, started.requestCode);
        DrawActivity draw = Robolectric.buildActivity(DrawActivity.class, started.intent).setup().get();
        // Strokes need the drawing area laid out, so the test waits for a non-zero width first.
        AppTestSupport.waitFor(() -> draw.drawingArea.getWidth() > 0);

        // Three horizontal 200-pixel strokes 60 pixels apart: the first with the starting pen,
        // then after ll_npen, then after ll_pen.
        stroke(draw, 40, 100, 240, 100);
        draw.ll_npen.performClick();
        stroke(draw, 40, 160, 240, 160);
        draw.ll_pen.performClick();
        stroke(draw, 40, 220, 240, 220);
        Bitmap drawing = done(draw);
        // cropped to the strokes' ink box: 200 px long plus the pens' ends, from the first line to the last
        int[] box = inkBox(draw.getBitmapFromView(draw.ll_lay));
        assertEquals(box[2] - box[0], drawing.getWidth());
        assertEquals(box[3] - box[1], drawing.getHeight());
        assertTrue(drawing.getWidth() > 200 && drawing.getWidth() < 240);
        assertTrue(drawing.getHeight() > 120 && drawing.getHeight() < 160);
        int midX = drawing.getWidth() / 2;
        // OR-ing in 0xFF000000 makes alpha opaque, so a partly transparent black ink pixel still
        // equals Color.BLACK while its RGB must be zero.
        assertEquals(Color.BLACK, drawing.getPixel(midX, ink(drawing, midX, 0)) | 0xFF000000);
        // Three separate inked stretches in the middle column show all three strokes survived the
        // crop.
        assertEquals(3, inkRuns(drawing, midX));

        // Handing the result to the editor adds the drawing as a second canvas child, after the
        // starting text box.
        shadowOf(editor).receiveResult(started.intent, shadowOf(draw).getResultCode(), shadowOf(draw).getResultIntent());
        assertEquals(2, editor.canvasLayout.getChildCount());
        StickerAutoResizeView sticker = (StickerAutoResizeView) editor.canvasLayout.getChildAt(1);
        Bitmap shown = ((BitmapDrawable) sticker.main_iv.getDrawable()).getBitmap();
        assertEquals(drawing.getWidth(), shown.getWidth());
        assertEquals(drawing.getHeight(), shown.getHeight());
    }

    @Test
    public void theEraserRemovesTheStrokeItCrossesAndItsSizeComesFromItsDialog() {
        DrawActivity draw = openDrawing();
        draw.ll_pen.performClick();
        // Two strokes 200 pixels apart; only the lower one is crossed by the eraser below.
        stroke(draw, 40, 100, 240, 100);
        stroke(draw, 40, 300, 240, 300);
        draw.ll_eraser.performClick();
        // In eraser mode ll_shadow opens the eraser's size dialog (dialogEraser), and its bar is
        // set before erasing.
        draw.ll_shadow.performClick();
        assertTrue(draw.dialogEraser.isShowing());
        draw.eraserSeekBar.setProgress(10);
        // The erasing stroke runs from x = 20 to 260, past both ends of the stroke at y = 300.
        stroke(draw, 20, 300, 260, 300);
        Bitmap drawing = done(draw);
        // only the upper stroke is left
        assertTrue(drawing.getHeight() < 30);
        assertEquals(1, inkRuns(drawing, drawing.getWidth() / 2));
    }

    @Test
    public void theInkFollowsThePickedColourThenTheTextureAndNoneGoesBackToBlack() {
        DrawActivity draw = openDrawing();
        draw.ll_pen.performClick();
        draw.ll_color.performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The red swatch is found by its content description, since the picker dialog's views are
        // reached through its decor view.
        View red = findByDescription(picker.getWindow().getDecorView(), "#FF0000");
        red.performClick();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets posted dialog work apply the colour before the next stroke.
        shadowOf(Looper.getMainLooper()).idle();
        stroke(draw, 40, 100, 240, 100);

        draw.ll_texture.performClick();
        assertEquals(View.VISIBLE, draw.ll_recyclar.getVisibility());
        // The texture list's first row must be bound before it can be clicked.
        AppTestSupport.waitFor(() -> draw.textureRecyclerView.findViewHolderForAdapterPosition(0) != null);
        draw.textureRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        stroke(draw, 40, 200, 240, 200);
        // ll_none switches the pen back from the texture to plain black ink.
        draw.ll_none.performClick();
        stroke(draw, 40, 300, 240, 300);

        Bitmap drawing = done(draw);
        int x = drawing.getWidth() / 2;
        // Samples two rows below each stroke's first solid row, inside the stroke and away from
        // its softer edge.
        int first = ink(drawing, x, 0);
        assertEquals(Color.RED, drawing.getPixel(x, first + 2) | 0xFF000000);
        Bitmap texture = BitmapFactory.decodeStream(assetStream(draw, "Texture/t1.jpg"));
        // Searching from 50 rows past the previous stroke's top skips its thickness; the strokes
        // are 100 apart, so the search lands on the next one.
        int second = ink(drawing, x, first + 50);
        // The textured stroke must be near the texture's top-left pixel, within 7 per channel.
        assertTrue(isNear(texture.getPixel(0, 0), drawing.getPixel(x, second + 2)));
        int third = ink(drawing, x, second + 50);
        assertEquals(Color.BLACK, drawing.getPixel(x, third + 2) | 0xFF000000);
    }

    @Test
    public void theSizeBarOfTheShadowDialogWidensTheNextStrokeAndHidingThePanelsClosesIt() {
        DrawActivity draw = openDrawing();
        draw.ll_pen.performClick();
        stroke(draw, 40, 100, 240, 100);
        draw.ll_shadow.performClick();
        assertTrue(draw.dialog.isShowing());
        // Size progress 8 and shadow progress 0 are set in the pen dialog, and they apply to the
        // next stroke.
        draw.sizeSeekBar.setProgress(8);
        draw.shadowSeekBar.setProgress(0);
        // showHideImage closes the open dialog and hides both side panels; the second stroke is
        // drawn while they are hidden.
        draw.showHideImage.performClick();
        assertTrue(!draw.dialog.isShowing());
        assertEquals(View.GONE, draw.ll_left.getVisibility());
        assertEquals(View.GONE, draw.ll_right.getVisibility());
        stroke(draw, 40, 300, 240, 300);
        draw.showHideImage.performClick();
        assertEquals(View.VISIBLE, draw.ll_left.getVisibility());

        Bitmap drawing = done(draw);
        int x = drawing.getWidth() / 2;
        // The thin stroke is the topmost one; the wide one is found by searching down from half
        // the height, which lies between the two strokes.
        int thin = run(drawing, x, ink(drawing, x, 0));
        int wide = run(drawing, x, ink(drawing, x, drawing.getHeight() / 2));
        // The wider pen must give more than twice as many solid rows in the middle column.
        assertTrue(wide > thin * 2);
    }

    @Test
    public void aClearedDrawingAsksBeforeReturningNothingAndBackAsksToDiscard() {
        CalligraphyActivity editor = AppTestSupport.openEditorFromHome();
        editor.findViewById(R.id.trail_pen).performClick();
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        DrawActivity draw = Robolectric.buildActivity(DrawActivity.class, started.intent).setup().get();
        AppTestSupport.waitFor(() -> draw.drawingArea.getWidth() > 0);
        stroke(draw, 40, 100, 240, 100);
        // After clearing, done finds no ink and shows a dialog instead of finishing.
        draw.ll_clear.performClick();
        draw.ll_done.performClick();
        assertTrue(!draw.isFinishing());
        AlertDialog blank = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(blank.isShowing());
        // Confirming returns a result with no trailpath, so the editor adds no sticker and keeps
        // only its text box.
        blank.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(draw.isFinishing());
        assertNull(shadowOf(draw).getResultIntent().getStringExtra("trailpath"));
        shadowOf(editor).receiveResult(started.intent, shadowOf(draw).getResultCode(), shadowOf(draw).getResultIntent());
        assertEquals(1, editor.canvasLayout.getChildCount());

        DrawActivity again = openDrawing();
        stroke(again, 40, 100, 240, 100);
        // Back with ink on the drawing also asks first; confirming finishes with RESULT_CANCELED.
        again.onBackPressed();
        assertTrue(!again.isFinishing());
        AlertDialog discard = (AlertDialog) ShadowDialog.getLatestDialog();
        discard.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(again.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
    }

    private static DrawActivity openDrawing() {
        // Built without an intent, so this drawing screen is not tied to any editor.
        DrawActivity draw = Robolectric.buildActivity(DrawActivity.class).setup().get();
        AppTestSupport.waitFor(() -> draw.drawingArea.getWidth() > 0);
        return draw;
    }

    /** A finger drawn in a straight line across the drawing area. */
    private static void stroke(DrawActivity draw, float fromX, float fromY, float toX, float toY) {
        AppTestSupport.drag(draw.drawingArea, fromX, fromY, toX, toY, 10);
        // Idling runs the work the touch events posted, so the stroke is drawn before the caller
        // continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses done and returns the picture it hands back. */
    private static Bitmap done(DrawActivity draw) {
        draw.ll_done.performClick();
        assertTrue(draw.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(draw).getResultCode());
        Intent result = shadowOf(draw).getResultIntent();
        // decodeFile reads the picture from the path in the trailpath extra.
        return BitmapFactory.decodeFile(result.getStringExtra("trailpath"));
    }

    /** The first row at or below fromY where column x holds ink. */
    private static int ink(Bitmap bitmap, int x, int fromY) {
        // The alpha threshold of 200 skips faint edge pixels; a column with no solid ink throws,
        // so the test fails at once.
        for (int y = fromY; y < bitmap.getHeight(); y++) {
            if (Color.alpha(bitmap.getPixel(x, y)) > 200) {
                return y;
            }
        }
        throw new AssertionError("no ink below " + fromY);
    }

    /** The number of rows of solid ink from y down in column x. */
    private static int run(Bitmap bitmap, int x, int y) {
        int end = y;
        // Counts down while the pixel stays solid or the bitmap ends, so a stroke touching the
        // bottom edge stops cleanly.
        while (end < bitmap.getHeight() && Color.alpha(bitmap.getPixel(x, end)) > 200) {
            end++;
        }
        return end - y;
    }

    /** Left, top, right and bottom (exclusive) of the pixels that are not 0. */
    private static int[] inkBox(Bitmap bitmap) {
        // The box starts inverted, with left and top at the size and right and bottom at 0, so the
        // first inked pixel sets all four; a pixel at (3, 4) alone gives {3, 4, 4, 5}.
        int[] box = {bitmap.getWidth(), bitmap.getHeight(), 0, 0};
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // Any non-zero colour counts, not only opaque ink, so faint edges are inside the
                // box.
                if (bitmap.getPixel(x, y) != 0) {
                    box = new int[] {Math.min(box[0], x), Math.min(box[1], y), Math.max(box[2], x + 1), Math.max(box[3], y + 1)};
                }
            }
        }
        return box;
    }

    /** The number of separate inked stretches in column x. */
    private static int inkRuns(Bitmap bitmap, int x) {
        // Counts each step from uninked to inked, with any alpha above 0: a column with alphas 0,
        // 255, 255, 0, 40 has 2 runs.
        int runs = 0;
        boolean inside = false;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            boolean inked = Color.alpha(bitmap.getPixel(x, y)) > 0;
            if (inked && !inside) {
                runs++;
            }
            inside = inked;
        }
        return runs;
    }

    private static boolean isNear(int expected, int actual) {
        // The same per-channel tolerance of under 8 as in the background tests, with alpha
        // ignored.
        return Math.abs(Color.red(expected) - Color.red(actual)) < 8
                && Math.abs(Color.green(expected) - Color.green(actual)) < 8
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 8;
    }

    private static java.io.InputStream assetStream(Activity activity, String path) {
        // The IOException becomes an AssertionError, so the stream can be opened inside an
        // expression.
        try {
            return activity.getAssets().open(path);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static View findByDescription(View view, String description) {
        // String.valueOf turns a missing description into the text "null", so a view without one
        // never throws here.
        if (description.contentEquals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        // The search is depth-first and returns the first match; null means no view carries the
        // description.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByDescription(((ViewGroup) view).getChildAt(i), description);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
