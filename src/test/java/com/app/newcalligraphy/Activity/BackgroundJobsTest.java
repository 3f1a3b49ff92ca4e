/*
 * Drives the editor's background jobs end to end under Robolectric with native graphics. A picker
 * test clicks a background button, captures the intent the editor started, and builds
 * BackgroundActivity from it. It then acts in that activity or in the child screen it starts, and
 * passes each screen's result code and intent back to its parent with receiveResult. handBack is
 * always the last step of a picker path. It waits for a fresh blur task to finish, so assertions
 * on bitmapPreview see the redrawn background. The ratio, blur and overlay tests work on the
 * editor's own panels, and the helpers hold the tile positions 0 to 3 for colour, gradient, image
 * and categories.
 */
package com.app.newcalligraphy.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.newcalligraphy.AppTestSupport;
import com.app.newcalligraphy.Fragment.DynamicFragment;
import com.app.newcalligraphy.R;
import com.app.newcalligraphy.TextStickerLib.TextAutoFitRelLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The editor's background jobs (issue 9): the background sources through BackgroundActivity, the
 * canvas ratio, blur and overlay.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundJobsTest {

    @Test
    public void theColourTileRedrawsTheBackgroundInThePickedColour() {
        CalligraphyActivity editor = AppTestSupport.openEditorFromHome();
        // The captured request intent is kept so the picker's answer can later be delivered to the
        // editor under that same request.
        Intent request = openBackgrounds(editor, R.id.select_backgnd);
        BackgroundActivity backgrounds = runBackgrounds(request);
        // The colour tile is not clicked as a whole: only its choose_color_img button opens the
        // colour dialog.
        tile(backgrounds, 0).findViewById(R.id.choose_color_img).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The saturation and value square must be laid out before the tap, or the tap has no area
        // to land in.
        AppTestSupport.waitFor(() -> dialog.findViewById(R.id.ambilwarna_viewSatBri).getWidth() > 0);
        // Full saturation and value on the starting hue (white has hue 0): red.
        AppTestSupport.tap(dialog.findViewById(R.id.ambilwarna_viewSatBri), 10_000, 0);
        // The positive button hands the colour to BackgroundActivity, which finishes; waiting for
        // isFinishing ensures its result is set before handBack reads it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(backgrounds::isFinishing);
        handBack(editor, request, backgrounds);
        // An exact match is possible here because a flat colour has no gradient or scaling error
        // at the centre.
        assertEquals(Color.RED, centre(editor));
    }

    @Test
    public void theGradientTileRedrawsALinearThenARadialGradient() {
        CalligraphyActivity editor = AppTestSupport.openEditorFromHome();
        // An empty action keeps the gradient screen's defaults, a linear gradient; the top-middle
        // and bottom-middle pixels must be near its two end colours.
        Bitmap linear = pickGradient(editor, gradient -> { });
        assertClose(0xFFFFCDD2, linear.getPixel(linear.getWidth() / 2, 0));
        assertClose(0xFF90CAF9, linear.getPixel(linear.getWidth() / 2, linear.getHeight() - 1));
        // A radial gradient at a ratio other than the first five.
        editor.findViewById(R.id.add_layout).performClick();
        editor.findViewById(R.id.image10).performClick();
        Bitmap radial = pickGradient(editor, gradient -> {
            // btn_type switches the gradient to radial, and a radius progress of 50 is set before
            // done is pressed.
            gradient.findViewById(R.id.btn_type).performClick();
            gradient.radiusSeekBar.setProgress(50);
        });
        // The centre holds the first colour, and the corner lies far enough out to reach the
        // second.
        assertClose(0xFFFFCDD2, radial.getPixel(radial.getWidth() / 2, radial.getHeight() / 2));
        assertClose(0xFF90CAF9, radial.getPixel(0, 0));
        // The height must be two thirds of the width to within a pixel, for example 500 wide gives
        // 333.3 high.
        assertEquals(radial.getWidth() * 2 / 3f, radial.getHeight(), 1f);
    }

    @Test
    public void theImageTileRedrawsTheBackgroundFromTheCroppedPicture() throws Exception {
        CalligraphyActivity editor = AppTestSupport.openEditorFromHome();
        // A 300x200 green PNG is written to the cache so the picker's answer can point at a real
        // file through a file URI.
        File picture = new File(editor.getCacheDir(), "picked.png");
        Bitmap green = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // add_layout is clicked first, and the editor's second background button,
        // select_background, is used for this path.
        editor.findViewById(R.id.add_layout).performClick();
        Intent request = openBackgrounds(editor, R.id.select_background);
        BackgroundActivity backgrounds = runBackgrounds(request);
        tile(backgrounds, 2).performClick();
        // The image tile starts a picker for a result, which is answered here directly with
        // RESULT_OK and the file URI.
        Intent pick = shadowOf(backgrounds).getNextStartedActivityForResult().intent;
        shadowOf(backgrounds).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // That answer makes BackgroundActivity start the crop screen, whose request is caught and
        // run as a real StartCropActivity.
        Intent cropRequest = shadowOf(backgrounds).getNextStartedActivityForResult().intent;
        StartCropActivity crop = Robolectric.buildActivity(StartCropActivity.class, cropRequest).setup().get();
        crop.findViewById(R.id.rel_save).performClick();
        AppTestSupport.waitFor(crop::isFinishing);
        // The crop screen's own result goes to BackgroundActivity, which then holds the answer
        // that handBack gives to the editor.
        shadowOf(backgrounds).receiveResult(cropRequest, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        handBack(editor, request, backgrounds);
        assertEquals("Image", editor.profileType);
        assertEquals(Color.GREEN, centre(editor));
        // The 300x200 picture ends up as a square background.
        assertEquals(editor.bitmapPreview.getWidth(), editor.bitmapPreview.getHeight());
    }

    @Test
    public void aCategoryPictureAndATiledTextureRedrawTheBackground() {
        CalligraphyActivity editor = AppTestSupport.openEditorFromHome();
        Bitmap paint = pickCategoryPicture(editor, 0);
        // The drawable decoded on its own gives the expected colour at a point near the top-left
        // corner.
        Bitmap art = BitmapFactory.decodeResource(editor.getResources(), R.drawable.a_paint1);
        assertEquals(art.getPixel(5, 5), paint.getPixel(5, 5));
        assertEquals(Color.WHITE, paint.getPixel(paint.getWidth() / 2, paint.getHeight() / 2));
        // The 100-pixel texture tile repeats: a point of its white dot is white again one tile
        // further right and down.
        Bitmap texture = pickCategoryPicture(editor, 9);
        assertEquals("Texture", editor.profileType);
        // Scans the first 100x100 tile in row order: index white is x = white % 100, y = white /
        // 100, so 250 is (50, 2); with no white pixel, getPixel eventually throws.
        int white = 0;
        while (texture.getPixel(white % 100, white / 100) != Color.WHITE) {
            white++;
        }
        // The same point is shifted by one tile width and one tile height.
        assertEquals(Color.WHITE, texture.getPixel(white % 100 + 100, white / 100 + 100));
    }

    @Test
    public void aRatioThumbnailCropsTheBackgroundAndResizesTheCanvas() {
        CalligraphyActivity editor = AppTestSupport.openEditorFromHome();
        // add_layout opens the panel holding the ratio thumbnails that assertCanvasRatio clicks.
        editor.findViewById(R.id.add_layout).performClick();
        // 3:4 narrows the 500x650 colour background to 487x650; 16:9 lowers it to 500x281.
        assertCanvasRatio(editor, R.id.image5, 3, 4);
        assertCanvasRatio(editor, R.id.image2, 16, 9);
        // The text already on the canvas is bounded by the new canvas size.
        TextAutoFitRelLayout text = (TextAutoFitRelLayout) editor.canvasLayout.getChildAt(0);
        // After the last ratio (16:9), the text's maxHeight follows the canvas's new layout
        // height.
        assertEquals(editor.canvasLayout2.getLayoutParams().height, text.maxHeight);
    }

    @Test
    public void theBlurBarShowsTheBlurredBackgroundAtItsAlpha() {
        CalligraphyActivity editor = AppTestSupport.openEditorFromHome();
        editor.findViewById(R.id.add_layout).performClick();
        // blur_bg opens the blur panel; its seek bar is then driven both in code and by touch.
        editor.findViewById(R.id.blur_bg).performClick();
        assertEquals(View.VISIBLE, editor.blurPanel.getVisibility());
        // setProgress in code still fires the bar's listener, and the blur image's alpha takes the
        // progress value directly.
        editor.blurSeekBar.setProgress(120);
        assertEquals(View.VISIBLE, editor.blurImage2.getVisibility());
        assertEquals(120, editor.blurImage2.getImageAlpha());
        Bitmap blurred = ((BitmapDrawable) editor.blurImage2.getDrawable()).getBitmap();
        // The blurred bitmap keeps the background's size in both directions.
        assertEquals(editor.bitmapPreview.getWidth(), blurred.getWidth());
        assertEquals(editor.bitmapPreview.getHeight(), blurred.getHeight());
        // A finger slides the bar down to its left end and lets go.
        shadowOf(Looper.getMainLooper()).idle();
        float y = editor.blurSeekBar.getHeight() / 2f;
        // The drag starts at the bar's middle and ends at x = -20, past the left edge, in five
        // steps, so the progress bottoms out at 0 and the blur image is hidden.
        AppTestSupport.drag(editor.blurSeekBar, editor.blurSeekBar.getWidth() / 2f, y, -20, y, 5);
        assertEquals(0, editor.blurSeekBar.getProgress());
        assertEquals(View.GONE, editor.blurImage2.getVisibility());
    }

    @Test
    public void theFirstOverlayTakesOnTheFirstTapAndItsBarSetsItsOpacity() throws Exception {
        CalligraphyActivity editor = AppTestSupport.openEditorFromHome();
        editor.findViewById(R.id.add_layout).performClick();
        // select_effect shows the overlay list whose rows tapOverlay clicks.
        editor.findViewById(R.id.select_effect).performClick();
        tapOverlay(editor, 0);
        assertEquals(View.VISIBLE, editor.imageIcon.getVisibility());
        Bitmap shown = ((BitmapDrawable) editor.imageIcon.getDrawable()).getBitmap();
        // The asset is decoded directly, and matching width and pixel (64, 64) shows the overlay
        // is displayed at its own size.
        Bitmap overlay = BitmapFactory.decodeStream(editor.getAssets().open("Overlay/1.jpg"));
        assertEquals(overlay.getWidth(), shown.getWidth());
        assertEquals(overlay.getPixel(64, 64), shown.getPixel(64, 64));
        // The overlay bar's progress becomes the overlay image's alpha unchanged.
        editor.overlaySeekBar.setProgress(40);
        assertEquals(40, editor.imageIcon.getImageAlpha());
        // Each change of overlay counts towards the interstitial; at AdClickCnt the count starts
        // over, with no ad from the IronSource stand-in.
        assertEquals(1, (int) editor.preference.getInteger("adCnt"));
        // i % 2 alternates positions 1 and 0, starting at 1, so every tap differs from the one
        // before and counts as a change of overlay.
        for (int i = 1; i <= editor.AdClickCnt; i++) {
            tapOverlay(editor, i % 2);
        }
        assertEquals(0, (int) editor.preference.getInteger("adCnt"));
    }

    /** Runs the gradient tile's GradientActivity, acts in it and hands its answer back. */
    private static Bitmap pickGradient(CalligraphyActivity editor, Consumer<GradientActivity> act) {
        // Only the first background button, select_backgnd, is used for the gradient path.
        Intent request = openBackgrounds(editor, R.id.select_backgnd);
        BackgroundActivity backgrounds = runBackgrounds(request);
        tile(backgrounds, 1).performClick();
        Intent gradientRequest = shadowOf(backgrounds).getNextStartedActivityForResult().intent;
        GradientActivity gradient = Robolectric.buildActivity(GradientActivity.class, gradientRequest).setup().get();
        // The action runs before done is pressed, so its changes are part of the gradient's
        // result.
        act.accept(gradient);
        gradient.findViewById(R.id.txt_done).performClick();
        // The gradient screen's answer goes to BackgroundActivity, and handBack then carries that
        // screen's result on to the editor.
        shadowOf(backgrounds).receiveResult(gradientRequest, shadowOf(gradient).getResultCode(), shadowOf(gradient).getResultIntent());
        handBack(editor, request, backgrounds);
        return editor.bitmapPreview;
    }

    /**
     * Opens the first category from its grid tile, moves to the category's tab and taps its first
     * picture.
     */
    private static Bitmap pickCategoryPicture(CalligraphyActivity editor, int category) {
        Intent request = openBackgrounds(editor, R.id.select_backgnd);
        BackgroundActivity backgrounds = runBackgrounds(request);
        // Tile 3 opens the categories screen, and clicking a tab moves to the category by index.
        tile(backgrounds, 3).performClick();
        backgrounds.tabLayout.getTabAt(category).view.performClick();
        // The adapter's item at the same index is the fragment for that tab; its view and first
        // row only exist once the tab's page is created and bound.
        DynamicFragment page = (DynamicFragment) backgrounds.adapter.getItem(category);
        AppTestSupport.waitFor(() -> page.getView() != null
                && ((RecyclerView) page.getView().findViewById(R.id.bg_recycler)).findViewHolderForAdapterPosition(0) != null);
        ((RecyclerView) page.getView().findViewById(R.id.bg_recycler)).findViewHolderForAdapterPosition(0).itemView.performClick();
        handBack(editor, request, backgrounds);
        return editor.bitmapPreview;
    }

    private static void tapOverlay(CalligraphyActivity editor, int position) {
        // A RecyclerView binds rows only after layout, so the test waits for the row's holder
        // before clicking it.
        AppTestSupport.waitFor(() -> editor.effectRecycler.findViewHolderForAdapterPosition(position) != null);
        editor.effectRecycler.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void assertCanvasRatio(CalligraphyActivity editor, int thumbnail, int w, int h) {
        // Worked case: at 3:4 a width of 487 expects a height of 487 * 4 / 3 = 649.3, and 650
        // passes within 1.
        editor.findViewById(thumbnail).performClick();
        Bitmap background = editor.bitmapPreview;
        assertEquals(background.getWidth() * h / (float) w, background.getHeight(), 1f);
        // The canvas container's layout params must take the background's exact pixel size.
        assertEquals(background.getWidth(), editor.canvasLayout2.getLayoutParams().width);
        assertEquals(background.getHeight(), editor.canvasLayout2.getLayoutParams().height);
        // The test waits for the blur started by the ratio change, so the next ratio or assertion
        // does not overlap it.
        AppTestSupport.waitFor(() -> editor.blurTask.getStatus() == AsyncTask.Status.FINISHED);
    }

    private static void assertClose(int expected, int actual) {
        // Each RGB channel may differ by up to 7, and alpha is ignored; on failure the message is
        // the actual colour in hex.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 8
                && Math.abs(Color.green(expected) - Color.green(actual)) < 8
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 8);
    }

    /** Opens BackgroundActivity from one of the editor's two background buttons. */
    private static Intent openBackgrounds(CalligraphyActivity editor, int button) {
        editor.findViewById(button).performClick();
        // The button starts BackgroundActivity for a result, and the returned intent is what
        // handBack later uses as the request.
        return shadowOf(editor).getNextStartedActivityForResult().intent;
    }

    private static BackgroundActivity runBackgrounds(Intent request) {
        BackgroundActivity backgrounds = Robolectric.buildActivity(BackgroundActivity.class, request).setup().get();
        // Waiting for the holder at position 2 means at least the colour, gradient and image tiles
        // are bound before any tile is clicked.
        AppTestSupport.waitFor(() -> backgrounds.recyclerView.findViewHolderForAdapterPosition(2) != null);
        return backgrounds;
    }

    private static View tile(BackgroundActivity backgrounds, int position) {
        // Returns the row view of a bound holder; an unbound position makes this throw.
        return backgrounds.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Hands the picker's answer to the editor and waits until the redrawn background is blurred. */
    private static void handBack(CalligraphyActivity editor, Intent request, Activity answered) {
        // The current task is captured so the wait only ends on a new blur task, not on the one
        // that had already finished.
        CalligraphyActivity.BlurAsyncTask before = editor.blurTask;
        shadowOf(editor).receiveResult(request, shadowOf(answered).getResultCode(), shadowOf(answered).getResultIntent());
        AppTestSupport.waitFor(() -> editor.blurTask != before && editor.blurTask.getStatus() == AsyncTask.Status.FINISHED);
    }

    private static int centre(CalligraphyActivity editor) {
        // Samples the preview's middle pixel, using integer halves of the width and height.
        return editor.bitmapPreview.getPixel(editor.bitmapPreview.getWidth() / 2, editor.bitmapPreview.getHeight() / 2);
    }
}
