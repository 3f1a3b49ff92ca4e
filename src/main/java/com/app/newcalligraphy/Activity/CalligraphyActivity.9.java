package com.app.newcalligraphy.Activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import com.app.newcalligraphy.Interfaces.OnTextFontSelected;
import com.app.newcalligraphy.TextStickerLib.StickerAutoResizeView;
import com.app.newcalligraphy.TextStickerLib.StickerPojo;
import com.app.newcalligraphy.TextStickerLib.TextAutoFitRelLayout;
import com.app.newcalligraphy.TextStickerLib.TextPojo;
import com.app.newcalligraphy.View.CDialog;
import com.app.newcalligraphy.View.DBSQLITEHandler;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class CalligraphyActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, TextAutoFitRelLayout.TouchEventListener, StickerAutoResizeView.TouchEventListener, OnTextFontSelected {
    public RelativeLayout canvasLayout;
    public float canvasHeight;
    public float canvasWidth;
    public DBSQLITEHandler dbHandler;
    public RelativeLayout backLayout;
    public RelativeLayout bottomLayout;
    public RelativeLayout bottomLayout2;
    public RelativeLayout bottomLayout3;
    public RelativeLayout canvasLayout2;
    public RelativeLayout colorLayout;
    public RelativeLayout overlayLayout;
    public RelativeLayout toolsLayout;
    public boolean pendingAddText;

    /**
     * Blurs a bitmap off the UI thread and shows it in the given ImageView; loadMode "created"
     * clears the canvas afterwards.
     */
    public class BlurAsyncTask extends AsyncTask<String, Void, String> {
        public Activity activity;
        public Bitmap bitmap1;
        public ImageView imageView1;
        public String loadMode;

        public BlurAsyncTask(CalligraphyActivity activity, Bitmap bitmap, ImageView imageView, String mode) {
            this.activity = activity;
            bitmap1 = bitmap;
            imageView1 = imageView;
            loadMode = mode;
        }

        @Override
        public String doInBackground(String... f_url) {
            if (isCancelled()) {
                return "no";
            }
            bitmap1 = gaussinBlur(activity, bitmap1);
            return "yes";
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        public void onPostExecute(String result) {
            if (isCancelled()) {
                return;
            }
            // Recycles the bitmap currently shown before the blurred one replaces it; a null or
            // non-bitmap drawable just throws and is ignored.
            try {
                ((BitmapDrawable) imageView1.getDrawable()).getBitmap().recycle();
            } catch (Exception e) {
            }
            imageView1.setImageBitmap(bitmap1);

            // Any mode other than "created" shows a loading dialog in onPreExecute, so it must be
            // hidden here on every such path.
            if (!loadMode.equals("created")) {
                CDialog.hideLoading();
                for (int i = 0; i < canvasLayout.getChildCount(); i++) {
                    View view = canvasLayout.getChildAt(i);
                    if (view instanceof TextAutoFitRelLayout) {
                        TextAutoFitRelLayout textView = new TextAutoFitRelLayout(
                                CalligraphyActivity.this);

                        textView.setWidthHeight(canvasLayout2.getWidth(), canvasLayout2.getHeight());

                    }
                    if(view instanceof StickerAutoResizeView){
                        new StickerAutoResizeView(CalligraphyActivity.this).setMainLayoutWH(canvasLayout2.getWidth(), canvasLayout2.getHeight());
                    }
                }
                // The flag is cleared after adding so the pending text is added once per blur.
                if(pendingAddText){
                    addTextNew();
                    pendingAddText = false;
                }
                return;
            }
            // In "created" mode the canvas is emptied after the blurred background is set.
            canvasLayout.removeAllViews();
        }

        @Override
        public void onPreExecute() {
            // Must test the same condition as onPostExecute so that every dialog shown is later
            // hidden.
            if (!loadMode.equals("created"))
                CDialog.showLoading(CalligraphyActivity.this);
        }
    }

    /**
     * Loads a template's texts and stickers and places them on the canvas in ascending ORDER.
     */
    public class StickerTextfromTemp extends AsyncTask<String, Void, String> {
        public ArrayList<TextPojo> textInfos;
        public ArrayList<StickerPojo> stickerInfos;

        public int templateId;

        public StickerTextfromTemp(int templateId) {
            this.templateId = templateId;
        }

        @Override
        public String doInBackground(String... f_url) {
            if (isCancelled()) {
                return null;
            }
            // Both lists are read from the database on the background thread; onPostExecute only
            // builds views on the UI thread.
            textInfos = dbHandler.getTextInfoList(templateId);
            stickerInfos = dbHandler.getStickerInfoList(templateId);

            return "success";
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        public void onPostExecute(String result) {
            if (isCancelled()) {
                return;
            }
            if (result.equals("success")) {
                // Texts and stickers are restored in their saved order
                HashMap<Integer, Object> allComponents = new HashMap<Integer, Object>();

                for (TextPojo textPojo : textInfos)
                    allComponents.put(textPojo.getORDER(), textPojo);
                for (StickerPojo stickerPojo : stickerInfos)
                    allComponents.put(stickerPojo.getORDER(), stickerPojo);
                ArrayList<Integer> Keys = new ArrayList<>(allComponents.keySet());
                // Keys are sorted ascending and views are added in that order, so a higher ORDER
                // is added later and drawn above lower ones.
                Collections.sort(Keys);

                for (int i = 0; i < Keys.size(); i++) {
                    Object component = allComponents.get(Keys.get(i));
                    // Any entry that is not a StickerPojo is cast to TextPojo.
                    if (component instanceof StickerPojo) {
                        StickerAutoResizeView view1 = new StickerAutoResizeView(CalligraphyActivity.this);

                        canvasLayout.addView(view1);
                        view1.optimizeScreen(canvasWidth, canvasHeight);
                        view1.setMainLayoutWH(canvasLayout2.getWidth(), canvasLayout2.getHeight());

                        view1.setComponentInfo((StickerPojo) component);
                        // View.generateViewId needs API 17, which is why onPostExecute carries the
                        // JELLY_BEAN_MR1 requirement.
                        view1.setId(View.generateViewId());
                        view1.setOnTouchCallbackListener(CalligraphyActivity.this);
                        view1.setBorderVisibility(false);
                    }
                    else {
                        TextAutoFitRelLayout stickerView = new TextAutoFitRelLayout(
                                CalligraphyActivity.this);

                        canvasLayout.addView(stickerView);
                        stickerView.setTextInfo((TextPojo) component, false);
                        stickerView.setId(View.generateViewId());
                        stickerView.setOnTouchCallbackListener(CalligraphyActivity.this);
                        stickerView.setBorderVisibility(false);
                        stickerView.setWidthHeight(canvasLayout2.getWidth(), canvasLayout2.getHeight());
                    }

                }
            }
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }
    }
}
