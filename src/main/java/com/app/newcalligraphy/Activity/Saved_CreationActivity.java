/*
 * Lists the entries of the saved-image folder from Constants.getsaveImageOnly in a grid, ordered
 * by last-modified time, and lets the user open or delete each one. onCreate builds imagePaths,
 * the one list shared by the grid adapter and every click handler. A long press stores
 * selectedIndex, which dialogBox and then deleteConfirmationDia read, so the index must be set
 * before either of them runs. Deletion goes through deleteFile, which tries several ways to remove
 * the file and then asks the media scanner to rescan its path.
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

import com.app.newcalligraphy.Adapter.CreationAdapter;
import com.app.newcalligraphy.R;
import com.app.newcalligraphy.View.Constants;
import com.app.newcalligraphy.View.ImageUtils;
import com.app.newcalligraphy.View.LastModifiedFileComparator;
import com.app.newcalligraphy.View.Util;
import com.app.newcalligraphy.googlead.GoogleNativeAdManager;
import com.app.newcalligraphy.googlead.GoogleNativeAdView;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class Saved_CreationActivity extends AppCompatActivity implements View.OnClickListener {

    public RelativeLayout backButton;
    public GridView gridView;
    public TextView noImageText;
    public CreationAdapter adapter;
    /**
     * Absolute paths in display order. The adapter is built on this same list object, so the grid
     * is updated by removing from it and calling notifyDataSetChanged.
     */
    public ArrayList<String> imagePaths;
    /**
     * Grid position of the last long-pressed item. It is set before dialogBox opens and read again
     * when Open or the delete confirmation is chosen.
     */
    public int selectedIndex;
    public View hintView;
    public GoogleNativeAdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_creation);
        gridView = findViewById(R.id.gridview);
        noImageText = findViewById(R.id.no_img);
        backButton = findViewById(R.id.back1);
        backButton.setOnClickListener(this);
        hintView = findViewById(R.id.hinttext);
        adView = findViewById(R.id.adView);
        // The ad slot height is 60 dp converted to pixels for this device, so it has the same
        // physical size at any screen density.
        adView.setHeight(ImageUtils.dpToPx(getApplicationContext(), 60));
        adView.setNativeAdLoader(GoogleNativeAdManager.getInstacenative().getNativeAd4(), true);
        adView.show();
        imagePaths = new ArrayList<>();
        File folder = new File(Constants.getsaveImageOnly(getApplicationContext()).getAbsolutePath(), "/");
        // listFiles returns null when this path is not a readable directory. Both null and an
        // empty array therefore fall into the no-image branch below.
        File[] allFiles = folder.listFiles();
        // Returning here leaves adapter null and the grid without any listeners. The ad is made
        // visible only if the hint view is already hidden.
        if (allFiles == null || allFiles.length == 0) {
            noImageText.setVisibility(View.VISIBLE);
            if (hintView.getVisibility() == View.GONE)
                adView.setVisibility(View.VISIBLE);
            return;
        }

        // newest first
        Arrays.sort(allFiles, LastModifiedFileComparator.LASTMODIFIED_REVERSE);

        for (int i = 0; i < allFiles.length; i++) {
            imagePaths.add(allFiles[i].getAbsolutePath());
        }

        // On a first launch the hint view is shown and a long snackbar anchored to it carries the
        // press2 text. Otherwise the hint is hidden, which later lets the ad appear.
        if (Util.isFirstLaunch(this)) {
            hintView.setVisibility(View.VISIBLE);
            Snackbar snackbar = Snackbar.make(hintView, R.string.press2, Snackbar.LENGTH_LONG);
            TextView txt = snackbar.getView().findViewById(R.id.snackbar_text);

            // setTextAlignment exists only from API 17. Gravity centering is applied afterwards in
            // every case.
            if (Build.VERSION.SDK_INT >= 17) {
                txt.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            } else {
                txt.setGravity(Gravity.CENTER);
            }
            txt.setGravity(Gravity.CENTER);
            snackbar.show();
        } else {
            hintView.setVisibility(View.GONE);
        }

        noImageText.setVisibility(View.GONE);
        adapter = new CreationAdapter(this, imagePaths);
        gridView.setAdapter(adapter);

        // A tap opens the viewer for that path and keeps this screen on the back stack, unlike
        // Open in the long-press dialog, which finishes it.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), SaveImageActivity.class);
                intent.putExtra("path", imagePaths.get(position));
                startActivity(intent);
            }
        });

        // Returning true consumes the long press, so the normal item click does not also fire.
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public boolean onItemLongClick(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                selectedIndex = position;
                dialogBox();
                return true;
            }
        });
        adapter.notifyDataSetChanged();
        // The ad becomes visible only when the hint is hidden, so it stays hidden on a first
        // launch.
        if (hintView.getVisibility() == View.GONE)
            adView.setVisibility(View.VISIBLE);
    }

    /**
     * Custom picker for the item at selectedIndex with Open, Delete and Cancel. Tapping outside
     * also dismisses it. Open starts the viewer and then finishes this activity.
     */
    public void dialogBox() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dia_opendelete);
        dialog.setCanceledOnTouchOutside(true);
        try {
            // getWindow can return null. A NullPointerException here is logged and the dialog
            // keeps its default background.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        TextView open = dialog.findViewById(R.id.open);
        TextView delete = dialog.findViewById(R.id.delete);
        TextView cancel = dialog.findViewById(R.id.cancel);

        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), SaveImageActivity.class);
                intent.putExtra("path", imagePaths.get(selectedIndex));
                startActivity(intent);
                dialog.dismiss();
                Saved_CreationActivity.this.finish();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirmation dialog is built before this picker is dismissed, and
                // selectedIndex is not changed between the two.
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

    /**
     * The path leaves the list, with the success toast, only when deleteFile reports the file gone.
     */
    public void deleteConfirmationDia() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        builder.setMessage(getResources().getString(R.string.dlg_delete_msg));
        builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Paths are stored as plain absolute strings, so Uri.parse gives a scheme-less Uri
                // whose getPath returns the same string.
                if (!deleteFile(Uri.parse(imagePaths.get(selectedIndex)))) {
                    return;
                }
                // remove(Object) drops the first equal string. The entries come from one directory
                // listing and are distinct, so this removes the selected path.
                imagePaths.remove(imagePaths.get(selectedIndex));
                adapter.notifyDataSetChanged();
                Toast.makeText(getApplicationContext(), getString(R.string.creation_del_success), Toast.LENGTH_LONG).show();
                // When the last item goes, the empty-state text returns while the grid stays
                // attached to the now empty adapter.
                if (imagePaths.size() == 0) {
                    noImageText.setVisibility(View.VISIBLE);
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
     * Tries up to three ways to remove the file and returns the result of the last one tried. For
     * example, if File.delete fails but deleting the canonical file succeeds, exists is false, the
     * Context.deleteFile step is skipped and true is returned. A null path makes the File
     * constructor throw, and the method returns false.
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
            // Only a file that survives the first delete gets the canonical-path retry, then
            // Context.deleteFile. That call takes just the file name and works in the app's
            // private files directory.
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
            // The media scanner broadcast asks the system to rescan this path so media indexes
            // drop the removed entry. Any exception here is swallowed and does not change the
            // returned result.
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
        // Only back1 is registered with this listener, and it acts like the system back key.
        switch (view.getId()) {
            case R.id.back1:
                onBackPressed();
                break;

        }
    }
}
