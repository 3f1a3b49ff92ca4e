/*
 * Drives the calligraphy editor's sticker features under Robolectric with native graphics, so
 * bitmaps are real and their pixels can be read back. Each test opens the editor through
 * AppTestSupport, clicks a control, takes the intent the editor started from its shadow, runs or
 * fakes the screen it names, and hands the result back through receiveResult, as the system would.
 * The helpers at the end take these round trips in one step, and they find the newest sticker and
 * its shown bitmap. Many steps wait with waitFor, because views, pagers and lists get their sizes
 * only after a later layout pass.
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
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.newcalligraphy.AppTestSupport;
import com.app.newcalligraphy.Fragment.FragmentSticker;
import com.app.newcalligraphy.R;
import com.app.newcalligraphy.TextStickerLib.StickerAutoResizeView;
import com.isseiaoki.simplecropview.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The sticker jobs of the editor, run from the home screen's start button: the sticker picker,
 * the tools on the selected sticker, and the photo sticker through the gallery and the crop
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerJobsTest {

    @Test
    public void thePickerListsTheStickerFoldersAndAddsTheTappedSticker() {
        CalligraphyActivity editor = AppTestSupport.openEditorFromHome();
        editor.findViewById(R.id.add_sticker).performClick();
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(1001, started.requestCode);
        // The picker is built from the exact intent the editor started, so it sees the same extras
        // it would get in the app.
        StickerActivity picker = Robolectric.buildActivity(StickerActivity.class, started.intent).setup().get();
        // Tabs are added after setup, so the test waits until all four folders are listed before
        // reading their titles.
        AppTestSupport.waitFor(() -> picker.tabLayout.getTabCount() == 4);
        assertEquals("Circles", picker.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Colors", picker.tabLayout.getTabAt(3).getText().toString());

        picker.tabLayout.getTabAt(3).select();
        // Both the pager's page change and the list's layout come later, and holder returns null
        // until the Colors list has bound position 1.
        AppTestSupport.waitFor(() -> picker.viewPager.getCurrentItem() == 3 && holder(picker, "d_Colors", 1) != null);
        holder(picker, "d_Colors", 1).itemView.performClick();
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        // Adapter position 1 is the second item, so the tap is expected to return file 2.png of
        // that folder.
        assertEquals("Stickers/d_Colors/2.png", result.getStringExtra("emojipath"));

        // Passing the started intent back lets the editor match the result to the request code it
        // used, 1001 here.
        shadowOf(editor).receiveResult(started.intent, shadowOf(picker).getResultCode(), result);
        // The canvas already holds one child before any sticker is added, so the first sticker
        // sits at index 1 and the count becomes 2.
        assertEquals(2, editor.canvasLayout.getChildCount());
        StickerAutoResizeView sticker = (StickerAutoResizeView) editor.canvasLayout.getChildAt(1);
        assertEquals("colored", sticker.getColorType());
        assertEquals(64, shownBitmap(sticker).getWidth());
        // A newly added sticker is expected to be selected at once: its border shows and the
        // sticker tool panel opens.
        assertTrue(sticker.getBorderVisibilty());
        assertEquals(View.VISIBLE, editor.stickerLayout.getVisibility());
    }

    @Test
    public void aWhiteStickerTakesTheColourOfTheStripTheDialogAndTheEyedropper() {
        CalligraphyActivity editor = AppTestSupport.openEditorFromHome();
        StickerAutoResizeView sticker = addPickedSticker(editor, "Stickers/a_Circles/1.png", "white");
        editor.findViewById(R.id.lay_colorsticker).performClick();
        assertEquals(View.VISIBLE, editor.whiteColorLayout.getVisibility());

        View strip = editor.stickerColorPicker;
        AppTestSupport.waitFor(() -> strip.getWidth() > 0);
        AppTestSupport.tap(strip, strip.getWidth() / 2f, strip.getHeight() / 2f);
        // The middle of the strip is expected to pick the middle palette entry; with ten colours,
        // for example, that is index 5.
        int middle = editor.colorPalette.length / 2;
        assertEquals(Color.parseColor(editor.colorPalette[middle]), sticker.getColor());

        editor.findViewById(R.id.btn_st_c).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        View square = dialog.findViewById(R.id.ambilwarna_viewSatBri);
        AppTestSupport.waitFor(() -> square.getWidth() > 0);
        // the top of the hue bar, then the square's full-colour corner
        AppTestSupport.tap(dialog.findViewById(R.id.ambilwarna_viewHue), 1, 0);
        AppTestSupport.tap(square, square.getWidth(), 0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper's pending work lets anything the dialog's OK button posts reach
        // the sticker before the colour is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.RED, sticker.getColor());

        editor.findViewById(R.id.btn_st_pick).performClick();
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(102, started.requestCode);
        ColorPicActivity eyedropper = Robolectric.buildActivity(ColorPicActivity.class, started.intent).setup().get();
        // the canvas's top-left corner shows the white background
        AppTestSupport.tap(eyedropper.baseImage, 2, 2);
        eyedropper.findViewById(R.id.img_done).performClick();
        // The eyedropper's own result code and intent are handed back, so a picker that returned
        // nothing would fail this step.
        shadowOf(editor).receiveResult(started.intent, shadowOf(eyedropper).getResultCode(), shadowOf(eyedropper).getResultIntent());
        assertEquals(Color.WHITE, sticker.getColor());
    }

    @Test
    public void theBarsTintFadeTurnAndScaleTheSelectedSticker() {
        CalligraphyActivity editor = AppTestSupport.openEditorFromHome();
        StickerAutoResizeView sticker = addPickedSticker(editor, "Stickers/d_Colors/1.png", "colored");
        editor.findViewById(R.id.lay_colorsticker).performClick();
        assertEquals(View.VISIBLE, editor.coloredLayout.getVisibility());
        // The 3D and tint bars act on the inner image view main_iv, not on the sticker frame that
        // the handles move and turn.
        editor.hueSeekBar.setProgress(30);
        assertEquals(30, sticker.getHueProg());
        editor.alphaSeekBar.setProgress(40);
        assertEquals(0.4f, sticker.main_iv.getAlpha(), 0.001f);
        editor.findViewById(R.id.lay_st_3d).performClick();
        assertEquals(View.VISIBLE, editor.sticker3dPanel.getVisibility());
        editor.xRotateSeekBar.setProgress(20);
        editor.yRotateSeekBar.setProgress(70);
        editor.zRotateSeekBar.setProgress(90);
        // The X and Y bars are expected to give 45 minus their progress in degrees: 20 gives 25
        // and 70 gives -25, while the Z bar's 90 gives 90 degrees as it stands.
        assertEquals(25f, sticker.main_iv.getRotationX(), 0f);
        assertEquals(-25f, sticker.main_iv.getRotationY(), 0f);
        assertEquals(90f, sticker.main_iv.getRotation(), 0f);
        // near its middle a turn bar snaps back to no turn
        editor.xRotateSeekBar.setProgress(47);
        // Progress 47 is pulled back to 45, the bar's no-turn point, and so the X turn reads 0.
        assertEquals(45, editor.xRotateSeekBar.getProgress());
        assertEquals(0f, sticker.main_iv.getRotationX(), 0f);
        editor.scaleSeekBar.setProgress(15);
        // Scale is expected as progress divided by ten, so 15 gives 1.5; alpha is progress over a
        // hundred, so 40 gave 0.4.
        assertEquals(1.5f, sticker.main_iv.getScaleX(), 0f);

        // with nothing selected the bars change no sticker
        editor.findViewById(R.id.center_rel).performClick();
        editor.scaleSeekBar.setProgress(5);
        // The scale stays at the 1.5 set earlier, which shows the bar went to no sticker.
        assertEquals(1.5f, sticker.main_iv.getScaleX(), 0f);
    }

    @Test
    public void mirrorQuarterTurnDuplicateAndDeleteActOnTheSelectedSticker() throws Exception {
        CalligraphyActivity editor = AppTestSupport.openEditorFromHome();
        // A 40 by 20 picture gives red in columns 0 to 19 and blue in columns 20 to 39, so a
        // mirror swaps the colours at the two ends of row 10.
        StickerAutoResizeView sticker = addPhotoSticker(editor, twoColourPhoto(40, 20));
        editor.findViewById(R.id.lay_fliph).performClick();
        Bitmap mirrored = shownBitmap(sticker);
        assertEquals(Color.BLUE, mirrored.getPixel(0, 10));
        assertEquals(Color.RED, mirrored.getPixel(39, 10));

        editor.findViewById(R.id.lay_rotate).performClick();
        // The clock moves on one second so that any delayed work the quarter turn posts has run
        // before the angle is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(90f, sticker.main_iv.getRotation(), 0f);

        editor.findViewById(R.id.lay_sticker_dupli).performClick();
        assertEquals(3, editor.canvasLayout.getChildCount());
        StickerAutoResizeView copy = (StickerAutoResizeView) editor.canvasLayout.getChildAt(2);
        // The copy carries both the mirrored bitmap and the quarter turn of the sticker it was
        // made from.
        assertEquals(Color.BLUE, shownBitmap(copy).getPixel(0, 10));
        assertEquals(90f, copy.main_iv.getRotation(), 0f);

        // the copy is selected alone, and delete takes it away
        assertTrue(copy.getBorderVisibilty());
        assertTrue(!sticker.getBorderVisibilty());
        editor.findViewById(R.id.lay_sticker_delete).performClick();
        // As with the turn, delayed work from the delete is given a second to finish before the
        // children are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, editor.canvasLayout.getChildCount());
        // Only the copy is removed, and the first sticker stays at index 1.
        assertEquals(sticker, editor.canvasLayout.getChildAt(1));
    }

    @Test
    public void theArrowButtonsAndADragMoveTheSelectedSticker() {
        CalligraphyActivity editor = AppTestSupport.openEditorFromHome();
        StickerAutoResizeView sticker = addPickedSticker(editor, "Stickers/b_Squares/1.png", "white");
        float x = sticker.getX(), y = sticker.getY();
        press(editor.findViewById(R.id.s_btnRight));
        press(editor.findViewById(R.id.s_btnDown));
        // Each arrow press is expected to move the sticker by exactly one pixel.
        assertEquals(x + 1, sticker.getX(), 0f);
        assertEquals(y + 1, sticker.getY(), 0f);

        float cx = sticker.getWidth() / 2f, cy = sticker.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // The events are sent to the sticker itself with coordinates in its own space, starting at
        // its centre, so they reach its own touch handling.
        sticker.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, cx, cy, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, cx + 30, cy + 20, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, cx + 60, cy + 40, 0));
        // The guide lines image shows only while a drag is under way, and it is checked again once
        // the finger lifts.
        assertEquals(View.VISIBLE, editor.drawLinesImage.getVisibility());
        sticker.dispatchTouchEvent(MotionEvent.obtain(down, down + 150, MotionEvent.ACTION_UP, cx + 60, cy + 40, 0));
        // The drag of 60 and 40 pixels adds to the one pixel each arrow press moved, giving 61 and
        // 41.
        assertEquals(x + 61, sticker.getX(), 0f);
        assertEquals(y + 41, sticker.getY(), 0f);
        assertEquals(View.GONE, editor.drawLinesImage.getVisibility());
    }

    @Test
    public void theResizeHandleOfATurnedStickerResizesItAlongItsOwnAxes() {
        CalligraphyActivity editor = AppTestSupport.openEditorFromHome();
        StickerAutoResizeView sticker = addPickedSticker(editor, "Stickers/b_Squares/1.png", "white");
        // a quarter turn with the rotate handle, the finger going from left of the centre to above it
        Rect box = new Rect();
        sticker.getGlobalVisibleRect(box);
        AppTestSupport.drag(sticker.rotate_iv, box.exactCenterX() - 100, box.exactCenterY(), box.exactCenterX(), box.exactCenterY() - 100, 1);
        // The rotate handle turns the whole sticker view, which is why getRotation is read on the
        // sticker and not on main_iv.
        assertEquals(90f, sticker.getRotation(), 0.01f);
        int width = sticker.getWidth(), height = sticker.getHeight();
        // turned a quarter, the sticker's height runs right to left on the screen
        AppTestSupport.drag(sticker.scale_iv, 300, 300, 270, 300, 2);
        // A 30 pixel move to the left, from 300 to 270, is expected to leave the width alone and
        // add 60 to the height, which runs along the screen's x axis after the turn.
        assertEquals(width, sticker.getLayoutParams().width);
        assertEquals(height + 60, sticker.getLayoutParams().height);
    }

    @Test
    public void aGalleryPictureTurnedAndCroppedByTheFrameBecomesASticker() throws Exception {
        CalligraphyActivity editor = AppTestSupport.openEditorFromHome();
        File photo = twoColourPhoto(400, 300);
        editor.findViewById(R.id.gallery_image).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(51, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The gallery answer points at the temporary PNG, and the editor then starts the crop
        // screen with it.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(100, started.requestCode);
        StartCropActivity crop = Robolectric.buildActivity(StartCropActivity.class, started.intent).setup().get();
        CropImageView frame = crop.mCropView;
        AppTestSupport.waitFor(() -> frame.getWidth() > 0);
        // a quarter turn puts the red half on top of a 300 x 400 picture
        crop.findViewById(R.id.rel_rotate).performClick();
        // The turn gives the view a new image matrix after a fresh layout, so the frame is
        // measured only once no layout is pending.
        AppTestSupport.waitFor(() -> frame.getImageMatrix() != null && !frame.isLayoutRequested());
        RectF shown = new RectF(0, 0, 300, 400);
        // The image matrix maps picture coordinates to the view's content area, and ImageView
        // draws that area inside its padding, so the offset gives view coordinates for the drag.
        frame.getImageMatrix().mapRect(shown);
        shown.offset(frame.getPaddingLeft(), frame.getPaddingTop());
        // the bottom-right corner dragged up to the middle keeps the top half
        AppTestSupport.drag(frame, shown.right, shown.bottom, shown.right, shown.centerY(), 4);
        crop.findViewById(R.id.rel_save).performClick();
        AppTestSupport.waitFor(crop::isFinishing);
        shadowOf(editor).receiveResult(started.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        assertEquals(2, editor.canvasLayout.getChildCount());
        StickerAutoResizeView sticker = (StickerAutoResizeView) editor.canvasLayout.getChildAt(1);
        Bitmap picture = shownBitmap(sticker);
        assertEquals(300, picture.getWidth());
        // Cropping the 300 by 400 turned picture at its middle leaves a 300 by 200 bitmap; the
        // height allows two pixels of rounding from the frame's scaling.
        assertEquals(200, picture.getHeight(), 2);
        assertEquals(Color.RED, picture.getPixel(0, 0));
        // Red at two opposite corners shows that only the former left half, now on top, was kept.
        assertEquals(Color.RED, picture.getPixel(299, picture.getHeight() - 1));
        assertEquals("colored", sticker.getColorType());
    }

    /** Answers the sticker picker as a tap on the given sticker would. */
    private static StickerAutoResizeView addPickedSticker(CalligraphyActivity editor, String path, String type) {
        editor.findViewById(R.id.add_sticker).performClick();
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        // Both extras the editor reads are set by hand; the real picker returns emojipath, as the
        // first test shows.
        Intent result = new Intent().putExtra("emojipath", path).putExtra("StickerIdentifyPath", type);
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, result);
        return lastSticker(editor);
    }

    /** Answers the gallery with the picture and the crop screen with it uncropped. */
    private static StickerAutoResizeView addPhotoSticker(CalligraphyActivity editor, File photo) {
        editor.findViewById(R.id.gallery_image).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        // The original file is passed back as the crop result, so the sticker shows the picture
        // unchanged at its full size.
        Intent result = new Intent().putExtra("croppedImagePath", photo.getAbsolutePath());
        shadowOf(editor).receiveResult(crop.intent, Activity.RESULT_OK, result);
        return lastSticker(editor);
    }

    /**
     * Returns the canvas's last child, which the editor's adds place on top; it fails with a
     * ClassCastException if that child is not a sticker.
     */
    private static StickerAutoResizeView lastSticker(CalligraphyActivity editor) {
        AppTestSupport.waitFor(() -> editor.canvasLayout.getChildCount() > 0);
        StickerAutoResizeView sticker = (StickerAutoResizeView) editor.canvasLayout.getChildAt(editor.canvasLayout.getChildCount() - 1);
        // Waiting for a width makes sure the sticker has been laid out before tests read its
        // position or size or touch it.
        AppTestSupport.waitFor(() -> sticker.getWidth() > 0);
        return sticker;
    }

    /** A PNG whose left half is red and right half blue. */
    private static File twoColourPhoto(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        // Columns below width / 2 become red; for an odd width the middle column stays blue.
        for (int x = 0; x < width / 2; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, Color.RED);
            }
        }
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the exact red and blue come back when the editor decodes the
            // file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Assumes main_iv holds a BitmapDrawable; any other drawable would throw a ClassCastException.
     */
    private static Bitmap shownBitmap(StickerAutoResizeView sticker) {
        return ((BitmapDrawable) sticker.main_iv.getDrawable()).getBitmap();
    }

    /**
     * Finds the sticker list fragment whose stickerName matches the folder; it returns null when
     * none matches or the list has not yet bound that position, which lets it serve as a waitFor
     * condition.
     */
    private static RecyclerView.ViewHolder holder(StickerActivity picker, String folder, int position) {
        for (Fragment fragment : picker.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentSticker && folder.equals(((FragmentSticker) fragment).stickerName)) {
                return ((FragmentSticker) fragment).emojiRecyclerView.findViewHolderForAdapterPosition(position);
            }
        }
        return null;
    }

    /** A short press on a button, as its touch listener sees it. */
    private static void press(View button) {
        // The point 1,1 is in the button's own coordinates, so it falls just inside its top-left
        // corner.
        AppTestSupport.tap(button, 1, 1);
    }
}
