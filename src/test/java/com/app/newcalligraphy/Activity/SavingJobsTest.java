/*
 * Runs the saving jobs as clicks in the editor and the screens it starts, and checks what
 * DBSQLITEHandler and the save folders hold afterwards. Saved designs are template rows with text
 * and sticker rows under the template id, plus thumbnail, sticker and photo files whose lifetimes
 * the tests track through update and delete. Pickers are never run: answer hands the editor a
 * result directly. Dialogs are read through ShadowDialog, and press idles the main looper because
 * a dialog's listener runs from a posted message. Slide panels are given their animation time with
 * idle before their visibility or position is read.
 */
package com.app.newcalligraphy.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.app.newcalligraphy.AppTestSupport;
import com.app.newcalligraphy.R;
import com.app.newcalligraphy.TextStickerLib.StickerAutoResizeView;
import com.app.newcalligraphy.TextStickerLib.TextAutoFitRelLayout;
import com.app.newcalligraphy.View.Constants;
import com.app.newcalligraphy.View.DBSQLITEHandler;
import com.app.newcalligraphy.View.ProgressView;
import com.app.newcalligraphy.View.TemplatePojo;
import com.woxthebox.draglistview.DragListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The saving jobs as a user runs them from the editor: save design and the saved designs screen,
 * save picture and the saved creations screen, share, going on editing or home after a save,
 * layers, and back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavingJobsTest {

    @Test
    public void designsAreSavedListedNewestFirstReopenedWithTheirLayersAndCategoryBackgroundUpdatedAndDeleted() {
        CalligraphyActivity editor = AppTestSupport.openEditorFromHome();
        // The handler reads what the editor has stored, so the tests can check rows and ids
        // directly.
        DBSQLITEHandler db = DBSQLITEHandler.getDbHandler(editor);
        // a first design, the first text on white; then back to editing for a second one
        editor.findViewById(R.id.saveBtnLayout).performClick();
        editor.findViewById(R.id.design_lay).performClick();
        AppTestSupport.waitFor(() -> toastIs(editor, R.string.design_save_success));
        // Index 0 of getTemplateList is the newest template, as the grid order below also shows.
        int first = db.getTemplateList().get(0).getTEMPLATE_ID();
        editor.findViewById(R.id.back1).performClick();

        addSticker(editor, "Stickers/a_Circles/1.png");
        // The background picker's answer is given directly: a category background named a_paint1
        // at texture position 0.
        answer(editor, R.id.select_backgnd, new Intent().putExtra("profile", "Background")
                .putExtra("postexturebg", 0).putExtra("serverbgurl", "a_paint1"));
        // The expected centre colour comes from decoding the same drawable, and the editor's
        // preview must reach it.
        int paint = centre(BitmapFactory.decodeResource(editor.getResources(), R.drawable.a_paint1));
        AppTestSupport.waitFor(() -> centre(editor.bitmapPreview) == paint);
        editor.findViewById(R.id.add_layout).performClick();
        editor.findViewById(R.id.select_effect).performClick();
        // The second overlay is chosen, so the saved design has an overlay whose alpha must come
        // back.
        tapRow(editor.effectRecycler, 1);
        editor.findViewById(R.id.saveBtnLayout).performClick();
        editor.findViewById(R.id.design_lay).performClick();
        AppTestSupport.waitFor(() -> db.getTemplateList().size() == 2);
        TemplatePojo saved = db.getTemplateList().get(0);
        int id = saved.getTEMPLATE_ID();
        // The thumbnail path is kept to prove later that an update deletes the old file.
        File thumb = new File(saved.getTHUMB_URI());
        assertTrue(thumb.exists());
        // One text row and one sticker row are stored under the template id.
        assertEquals(1, db.getTextInfoList(id).size());
        assertEquals(1, db.getStickerInfoList(id).size());

        // home, then saved designs: the hint, the newest first, and a tap reopens it
        editor.findViewById(R.id.home_lay).performClick();
        // home_lay starts AdActivity, which is built from the captured intent; its btn_design
        // opens saved designs.
        AdActivity home = Robolectric.buildActivity(AdActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        home.findViewById(R.id.btn_design).performClick();
        Saved_DesignActivity list = Robolectric.buildActivity(Saved_DesignActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, list.hintView.getVisibility());
        GridView grid = list.gridView;
        // Grid item ids are template ids, with the newest first.
        assertEquals(id, grid.getItemIdAtPosition(0));
        assertEquals(first, grid.getItemIdAtPosition(1));
        grid.performItemClick(grid.getChildAt(0), 0, grid.getItemIdAtPosition(0));
        CalligraphyActivity again = Robolectric.buildActivity(CalligraphyActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The reopened design loads its layers and background in the background, so the test waits
        // for all three.
        AppTestSupport.waitFor(() -> again.canvasLayout.getChildCount() == 2 && again.bitmapPreview != null
                && centre(again.bitmapPreview) == paint);
        assertEquals(editor.getString(R.string.txtDoubletap),
                ((TextAutoFitRelLayout) again.canvasLayout.getChildAt(0)).getTextInfo().getTEXT());
        StickerAutoResizeView sticker = (StickerAutoResizeView) again.canvasLayout.getChildAt(1);
        assertEquals(centre(Constants.getBitmapFromAsset(again, "Stickers/a_Circles/1.png")),
                centre(((BitmapDrawable) sticker.main_iv.getDrawable()).getBitmap()));
        assertEquals(View.VISIBLE, again.imageIcon.getVisibility());
        // The overlay's restored alpha equals the overlay bar's progress in the first editor at
        // save time.
        assertEquals(editor.overlaySeekBar.getProgress(), again.imageIcon.getImageAlpha());

        // update rewrites the same design; the old thumbnail goes
        addSticker(again, "Stickers/b_Squares/1.png");
        // temp_update_iay rewrites the open design under the same id instead of adding a template.
        again.findViewById(R.id.temp_update_iay).performClick();
        AppTestSupport.waitFor(() -> toastIs(again, R.string.design_update_success));
        TemplatePojo updated = db.getTemplateList().get(0);
        assertEquals(id, updated.getTEMPLATE_ID());
        // For a category background, TEMP_PATH holds the background's name.
        assertEquals("a_paint1", updated.getTEMP_PATH());
        assertEquals(2, db.getStickerInfoList(id).size());
        assertFalse(thumb.exists());
        File newThumb = new File(updated.getTHUMB_URI());
        assertTrue(newThumb.exists());
        // a second update replaces the first update's thumbnail
        again.findViewById(R.id.temp_update_iay).performClick();
        // Each update removes the previous thumbnail file, so the second update deletes the first
        // update's thumbnail.
        AppTestSupport.waitFor(() -> !newThumb.exists());
        assertTrue(new File(db.getTemplateList().get(0).getTHUMB_URI()).exists());

        // discarding a reopened design returns to saved designs, where both are deleted
        again.findViewById(R.id.back1).performClick();
        // Discarding a design reopened from the list finishes the editor and starts
        // Saved_DesignActivity again.
        press(latestAlert(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(again.isFinishing());
        Saved_DesignActivity list2 = Robolectric.buildActivity(Saved_DesignActivity.class,
                shadowOf(again).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, list2.hintView.getVisibility());
        // Deleting the newest design removes its text and sticker rows and its thumbnail, and
        // leaves the first design.
        deleteFirst(list2.gridView);
        assertTrue(toastIs(list2, R.string.design_del_success));
        assertEquals(first, db.getTemplateList().get(0).getTEMPLATE_ID());
        assertTrue(db.getTextInfoList(id).isEmpty());
        assertTrue(db.getStickerInfoList(id).isEmpty());
        assertFalse(newThumb.exists());
        // noImageText stays hidden while any design remains and shows once the list is empty.
        assertEquals(View.GONE, list2.noImageText.getVisibility());
        deleteFirst(list2.gridView);
        assertTrue(db.getTemplateList().isEmpty());
        assertEquals(View.VISIBLE, list2.noImageText.getVisibility());
    }

    @Test
    public void aTextWhoseBackgroundPictureIsNotShippedReopensAndResizesWithoutIt() {
        CalligraphyActivity editor = AppTestSupport.openEditorFromHome();
        editor.findViewById(R.id.saveBtnLayout).performClick();
        editor.findViewById(R.id.design_lay).performClick();
        AppTestSupport.waitFor(() -> toastIs(editor, R.string.design_save_success));
        DBSQLITEHandler db = DBSQLITEHandler.getDbHandler(editor);
        // as saved by a version that had a fourth text background
        db.getWritableDatabase().execSQL("UPDATE TEXT_INFO SET BG_DRAWABLE = ?", new Object[]{"TextBg/4.jpg"});
        CalligraphyActivity again = reopen(editor, db.getTemplateList().get(0).getTEMPLATE_ID());
        // The text box's width is read before dragging, so the test waits until it is laid out.
        AppTestSupport.waitFor(() -> again.canvasLayout.getChildCount() == 1 && again.canvasLayout.getChildAt(0).getWidth() > 0);
        TextAutoFitRelLayout text = (TextAutoFitRelLayout) again.canvasLayout.getChildAt(0);
        assertNull(text.background_iv.getDrawable());
        int width = text.getWidth();
        // Dragging the scale handle 30 pixels left in 2 steps must shrink the box by 60, twice the
        // finger's movement.
        AppTestSupport.drag(text.scale_iv, 300, 300, 270, 300, 2);
        assertEquals(width - 60, text.getLayoutParams().width);
    }

    @Test
    public void aMirroredStickerWhoseSavedPictureIsGoneReopensEmpty() {
        CalligraphyActivity editor = AppTestSupport.openEditorFromHome();
        addSticker(editor, "Stickers/a_Circles/1.png");
        // The sticker is flipped with lay_fliph before saving, and its saved picture is then
        // removed.
        editor.findViewById(R.id.lay_fliph).performClick();
        editor.findViewById(R.id.saveBtnLayout).performClick();
        editor.findViewById(R.id.design_lay).performClick();
        AppTestSupport.waitFor(() -> toastIs(editor, R.string.design_save_success));
        DBSQLITEHandler db = DBSQLITEHandler.getDbHandler(editor);
        int id = db.getTemplateList().get(0).getTEMPLATE_ID();
        // delete returning true shows the saved sticker file existed before it was removed.
        assertTrue(new File(db.getStickerInfoList(id).get(0).getSTKR_PATH()).delete());
        CalligraphyActivity again = reopen(editor, id);
        AppTestSupport.waitFor(() -> again.canvasLayout.getChildCount() == 2);
        StickerAutoResizeView sticker = (StickerAutoResizeView) again.canvasLayout.getChildAt(1);
        // The sticker layer is still restored, but its drawable holds no bitmap.
        assertNull(((BitmapDrawable) sticker.main_iv.getDrawable()).getBitmap());
    }

    @Test
    public void aSavedStickerPictureTakesNoEarlierSavedStickersFile() throws Exception {
        CalligraphyActivity editor = AppTestSupport.openEditorFromHome();
        // earlier saves have left sticker pictures under every name from raw_0 to raw_9999
        File folder = Constants.getSavestickerDir(editor);
        // createNewFile returning true for each name shows none of the ten thousand files existed
        // before.
        for (int n = 0; n < 10000; n++) {
            assertTrue(new File(folder, "raw_" + n + ".png").createNewFile());
        }
        addSticker(editor, "Stickers/a_Circles/1.png");
        editor.findViewById(R.id.saveBtnLayout).performClick();
        editor.findViewById(R.id.design_lay).performClick();
        AppTestSupport.waitFor(() -> toastIs(editor, R.string.design_save_success));
        DBSQLITEHandler db = DBSQLITEHandler.getDbHandler(editor);
        int id = db.getTemplateList().get(0).getTEMPLATE_ID();
        // The new sticker file has content, while every earlier empty file stays at length 0, so
        // the save wrote none of them.
        assertTrue(new File(db.getStickerInfoList(id).get(0).getSTKR_PATH()).length() > 0);
        for (int n = 0; n < 10000; n++) {
            assertEquals(0, new File(folder, "raw_" + n + ".png").length());
        }
    }

    @Test
    public void aDesignOnAPhotoKeepsItsOwnCopyOfThePhotoUntilDeleted() throws Exception {
        CalligraphyActivity editor = AppTestSupport.openEditorFromHome();
        // A 300x300 red PNG in the cache plays the cropped photo the background picker hands back.
        Bitmap red = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        File crop = new File(editor.getCacheDir(), "crop.png");
        try (FileOutputStream out = new FileOutputStream(crop)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        answer(editor, R.id.select_backgnd, new Intent().putExtra("profile", "Image")
                .putExtra("croppedImagePath", crop.getPath()));
        AppTestSupport.waitFor(() -> centre(editor.bitmapPreview) == Color.RED);
        editor.findViewById(R.id.saveBtnLayout).performClick();
        editor.findViewById(R.id.design_lay).performClick();
        AppTestSupport.waitFor(() -> toastIs(editor, R.string.design_save_success));
        TemplatePojo saved = DBSQLITEHandler.getDbHandler(editor).getTemplateList().get(0);
        assertEquals("Image", saved.getPROFILE_TYPE());
        // TEMP_PATH names the design's own copy of the photo, which must outlive the deleted crop
        // file.
        File copy = new File(saved.getTEMP_PATH());
        assertTrue(copy.exists());
        // the cropped picture is temporary (the crop folder is emptied at each start)
        assertTrue(crop.delete());

        // Saved designs is built without an intent; the tap then starts the editor for the newest
        // design.
        Saved_DesignActivity list = Robolectric.buildActivity(Saved_DesignActivity.class).setup().get();
        list.gridView.performItemClick(list.gridView.getChildAt(0), 0, list.gridView.getItemIdAtPosition(0));
        CalligraphyActivity again = Robolectric.buildActivity(CalligraphyActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // Red at the centre after the crop file is gone shows the reopened design uses the copy.
        AppTestSupport.waitFor(() -> again.bitmapPreview != null && centre(again.bitmapPreview) == Color.RED);

        Saved_DesignActivity list2 = Robolectric.buildActivity(Saved_DesignActivity.class).setup().get();
        // A freshly built list deletes the newest design, and that also removes the photo copy.
        deleteFirst(list2.gridView);
        assertFalse(copy.exists());
    }

    @Test
    public void aPictureIsSavedShownListedNewestFirstOpenedAndDeleted() throws Exception {
        CalligraphyActivity editor = AppTestSupport.openEditorFromHome();
        File folder = Constants.getsaveImageOnly(editor);
        File older = new File(folder, "older.png");
        assertTrue(older.createNewFile());
        // The older file is dated a minute back so the new picture sorts ahead of it.
        assertTrue(older.setLastModified(System.currentTimeMillis() - 60_000));

        editor.findViewById(R.id.saveBtnLayout).performClick();
        editor.findViewById(R.id.picture_lay).performClick();
        AppTestSupport.waitFor(() -> toastIs(editor, R.string.image_save_success));
        // Saving a picture starts SaveImageActivity with the file's path in the path extra.
        Intent shown = shadowOf(editor).getNextStartedActivity();
        assertEquals(SaveImageActivity.class.getName(), shown.getComponent().getClassName());
        File picture = new File(shown.getStringExtra("path"));
        assertEquals(folder, picture.getParentFile());
        // The saved picture is as wide as the laid-out canvas container.
        assertEquals(editor.canvasLayout2.getWidth(), BitmapFactory.decodeFile(picture.getPath()).getWidth());
        SaveImageActivity viewer = Robolectric.buildActivity(SaveImageActivity.class, shown).setup().get();
        AppTestSupport.waitFor(() -> viewer.savedImage.getDrawable() != null);

        Saved_CreationActivity list = Robolectric.buildActivity(Saved_CreationActivity.class).setup().get();
        GridView grid = list.gridView;
        // The grid lists both files, the new picture first, and a tap opens the viewer with its
        // path.
        assertEquals(2, grid.getCount());
        grid.performItemClick(grid.getChildAt(0), 0, grid.getItemIdAtPosition(0));
        assertEquals(picture, new File(shadowOf(list).getNextStartedActivity().getStringExtra("path")));

        deleteFirst(grid);
        assertTrue(toastIs(list, R.string.creation_del_success));
        assertFalse(picture.exists());
        assertEquals(1, grid.getCount());
        // Grid items are path strings; after deleting the picture, only the older file is left.
        assertEquals(older, new File((String) grid.getItemAtPosition(0)));
    }

    @Test
    public void theLoadingDotsStopWithTheScreenThatShowsThem() {
        ActivityController<Saved_CreationActivity> screen = Robolectric.buildActivity(Saved_CreationActivity.class).setup();
        // The loading layout is inflated into a live screen so its dots start animating.
        View loading = LayoutInflater.from(screen.get()).inflate(R.layout.dialog_loading, null);
        screen.get().setContentView(loading);
        ProgressView dots = loading.findViewById(R.id.progressView);
        screen.pause().stop().destroy();
        // After destroy, 300 ms of looper time must leave the dots' index unchanged.
        int index = dots.mIndex;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(index, dots.mIndex);
    }

    @Test
    public void shareSendsTheSavedPreviewThroughTheFileProvider() throws Exception {
        CalligraphyActivity editor = AppTestSupport.openEditorFromHome();
        editor.findViewById(R.id.saveBtnLayout).performClick();
        editor.findViewById(R.id.share_lay).performClick();
        // Sharing starts its chooser out of line, so the test waits until an activity has been
        // started.
        AppTestSupport.waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared stream is a content URI served by the app's file provider.
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.example.calligraphy.provider", uri.getAuthority());
        try (InputStream in = editor.getContentResolver().openInputStream(uri)) {
            Bitmap shared = BitmapFactory.decodeStream(in);
            // Reading the URI back through the content resolver yields a picture the size of
            // bitmapOriginal.
            assertEquals(editor.bitmapOriginal.getWidth(), shared.getWidth());
            assertEquals(editor.bitmapOriginal.getHeight(), shared.getHeight());
        }
    }

    @Test
    public void afterASaveBackGoesOnEditingAndHomeAsksUnlessSomethingWasSaved() {
        CalligraphyActivity editor = AppTestSupport.openEditorFromHome();
        editor.findViewById(R.id.btn_locklayers).performClick();
        // Idling 300 ms lets the slide animations finish before visibility or position is read.
        idle(300);
        editor.findViewById(R.id.saveBtnLayout).performClick();
        idle(300);
        assertEquals(View.GONE, editor.calligraphyLayout.getVisibility());

        // back1 on the save panel returns to editing without any alert.
        editor.findViewById(R.id.back1).performClick();
        assertEquals(View.VISIBLE, editor.calligraphyLayout.getVisibility());
        assertEquals(View.GONE, editor.saveLayout.getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.saveBtnLayout).getVisibility());
        assertEquals(0, alertsShown());
        // the layers panel, open during the save, opens on screen again
        assertEquals(View.VISIBLE, editor.findViewById(R.id.btn_locklayers).getVisibility());
        editor.findViewById(R.id.btn_locklayers).performClick();
        idle(300);
        assertEquals(View.VISIBLE, editor.frameSlideMenu.getVisibility());
        // The layers panel slides back fully on screen, with a translation of 0.
        assertEquals(0f, editor.frameSlideMenu.getTranslationY(), 0f);

        // a design saved, then more editing: home asks before leaving the unsaved changes
        editor.findViewById(R.id.saveBtnLayout).performClick();
        editor.findViewById(R.id.design_lay).performClick();
        AppTestSupport.waitFor(() -> toastIs(editor, R.string.design_save_success));
        editor.findViewById(R.id.back1).performClick();
        editor.findViewById(R.id.saveBtnLayout).performClick();
        // After a save followed by more panel use, home shows the discard message; declining
        // starts nothing.
        editor.findViewById(R.id.home_lay).performClick();
        assertEquals(editor.getString(R.string.discard_msg), message(latestAlert()));
        press(latestAlert(), AlertDialog.BUTTON_NEGATIVE);
        assertNull(shadowOf(editor).getNextStartedActivity());

        // saved again: home goes straight to the home screen
        editor.findViewById(R.id.design_lay).performClick();
        AppTestSupport.waitFor(() -> DBSQLITEHandler.getDbHandler(editor).getTemplateList().size() == 2);
        // Home then starts AdActivity directly, and the alert count stays at the one shown before.
        editor.findViewById(R.id.home_lay).performClick();
        assertEquals(1, alertsShown());
        assertEquals(AdActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theLayersListIsTopFirstADragReordersTheCanvasALockHoldsALayerAndCloseHidesIt() {
        CalligraphyActivity editor = AppTestSupport.openEditorFromHome();
        addSticker(editor, "Stickers/a_Circles/1.png");
        View text = editor.canvasLayout.getChildAt(0);
        View sticker = editor.canvasLayout.getChildAt(1);
        editor.findViewById(R.id.btn_locklayers).performClick();
        DragListView layers = editor.fragmentList.mDragListView;
        RecyclerView rows = layers.getRecyclerView();
        AppTestSupport.waitFor(() -> rows.getChildCount() == 2);
        // Rows list layers top first: the sticker, the last canvas child, is row 0.
        assertSame(sticker, editor.fragmentList.mItemArray.get(0).second);

        // Dragging row 0 onto row 1 reorders the canvas so the text becomes the top child.
        drag(layers, rows.getChildAt(0), rows.getChildAt(1));
        AppTestSupport.waitFor(() -> editor.canvasLayout.getChildAt(1) == text);
        assertSame(sticker, editor.canvasLayout.getChildAt(0));

        // the text's row is now the first: lock it and the sticker, then unlock the text
        lock(rows, 0).performClick();
        assertFalse(movesWhenDragged(text));
        lock(rows, 1).performClick();
        assertFalse(movesWhenDragged(sticker));
        lock(rows, 0).performClick();
        assertTrue(movesWhenDragged(text));

        // lay_frame is found from the list's root view and closes the layers panel.
        layers.getRootView().findViewById(R.id.lay_frame).performClick();
        idle(300);
        assertEquals(View.GONE, editor.frameSlideMenu.getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.btn_locklayers).getVisibility());
    }

    @Test
    public void backClosesAnOpenPanelElseAsksToDiscardANewDesign() {
        CalligraphyActivity editor = AppTestSupport.openEditorFromHome();
        editor.findViewById(R.id.add_layout).performClick();
        // add_layout opens colorLayout, the panel that the first back must close.
        assertEquals(View.VISIBLE, editor.colorLayout.getVisibility());
        editor.onBackPressed();
        assertEquals(View.GONE, editor.colorLayout.getVisibility());
        assertEquals(0, alertsShown());

        // With no panel open, back on a new design asks before discarding.
        editor.onBackPressed();
        AlertDialog dialog = latestAlert();
        assertEquals(editor.getString(R.string.discard_msg), message(dialog));
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertTrue(editor.isFinishing());
        // Discarding finishes the editor without starting any other screen.
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    /** Clicks the view that starts a picker and hands back the picker's answer. */
    private static void answer(Activity activity, int viewId, Intent result) {
        activity.findViewById(viewId).performClick();
        // The picker screen is never built: the captured request is answered at once with
        // RESULT_OK and the given extras.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
    }

    /** Opens a saved design as a tap on it in saved designs does. */
    private static CalligraphyActivity reopen(Activity from, int id) {
        // The extras are isNotTemplate false and the template's id under temp_id.
        Intent intent = new Intent(from, CalligraphyActivity.class).putExtra("isNotTemplate", false).putExtra("temp_id", id);
        return Robolectric.buildActivity(CalligraphyActivity.class, intent).setup().get();
    }

    /** Adds a sticker as the sticker picker's answer would. */
    private static void addSticker(CalligraphyActivity editor, String asset) {
        // The answer names the sticker's asset path and the text white for StickerIdentifyPath.
        answer(editor, R.id.add_sticker, new Intent().putExtra("emojipath", asset)
                .putExtra("StickerIdentifyPath", "white"));
    }

    private static void tapRow(RecyclerView recycler, int position) {
        // A row exists only after the list binds it, so the test waits for its holder before
        // clicking.
        AppTestSupport.waitFor(() -> recycler.findViewHolderForAdapterPosition(position) != null);
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Drags a row by its grab handle onto another row with touch events, as a finger would. */
    private static void drag(DragListView list, View from, View to) {
        // Touches start at the centre of the grab handle's width and the middle of the source row.
        float x = from.findViewById(R.id.touch_rel).getWidth() / 2f;
        float y = from.getTop() + from.getHeight() / 2f;
        // Ending 90% of the way down the target row drops past its middle; with rows of height 100
        // at tops 0 and 100, the finger moves from 50 to 190 in five 28-pixel steps.
        float end = to.getTop() + to.getHeight() * 0.9f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            idle(50);
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x, y + (end - y) * i / 5, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, end, 0));
        // The long idle after the finger lifts lets the drop and reorder settle before the canvas
        // is checked.
        idle(500);
    }

    private static View lock(RecyclerView rows, int position) {
        return rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.img_lock);
    }

    /** Drags a layer on the canvas by 60 pixels with one finger. */
    private static boolean movesWhenDragged(View layer) {
        float before = layer.getX();
        long down = SystemClock.uptimeMillis();
        // A single finger goes down at (20, 20) and moves right in two 30-pixel steps to x = 80
        // before lifting.
        layer.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 20, 20, 0));
        layer.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, 50, 20, 0));
        layer.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, 80, 20, 0));
        layer.dispatchTouchEvent(MotionEvent.obtain(down, down + 30, MotionEvent.ACTION_UP, 80, 20, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Any change of X counts as a move, so a locked layer must stay exactly in place.
        return layer.getX() != before;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static boolean toastIs(Activity activity, int text) {
        // Only the latest toast is compared, so an earlier matching toast does not count once
        // another is shown.
        return activity.getString(text).equals(ShadowToast.getTextOfLatestToast());
    }

    private static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static long alertsShown() {
        // Counts every AlertDialog shown during the test, including ones already dismissed.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).count();
    }

    /** Long-presses the first tile, then "delete" and "yes". */
    private static void deleteFirst(GridView grid) {
        // The long-click listener is called directly; it shows a menu dialog whose delete view
        // brings up the confirm alert.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, grid.getItemIdAtPosition(0));
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        press(latestAlert(), AlertDialog.BUTTON_POSITIVE);
    }

    /** Taps a dialog button; the dialog runs its listener from a posted message. */
    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog latestAlert() {
        // Non-alert dialogs such as the delete menu are filtered out, and the last remaining alert
        // is returned; with none shown this throws.
        ArrayList<Dialog> shown = new ArrayList<>(ShadowDialog.getShownDialogs());
        shown.removeIf(d -> !(d instanceof AlertDialog));
        return (AlertDialog) shown.get(shown.size() - 1);
    }

    private static String message(AlertDialog dialog) {
        // Reads the text of the platform's standard message view inside the alert.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
