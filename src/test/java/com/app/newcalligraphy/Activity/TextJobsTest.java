/*
 * Drives the calligraphy editor through Robolectric the way a user would. Each test opens the
 * editor with AppTestSupport.openEditorFromHome, which starts it holding one text box. It selects
 * that box with a tap, opens a panel with one of the editor's buttons, and then checks the box's
 * TextPojo or its views. Text entry goes out to TextActivity and comes back as an activity result;
 * typeInTextActivity plays that round trip by building the activity from the started intent. The
 * private steps at the end build touch events by hand and idle the main looper around them, so
 * work posted by one step is done before the next step reads state.
 */
package com.app.newcalligraphy.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.newcalligraphy.AppTestSupport;
import com.app.newcalligraphy.ColorPickerView.LineColorPicker;
import com.app.newcalligraphy.Fragment.FragmentFont2;
import com.app.newcalligraphy.R;
import com.app.newcalligraphy.TextStickerLib.StickerAutoResizeView;
import com.app.newcalligraphy.TextStickerLib.TextAutoFitRelLayout;
import com.app.newcalligraphy.TextStickerLib.TextPojo;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The editor's text jobs, run from the home screen's start button through the editor's own
 * buttons, seek bars, touches and activity results.
 */
@RunWith(RobolectricTestRunner.class)
public class TextJobsTest {

    // Add and edit

    @Test
    public void addTextAddsABoxWithTheTypedText() {
        CalligraphyActivity editor = AppTestSupport.openEditorFromHome();
        // The click only starts TextActivity for a result; the new box appears once
        // typeInTextActivity hands that result back.
        editor.findViewById(R.id.add_text).performClick();
        typeInTextActivity(editor, "Hello");
        // The editor starts with one box at child 0, so the added box is child 1 and takes the
        // selection border.
        assertEquals(2, editor.canvasLayout.getChildCount());
        TextAutoFitRelLayout added = box(editor, 1);
        assertEquals("Hello", added.getTextInfo().getTEXT());
        assertTrue(added.getBorderVisibility());
    }

    @Test
    public void doubleTapEditsTheTextKeepingItsStyle() {
        CalligraphyActivity editor = AppTestSupport.openEditorFromHome();
        TextAutoFitRelLayout text = box(editor, 0);
        // The font is read before the edit so the test can show the edit went through the existing
        // box: the child count stays 1 and the font name is unchanged.
        String font = text.getTextInfo().getFONT_NAME();
        // Here a double tap on the box is what starts TextActivity; no button is clicked.
        doubleTap(text);
        typeInTextActivity(editor, "Edited");
        assertEquals(1, editor.canvasLayout.getChildCount());
        assertEquals("Edited", text.getTextInfo().getTEXT());
        assertEquals(font, text.getTextInfo().getFONT_NAME());
    }

    @Test
    public void anEditChangesTheTappedTextUnderOtherLayers_andACancelledEditChangesNothing() {
        CalligraphyActivity editor = AppTestSupport.openEditorFromHome();
        // Builds three layers: the first box at 0, "Top" at 1, and at 2 a sticker added from a
        // faked sticker-picker result, so the box edited next lies under two others.
        editor.findViewById(R.id.add_text).performClick();
        typeInTextActivity(editor, "Top");
        editor.findViewById(R.id.add_sticker).performClick();
        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("emojipath", "Stickers/a_Circles/1.png").putExtra("StickerIdentifyPath", "colored"));
        assertTrue(editor.canvasLayout.getChildAt(2) instanceof StickerAutoResizeView);
        TextAutoFitRelLayout text = box(editor, 0);

        // Double-tapping the bottom box must edit that box, not the topmost text, and move the
        // selection border to it.
        doubleTap(text);
        typeInTextActivity(editor, "Under");
        assertEquals("Under", text.getTextInfo().getTEXT());
        assertEquals("Top", box(editor, 1).getTextInfo().getTEXT());
        assertTrue(text.getBorderVisibility());
        assertFalse(box(editor, 1).getBorderVisibility());
        assertEquals(3, editor.canvasLayout.getChildCount());

