package com.app.newcalligraphy.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import com.app.newcalligraphy.R;
import com.app.newcalligraphy.Adapter.TextBackgroundAdapter;
import com.app.newcalligraphy.Adapter.TextureTextAdapter;
import com.app.newcalligraphy.Interfaces.OnTextFontSelected;
import com.app.newcalligraphy.TextStickerLib.StickerAutoResizeView;
import com.app.newcalligraphy.TextStickerLib.StickerPojo;
import com.app.newcalligraphy.TextStickerLib.TextAutoFitRelLayout;
import com.app.newcalligraphy.TextStickerLib.TextPojo;
import com.app.newcalligraphy.View.CDialog;
import com.app.newcalligraphy.View.Constants;
import com.app.newcalligraphy.View.DBSQLITEHandler;
import com.app.newcalligraphy.View.EmojiObject;
import com.app.newcalligraphy.View.ImageUtils;
import com.app.newcalligraphy.View.Preference;
import com.app.newcalligraphy.View.TemplatePojo;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * Editor screen. Text and sticker views are children of canvasLayout, and a child counts as
 * selected while its border is visible. Most edit methods apply only to the selected children.
 */
public class CalligraphyActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        TextAutoFitRelLayout.TouchEventListener, StickerAutoResizeView.TouchEventListener, OnTextFontSelected {
    public String bgImagePath;
    public RelativeLayout canvasLayout;
    public ImageView backgroundImageView;
    public TextureTextAdapter textureAdapter;
    public TextBackgroundAdapter textBackgroundAdapter;
    public SeekBar blurSeekBar;
    public SeekBar bgAlphaSeekBar;
    public RelativeLayout overlayLayout;
    public LinearLayout bottomLayout1;
    public RelativeLayout bottomLayout2;
    public RelativeLayout bottomLayout3;
    public RelativeLayout colorLayout;
    public RelativeLayout textLayout;
    public RelativeLayout stickerLayout;
    public RelativeLayout blurPanel;
    public RelativeLayout backLayout;
    public RelativeLayout canvasLayout2;
    public RelativeLayout centerLayout;
    public Bitmap bitmapOriginal;
    public Preference preference;
    public ImageView imageIcon;
    public Animation animUp;
    public DBSQLITEHandler dbHandler;
    public int textColor;
    public int lastTextColor;
    public int stickerColor;
    public int shadowColor;
    public int bgColor;
    public String texturePath;
    public String bgDrawable;
    public float canvasHeight;
    public float canvasWidth;
    public GradientDrawable.Orientation gradientOrientation;
    public int[] gradientColors;
    public String frameName;
    public String currentProfile;
    public String databaseName;
    public String profileType;
    public int templateId2;
    public String gradientType;
    public int AdClickCnt;

    public String overlayName;
    public int overlayId;
    public int overlayOpacity2;
    public Bitmap backgroundBitmap;
    public String sharedImagePath;
    public int selectedcolor;

    public ArrayList<EmojiObject> emojiList = new ArrayList<>();

