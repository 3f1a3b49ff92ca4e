/*
 * Saves and reloads design templates in a local SQLite database with three tables. TEMPLATES holds
 * one row per template, and TEXT_INFO and COMPONENT_INFO hold any number of text and sticker rows,
 * linked to their template by a TEMPLATE_ID value. The child rows take the template's id, which
 * insertTemplateRow returns and getMaxId can recover. Reads use SELECT * and map columns by
 * position, so the column order in the CREATE strings must stay in step with the cursor indexes.
 * Most methods get the database from the helper and close it before returning.
 */
package com.app.newcalligraphy.View;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.app.newcalligraphy.TextStickerLib.StickerPojo;
import com.app.newcalligraphy.TextStickerLib.TextPojo;

import java.util.ArrayList;

/**
 * Extends SQLiteOpenHelper, so the framework calls onCreate the first time the database file is
 * opened and calls onUpgrade when DATABASE_VERSION is higher than the version stored in the file.
 */
public class DBSQLITEHandler extends SQLiteOpenHelper {
    /**
     * This is the database file name under the app's databases directory; a different name opens a
     * new, empty database and does not move the old data.
     */
    public static final String DATABASE_NAME = "CALLIGRAPHY_DB";
    /**
     * Raising this number makes the helper run onUpgrade on the next open, and onUpgrade wipes all
     * three tables.
     */
    public static final int DATABASE_VERSION = 1;
    /**
     * Table names (TEMPLATES, TEXT_INFO, COMPONENT_INFO) and column names share this list. Each
     * must match the identifier in the CREATE strings below exactly, because ContentValues keys
     * and query text use them as written.
     */
    public static final String COMP_ID = "COMP_ID";
    public static final String THUMB_URI = "THUMB_URI";
    public static final String FRAME_NAME = "FRAME_NAME";
    public static final String RATIO = "RATIO";
    public static final String PROFILE_TYPE = "PROFILE_TYPE";
    public static final String SEEK_VALUE = "SEEK_VALUE";
    public static final String TYPE = "TYPE";

    public static final String TEMP_PATH = "TEMP_PATH";
    public static final String TEMP_COLOR = "TEMP_COLOR";
    public static final String OVERLAY_NAME = "OVERLAY_NAME";
    public static final String OVERLAY_OPACITY = "OVERLAY_OPACITY";
    public static final String OVERLAY_BLUR = "OVERLAY_BLUR";
    public static final String SHAP_NAME = "SHAP_NAME";
    public static final String CUSTOM_WI = "CUSTOM_WI";
    public static final String CUSTOM_HE = "CUSTOM_HE";
    public static final String CUSTOM_X = "CUSTOM_X";
    public static final String CUSTOM_Y = "CUSTOM_Y";
    public static final String CIV_WIDTH = "CIV_WIDTH";
    public static final String CIV_HEIGHT = "CIV_HEIGHT";
    public static final String SAVEIMAGE_WIDTH = "SAVEIMAGE_WIDTH";
    public static final String SAVEIMAGE_HEIGHT = "SAVEIMAGE_HEIGHT";
    public static final String COMPONENT_INFO= "COMPONENT_INFO";
    public static final String TEMPLATES = "TEMPLATES";
    public static final String TEMPLATE_ID = "TEMPLATE_ID";
    public static final String FIELD_ONE = "FIELD_ONE";
    public static final String FIELD_TWO = "FIELD_TWO";
    public static final String FIELD_THREE = "FIELD_THREE";
    public static final String FIELD_FOUR = "FIELD_FOUR";
    public static final String TEXT_INFO = "TEXT_INFO";
    public static final String CURVEPROG = "CURVEPROG";
    public static final String TEXT_ID = "TEXT_ID";
    public static final String TEXT = "TEXT";
    public static final String FONT_NAME = "FONT_NAME";
    public static final String TEXT_COLOR = "TEXT_COLOR";
    public static final String TEXT_ALPHA = "TEXT_ALPHA";
    public static final String SHADOW_COLOR = "SHADOW_COLOR";
    public static final String SHADOW_PROG = "SHADOW_PROG";
    public static final String BG_DRAWABLE = "BG_DRAWABLE";
    public static final String BG_COLOR = "BG_COLOR";
    public static final String BG_ALPHA = "BG_ALPHA";

