/*
 * Shows the home screen with start, saved design and saved creation buttons, plus a horizontal
 * strip and a full grid of listed apps built from a JSON list. On create, the list cached in
 * default shared preferences under "AdJson" fills two adapters that both read and write the
 * activity's shared adList and adUrl fields. AdsOperation then posts to the ads endpoint when
 * nothing is cached or the stored next call date has passed, refreshes both adapters and caches
 * the reply. Back presses first close the grid panel, then sometimes offer a rating dialog, and
 * otherwise show an exit dialog with a native ad.
 */
package com.app.newcalligraphy.Activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.newcalligraphy.R;
import com.app.newcalligraphy.View.Constants;
import com.app.newcalligraphy.View.ImageUtils;
import com.app.newcalligraphy.View.Preference;
import com.app.newcalligraphy.googlead.GoogleNativeAdManager;
import com.app.newcalligraphy.googlead.GoogleNativeAdView;
import com.bumptech.glide.Glide;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the four buttons wired in initViews; onClick routes them by
 * view id.
 */
public class AdActivity extends AppCompatActivity implements View.OnClickListener {

    public LinearLayout startButton, designButton, creationButton, moreAppsLayout, backButton, seeAllLayout;
    public ImageView policyButton;
    public RecyclerView recyclerView, recyclerViewMore;
    public AdViewAdapter adapter;
    public AdViewAdapterMore adapterMore;
    /**
     * Current ad entries, replaced by either adapter's constructor or refresh; both adapters index
     * into this one array.
     */
    public JSONArray adList;
    /**
     * adUrl prefixes each entry's "ic" value to form an icon URL, and shareLink prefixes each "id"
     * value to form the tap target.
     */
    public String adUrl, shareLink;
    /**
     * Used both to write and to parse nextCallDate; a stored string in any other pattern fails to
     * parse, and then no refresh is made.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.getDefault());
    public SharedPreferences prefs;
    public LinearLayout adLayout;
    public Animation slide_down, slide_up;
    public TextView headerText, seeAllText;
    public GoogleNativeAdView nativeAdView;
    public Preference preference;

    /**
     * Builds a titleless exit dialog: No only closes it, Yes closes it and finishes this activity,
     * and the more-apps row opens the developer's store listing.
     */
    public void showExitDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.exit_dialog);
        // If the dialog has no window, the transparent background is skipped and the dialog is
        // still shown.
        try {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        Typeface boldfont = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
        TextView exitNo = dialog.findViewById(R.id.txtNo);
        TextView exitYes = dialog.findViewById(R.id.txtYes);
        TextView txtMore = dialog.findViewById(R.id.txtMore);
        LinearLayout loutMoreApp = dialog.findViewById(R.id.loutMoreApp);
        exitNo.setTypeface(boldfont);
        exitYes.setTypeface(boldfont);
        txtMore.setTypeface(boldfont);

        // The native ad held by GoogleNativeAdManager is handed to the dialog's ad view before the
        // dialog itself is shown.
        nativeAdView = dialog.findViewById(R.id.adView);
        nativeAdView.setNativeAdLoader(GoogleNativeAdManager.getInstacenative().getNativeAd5(),false);
        nativeAdView.show();

        exitNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        exitYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        loutMoreApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store app's market scheme is tried first; when no activity handles it, the
                // developer page named by dev_name opens on the web store instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + getString(R.string.dev_name))));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=" + getString(R.string.dev_name))));
                }
            }
        });

        dialog.show();
    }

    /**
     * Must run after setContentView, since every lookup reads the act_ad layout; the see-all and
     * back listeners are wired later in onCreate, not here.
     */
    public void initViews() {

        startButton = findViewById(R.id.btn_start);
        designButton = findViewById(R.id.btn_design);
        creationButton = findViewById(R.id.btn_creation);
        adLayout = findViewById(R.id.adLayout);
        recyclerView = findViewById(R.id.recycler_view);
        policyButton = findViewById(R.id.policyBtn);
        moreAppsLayout = findViewById(R.id.loutMoreApps);
        backButton = findViewById(R.id.ivBack);
        seeAllLayout = findViewById(R.id.loutSeeAll);
        recyclerViewMore = findViewById(R.id.recyclerViewMore);
        headerText = findViewById(R.id.allHeaderText);
        seeAllText = findViewById(R.id.txtSeeAll);
        Typeface font = Typeface.createFromAsset(getAssets(), "Roboto-Medium.ttf");
        headerText.setTypeface(font);
        seeAllText.setTypeface(font);
        slide_down = AnimationUtils.loadAnimation(this, R.anim.action_down);
        slide_up = AnimationUtils.loadAnimation(this, R.anim.action_up);

        // The more-apps panel starts hidden; see-all slides it up and back slides it down.
        moreAppsLayout.setVisibility(View.INVISIBLE);

        startButton.setOnClickListener(this);
        designButton.setOnClickListener(this);
        creationButton.setOnClickListener(this);
        policyButton.setOnClickListener(this);
    }

    /**
     * Rating dialog reached from onBackPressed. Close only dismisses it; okay and cancel both
     * dismiss it and finish the activity, so the exit dialog is skipped on those paths.
     */
    public void dialogBox() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rate_d);
        try {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        Button ok_bt = dialog.findViewById(R.id.okay);
        TextView cancel_tv = dialog.findViewById(R.id.cancel);
        LinearLayout loutClose = dialog.findViewById(R.id.loutClose);
        loutClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The rating is recorded only while a network is available, so an offline tap
                // leaves ratingGiven false and the prompt can return later.
                if (ImageUtils.isNetworkAvailable(getApplicationContext())) {
                    preference.setBoolean("ratingGiven", Boolean.TRUE);
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.devkrushna.calligraphy")));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.menu_share_link) + "com.devkrushna.calligraphy")));
                }
                dialog.dismiss();
                finish();
            }
        });

        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Turns each key and value of the object into URL-encoded key=value pairs joined by &, giving
     * a form body; for example {"appId":"a b"} yields appId=a+b. Values pass through toString, and
     * pair order follows the object's key iterator.
     */
    public String getPostDataString(JSONObject jsonObject) throws UnsupportedEncodingException, JSONException {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        Iterator itr = jsonObject.keys();
        while (itr.hasNext()) {
            String key = (String) itr.next();
            Object value = jsonObject.get(key);
            if (first)
                first = false;
            else
                result.append("&");
            result.append(URLEncoder.encode(key, "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(value.toString(), "UTF-8"));
        }
        return result.toString();
    }

    /**
     * Order matters: an open panel is closed and nothing else happens. Otherwise, until
     * ratingGiven is set, a stored count of 0 or one equal to Constants.rateCnt resets the count
     * to 1 and shows the rating dialog instead of the exit dialog, while any other count is raised
     * by one. For example, the count climbs 1, 2, 3 on later presses until it equals rateCnt, then
     * the rating dialog appears and the cycle restarts at 1.
     */
    @Override
    public void onBackPressed() {
        if (moreAppsLayout.getVisibility() == View.VISIBLE) {
            moreAppsLayout.startAnimation(slide_down);
            moreAppsLayout.setVisibility(View.INVISIBLE);
        } else {
            if (!preference.getBoolean("ratingGiven", false)) {
                if (preference.getInteger("ratingCnt") == Constants.rateCnt || preference.getInteger("ratingCnt") == 0) {
                    preference.setInteger("ratingCnt", 1);
                    dialogBox();
                    return;
                } else {
                    preference.setInteger("ratingCnt", preference.getInteger("ratingCnt") + 1);
                }
            }
            showExitDialog();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_start:
                intent = new Intent(this, CalligraphyActivity.class);
                // Only the start button passes the isNotTemplate extra; the design and creation
                // screens are started with none.
                intent.putExtra("isNotTemplate",true);
                break;
            case R.id.btn_design:
                intent = new Intent(AdActivity.this, Saved_DesignActivity.class);
                break;
            case R.id.btn_creation:
                intent = new Intent(AdActivity.this, Saved_CreationActivity.class);
                break;
            case R.id.policyBtn:
                // Opens the policy_url string in whatever app handles ACTION_VIEW for it.
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(getString(R.string.policy_url)));
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 23 and up, when RequestPermissionsActivity.startPermissionActivity returns true,
        // onCreate stops here, before the layout, preference and views are set up.
        if (Build.VERSION.SDK_INT >= 23 && RequestPermissionsActivity.startPermissionActivity(this)) {
            return;
        }
        setContentView(R.layout.act_ad);
        preference = new Preference(this);
        initViews();

        // Installs an empty VM policy and a thread policy that permits everything, so StrictMode
        // flags nothing in this process, including disk or network work on the main thread.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        JSONObject json;
        try {
            // The "{}" default parses without error but has no "list", so the adapters fall back
            // to an empty array and the ad strip is hidden.
            json = new JSONObject(prefs.getString("AdJson", "{}"));
        } catch (JSONException e) {
            e.printStackTrace();
            json = null;
        }
        adapter = new AdViewAdapter(this, json);
        recyclerView.setAdapter(adapter);
        try {
            // The strip shows only when the list has at least one entry; a missing "list" key
            // hides it.
            adLayout.setVisibility(json.getJSONArray("list").length() > 0 ? View.VISIBLE : View.INVISIBLE);
        } catch (JSONException e) {
            adLayout.setVisibility(View.INVISIBLE);
        }

        // Five grid columns on tablets, three elsewhere.
        if (Constants.isTablet(this)) {
            recyclerViewMore.setLayoutManager(new GridLayoutManager(this, 5));
        } else {
            recyclerViewMore.setLayoutManager(new GridLayoutManager(this, 3));
        }

        // This second constructor assigns adList and adUrl again from the same JSON, so both
        // adapters read identical data.
        adapterMore = new AdViewAdapterMore(this, json);
        recyclerViewMore.setAdapter(adapterMore);

        // Refresh the ad list once the stored next call date has passed, or if nothing is cached yet
        if (prefs.getString("AdJson", null) != null & prefs.getString("nextCallDate", null) != null) {

            // A request is made only when now is strictly later than the stored date; an
            // unparsable date is logged and no request is made.
            String date = prefs.getString("nextCallDate", null);
            Date curDate = new Date();
            try {

                if (curDate.compareTo(dateFormat.parse(date)) > 0) {
                    AdsOperation adOperation = new AdsOperation(getResources().getString(R.string.ads_json));
                    adOperation.execute("");
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else {
            AdsOperation adOperation = new AdsOperation(getResources().getString(R.string.ads_json));
            adOperation.execute("");
        }

        // See all slides the panel up; the back icon closes the panel when it is open, and
        // otherwise runs the same logic as the system back key.
        seeAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreAppsLayout.startAnimation(slide_up);
                moreAppsLayout.setVisibility(View.VISIBLE);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreAppsLayout.getVisibility() == View.VISIBLE) {
                    moreAppsLayout.startAnimation(slide_down);
                    moreAppsLayout.setVisibility(View.INVISIBLE);
                } else {
                    onBackPressed();
                }
            }
        });
    }

    /**
     * Fetches the ad JSON off the main thread: doInBackground posts the form body and returns the
     * raw reply or null, and onPostExecute applies the reply on the main thread.
     */
    public class AdsOperation extends AsyncTask<String, Void, String> {

        public String url;

        public AdsOperation(String url) {
            this.url = url;
        }

        @Override
        public void onPreExecute() {

        }

        @Override
        public String doInBackground(String... setdata) {
            HttpURLConnection conn = null;
            try {
                URL connectURL = new URL(url);
                conn = (HttpURLConnection) connectURL.openConnection();
                // Enabling output makes HttpURLConnection send the request as a POST.
                conn.setDoOutput(true);
                conn.setDoInput(true);
                JSONObject postData = new JSONObject();
                postData.put("appId", "com.devkrushna.calligraphy");
                // The body is the form-encoded appId pair built by getPostDataString.
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(getPostDataString(postData));
                writer.flush();
                writer.close();
                os.close();
                // Reading the response code completes the request; getInputStream then throws for
                // an error status, which lands in the catch and yields null.
                conn.getResponseCode();

                BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String inputLine;
                StringBuffer response = new StringBuffer();
                // Lines are joined without separators, which leaves valid JSON intact because
                // newlines are only whitespace there.
                while ((inputLine = in.readLine()) != null) {
                    response.append(inputLine);
                }
                in.close();
                return response.toString();
            } catch (Exception exception) {
                System.out.println("MainActivity.LongOperation.doInBackground()" + exception);
                return null;
            } finally {
                // The connection is let go whether the request succeeded or not.
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        @Override
        public void onProgressUpdate(Void... values) {
        }

        @Override
        public void onPostExecute(String result) {
            if (result != null) {
                try {
                    // A reply that is not a JSON object throws before anything changes, so the
                    // cache and next call date stay as they were and the next launch tries again.
                    JSONObject json = new JSONObject(result);
                    // Both refreshes write the shared adList and adUrl; a reply lacking "list" or
                    // "url" makes each one log the error and skip its redraw.
                    adapter.refresh(json);
                    adapterMore.refresh(json);
                    try {
                        adLayout.setVisibility(json.getJSONArray("list").length() > 0 ? View.VISIBLE : View.INVISIBLE);
                    } catch (JSONException e) {
                        adLayout.setVisibility(View.INVISIBLE);
                    }

                    // Only a reply that parsed is cached, together with a next call date that
                    // ImageUtils.addDays derives from now and 3, so no new request is made before
                    // that moment.
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("AdJson", result);
                    editor.putString("nextCallDate", dateFormat.format(ImageUtils.addDays(new Date(), 3)));
                    editor.apply();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Adapter for the horizontal strip: rows come from the activity's shared adList, each showing
     * an entry's name and icon and opening its link on tap.
     */
    public class AdViewAdapter extends RecyclerView.Adapter<AdViewHolder> {

        public LayoutInflater inflater;
        public Context context;

        /**
         * A JSON without "list" gives an empty list; adUrl changes only when both "list" and "url"
         * are read.
         */
        public AdViewAdapter(Context context, JSONObject json) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            try {
                adList = json.getJSONArray("list");
                adUrl = json.getString("url");
            } catch (JSONException e) {
                adList = new JSONArray();
            }
            shareLink = context.getString(R.string.menu_share_link);

        }

        @Override
        public int getItemCount() {
            return adList.length();
        }

        /**
         * The icon URL is adUrl plus the entry's "ic" and the tap target is shareLink plus its
         * "id", so an "id" of x opens menu_share_link followed by x. All three keys are read
         * before any view is touched, so an entry missing one is logged and its row is left
         * unchanged.
         */
        @Override
        public void onBindViewHolder(AdViewHolder holder, int position) {
            try {
                JSONObject object = adList.getJSONObject(position);
                String appIcon = adUrl + object.getString("ic");
                final String url = shareLink + object.getString("id");
                holder.name.setText(object.getString("nm"));
                // ImageUtils.albumoption supplies the Glide request options for every icon.
                Glide.with(context).load(appIcon).apply(ImageUtils.albumoption).into(holder.icon);

                holder.card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        context.startActivity(browse);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @NonNull
        @Override
        public AdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.ad_item, parent, false);
            return new AdViewHolder(view);
        }

        /**
         * Replaces the shared list and icon URL, then redraws all rows; on a missing key the error
         * is logged and no redraw happens.
         */
        public void refresh(JSONObject json) {
            try {
                adList = json.getJSONArray("list");
                adUrl = json.getString("url");
                notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds the views of one ad_item row, looked up once when the row is inflated.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public ImageView icon;
        public RelativeLayout imageLayout;
        public CardView card;

        public AdViewHolder(View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.card_view);
            icon = itemView.findViewById(R.id.appIcon);
            name = itemView.findViewById(R.id.appName);
            imageLayout = itemView.findViewById(R.id.rLoutImage);
        }
    }

    /**
     * Grid adapter for the full more-apps panel; it binds rows the same way as AdViewAdapter but
     * inflates ad_item_more, while reading the same shared adList, adUrl and shareLink.
     */
    public class AdViewAdapterMore extends RecyclerView.Adapter<AdViewHolderMore> {

        public LayoutInflater inflater;
        public Context context;

        public AdViewAdapterMore(Context context, JSONObject json) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            try {
                adList = json.getJSONArray("list");
                adUrl = json.getString("url");
            } catch (JSONException e) {
                adList = new JSONArray();
            }
            shareLink = context.getString(R.string.menu_share_link);

        }

        @Override
        public int getItemCount() {
            return adList.length();
        }

        @Override
        public void onBindViewHolder(AdViewHolderMore holder, int position) {
            try {
                JSONObject object = adList.getJSONObject(position);
                String appIcon = adUrl + object.getString("ic");
                final String url = shareLink + object.getString("id");
                holder.name.setText(object.getString("nm"));
                Glide.with(context).load(appIcon).apply(ImageUtils.albumoption).into(holder.icon);

                holder.card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        context.startActivity(browse);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @NonNull
        @Override
        public AdViewHolderMore onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.ad_item_more, parent, false);
            return new AdViewHolderMore(view);
        }

        /**
         * Called from onPostExecute right after the strip's refresh, so it reads the same reply
         * into the fields the other adapter has just set.
         */
        public void refresh(JSONObject json) {
            try {
                adList = json.getJSONArray("list");
                adUrl = json.getString("url");
                notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds one ad_item_more cell's card, icon and name.
     */
    public class AdViewHolderMore extends RecyclerView.ViewHolder {
        public TextView name;
        public ImageView icon;
        public CardView card;

        public AdViewHolderMore(View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.card_view_more);
            icon = itemView.findViewById(R.id.appIconMore);
            name = itemView.findViewById(R.id.appNameMore);
        }
    }

}