        // A cancelled edit leaves the text, and the next text is added, not put in its place.
        editor.findViewById(R.id.lay_editText).performClick();
        // lay_editText starts TextActivity for the selected box, which is now the bottom one.
        Intent edit = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(edit, Activity.RESULT_OK, null);
        // Built from the same intent, the activity sees the extras the editor sent for this edit;
        // its cancel button then sets the result handed back.
        TextActivity cancelled = Robolectric.buildActivity(TextActivity.class, edit).setup().get();
        cancelled.findViewById(R.id.txt_cancel).performClick();
        shadowOf(editor).receiveResult(edit, shadowOf(cancelled).getResultCode(), shadowOf(cancelled).getResultIntent());
        editor.findViewById(R.id.add_text).performClick();
        typeInTextActivity(editor, "New");
        assertEquals("Under", text.getTextInfo().getTEXT());
        // The new box lands at index 3, above the sticker at 2, while the bottom box keeps
        // "Under".
        assertEquals(4, editor.canvasLayout.getChildCount());
        assertEquals("New", box(editor, 3).getTextInfo().getTEXT());
    }

    // Font

    @Test
    public void aFontPickChangesTheTypefaceAndStaysHighlighted() {
        CalligraphyActivity editor = AppTestSupport.openEditorFromHome();
        TextAutoFitRelLayout text = box(editor, 0);
        // The tap selects the box so that the font panel acts on it.
        tap(text);
        editor.findViewById(R.id.lay_fonts).performClick();
        // The font pages are fragments created after the panel opens, so the test waits until the
        // first category's page has a view.
        AppTestSupport.waitFor(() -> fontPage(editor, "a_Calligraphy") != null);
        assertEquals(2, editor.fontTabLayout.getTabCount());
        editor.fontTabLayout.getTabAt(1).select();
        // The null check comes first because fontPage returns null until the page exists; more
        // than one child means row 1 is laid out and has a view holder for tapItem.
        AppTestSupport.waitFor(() -> fontPage(editor, "b_Script") != null
                && fontPage(editor, "b_Script").fontRecyclerView.getChildCount() > 1);
        FragmentFont2 script = fontPage(editor, "b_Script");
        Typeface before = text.text_iv.getTypeface();
        tapItem(script.fontRecyclerView, 1);
        // The stored font name is an asset path: the category folder under fonts/ plus the page's
        // file name at the tapped position.
        assertEquals("fonts/b_Script/" + script.fontNames[1], text.getTextInfo().getFONT_NAME());
        assertNotSame(before, text.text_iv.getTypeface());

        // The list is shown again after the text is touched and another tab was opened.
        tap(text);
        // Switching away and back shows the b_Script page again, and the wait lets its list lay
        // out before the adapter's selected row is read.
        editor.fontTabLayout.getTabAt(0).select();
        editor.fontTabLayout.getTabAt(1).select();
        AppTestSupport.waitFor(() -> fontPage(editor, "b_Script").fontRecyclerView.getChildCount() > 1);
        assertEquals(1, fontPage(editor, "b_Script").fontsAdapter.selectedPosition);
    }

    // Colour

    @Test
    public void theColourStripAndTheDialogColourTheText() {
        CalligraphyActivity editor = AppTestSupport.openEditorFromHome();
        TextAutoFitRelLayout text = box(editor, 0);
        tap(text);
        editor.findViewById(R.id.lay_colors).performClick();
        // Until the strip is laid out its width is 0, and tapCell would then put every tap at x 0.
        AppTestSupport.waitFor(() -> editor.textColorPicker.getWidth() > 0);
        tapCell(editor.textColorPicker, 1, editor.colorPalette.length);
        assertEquals(Color.parseColor(editor.colorPalette[1]), text.getTextInfo().getTEXT_COLOR());

        editor.findViewById(R.id.btn_txtColor).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Idling lets the colour dialog lay out, so the saturation and brightness square has a
        // size to tap.
        shadowOf(Looper.getMainLooper()).idle();
        // The bottom of the saturation and brightness square is black.
        View square = dialog.findViewById(R.id.ambilwarna_viewSatBri);
        // (width, height) is the square's bottom-right corner.
        AppTestSupport.tap(square, square.getWidth(), square.getHeight());
        // The positive button applies the chosen colour; the idle after it runs any work it posted
        // before the colour is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.BLACK, text.getTextInfo().getTEXT_COLOR());
    }

    /**
     * Native graphics mode gives the picker's bitmap real drawn pixels for getPixel to read.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theEyedropperGivesTheTextThePixelTouchedOnTheCanvas() {
        CalligraphyActivity editor = AppTestSupport.openEditorFromHome();
        TextAutoFitRelLayout text = box(editor, 0);
        tap(text);
        editor.findViewById(R.id.lay_colors).performClick();
        // The eyedropper is a separate ColorPicActivity started for a result, and its result is
        // handed back the same way as TextActivity's.
        editor.findViewById(R.id.btn_piclColor).performClick();
        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, null);
        ColorPicActivity picker = Robolectric.buildActivity(ColorPicActivity.class, request).setup().get();
        // The pixel is read before the touch so it can be compared with what comes back; the test
        // expects white at (2, 2).
        int pixel = picker.bitmap.getPixel(2, 2);
        // A single ACTION_DOWN at (2, 2) on the base image picks the colour, and done sets the
        // result.
        touch(picker.baseImage, MotionEvent.ACTION_DOWN, 2, 2, SystemClock.uptimeMillis());
        picker.doneButton.performClick();
        shadowOf(editor).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(Color.WHITE, pixel);
        assertEquals(pixel, text.getTextInfo().getTEXT_COLOR());
    }

    // Shadow, background, texture, opacity, 3D, curve

    @Test
    public void shadowColourAndSize() {
        CalligraphyActivity editor = AppTestSupport.openEditorFromHome();
        TextAutoFitRelLayout text = box(editor, 0);
        tap(text);
        editor.findViewById(R.id.lay_shadow).performClick();
        AppTestSupport.waitFor(() -> editor.shadowColorPicker.getWidth() > 0);
        tapCell(editor.shadowColorPicker, 2, editor.colorPalette.length);
        assertEquals(Color.parseColor(editor.colorPalette[2]), text.getTextInfo().getSHADOW_COLOR());
        // Picking a shadow colour also leaves the shadow size at 5.
        assertEquals(5, text.getTextInfo().getSHADOW_PROG());
        ((SeekBar) editor.findViewById(R.id.seekBar_shadow)).setProgress(12);
        // SeekBar.setProgress also calls the bar's change listener, which is why a programmatic
        // move is already in the pojo.
        assertEquals(12, text.getTextInfo().getSHADOW_PROG());
    }

    @Test
    public void textBackgroundPictureColourOpacityAndNone() {
        CalligraphyActivity editor = AppTestSupport.openEditorFromHome();
        TextAutoFitRelLayout text = box(editor, 0);
        tap(text);
        editor.findViewById(R.id.lay_bgmain).performClick();
        RecyclerView backgrounds = editor.findViewById(R.id.txtbg_rec);
        // Waiting for a child gives row 0 a view holder to click.
        AppTestSupport.waitFor(() -> backgrounds.getChildCount() > 0);
        backgrounds.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("TextBg/1.jpg", text.getTextInfo().getBG_DRAWABLE());

        ((SeekBar) editor.findViewById(R.id.seekBar3)).setProgress(100);
        assertEquals(100, text.getTextInfo().getBG_ALPHA());
        tapCell(editor.backgroundColorPicker, 3, editor.bgColorPalette.length);
        // A colour cell replaces the picture: BG_COLOR takes the palette entry and BG_DRAWABLE
        // becomes "0".
        assertEquals(Color.parseColor(editor.bgColorPalette[3]), text.getTextInfo().getBG_COLOR());
        assertEquals("0", text.getTextInfo().getBG_DRAWABLE());

        editor.findViewById(R.id.ll_none3).performClick();
        assertEquals(0, text.getTextInfo().getBG_COLOR());
        assertEquals("0", text.getTextInfo().getBG_DRAWABLE());

        // After a colour or none, the picture chosen before takes again.
        shadowOf(Looper.getMainLooper()).idle();
        // The idle above runs the main looper's pending work before row 0 is looked up and tapped
        // again.
        backgrounds.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("TextBg/1.jpg", text.getTextInfo().getBG_DRAWABLE());
    }

    @Test
    public void textureIsTheTextsShaderUntilNone() {
        CalligraphyActivity editor = AppTestSupport.openEditorFromHome();
        TextAutoFitRelLayout text = box(editor, 0);
        tap(text);
        editor.findViewById(R.id.lay_colors).performClick();
        // The texture list is reached from the colours panel; position 1 stores Texture/t2.jpg.
        AppTestSupport.waitFor(() -> editor.textureTextRecycler.getChildCount() > 0);
        editor.textureTextRecycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("Texture/t2.jpg", text.getTextInfo().getTexture());
        // The texture shows as a shader on the text view's paint.
        assertNotNull(text.text_iv.getPaint().getShader());

        editor.findViewById(R.id.texturetext_none).performClick();
        assertNull(text.text_iv.getPaint().getShader());
        // None removes the shader and stores an empty string as the texture.
        assertEquals("", text.getTextInfo().getTexture());
    }

    @Test
    public void opacityThreeDTurnsAndCurve() {
        CalligraphyActivity editor = AppTestSupport.openEditorFromHome();
        TextAutoFitRelLayout text = box(editor, 0);
        tap(text);
        editor.findViewById(R.id.lay_tD).performClick();
        ((SeekBar) editor.findViewById(R.id.seekBar2)).setProgress(40);
        ((SeekBar) editor.findViewById(R.id.XTRote_seekBar)).setProgress(15);
        ((SeekBar) editor.findViewById(R.id.YTRote_seekBar)).setProgress(75);
        ((SeekBar) editor.findViewById(R.id.ZTRote_seekBar)).setProgress(100);
        ((SeekBar) editor.findViewById(R.id.CurveTRote_seekBar)).setProgress(100);
        // Each bar's progress is mapped before it is applied: opacity 40 is stored as 40 but set
        // on the view as alpha 0.4; X at 15 and Y at 75 give rotations of 30 and -30 degrees; Z at
        // 100 gives 80; and the curve bar at 100 is stored as 150.
        TextPojo info = text.getTextInfo();
        assertEquals(40, info.getTEXT_ALPHA());
        assertEquals(0.4f, text.text_iv.getAlpha(), 0.001f);
        assertEquals(30f, text.textRelative.getRotationX(), 0.001f);
        assertEquals(-30f, text.textRelative.getRotationY(), 0.001f);
        assertEquals(80f, text.textRelative.getRotation(), 0.001f);
        assertEquals(150, info.getCurveRotateProg());
    }

    @Test
    public void alignmentIsKeptWhenTheTextIsEditedOrAddedAgain() {
        CalligraphyActivity editor = AppTestSupport.openEditorFromHome();
        TextAutoFitRelLayout text = box(editor, 0);
        tap(text);
        editor.findViewById(R.id.lay_style).performClick();
        editor.findViewById(R.id.lay_txtleft).performClick();
        // getTextGravity reads the box itself, while getTEXT_GRAVITY reads its pojo; the pojo is
        // checked after the edit to show the edit kept the alignment.
        assertEquals("L", text.getTextGravity());
        editor.findViewById(R.id.lay_editText).performClick();
        typeInTextActivity(editor, "Left");
        assertEquals("L", text.getTextInfo().getTEXT_GRAVITY());

        // Right is chosen while the first box is still selected, and the box added next must take
        // that last-chosen alignment.
        editor.findViewById(R.id.lay_txtright).performClick();
        editor.findViewById(R.id.add_text).performClick();
        typeInTextActivity(editor, "Right");
        assertEquals("R", box(editor, 1).getTextInfo().getTEXT_GRAVITY());
        // With the new box selected, centring changes that box.
        editor.findViewById(R.id.lay_txtcenter).performClick();
        assertEquals("C", box(editor, 1).getTextGravity());
    }

    // Duplicate, move, delete, deselect

    @Test
    public void duplicateCopiesTheSelectedText() {
        CalligraphyActivity editor = AppTestSupport.openEditorFromHome();
        TextAutoFitRelLayout text = box(editor, 0);
        tap(text);
        // The copy goes on top at child 1 and takes the selection from the original.
        editor.findViewById(R.id.add_duplitext).performClick();
        assertEquals(2, editor.canvasLayout.getChildCount());
        TextAutoFitRelLayout copy = box(editor, 1);
        assertEquals(text.getTextInfo().getTEXT(), copy.getTextInfo().getTEXT());
        assertTrue(copy.getBorderVisibility());
        assertFalse(text.getBorderVisibility());
    }

    @Test
    public void arrowsAndDraggingMoveTheText() {
        CalligraphyActivity editor = AppTestSupport.openEditorFromHome();
        TextAutoFitRelLayout text = box(editor, 0);
        tap(text);
        float x = text.getX();
        float y = text.getY();
        // Each arrow tap moves the selected box by one pixel, adding 1 to x and y.
        AppTestSupport.tap(editor.findViewById(R.id.btnRight), 1, 1);
        AppTestSupport.tap(editor.findViewById(R.id.btnDown), 1, 1);
        assertEquals(x + 1, text.getX(), 0.001f);
        assertEquals(y + 1, text.getY(), 0.001f);

        // The drag starts at the box's centre so that the touch lands on the box; drag splits the
        // 60 by 40 move into two steps of 30 by 20.
        float cx = text.getWidth() / 2f;
        float cy = text.getHeight() / 2f;
        AppTestSupport.drag(text, cx, cy, cx + 60, cy + 40, 2);
        // The drag adds to the arrow moves, so the stored position is x + 1 + 60 = x + 61 and y +
        // 1 + 40 = y + 41.
        assertEquals(x + 61, text.getTextInfo().getPOS_X(), 0.001f);
        assertEquals(y + 41, text.getTextInfo().getPOS_Y(), 0.001f);
    }

    @Test
    public void theDeleteHandleRemovesTheText() {
        CalligraphyActivity editor = AppTestSupport.openEditorFromHome();
        TextAutoFitRelLayout text = box(editor, 0);
        tap(text);
        text.delete_iv.performClick();
        // Moving the looper's clock two seconds ahead runs delayed work queued by the delete
        // before waitFor checks that the canvas is empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppTestSupport.waitFor(() -> editor.canvasLayout.getChildCount() == 0);
    }

    @Test
    public void aTapOnTheEmptyCanvasDeselects() {
        CalligraphyActivity editor = AppTestSupport.openEditorFromHome();
        TextAutoFitRelLayout text = box(editor, 0);
        tap(text);
        assertTrue(text.getBorderVisibility());
        assertEquals(View.VISIBLE, editor.textLayout.getVisibility());
        // The down and up go to the decor view in window coordinates, 3 pixels inside
        // canvasLayout2's top-left corner, a spot the text box is expected not to cover.
        int[] at = new int[2];
        editor.canvasLayout2.getLocationInWindow(at);
        View root = editor.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        touch(root, MotionEvent.ACTION_DOWN, at[0] + 3, at[1] + 3, now);
        touch(root, MotionEvent.ACTION_UP, at[0] + 3, at[1] + 3, now + 50);
        assertFalse(text.getBorderVisibility());
        assertEquals(View.GONE, editor.textLayout.getVisibility());
    }

    // Steps

    private static TextAutoFitRelLayout box(CalligraphyActivity editor, int index) {
        // This throws ClassCastException on a sticker child, so callers pass only the indexes of
        // text boxes.
        return (TextAutoFitRelLayout) editor.canvasLayout.getChildAt(index);
    }

    /** Runs the TextActivity the editor started, types the text, taps done and hands back its result. */
    private static void typeInTextActivity(CalligraphyActivity editor, String text) {
        // Each call takes the next recorded start off the queue, which is the start made by the
        // preceding click or double tap; the request code check confirms it was the TextActivity
        // start.
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(editor.TEXT_ACTIVITY, started.requestCode);
        TextActivity textActivity = Robolectric.buildActivity(TextActivity.class, started.intent).setup().get();
        textActivity.editText.setText(text);
        textActivity.findViewById(R.id.txt_done).performClick();
        // receiveResult reaches the editor's onActivityResult with the activity's real code and
        // intent, and the idle runs what the editor posts in response.
        shadowOf(editor).receiveResult(started.intent, shadowOf(textActivity).getResultCode(),
                shadowOf(textActivity).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, int action, float x, float y, long time) {
        // Down time and event time both take the given time, so callers control each event's
        // timing; the event goes back to the pool after dispatch.
        MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger's tap on the middle of the view. */
    private static void tap(View view) {
        // Idling first finishes pending work before the view's size is read for its centre; idling
        // afterwards runs what the tap posted.
        shadowOf(Looper.getMainLooper()).idle();
        AppTestSupport.tap(view, view.getWidth() / 2f, view.getHeight() / 2f);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void doubleTap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        // Events are stamped 0, 30, 120 and 150 ms after now: each tap lasts 30 ms, and the second
        // tap starts 90 ms after the first one ends.
        long now = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, x, y, now);
        touch(view, MotionEvent.ACTION_UP, x, y, now + 30);
        touch(view, MotionEvent.ACTION_DOWN, x, y, now + 120);
        touch(view, MotionEvent.ACTION_UP, x, y, now + 150);
    }

    private static void tapCell(LineColorPicker picker, int cell, int cells) {
        // Aims at the middle of a cell, with the strip split evenly: width 700 and 7 cells put
        // cell 1 at x = 700 * 1.5 / 7 = 150, the centre of the second cell.
        AppTestSupport.tap(picker, picker.getWidth() * (cell + 0.5f) / cells, picker.getHeight() / 2f);
    }

    /** A tap on a list item, seen by the list's item touch listener as a user's tap. */
    private static void tapItem(RecyclerView list, int position) {
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        // The row's left and top are relative to the list, so the tap point is in the list's own
        // coordinates.
        AppTestSupport.tap(list, item.getLeft() + item.getWidth() / 2f, item.getTop() + item.getHeight() / 2f);
    }

    private static FragmentFont2 fontPage(CalligraphyActivity editor, String category) {
        // A page counts only if its category matches and its view exists; null means none
        // qualifies yet, which waitFor keeps polling on.
        for (Fragment fragment : editor.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentFont2 && category.equals(((FragmentFont2) fragment).categoryName)
                    && fragment.getView() != null) {
                return (FragmentFont2) fragment;
            }
        }
        return null;
    }
}