    public static final String TEXT_GRAVITY = "TEXT_GRAVITY";
    public static final String TEXT_SHADER = "TEXT_SHADER";
    public static final String POS_X = "POS_X";
    public static final String POS_Y = "POS_Y";
    public static final String WIDHT = "WIDHT";
    public static final String HEIGHT = "HEIGHT";
    public static final String ROTATION = "ROTATION";
    public static final String Y_ROTATION = "Y_ROTATION";
    public static final String RES_ID = "RES_ID";
    /**
     * The column is named ORDER_ because ORDER is a reserved SQL keyword and would break the
     * CREATE and SELECT statements if used unquoted.
     */
    public static final String ORDER = "ORDER_";
    public static final String STC_COLOR = "STC_COLOR";
    public static final String STC_HUE= "STC_HUE";
    public static final String STC_OPACITY = "STC_OPACITY";
    public static final String XROTATEPROG = "XROTATEPROG";
    public static final String YROTATEPROG = "YROTATEPROG";
    public static final String ZROTATEPROG = "ZROTATEPROG";
    public static final String STC_SCALE= "STC_SCALE";
    public static final String STKR_PATH = "STKR_PATH";
    public static final String COLORTYPE = "COLORTYPE";
    public static final String Y_ROTATION1 = "Y_ROTATION1";
    /**
     * Every data column is TEXT, so SQLite stores numbers put through ContentValues as text: a
     * custom width of 120.5 is kept as "120.5", and getFloat turns it back into 120.5 on read.
     * TEMPLATE_ID is INTEGER PRIMARY KEY, an alias for the rowid, so SQLite assigns it when an
     * insert leaves it out. The column order here sets indexes 0 to 20 used in getTemplateList.
     */
    public static final String CREATE_TABLE_TEMPLATES = "CREATE TABLE TEMPLATES(TEMPLATE_ID INTEGER PRIMARY KEY,THUMB_URI TEXT,FRAME_NAME TEXT,RATIO TEXT,PROFILE_TYPE TEXT,SEEK_VALUE TEXT,TYPE TEXT,TEMP_PATH TEXT,TEMP_COLOR TEXT,OVERLAY_NAME TEXT,OVERLAY_OPACITY TEXT,OVERLAY_BLUR TEXT,SHAP_NAME TEXT,CUSTOM_WI TEXT,CUSTOM_HE TEXT,CUSTOM_X TEXT,CUSTOM_Y TEXT,CIV_WIDTH TEXT,CIV_HEIGHT TEXT,SAVEIMAGE_WIDTH TEXT,SAVEIMAGE_HEIGHT TEXT)";
    /**
     * Defines 28 columns, read at indexes 0 to 27 in getTextInfoList. TEMPLATE_ID here is TEXT, so
     * an int id put on insert is stored as its decimal text, such as "7". TEXT_SHADER, the last
     * column, has no declared type, so SQLite gives it no type affinity and keeps each value in
     * the storage class it was bound with.
     */
    public static final String CREATE_TABLE_TEXT_INFO = "CREATE TABLE TEXT_INFO(TEXT_ID INTEGER PRIMARY KEY,TEMPLATE_ID TEXT,TEXT TEXT,FONT_NAME TEXT,TEXT_COLOR TEXT,TEXT_ALPHA TEXT,SHADOW_COLOR TEXT,SHADOW_PROG TEXT,BG_DRAWABLE TEXT,BG_COLOR TEXT,BG_ALPHA TEXT,POS_X TEXT,POS_Y TEXT,WIDHT TEXT,HEIGHT TEXT,ROTATION TEXT,TYPE TEXT,ORDER_ TEXT,XROTATEPROG TEXT,YROTATEPROG TEXT,ZROTATEPROG TEXT,CURVEPROG TEXT,FIELD_ONE TEXT,FIELD_TWO TEXT,FIELD_THREE TEXT,FIELD_FOUR TEXT,TEXT_GRAVITY TEXT,TEXT_SHADER)";
    /**
     * Defines 25 columns, read at indexes 0 to 24 in getStickerInfoList. COMP_ID is the
     * auto-assigned rowid key. TEMPLATE_ID links each row to a template by value only, with no
     * foreign key, so these rows go away only when deleteTemplateInfo or deletetextsticker deletes
     * them.
     */
    public static final String CREATE_TABLE_COMPONENT_INFO= "CREATE TABLE COMPONENT_INFO(COMP_ID INTEGER PRIMARY KEY,TEMPLATE_ID TEXT,POS_X TEXT,POS_Y TEXT,WIDHT TEXT,HEIGHT TEXT,ROTATION TEXT,Y_ROTATION TEXT,RES_ID TEXT,TYPE TEXT,ORDER_ TEXT,STC_COLOR TEXT,STC_OPACITY TEXT,XROTATEPROG TEXT,YROTATEPROG TEXT,ZROTATEPROG TEXT,STC_SCALE TEXT,STKR_PATH TEXT,COLORTYPE TEXT,STC_HUE TEXT,FIELD_ONE TEXT,FIELD_TWO TEXT,FIELD_THREE TEXT,FIELD_FOUR TEXT,Y_ROTATION1 TEXT)";