    /**
     * Writes one text or sticker row per matching canvas child before building the template, so
     * those rows exist even if the template insert or update later fails. ORDER is the child index
     * in canvasLayout, not a count of saved items, so other children leave gaps (text, image, text
     * saves orders 0 and 2). The caller must pass the template id the rows will belong to.
     */
    public TemplatePojo setTempData(int tempId, File thumb, File bgFile)
    {
        final int childCount = canvasLayout.getChildCount();

        // save text and sticker rows for this template
        for (int tempid = 0; tempid < childCount; tempid++) {

            View v = canvasLayout.getChildAt(tempid);
            if (v instanceof TextAutoFitRelLayout) {
                TextAutoFitRelLayout rl1 = (TextAutoFitRelLayout) v;

                final TextPojo tp = rl1.getTextInfo();
                tp.setTEMPLATE_ID(tempId);
                tp.setORDER(tempid);
                tp.setTYPE("TEXT");
                dbHandler.insertTextRow(tp);
            }

            if (v instanceof StickerAutoResizeView) {
                StickerAutoResizeView rl = (StickerAutoResizeView) v;

                final StickerPojo tp = rl.getComponentInfo();
                tp.setTEMPLATE_ID(tempId);
                tp.setORDER(tempid);
                tp.setTYPE("STICKER");
                dbHandler.insertStickerInfoRow(tp);
            }
        }

        final TemplatePojo templatePojo = new TemplatePojo();
        templatePojo.setFRAME_NAME(frameName);
        templatePojo.setTHUMB_URI(thumb.getAbsolutePath());
        templatePojo.setPROFILE_TYPE(profileType);
        templatePojo.setRATIO(currentProfile);
        // The overlay is saved only when overlayName is non-empty. OVERLAY_NAME then holds the
        // overlay id as a string, not the name.
        if (!overlayName.isEmpty()) {
            templatePojo.setOVERLAY_NAME(String.valueOf(overlayId));
            templatePojo.setOVERLAY_OPACITY(overlayOpacity2);
        }
        templatePojo.setOVERLAY_BLUR(blurSeekBar.getProgress());

        if (profileType.equals("Color")) {
            // Integer.toHexString of an opaque color gives eight digits with alpha first, e.g.
            // 0xFFFF0000 becomes "ffff0000".
            templatePojo.setTEMPCOLOR(Integer.toHexString(selectedcolor));
        } else if (profileType.equals("Gradient")) {
            // Stored as orientation:start:end in hex, e.g. "TOP_BOTTOM:ff000000:ffffffff". Needs
            // at least two entries in gradientColors.
            templatePojo.setTEMPCOLOR(gradientOrientation + ":" + Integer.toHexString(gradientColors[0]) + ":" + Integer.toHexString(gradientColors[1]));
            templatePojo.setTYPE(gradientType);
        } else if (profileType.equals("Image") || bgImagePath != null) {
            profileType = "Image";
            templatePojo.setPROFILE_TYPE(profileType);
            templatePojo.setTEMP_PATH(bgFile.getAbsolutePath());
        }

        return templatePojo;
    }

    /**
     * Counts calls in the "adCnt" preference and shows the interstitial only when the count equals
     * AdClickCnt, then resets it. Starting at 0 with AdClickCnt 3, calls one to three raise the
     * count to 3, the fourth shows the ad, so it shows once every AdClickCnt + 1 calls.
     */
    public void showAd()
    {
        if (preference.getInteger("adCnt") == AdClickCnt) {
            if (IronSource.isInterstitialReady()) {
                IronSource.showInterstitial(getString(R.string.iron_full));
            }
            IronSource.setInterstitialListener(new InterstitialListener() {
                /**
                 * Invoked when the interstitial ad has successfully loaded.
                 */
                @Override
                public void onInterstitialAdReady() {

                }

                /**
                 * Invoked when the ad fails to load.
                 *
                 * @param error - An object which represents the reason of failure
                 */
                @Override
                public void onInterstitialAdLoadFailed(IronSourceError error) {

                }

                /**
                 * Invoked when the Interstitial Ad Unit is opened
                 */
                @Override
                public void onInterstitialAdOpened() {

                }

                /**
                 * Invoked when the Interstitial is Dismissed
                 */
                @Override
                public void onInterstitialAdClosed() {

                    // Preloads the next interstitial so a later showAd call can find one ready.
                    IronSource.loadInterstitial();
                }

                /**
                 * Invoked when the ad was opened and shows successfully.
                 */
                @Override
                public void onInterstitialAdShowSucceeded() {

                }

                /**
                 * Invoked when the ad fails to show
                 *
                 * @param error - An object which represents the reason of failure
                 */
                @Override
                public void onInterstitialAdShowFailed(IronSourceError error) {

                }

                /**
                 * Invoked when end user clicked on the interstitial ad
                 */
                @Override
                public void onInterstitialAdClicked() {

                }
            });
            preference.setInteger("adCnt", 0);

        } else {
            preference.setInteger("adCnt", preference.getInteger("adCnt") + 1);
        }
    }

