/*
 * Shows the sticker images of one asset folder in a 3-column grid and returns the tapped sticker
 * to the launching activity as a result. onCreateView reads the "stickernm" and "identifySticker"
 * arguments and starts StickerAsync on "Stickers/<name>". The task lists the folder off the main
 * thread. It then installs the adapter and click handler in onPostExecute, and the click handler
 * sets the result and finishes the activity.
 */
package com.app.newcalligraphy.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.newcalligraphy.Adapter.MyEmojiAdapter;
import com.app.newcalligraphy.MyApplication;
import com.app.newcalligraphy.R;
import com.app.newcalligraphy.View.EmojiObject;

import java.io.IOException;
import java.util.ArrayList;

public class FragmentSticker extends Fragment {

    public String stickerName, stickerIdentifier;
    public RecyclerView emojiRecyclerView;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.fragment_sticker, viewGroup, false);
        emojiRecyclerView = rootView.findViewById(R.id.rec_emoji);
        if (getArguments() != null) {
            stickerName = getArguments().getString("stickernm");
            stickerIdentifier  = getArguments().getString("identifySticker");
        }
        // Without arguments stickerName stays null and the folder string becomes "Stickers/null".
        new StickerAsync("Stickers/"+stickerName).execute(new Void[0]);
        return rootView;
    }

    /**
     * Builds EmojiObject paths in the background and binds them to emojiRecyclerView on the main
     * thread.
     */
    public class StickerAsync extends AsyncTask<Void, Void, ArrayList<EmojiObject>> {

        public String folderPath;
        public ArrayList<EmojiObject> emojilist;

        public StickerAsync(String folder_path) {
            folderPath = folder_path;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The list is created on the main thread before doInBackground fills it, so a failed
            // listing still returns a non-null, empty list.
            emojilist = new ArrayList<>();
        }

        @Override
        public ArrayList<EmojiObject> doInBackground(Void... params) {
            try {
                // Uses the application context, so the listing does not need the fragment to stay
                // attached.
                String[] list = MyApplication.getContext().getAssets().list(folderPath);
                // Only the number of entries is used: a folder with 3 entries yields ".../1.png",
                // ".../2.png" and ".../3.png" whatever the real file names are.
                for (int i = 0; i < list.length; i++) {
                    EmojiObject emoji = new EmojiObject();
                    emoji.emoji_path = folderPath + "/" + (i+1)+".png";
                    emojilist.add(emoji);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return emojilist;
        }

        @Override
        public void onPostExecute(final ArrayList<EmojiObject> emojilist) {
            super.onPostExecute(emojilist);
            emojiRecyclerView.setHasFixedSize(true);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
            emojiRecyclerView.setLayoutManager(gridLayoutManager);
            final MyEmojiAdapter myEmojiAdapter = new MyEmojiAdapter(FragmentSticker.this.getActivity(), emojilist);
            emojiRecyclerView.setAdapter(myEmojiAdapter);
            // The clicked position indexes the same list the adapter shows.
            myEmojiAdapter.setClickListener(new MyEmojiAdapter.EmojiItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent();
                    intent.putExtra("emojipath", emojilist.get(position).emoji_path);
                    intent.putExtra("StickerIdentifyPath",  stickerIdentifier);
                    // The caller reads "emojipath" and
                    // "StickerIdentifyPath" from the result.
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    // Finishing after setResult delivers the result to the caller.
                    getActivity().finish();
                }
            });
            myEmojiAdapter.notifyDataSetChanged();
        }
    }
}