    /**
     * Only records the name and version; the file is opened by the first getWritableDatabase or
     * getReadableDatabase call, and that is when onCreate or onUpgrade runs.
     */
    public DBSQLITEHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Builds a new helper on every call instead of returning a shared one, so separate callers
     * hold separate helper objects over the same database file.
     */
    public static DBSQLITEHandler getDbHandler(Context c){
      return new DBSQLITEHandler(c);
    }

    /**
     * Runs once, when the helper finds no existing database; all three tables are created in the
     * same call.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_TEMPLATES);
        db.execSQL(CREATE_TABLE_TEXT_INFO);
        db.execSQL(CREATE_TABLE_COMPONENT_INFO);
        Log.i("testing","Database Created");
    }

    /**
     * Drops the tables and then calls onCreate, so an upgrade keeps the schema but discards every
     * saved template, text and sticker row. DROP TABLE IF EXISTS lets this run even when a table
     * is absent.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TEMPLATES);
        db.execSQL("DROP TABLE IF EXISTS " + TEXT_INFO);
        db.execSQL("DROP TABLE IF EXISTS " + COMPONENT_INFO);
        onCreate(db);

    }
    /**
     * TEMPLATE_ID is not put, so SQLite assigns it. The return value of insert is that rowid,
     * which for an INTEGER PRIMARY KEY table equals the new TEMPLATE_ID, or -1 if the insert
     * fails. Example: with rows 1 to 4 present, the next insert returns 5.
     */
    public long insertTemplateRow(TemplatePojo npojo) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cValues = new ContentValues();
        cValues.put(THUMB_URI, npojo.getTHUMB_URI());
        cValues.put(FRAME_NAME, npojo.getFRAME_NAME());
        cValues.put(RATIO, npojo.getRATIO());
        cValues.put(PROFILE_TYPE, npojo.getPROFILE_TYPE());
        cValues.put(SEEK_VALUE, npojo.getSEEK_VALUE());
        cValues.put(TYPE, npojo.getTYPE());
        cValues.put(TEMP_PATH, npojo.getTEMP_PATH());
        cValues.put(TEMP_COLOR, npojo.getTEMPCOLOR());
        cValues.put(OVERLAY_NAME, npojo.getOVERLAY_NAME());
        cValues.put(OVERLAY_OPACITY, npojo.getOVERLAY_OPACITY());
        cValues.put(OVERLAY_BLUR, npojo.getOVERLAY_BLUR());
        cValues.put(SHAP_NAME, npojo.getSHAP_NAME());
        cValues.put(CUSTOM_WI, npojo.getCustom_Wi());
        cValues.put(CUSTOM_HE, npojo.getCustom_He());
        cValues.put(CUSTOM_X, npojo.getCustom_X());
        cValues.put(CUSTOM_Y, npojo.getCustom_Y());
        cValues.put(CIV_WIDTH, npojo.getCiv_width());
        cValues.put(CIV_HEIGHT, npojo.getCiv_height());
        cValues.put(SAVEIMAGE_WIDTH, npojo.getSaveImageWidth());
        cValues.put(SAVEIMAGE_HEIGHT, npojo.getSaveImageHeight());
        long id=db.insert(TEMPLATES, null, cValues);