    /**
     * Changes only text views whose border is visible. The remembered bgColor and bgDrawable
     * change only if at least one such view exists.
     */
    public void updateBgColor(int bgColor2) {
        final int childCount = canvasLayout.getChildCount();
        int tempid = 0;
        while (tempid < childCount) {
            View v = canvasLayout.getChildAt(tempid);
            if (v instanceof TextAutoFitRelLayout) {
                TextAutoFitRelLayout rl = (TextAutoFitRelLayout) v;
                if (rl.getBorderVisibility()) {
                    rl.setBgAlpha(bgAlphaSeekBar.getProgress());
                    rl.setBgColor(bgColor2);
                    bgColor = bgColor2;
                    bgDrawable = "0";
                    textBackgroundAdapter.setSelected(500);
                    textBackgroundAdapter.notifyDataSetChanged();
                }
            }
            tempid++;
        }
    }

    public void updateColor(int color) {
        final int childCount = canvasLayout.getChildCount();
        int tempid = 0;
        while (tempid < childCount) {
            View v = canvasLayout.getChildAt(tempid);
            if (v instanceof TextAutoFitRelLayout) {
                TextAutoFitRelLayout rl = (TextAutoFitRelLayout) v;
                if (rl.getBorderVisibility()) {
                    // The shader and texturePath are cleared so that the plain color replaces any
                    // texture.
                    rl.setShadernull();
                    texturePath = "";
                    rl.setTextColor(color);
                    textColor = color;
                    lastTextColor = color;
                    textureAdapter.setSelected(1000);
                    textureAdapter.notifyDataSetChanged();

                }
            }
            // Selected stickers take the same color and set stickerColor, not textColor.
            if (v instanceof StickerAutoResizeView) {
                StickerAutoResizeView rl = (StickerAutoResizeView) v;
                if (rl.getBorderVisibilty()) {
                    rl.setColor(color);
                    stickerColor = color;
                }
            }
            tempid++;
        }
    }

    /**
     * posType must be "incrX", "decX", "incrY" or "decY". Any other string moves nothing. Both
     * selected text and selected stickers move.
     */
    public void updatePositionSticker(String posType) {
        final int childCount = canvasLayout.getChildCount();
        int tempid = 0;
        while (tempid < childCount) {
            View v = canvasLayout.getChildAt(tempid);
            if (v instanceof TextAutoFitRelLayout) {
                TextAutoFitRelLayout rl = (TextAutoFitRelLayout) v;
                if (rl.getBorderVisibility()) {
                    if (posType.equals("incrX")) {
                        rl.incrX();
                    }
                    if (posType.equals("decX")) {
                        rl.decX();
                    }
                    if (posType.equals("incrY")) {
                        rl.incrY();
                    }
                    if (posType.equals("decY")) {
                        rl.decY();
                    }
                }
            }
            if (v instanceof StickerAutoResizeView) {
                StickerAutoResizeView rl = (StickerAutoResizeView) v;
                if (rl.getBorderVisibilty()) {
                    if (posType.equals("incrX")) {
                        rl.incrX();
                    }
                    if (posType.equals("decX")) {
                        rl.decX();
                    }
                    if (posType.equals("incrY")) {
                        rl.incrY();
                    }
                    if (posType.equals("decY")) {
                        rl.decY();
                    }
                }
            }
            tempid++;
        }
    }

    /**
     * Shadow applies only to selected text views. Stickers are skipped.
     */
    public void updateShadow(int shadowColor2) {
        final int childCount = canvasLayout.getChildCount();
        int tempid = 0;
        while (tempid < childCount) {
            View v = canvasLayout.getChildAt(tempid);
            if (v instanceof TextAutoFitRelLayout) {
                TextAutoFitRelLayout rl = (TextAutoFitRelLayout) v;
                if (rl.getBorderVisibility()) {
                    rl.setTextShadowColor(shadowColor2);
                    shadowColor = shadowColor2;
                }
            }
            tempid++;
        }
    }

