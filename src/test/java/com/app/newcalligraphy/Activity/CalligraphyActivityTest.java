/*
 * Checks what the home screen's start button opens: an editor flagged isFromSavedDesign, holding
 * one text box with the double-tap hint, on a laid-out square canvas whose text and sticker layer
 * is as tall as the canvas.
 */
package com.app.newcalligraphy.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.newcalligraphy.AppTestSupport;
import com.app.newcalligraphy.R;
import com.app.newcalligraphy.TextStickerLib.TextAutoFitRelLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalligraphyActivityTest {

    @Test
    public void theStartButtonOpensASquareCanvasWithItsFirstTextBox() {
        CalligraphyActivity editor = AppTestSupport.openEditorFromHome();
        assertTrue(editor.isFromSavedDesign);
        assertEquals(1, editor.canvasLayout.getChildCount());
        TextAutoFitRelLayout text = (TextAutoFitRelLayout) editor.canvasLayout.getChildAt(0);
        assertEquals(editor.getString(R.string.txtDoubletap), text.getTextInfo().getTEXT());
        // A non-zero width ensures the square check below is not simply 0 equal to 0.
        assertTrue(editor.canvasLayout2.getWidth() > 0);
        assertEquals(editor.canvasLayout2.getWidth(), editor.canvasLayout2.getHeight());
        // the layer of texts and stickers covers the whole canvas
        assertEquals(editor.canvasLayout2.getHeight(), editor.canvasLayout.getHeight());
    }
}