        db.close();
        return id;
    }


    //UPDATE ALL ITEMS IN A ROW BY ID
    public void UpdateTemplateData(int id,TemplatePojo npojo){
        // Puts TEMPLATE_ID to the same id used in the WHERE clause, so the key is rewritten to its
        // own value and the row keeps its identity. Every other column is overwritten from npojo,
        // and any null value becomes SQL NULL.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cValues = new ContentValues();
        cValues.put(TEMPLATE_ID,id);
        cValues.put(THUMB_URI, npojo.getTHUMB_URI());
        cValues.put(FRAME_NAME, npojo.getFRAME_NAME());
        cValues.put(RATIO, npojo.getRATIO());
        cValues.put(PROFILE_TYPE, npojo.getPROFILE_TYPE());
        cValues.put(SEEK_VALUE, npojo.getSEEK_VALUE());
        cValues.put(TYPE, npojo.getTYPE());
        cValues.put(TEMP_PATH, npojo.getTEMP_PATH());
        cValues.put(TEMP_COLOR, npojo.getTEMPCOLOR());
        cValues.put(OVERLAY_NAME, npojo.getOVERLAY_NAME());
        cValues.put(OVERLAY_OPACITY, npojo.getOVERLAY_OPACITY());
        cValues.put(OVERLAY_BLUR, npojo.getOVERLAY_BLUR());
        cValues.put(SHAP_NAME, npojo.getSHAP_NAME());
        cValues.put(CUSTOM_WI, npojo.getCustom_Wi());
        cValues.put(CUSTOM_HE, npojo.getCustom_He());
        cValues.put(CUSTOM_X, npojo.getCustom_X());
        cValues.put(CUSTOM_Y, npojo.getCustom_Y());
        cValues.put(CIV_WIDTH, npojo.getCiv_width());
        cValues.put(CIV_HEIGHT, npojo.getCiv_height());
        cValues.put(SAVEIMAGE_WIDTH, npojo.getSaveImageWidth());
        cValues.put(SAVEIMAGE_HEIGHT, npojo.getSaveImageHeight());
        // If no row has this id, the update changes nothing and no row is added.
        db.update(TEMPLATES,cValues,TEMPLATE_ID+"="+id,null);
        db.close();
    }

    //DELETE SINGLE TEMPLATE WITH ITS COMPONENT AND TEXT ROWS

    public boolean deleteTemplateInfo(int tempid){
        // Deletes the template row, then its component and text rows, by TEMPLATE_ID. The quoted
        // value '7' compares as a number against the INTEGER key and as text against the TEXT
        // columns, so it matches in all three tables. Each execSQL runs without an enclosing
        // transaction, so an exception partway through leaves the earlier deletes applied and
        // returns false.
        try {

            SQLiteDatabase database = this.getWritableDatabase();
            database.execSQL("DELETE FROM " + TEMPLATES + " WHERE " + TEMPLATE_ID + "='" + tempid + "'");
            database.execSQL("DELETE FROM " + COMPONENT_INFO + " WHERE " + TEMPLATE_ID + "='" + tempid + "'");
            database.execSQL("DELETE FROM " + TEXT_INFO + " WHERE " + TEMPLATE_ID + "='" + tempid + "'");
            database.close();
            return true;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }

    }
    /**
     * Runs the same child deletes as deleteTemplateInfo but leaves the TEMPLATES row, so a
     * template's texts and stickers can be cleared and rewritten under the same id. Returns true
     * once both statements have run, even if no rows matched.
     */
    public boolean deletetextsticker(int tempid) {
        try {
            SQLiteDatabase database = this.getWritableDatabase();

            database.execSQL("DELETE FROM " + COMPONENT_INFO + " WHERE " + TEMPLATE_ID + "='" + tempid + "'");
            database.execSQL("DELETE FROM " + TEXT_INFO + " WHERE " + TEMPLATE_ID + "='" + tempid + "'");

            database.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    //RETURN ARRAY LIST OF TEMPLATE
    public ArrayList<TemplatePojo> getTemplateList() {
        // Builds the list newest first: ORDER BY TEMPLATE_ID DESC puts the highest assigned id at
        // index 0. An empty table gives an empty list, not null.
        ArrayList<TemplatePojo> templates = new ArrayList<TemplatePojo>();
//         SELECT ALL TEMPLATES WITH ORDER BY ID
        String selectQuery = "SELECT  * FROM " + TEMPLATES + " ORDER BY " + TEMPLATE_ID + " DESC;";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // The else branch also closes the cursor and the database, so an empty result does not
        // leave them open; both branches return the same list object.
        if (cursor != null && (cursor.getCount() > 0)) {
            if (cursor.moveToFirst()) {
                do {
                    TemplatePojo pt = new TemplatePojo();
                    // Indexes follow the column order of CREATE_TABLE_TEMPLATES because the query
                    // uses SELECT *; adding a column in the middle of that string would shift
                    // every later index. Text columns such as OVERLAY_OPACITY are read with
                    // getInt, which converts the stored text, so "80" reads as 80.
                    pt.setTEMPLATE_ID(cursor.getInt(0));
                    pt.setTHUMB_URI(cursor.getString(1));
                    pt.setFRAME_NAME(cursor.getString(2));
                    pt.setRATIO(cursor.getString(3));
                    pt.setPROFILE_TYPE(cursor.getString(4));
                    pt.setSEEK_VALUE(cursor.getString(5));
                    pt.setTYPE(cursor.getString(6));
                    pt.setTEMP_PATH(cursor.getString(7));
                    pt.setTEMPCOLOR(cursor.getString(8));
                    pt.setOVERLAY_NAME(cursor.getString(9));
                    pt.setOVERLAY_OPACITY(cursor.getInt(10));
                    pt.setOVERLAY_BLUR(cursor.getInt(11));
                    pt.setSHAP_NAME(cursor.getString(12));
                    pt.setCustom_Wi(cursor.getFloat(13));
                    pt.setCustom_He(cursor.getFloat(14));
                    pt.setCustom_X(cursor.getFloat(15));
                    pt.setCustom_Y(cursor.getFloat(16));
                    pt.setCiv_width(cursor.getFloat(17));
                    pt.setCiv_height(cursor.getFloat(18));
                    pt.setSaveImageWidth(cursor.getInt(19));
                    pt.setSaveImageHeight(cursor.getInt(20));
                    templates.add(pt);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            return templates;
        } else {
            cursor.close();
            db.close();
            return templates;
        }
    }
    //GET TEXT INFO ROWS BY TEMPLAYE ID
    public ArrayList<TextPojo> getTextInfoList(int templateId) {
        // Filters the TEXT TEMPLATE_ID column with a quoted value, which matches the text form
        // stored by insertTextRow. No ORDER BY is given, so the row order is whatever SQLite
        // returns; the stored order value comes back separately from ORDER_ at index 17.
        ArrayList<TextPojo> textList = new ArrayList<TextPojo>();
        String selectQuery = "SELECT * FROM " + TEXT_INFO + " WHERE " + TEMPLATE_ID + "='" + templateId + "'";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor != null && (cursor.getCount() > 0)) {
            if (cursor.moveToFirst()) {
                do {
                    TextPojo pt = new TextPojo();
                    // Index 27 is TEXT_SHADER, read as a string into setTexture, the counterpart
                    // of getTexture written by insertTextRow. WIDHT and HEIGHT come back through
                    // getInt, so a stored value such as "240.7" reads as 240.
                    pt.setTEXT_ID(cursor.getInt(0));
                    pt.setTEMPLATE_ID(cursor.getInt(1));
                    pt.setTEXT(cursor.getString(2));
                    pt.setFONT_NAME(cursor.getString(3));
                    pt.setTEXT_COLOR(cursor.getInt(4));
                    pt.setTEXT_ALPHA(cursor.getInt(5));
                    pt.setSHADOW_COLOR(cursor.getInt(6));
                    pt.setSHADOW_PROG(cursor.getInt(7));
                    pt.setBG_DRAWABLE(cursor.getString(8));
                    pt.setBG_COLOR(cursor.getInt(9));
                    pt.setBG_ALPHA(cursor.getInt(10));
                    pt.setPOS_X(cursor.getFloat(11));
                    pt.setPOS_Y(cursor.getFloat(12));
                    pt.setWIDTH(cursor.getInt(13));
                    pt.setHEIGHT(cursor.getInt(14));
                    pt.setROTATION(cursor.getFloat(15));
                    pt.setTYPE(cursor.getString(16));
                    pt.setORDER(cursor.getInt(17));
                    pt.setXRotateProg(cursor.getInt(18));
                    pt.setYRotateProg(cursor.getInt(19));
                    pt.setZRotateProg(cursor.getInt(20));
                    pt.setCurveRotateProg(cursor.getInt(21));
                    pt.setFIELD_ONE(cursor.getInt(22));
                    pt.setFIELD_TWO(cursor.getString(23));
                    pt.setFIELD_THREE(cursor.getString(24));
                    pt.setFIELD_FOUR(cursor.getString(25));
                    pt.setTEXT_GRAVITY(cursor.getString(26));
                    pt.setTexture(cursor.getString(27));
                    textList.add(pt);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            return textList;
        } else {
            cursor.close();
            db.close();
            return textList;
        }
    }
    //RETURN TEMPLATR OBJECT BY ID
    public TemplatePojo getTemplateByID(int templateid) {
        // Fills one object from the row whose integer key equals templateid; since TEMPLATE_ID is
        // the primary key, the loop runs at most once. Only columns 0 to 11 are copied, so the
        // shape, custom frame and save-size fields keep whatever the new TemplatePojo holds. When
        // no row matches, that fresh object is returned instead of null.
        TemplatePojo pt = new TemplatePojo();
        String selectQuery = "SELECT  * FROM " + TEMPLATES + " WHERE " + TEMPLATE_ID + " = " + templateid + ";";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor != null && (cursor.getCount() > 0)) {
            if (cursor.moveToFirst()) {
                do {
                    pt.setTEMPLATE_ID(cursor.getInt(0));
                    pt.setTHUMB_URI(cursor.getString(1));
                    pt.setFRAME_NAME(cursor.getString(2));
                    pt.setRATIO(cursor.getString(3));
                    pt.setPROFILE_TYPE(cursor.getString(4));
                    pt.setSEEK_VALUE(cursor.getString(5));
                    pt.setTYPE(cursor.getString(6));
                    pt.setTEMP_PATH(cursor.getString(7));
                    pt.setTEMPCOLOR(cursor.getString(8));
                    pt.setOVERLAY_NAME(cursor.getString(9));
                    pt.setOVERLAY_OPACITY(cursor.getInt(10));
                    pt.setOVERLAY_BLUR(cursor.getInt(11));
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            return pt;
        } else {
            cursor.close();
            db.close();
            return pt;
        }
    }
    /**
     * Leaves COMP_ID out so SQLite assigns it; nothing here checks that TEMPLATE_ID refers to an
     * existing template. Values go in by column name, so their order here does not need to match
     * the CREATE string, unlike the positional read path.
     */
    public void insertStickerInfoRow(StickerPojo npojo) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cValues = new ContentValues();
        cValues.put(TEMPLATE_ID, npojo.getTEMPLATE_ID());
        cValues.put(POS_X, npojo.getPOS_X());
        cValues.put(POS_Y, npojo.getPOS_Y());
        cValues.put(WIDHT, npojo.getWIDTH());
        cValues.put(HEIGHT, npojo.getHEIGHT());
        cValues.put(ROTATION, npojo.getROTATION());
        cValues.put(Y_ROTATION, npojo.getY_ROTATION());
        cValues.put(RES_ID, npojo.getRES_ID());
        cValues.put(TYPE, npojo.getTYPE());
        cValues.put(ORDER, npojo.getORDER());
        cValues.put(STC_COLOR, npojo.getSTC_COLOR());
        cValues.put(STC_OPACITY, npojo.getSTC_OPACITY());
        cValues.put(XROTATEPROG, npojo.getXRotateProg());
        cValues.put(YROTATEPROG, npojo.getYRotateProg());
        cValues.put(ZROTATEPROG, npojo.getZRotateProg());
        cValues.put(STC_SCALE, npojo.getScaleProg());
        cValues.put(STKR_PATH, npojo.getSTKR_PATH());
        cValues.put(COLORTYPE, npojo.getCOLORTYPE());
        cValues.put(STC_HUE, npojo.getSTC_HUE());
        cValues.put(FIELD_ONE, npojo.getFIELD_ONE());
        cValues.put(FIELD_TWO, npojo.getFIELD_TWO());
        cValues.put(FIELD_THREE, npojo.getFIELD_THREE());
        cValues.put(FIELD_FOUR, npojo.getFIELD_FOUR());
        cValues.put(Y_ROTATION1, npojo.getY_ROTATION1());
        db.insert(COMPONENT_INFO, null, cValues);
        db.close();

    }

    /**
     * Reads back what insertStickerInfoRow wrote, taking each column by its position in
     * CREATE_TABLE_COMPONENT_INFO, from COMP_ID at 0 to Y_ROTATION1 at 24. STC_SCALE at 16 is read
     * with getInt into setScaleProg, and RES_ID at 8 comes back as a string whatever type was put
     * on insert.
     */
    public ArrayList<StickerPojo> getStickerInfoList(int templateId) {
        ArrayList<StickerPojo> stickerList = new ArrayList<StickerPojo>();
        String selectQuery = "SELECT * FROM " + COMPONENT_INFO + " WHERE " + TEMPLATE_ID + "='" + templateId + "'";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor != null && (cursor.getCount() > 0)) {
            if (cursor.moveToFirst()) {
                do {
                    StickerPojo pt = new StickerPojo();
                    pt.setCOMP_ID(cursor.getInt(0));
                    pt.setTEMPLATE_ID(cursor.getInt(1));
                    pt.setPOS_X(cursor.getFloat(2));
                    pt.setPOS_Y(cursor.getFloat(3));
                    pt.setWIDTH(cursor.getInt(4));
                    pt.setHEIGHT(cursor.getInt(5));
                    pt.setROTATION(cursor.getFloat(6));
                    pt.setY_ROTATION(cursor.getFloat(7));
                    pt.setRES_ID(cursor.getString(8));
                    pt.setTYPE(cursor.getString(9));
                    pt.setORDER(cursor.getInt(10));
                    pt.setSTC_COLOR(cursor.getInt(11));
                    pt.setSTC_OPACITY(cursor.getInt(12));
                    pt.setXRotateProg(cursor.getInt(13));
                    pt.setYRotateProg(cursor.getInt(14));
                    pt.setZRotateProg(cursor.getInt(15));
                    pt.setScaleProg(cursor.getInt(16));
                    pt.setSTKR_PATH(cursor.getString(17));
                    pt.setCOLORTYPE(cursor.getString(18));
                    pt.setSTC_HUE(cursor.getInt(19));
                    pt.setFIELD_ONE(cursor.getInt(20));
                    pt.setFIELD_TWO(cursor.getString(21));
                    pt.setFIELD_THREE(cursor.getString(22));
                    pt.setFIELD_FOUR(cursor.getString(23));
                    pt.setY_ROTATION1(cursor.getFloat(24));
                    stickerList.add(pt);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            return stickerList;
        } else {
            cursor.close();
            db.close();
            return stickerList;
        }
    }


    //INSERT TEXT ROW
    public void insertTextRow(TextPojo npojo) {
        // Writes every TEXT_INFO column except TEXT_ID, which SQLite assigns. If CURVEPROG or
        // TEXT_SHADER ever disappears from the CREATE string, insert returns -1 for an unknown
        // column and no row is added.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cValues = new ContentValues();
        cValues.put(TEMPLATE_ID, npojo.getTEMPLATE_ID());
        cValues.put(TEXT, npojo.getTEXT());
        cValues.put(FONT_NAME, npojo.getFONT_NAME());
        cValues.put(TEXT_COLOR, npojo.getTEXT_COLOR());
        cValues.put(TEXT_ALPHA, npojo.getTEXT_ALPHA());
        cValues.put(SHADOW_COLOR, npojo.getSHADOW_COLOR());
        cValues.put(SHADOW_PROG, npojo.getSHADOW_PROG());
        cValues.put(BG_DRAWABLE, npojo.getBG_DRAWABLE());
        cValues.put(BG_COLOR, npojo.getBG_COLOR());
        cValues.put(BG_ALPHA, npojo.getBG_ALPHA());
        cValues.put(POS_X, npojo.getPOS_X());
        cValues.put(POS_Y, npojo.getPOS_Y());
        cValues.put(WIDHT, npojo.getWIDTH());
        cValues.put(HEIGHT, npojo.getHEIGHT());
        cValues.put(ROTATION, npojo.getROTATION());
        cValues.put(TYPE, npojo.getTYPE());
        cValues.put(ORDER, npojo.getORDER());
        cValues.put(XROTATEPROG, npojo.getXRotateProg());
        cValues.put(YROTATEPROG, npojo.getYRotateProg());
        cValues.put(ZROTATEPROG, npojo.getZRotateProg());
        cValues.put(CURVEPROG, npojo.getCurveRotateProg());
        cValues.put(FIELD_ONE, npojo.getFIELD_ONE());
        cValues.put(FIELD_TWO, npojo.getFIELD_TWO());
        cValues.put(FIELD_THREE, npojo.getFIELD_THREE());
        cValues.put(FIELD_FOUR, npojo.getFIELD_FOUR());
        cValues.put(TEXT_GRAVITY, npojo.getTEXT_GRAVITY());
        cValues.put(TEXT_SHADER, npojo.getTexture());

        db.insert(TEXT_INFO, null, cValues);
        db.close();

    }
    //RETURN MAX ID FROM TEMPLATE TABLE
    public int getMaxId() {
        // Returns the largest TEMPLATE_ID, or 0 when TEMPLATES is empty, because MAX over no rows
        // yields NULL and getInt reads NULL as 0. Example: ids 3, 8 and 5 give 8.
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT  Max(" + TEMPLATE_ID + ") as MaxId FROM " + TEMPLATES;
        Cursor cursor = db.rawQuery(selectQuery, null);
        int id = 0;
        // An aggregate query always returns one row, so moveToFirst is true even for an empty
        // table, and the value it reads is then NULL.
        if (cursor.moveToFirst()) {
            id = cursor.getInt(0);
        }
        cursor.close();
        return id;
    }
}
