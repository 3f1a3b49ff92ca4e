/*
 * Checks on the JVM, under Robolectric, the SQLite store of saved designs and a file comparator.
 * The first test saves a text layer and a sticker layer under the next template id, then expects
 * insertTemplateRow to return that same id, which ties the three tables together. It reads every
 * table back field by field, deletes the design, and expects all three tables to be empty. The
 * second test expects files sorted newest first.
 */
package com.app.newcalligraphy.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.newcalligraphy.TextStickerLib.StickerPojo;
import com.app.newcalligraphy.TextStickerLib.TextPojo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBSQLITEHandlerTest {

    /**
     * Gives each test a fresh directory that JUnit deletes afterwards, so created files never
     * clash.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aDesignIsStoredReadBackAndDeletedFromAllThreeTables() {
        DBSQLITEHandler db = DBSQLITEHandler.getDbHandler(RuntimeEnvironment.getApplication());
        // The editor saves its layers under getMaxId() + 1, then inserts the template row.
        int id = db.getMaxId() + 1;
        TextPojo text = new TextPojo();
        text.setTEMPLATE_ID(id);
        text.setTEXT("Hello");
        text.setFONT_NAME("fonts/a_Calligraphy/Airplane Script.ttf");
        // With alpha FF the literal is above Integer.MAX_VALUE, so the int is negative; the later
        // check proves the stored colour keeps its sign.
        text.setTEXT_COLOR(0xFF112233);
        text.setPOS_X(12.5f);
        text.setWIDTH(300);
        text.setROTATION(45f);
        text.setTYPE("TEXT");
        text.setORDER(1);
        text.setCurveRotateProg(200);
        text.setFIELD_TWO("10,20");
        text.setTEXT_GRAVITY("L");
        text.setTexture("Texture/t1.jpg");
        db.insertTextRow(text);
        StickerPojo sticker = new StickerPojo();
        sticker.setTEMPLATE_ID(id);
        sticker.setPOS_Y(7f);
        sticker.setHEIGHT(120);
        sticker.setY_ROTATION(180f);
        sticker.setRES_ID("");
        sticker.setTYPE("STICKER");
        sticker.setORDER(0);
        sticker.setSTC_HUE(30);
        sticker.setScaleProg(15);
        sticker.setSTKR_PATH("/data/raw_1.png");
        sticker.setCOLORTYPE("white");
        sticker.setY_ROTATION1(90f);
        db.insertStickerInfoRow(sticker);
        TemplatePojo template = new TemplatePojo("/thumb.png", "", "3:4", "Background", "50", "USER", "a_paint:2", "",
                "Overlay/1.jpg", 60, 10, "", 0, 0, 0, 0, 0, 0);
        // The template must take the id the layers were saved under: if getMaxId() gave 4, the
        // layers carry 5 and this call must return 5.
        assertEquals(id, db.insertTemplateRow(template));

        // Taking index 0 assumes this is the only template; the empty list after deletion below
        // confirms no other one existed.
        TemplatePojo listed = db.getTemplateList().get(0);
        assertEquals(id, listed.getTEMPLATE_ID());
        assertEquals("/thumb.png", listed.getTHUMB_URI());
        TemplatePojo byId = db.getTemplateByID(id);
        assertEquals("3:4", byId.getRATIO());
        assertEquals("Background", byId.getPROFILE_TYPE());
        assertEquals("a_paint:2", byId.getTEMP_PATH());
        assertEquals("Overlay/1.jpg", byId.getOVERLAY_NAME());
        // The 60 and 10 are the tenth and eleventh constructor arguments, so these checks tie
        // those positions to overlay opacity and blur.
        assertEquals(60, byId.getOVERLAY_OPACITY());
        assertEquals(10, byId.getOVERLAY_BLUR());

        TextPojo t = db.getTextInfoList(id).get(0);
        assertEquals("Hello", t.getTEXT());
        assertEquals(0xFF112233, t.getTEXT_COLOR());
        // A zero delta demands exact equality, which holds because 12.5 is exactly representable
        // as a float.
        assertEquals(12.5f, t.getPOS_X(), 0f);
        assertEquals(300, t.getWIDTH());
        assertEquals(45f, t.getROTATION(), 0f);
        assertEquals(200, t.getCurveRotateProg());
        assertEquals("10,20", t.getFIELD_TWO());
        assertEquals("L", t.getTEXT_GRAVITY());
        assertEquals("Texture/t1.jpg", t.getTexture());
        StickerPojo s = db.getStickerInfoList(id).get(0);
        assertEquals(7f, s.getPOS_Y(), 0f);
        assertEquals(120, s.getHEIGHT());
        assertEquals(180f, s.getY_ROTATION(), 0f);
        assertEquals(15, s.getScaleProg());
        assertEquals("/data/raw_1.png", s.getSTKR_PATH());
        assertEquals("white", s.getCOLORTYPE());
        assertEquals(90f, s.getY_ROTATION1(), 0f);

        // One call must remove the design's rows from the template, text and sticker tables alike.
        assertTrue(db.deleteTemplateInfo(id));
        assertTrue(db.getTemplateList().isEmpty());
        assertTrue(db.getTextInfoList(id).isEmpty());
        assertTrue(db.getStickerInfoList(id).isEmpty());
    }

    @Test
    public void theReversedComparatorOrdersFilesNewestFirst() throws Exception {
        File old = folder.newFile("old.png");
        File mid = folder.newFile("mid.png");
        File recent = folder.newFile("recent.png");
        // Times are milliseconds since the epoch; the input order mid, old, recent is neither
        // ascending nor descending, so only a real sort passes.
        old.setLastModified(1_000_000L);
        mid.setLastModified(2_000_000L);
        recent.setLastModified(3_000_000L);
        List<File> files = new ArrayList<>(Arrays.asList(mid, old, recent));
        files.sort(LastModifiedFileComparator.LASTMODIFIED_REVERSE);
        assertEquals(Arrays.asList(recent, mid, old), files);
    }
}
