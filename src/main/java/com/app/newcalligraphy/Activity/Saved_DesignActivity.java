/*
 * Shows the saved calligraphy templates, read from the SQLite handler, as a grid and lets the user
 * reopen one in CalligraphyActivity or delete it. onCreate loads templateList once, and the
 * adapter and every listener share that list. A long press records selectedIndex and profileType
 * before dialogBox and deleteConfirmationDia use them. Deletion removes the database row first.
 * Only after that does it remove the thumbnail file, the template file for Image profiles, and the
 * list entry.
 */
package com.app.newcalligraphy.Activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.app.newcalligraphy.Adapter.TemplateAdapter;
import com.app.newcalligraphy.R;
import com.app.newcalligraphy.View.DBSQLITEHandler;
import com.app.newcalligraphy.View.ImageUtils;
import com.app.newcalligraphy.View.TemplatePojo;
import com.app.newcalligraphy.View.Util;
import com.app.newcalligraphy.googlead.GoogleNativeAdManager;
import com.app.newcalligraphy.googlead.GoogleNativeAdView;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class Saved_DesignActivity extends AppCompatActivity implements View.OnClickListener {
    public RelativeLayout backButton;
    public GridView gridView;
    public TextView noImageText;
    public TemplateAdapter adapter;
    /**
     * Loaded once in onCreate and never reloaded, so later database changes reach this screen only
     * through the removal done in deleteConfirmationDia.
     */
    public ArrayList<TemplatePojo> templateList;
    public DBSQLITEHandler dbHandler;
    public int selectedIndex;
    public View hintView;
    public GoogleNativeAdView adView;
    /**
     * Profile type of the long-pressed template, cached together with selectedIndex.
     * deleteConfirmationDia also deletes TEMP_PATH only when this equals "Image".
     */
    public String profileType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_design);
        gridView = findViewById(R.id.gridview);
        noImageText = findViewById(R.id.no_img);
        backButton = findViewById(R.id.back1);
        backButton.setOnClickListener(this);
        hintView = findViewById(R.id.hinttext);
        dbHandler = DBSQLITEHandler.getDbHandler(getApplicationContext());
        templateList = dbHandler.getTemplateList();

        adView = findViewById(R.id.adView);
        adView.setHeight(ImageUtils.dpToPx(getApplicationContext(), 60));
        adView.setNativeAdLoader(GoogleNativeAdManager.getInstacenative().getNativeAd1(), true);
        adView.show();

        // An empty list returns before the adapter exists, so the grid gets neither an adapter nor
        // listeners. The ad appears here only if the hint view is already hidden.
        if (templateList.size() == 0) {
            noImageText.setVisibility(View.VISIBLE);
            if (hintView.getVisibility() == View.GONE)
                adView.setVisibility(View.VISIBLE);
            return;
        }

        // On a first launch the hint view is shown with a long snackbar carrying the press text.
        // It is centered by text alignment on API 17 and up, and by gravity below that.
        if (Util.isFirstLaunch(this)) {
            hintView.setVisibility(View.VISIBLE);
            Snackbar snackbar = Snackbar.make(hintView, R.string.press, Snackbar.LENGTH_LONG);
            TextView txt = snackbar.getView().findViewById(R.id.snackbar_text);
            if (Build.VERSION.SDK_INT >= 17) {
                txt.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            } else {
                txt.setGravity(Gravity.CENTER);
            }
            snackbar.show();
        } else {
            hintView.setVisibility(View.GONE);
        }

        noImageText.setVisibility(View.GONE);
        adapter = new TemplateAdapter(this, templateList);
        gridView.setAdapter(adapter);

        // A tap opens the editor with isNotTemplate false and the template's id as temp_id, then
        // finishes this screen.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), CalligraphyActivity.class);
                intent.putExtra("isNotTemplate", false);
                intent.putExtra("temp_id", templateList.get(position).getTEMPLATE_ID());
                startActivity(intent);
                Saved_DesignActivity.this.finish();
            }
        });

        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public boolean onItemLongClick(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                selectedIndex = position;
                // profileType is read while the position is known to be current, because
                // deleteConfirmationDia needs it after the picker has closed.
                profileType = templateList.get(selectedIndex).getPROFILE_TYPE();
                dialogBox();
                return true;
            }
        });
        adapter.notifyDataSetChanged();
        if (hintView.getVisibility() == View.GONE)
            adView.setVisibility(View.VISIBLE);

    }

    public void dialogBox() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dia_opendelete);
        dialog.setCanceledOnTouchOutside(true);
        try {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        TextView open = dialog.findViewById(R.id.open);
        TextView delete = dialog.findViewById(R.id.delete);
        TextView cancel = dialog.findViewById(R.id.cancel);
        // The shared dia_opendelete layout is reused here. Its first button is relabeled Edit and
        // opens the editor exactly as a tap does.
        open.setText(getString(R.string.edit));
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), CalligraphyActivity.class);
                intent.putExtra("isNotTemplate", false);
                intent.putExtra("temp_id", templateList.get(selectedIndex).getTEMPLATE_ID());
                startActivity(intent);
                Saved_DesignActivity.this.finish();
                dialog.dismiss();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteConfirmationDia();
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void deleteConfirmationDia() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        builder.setMessage(getResources().getString(R.string.dlg_delete_msg));
        builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The item is captured once, so the same object is used for the database delete,
                // the file deletes and the list removal.
                TemplatePojo item = templateList.get(selectedIndex);
                boolean isDeleted = dbHandler.deleteTemplateInfo(item.getTEMPLATE_ID());
                // The handler is closed after every delete attempt, whether or not a row was
                // removed.
                dbHandler.close();
                // Files and the list entry are touched only when the row was deleted. The
                // deleteFile results are ignored, so the success toast shows even if a file stays
                // on disk.
                if (isDeleted) {
                    Toast.makeText(getApplicationContext(), getString(R.string.design_del_success), Toast.LENGTH_LONG).show();
                    deleteFile(Uri.parse(item.getTHUMB_URI()));
                    // For Image profiles the file at TEMP_PATH is deleted along with the
                    // thumbnail. For any other type, TEMP_PATH is left alone.
                    if (profileType.equals("Image")) {
                        deleteFile(Uri.parse(item.getTEMP_PATH()));
                    }
                    // remove(Object) matches the captured item itself, so the right entry goes
                    // without rechecking its position.
                    templateList.remove(item);
                    adapter.notifyDataSetChanged();
                    if (templateList.size() == 0) {
                        noImageText.setVisibility(View.VISIBLE);
                    }
                }

            }
        });

        builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }


    /**
     * Returns the result of the last removal attempt. File.delete runs first. Only if the file
     * still exists does it try the canonical file, and then Context.deleteFile by bare name in the
     * app's private files directory. A null path throws in the File constructor, and the method
     * returns false.
     */
    public boolean deleteFile(Uri uri) {
        File deleteFile;
        boolean isSuccess;
        try {
            deleteFile = new File(uri.getPath());
            isSuccess = deleteFile.delete();
        } catch (Exception err) {
            return false;
        }
        try {
            if (deleteFile.exists()) {
                try {
                    File file = deleteFile.getCanonicalFile();
                    isSuccess = file.delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (deleteFile.exists()) {
                    isSuccess = getApplicationContext().deleteFile(deleteFile.getName());
                }
            }
            // The media scanner is asked to rescan the path so media indexes drop the removed
            // file. Exceptions in this block are swallowed and leave isSuccess as it was.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(deleteFile)));
        } catch (Exception err) {
        }

        return isSuccess;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // back1 is the only view wired to this listener, and it behaves like the system back key.
        switch (view.getId()) {
            case R.id.back1:
                onBackPressed();
                break;

        }
    }
}
