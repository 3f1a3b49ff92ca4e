/*
 * Lists the children of an externally supplied container as drag-reorderable layers and applies a
 * new order back to the container's drawing order. setRelLayout must supply the container, side
 * panel and toolbar before getLayoutChild runs. getLayoutChild takes a snapshot of the children,
 * topmost first, into mItemArray and rebuilds the adapter. After a drop, onItemDragEnded calls
 * bringToFront from the last row up to the first. Tapping lay_frame slides the side panel off to
 * the left, then hides it and shows the toolbar.
 */
package com.app.newcalligraphy.Fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.newcalligraphy.Adapter.LayeringAdapter;
import com.app.newcalligraphy.R;
import com.woxthebox.draglistview.DragItem;
import com.woxthebox.draglistview.DragListView;

import java.util.ArrayList;

public class ListFragment extends Fragment {

    public DragListView mDragListView;
    public FrameLayout framePanelLayout;
    public LinearLayout toolbarLayout;
    public RelativeLayout childContainerLayout,textLayout;
    /**
     * Holds the same views as mItemArray, in the same order.
     */
    public ArrayList<View> arrView = new ArrayList<>();
    /**
     * Each Pair keeps the child's index in the container as its id; list order runs from the
     * last-drawn child to the first.
     */
    public ArrayList<Pair<Long, View>> mItemArray = new ArrayList<>();
    /**
     * Needs setRelLayout and onCreateView to have run first. For children [a, b, c], mItemArray
     * becomes [(2,c), (1,b), (0,a)]. An empty container shows the lay_text placeholder instead.
     */
    public void getLayoutChild() {
        arrView.clear();
        mItemArray.clear();
        if (childContainerLayout.getChildCount() != 0) {
            textLayout.setVisibility(View.GONE);
            for (int i = childContainerLayout.getChildCount()-1; i >= 0; i--) {
                mItemArray.add(new Pair<>((long) i, childContainerLayout.getChildAt(i)));
                arrView.add(childContainerLayout.getChildAt(i));
            }
        } else {
            textLayout.setVisibility(View.VISIBLE);
        }
        // The adapter is rebuilt even when the list is empty, so stale rows are replaced.
        setupListRecyclerView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Each call installs a new LayeringAdapter over mItemArray. Horizontal dragging is turned off,
     * and MyDragItem draws the floating row.
     */
    private void setupListRecyclerView() {
        mDragListView.setLayoutManager(new LinearLayoutManager(getContext()));
        LayeringAdapter listAdapter = new LayeringAdapter(getActivity(), mItemArray, R.layout.list_item,R.id.touch_rel, false, framePanelLayout, toolbarLayout);
        mDragListView.setAdapter(listAdapter, true);
        mDragListView.setCanDragHorizontally(false);
        mDragListView.setCustomDragItem(new MyDragItem(getContext(), R.layout.list_item));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.list_layout, viewGroup, false);
        mDragListView = rootView.findViewById(R.id.drag_list_view);
        mDragListView.getRecyclerView().setVerticalScrollBarEnabled(true);
        mDragListView.setDragListListener(new DragListView.DragListListenerAdapter() {
            @Override
            public void onItemDragStarted(int position) {
            }

            @Override
            public void onItemDragEnded(int fromPosition, int toPosition) {
                // A drop at the starting position changes nothing, so the restack is skipped.
                if (fromPosition != toPosition) {
                    // Restack the container's children to match the new list order
                    for (int i = mItemArray.size()-1; i>=0; i--){
                        // Bringing rows to front from last to first leaves row 0 on top: with rows
                        // [c, b, a], a goes first, then b, then c, so c is drawn topmost.
                        mItemArray.get(i).second.bringToFront();
                    }
                    // bringToFront only reorders the children, so the container is asked to lay
                    // out and redraw.
                    childContainerLayout.requestLayout();
                    childContainerLayout.postInvalidate();
                }
            }
        });
        textLayout = rootView.findViewById(R.id.lay_text);
        RelativeLayout framelay = rootView.findViewById(R.id.lay_frame);

        framelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only while the panel is showing, so repeated taps do not restart the slide.
                if (framePanelLayout.getVisibility() == View.VISIBLE) {
                    // Shifting the panel left by its right coordinate moves its right edge to x =
                    // 0, taking it off screen.
                    framePanelLayout.animate().translationX(-(float) framePanelLayout.getRight()).setDuration(200)
                            .setInterpolator(new AccelerateInterpolator()).start();
                    // The 200 ms delay matches the animation duration, so the panel is hidden only
                    // after the slide ends.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            framePanelLayout.setVisibility(View.GONE);
                            toolbarLayout.setVisibility(View.VISIBLE);

                        }
                    }, 200);
                }
            }
        });
        return rootView;
    }

    /**
     * Must be called before getLayoutChild or any drag, which use these views.
     */
    public void setRelLayout(RelativeLayout relLayout, FrameLayout frameLayout, LinearLayout linearLayout) {
        childContainerLayout = relLayout;
        framePanelLayout = frameLayout;
        toolbarLayout = linearLayout;
    }
    public static class MyDragItem extends DragItem {

        public MyDragItem(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void onBindDragView(View clickedView, View dragView) {
            // Takes a snapshot of the pressed row at its current size; Bitmap.createBitmap throws
            // if the width or height is zero.
            Bitmap bm = Bitmap.createBitmap(clickedView.getWidth(), clickedView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bm);
            clickedView.draw(canvas);
            ((ImageView) dragView.findViewById(R.id.backimg)).setImageBitmap(bm);
        }
    }
}