    public Bitmap viewToBitmap(View view) {
        Bitmap result;
        try {
            // ARGB_8888 keeps transparent areas of the view. The view must already be laid out,
            // because createBitmap throws on a zero width or height.
            result = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(result));
        } finally {
            // Runs even when createBitmap throws.
            view.destroyDrawingCache();
        }
        return result;
    }

    /**
     * The slide-up animation plays only from GONE. A panel that is already visible or INVISIBLE is
     * left as it is.
     */
    public void visible_layout() {
        if (colorLayout.getVisibility() == View.GONE) {
            colorLayout.startAnimation(animUp);
            colorLayout.setVisibility(View.VISIBLE);

        }
    }

    public void visible_sticker() {
        if (stickerLayout.getVisibility() == View.GONE) {
            stickerLayout.startAnimation(animUp);
            stickerLayout.setVisibility(View.VISIBLE);

        }
    }

    public void visible_text() {
        if (textLayout.getVisibility() == View.GONE) {
            textLayout.startAnimation(animUp);
            textLayout.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Saves the thumbnail and, when needed, the background file off the UI thread, then replaces
     * the stored template templateId2.
     */
    public class UpdateDesignOperation extends AsyncTask<Void, Void, String> {
        public File thumb;
        public Bitmap bmp;
        public Context context;
        public File bgFile = null;

        public UpdateDesignOperation(Context context, Bitmap bmp) {
            this.bmp = bmp;
            this.context = context;
        }

        @Override
        public String doInBackground(Void... voids) {
            if (isCancelled()) {
                return null;
            }
            // The file name is profileType plus a number from 0 to 9999, e.g. "Color4821.png", and
            // is shared by the thumbnail and the background file.
            Random myRandom = new Random();
            int random = myRandom.nextInt(10000);
            String fileName = profileType + random + ".png";

            thumb = new File(SaveThumb(fileName, bmp));
            if (profileType.equals("Image") || bgImagePath != null) {
                bgFile = new File(SaveBgImages(fileName));
            }
            return "success";
        }

        @Override
        public void onPostExecute(String s) {
            // The dialog is hidden before the cancel check so it never stays on screen.
            CDialog.hideLoading();
            if (isCancelled()) {
                return;
            }
            // Order matters: old text and sticker rows go first, then setTempData inserts the
            // current ones under the same id, then the template row is updated. This runs on the
            // UI thread.
            dbHandler.deletetextsticker(templateId2);
            final TemplatePojo tp = setTempData(templateId2,thumb,bgFile);
            dbHandler.UpdateTemplateData(templateId2, tp);
            deleteDatabase(databaseName);

            Toast.makeText(getApplicationContext(), getString(R.string.design_update_success), Toast.LENGTH_LONG).show();

        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            // AsyncTask calls onCancelled instead of onPostExecute after a cancel, so the dialog
            // must also be hidden here.
            CDialog.hideLoading();
        }

        @Override
        public void onPreExecute() {
            CDialog.showLoading(context);
        }
    }



    public class MyAsyncTask extends AsyncTask<String, Void, String> {

        public String frameRatio;
        public Bitmap bmp = null;
        public Bitmap tiledbmp = null;
        public String imagePath;

        public MyAsyncTask(String imagePath, String frameRatio) {
            this.imagePath = imagePath;
            this.frameRatio = frameRatio;
        }

        @Override
        public String doInBackground(String... path) {
            if (isCancelled()) {
                return null;
            }
            // inJustDecodeBounds is turned off again before the only decode, so the decode below
            // returns pixels.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // resample against the smaller canvas side
            options.inSampleSize = ImageUtils.getClosestResampleSize(
                    (int) canvasWidth, (int) canvasHeight,
                    (int) ((canvasWidth < canvasHeight) ? canvasWidth : canvasHeight));
            options.inJustDecodeBounds = false;
            // path[0] is a drawable resource name resolved by name. imagePath from the constructor
            // is passed separately to bitmapRatio.
            bmp = BitmapFactory.decodeResource(getApplicationContext().getResources(),
                    getApplicationContext().getResources().getIdentifier(path[0], "drawable", getApplicationContext().getPackageName()), options);
            // Texture backgrounds are tiled to fill the whole canvas. Other types keep the decoded
            // bitmap. backgroundBitmap is assigned on the worker thread.
            if (profileType.equals("Texture")) {
                tiledbmp = ImageUtils.getTiledBitmap(bmp, (int) canvasWidth, (int) canvasHeight);
                backgroundBitmap = tiledbmp;
            } else {
                backgroundBitmap = bmp;
            }
            return "success";
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            CDialog.hideLoading();
        }

        @Override
        public void onPostExecute(String s) {
            CDialog.hideLoading();

            if (isCancelled()) {
                return;
            }

            if (profileType.equals("Texture")) {
                bitmapRatio(imagePath, tiledbmp, frameRatio);
            } else {
                bitmapRatio(imagePath, bmp, frameRatio);
            }

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            CDialog.showLoading(CalligraphyActivity.this);
        }

    }

    /**
     * Saves the files off the UI thread, then inserts a new template with the next free id.
     */
    public class SaveDesignOperation extends AsyncTask<Void, Void, String> {
        public File thumb,bgFile;
        public int saveId = 0;
        public Bitmap bmp;
        public Context context;

        public SaveDesignOperation(Context context, Bitmap bmp) {
            this.bmp = bmp;
            this.context = context;
        }

        @Override
        public String doInBackground(Void... voids) {
            if (isCancelled()) {
                return null;
            }

            Random myRandom = new Random();
            int random = myRandom.nextInt(10000);
            String fileName = profileType + random + ".png";

            thumb = new File(SaveThumb(fileName, bmp));
            if (profileType.equals("Image") ||  bgImagePath != null) {
                bgFile = new File(SaveBgImages(fileName));
            }


            return "success";
        }

        @Override
        public void onPostExecute(String s) {

            CDialog.hideLoading();
            if (isCancelled()) {
                return;
            }

            // The new template id is worked out on the UI thread and used for the text and sticker
            // rows before the template row itself is inserted.
            saveId = dbHandler.getMaxId() + 1;
            final TemplatePojo tp = setTempData(saveId,thumb,bgFile);
            dbHandler.insertTemplateRow(tp);
            Toast.makeText(getApplicationContext(), getString(R.string.design_save_success), Toast.LENGTH_LONG).show();

        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            CDialog.hideLoading();
        }

        @Override
        public void onPreExecute() {
            CDialog.showLoading(context);
        }
    }

    /**
     * Writes the full image as a PNG to the save folder and hands its path to SaveImageActivity.
     */
    public class SavePicOperation extends AsyncTask<Void, Void, String> {
        public Bitmap bmp;
        public Context context;

        public SavePicOperation(Context context, Bitmap bmp) {
            this.bmp = bmp;
            this.context = context;
        }

        @Override
        public String doInBackground(Void... voids) {
            if (isCancelled()) {
                return null;
            }

            File file;
            String img_nm = "Img-" + System.currentTimeMillis() + ".png";
            // The millisecond timestamp keeps names distinct between saves.
            file = new File(Constants.getsaveImageOnly(getApplicationContext()).getAbsolutePath(), "/" + img_nm);
            if (!file.exists()) {
                try {
                    // A failed create is only logged. Writing is still tried and the path is
                    // returned even if nothing was written.
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            OutputStream fos;
            try {
                fos = new FileOutputStream(file);
                // PNG is lossless, so the quality value 100 has no effect.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Asks the media scanner to index the new file so it shows in the gallery.
            CalligraphyActivity.this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
            return file.getAbsolutePath();
        }

        @Override
        public void onPostExecute(final String path) {
            CDialog.hideLoading();
            if (isCancelled()) {
                return;
            }
            Toast.makeText(getApplicationContext(), getString(R.string.image_save_success), Toast.LENGTH_LONG).show();

            // If an interstitial is ready, SaveImageActivity opens only from the listener's close
            // callback below. Otherwise it opens at once, so it opens exactly once either way.
            if(IronSource.isInterstitialReady()){
                IronSource.showInterstitial(getString(R.string.iron_full));
            }
            else {
                Intent dailog = new Intent(getApplicationContext(), SaveImageActivity.class);
                dailog.putExtra("path", path);
                startActivity(dailog);
            }

            // The listener replaces any listener set earlier, such as the one from showAd, and
            // carries this save's path.
            IronSource.setInterstitialListener(new InterstitialListener() {
                /**
                 * Invoked when the interstitial ad has successfully loaded.
                 */
                @Override
                public void onInterstitialAdReady() {

                }

                /**
                 * Invoked when the ad fails to load.
                 *
                 * @param error - An object which represents the reason of failure
                 */
                @Override
                public void onInterstitialAdLoadFailed(IronSourceError error) {

                }

                /**
                 * Invoked when the Interstitial Ad Unit is opened
                 */
                @Override
                public void onInterstitialAdOpened() {

                }

                /**
                 * Invoked when the Interstitial is Dismissed
                 */
                @Override
                public void onInterstitialAdClosed() {

                        Intent dailog = new Intent(getApplicationContext(), SaveImageActivity.class);
                        dailog.putExtra("path", path);
                        startActivity(dailog);

                        IronSource.loadInterstitial();
                }

                /**
                 * Invoked when the ad was opened and shows successfully.
                 */
                @Override
                public void onInterstitialAdShowSucceeded() {

                }

                /**
                 * Invoked when the ad fails to show
                 *
                 * @param error - An object which represents the reason of failure
                 */
                @Override
                public void onInterstitialAdShowFailed(IronSourceError error) {

                }

                /**
                 * Invoked when end user clicked on the interstitial ad
                 */
                @Override
                public void onInterstitialAdClicked() {

                }
            });

        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            CDialog.hideLoading();
        }

        @Override
        public void onPreExecute() {
            CDialog.showLoading(context);
        }
    }

    public class ShareAsynTask extends AsyncTask<Void, Void, String> {
        @Override
        public String doInBackground(Void... voids) {
            Uri savedUri = Constants.saveImageToExternalStorage(getApplicationContext(), bitmapOriginal);
            sharedImagePath = savedUri.getPath();
            return "Success";
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // The loading dialog is hidden only on this branch. doInBackground always returns
            // "Success" here.
            if (result.equals("Success")) {
                CDialog.hideLoading();
                File file = new File(sharedImagePath);
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("image/*");
                Uri uri;
                // From API 22 the file is shared through FileProvider as a content URI. The
                // authority string must match the provider declared in the manifest, or
                // getUriForFile throws.
                if (android.os.Build.VERSION.SDK_INT >= 22) {
                    uri = FileProvider.getUriForFile(getApplicationContext(),
                            "com.example.calligraphy.provider", file);
                } else {
                    uri = Uri.fromFile(file);
                }
                share.putExtra(Intent.EXTRA_STREAM, uri);
                // Lets the receiving app read the content URI without storage permission.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(share, "Choose an app"));
            }

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            CDialog.showLoading(CalligraphyActivity.this);
        }
    }

    /**
     * Fills emojiList with asset paths from the emoji1 folder.
     */
    public class emojiAsync extends AsyncTask<Void, Void, ArrayList<EmojiObject>> {

        @Override
        public ArrayList<EmojiObject> doInBackground(Void... voids) {
            if (isCancelled()) {
                return null;
            }
            try {
                Context context = getApplicationContext();
                String[] assets = context.getAssets().list("emoji1");
                // The list is cleared first so that running the task again does not add
                // duplicates.
                emojiList.clear();
                // Paths are built from the number of asset files, not their names, so the folder
                // must hold s1.png to sN.png with no gaps. With 3 assets this gives emoji1/s1.png,
                // emoji1/s2.png and emoji1/s3.png.
                for (int i = 0; i < assets.length; i++) {
                    EmojiObject emojiObject = new EmojiObject();
                    emojiObject.emoji_path = "emoji1/" + "s" + (i + 1) + ".png";
                    emojiList.add(emojiObject);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Results go straight into emojiList, so the return value is always null.
            return null;
        }

        @Override
        public void onPostExecute(ArrayList<EmojiObject> emojiObjects) {
            super.onPostExecute(emojiObjects);
            if (isCancelled()) {
                return;
            }
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }
}
