/*
 * Hides the soft keyboard through a registered callback once a finger drags more than 5 pixels
 * vertically from where the touch began. The class only watches touches: every event still reaches
 * the normal RecyclerView dispatch, so scrolling works as usual.
 */
package com.aldemex.engineer.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HideKeyBoardRecycleView extends RecyclerView{

    private HideKeyBoardByScroll hideKeyBoardByScroll;

    public HideKeyBoardRecycleView(Context context) {
        super(context);
    }

    public HideKeyBoardRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HideKeyBoardRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private int oldy;
    private int curenty;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                // The down position is the fixed reference. It is not updated on moves, so each
                // later move is measured from where the finger first landed.
                oldy = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                curenty = (int) ev.getY();
                // Example: down at y=100 and a move at y=106 gives a distance of 6, which triggers
                // the callback; a move at y=104 does not. The callback runs on every move past the
                // threshold, not once per gesture.
                if(Math.abs(curenty - oldy) > 5){
                    if(hideKeyBoardByScroll != null) hideKeyBoardByScroll.hideKeyBoard();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setHideKeyBoardByScroll(HideKeyBoardByScroll hideKeyBoardByScroll){
        this.hideKeyBoardByScroll = hideKeyBoardByScroll;
    }

    public interface HideKeyBoardByScroll{
        void hideKeyBoard();
    }

}
