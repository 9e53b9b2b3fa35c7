/*
 * Chooses which item in a linear list plays video as the user scrolls. Each child view must carry
 * its PlayableControl as a tag under R.string.tspeak_tag_key, and a layout manager must be set
 * before any scroll or autoPlay call. The item that is "current" must be more than 66% visible to
 * start and stops once it is 33% visible or less. A separate temporary player can play over it and
 * takes priority in continuePlay.
 */
package com.evdanix.solsatia.helper;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import android.support.v7.widget.LinearLayoutManager;

import com.evdanix.duiavideomiddle.utils.VideoPlayerUtils;
import com.evdanix.tool_core.helper.AppContextHolder;

import duia.duiaapp.solsatia.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class VideoAutoPlayManager {

    public interface PlayableControl {

        View getPlayView();

        void play();

        void softPlay();

        void pause();

        void stop();

        void reset();
    }
    /**
     * Weak references let registered controls be garbage collected; cleared entries stay in the
     * list until destroy clears it.
     */
    private List<WeakReference<PlayableControl>> controls = new ArrayList<>();
    /**
     * The list item now playing; set by play2 and the scroll and autoPlay searches, and cleared
     * when it stops.
     */
    private PlayableControl currentPlayer;
    /**
     * Played by playTemp alongside the current item and preferred by continuePlay until stopTemp
     * clears it.
     */
    private PlayableControl tempPlayer;
    private static final String TAG = "g";
    private LinearLayoutManager layoutManager;

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void addControl(PlayableControl control){
        Log.e(TAG,"addControl");
        if (control == null) return;
        // Skips a control that equals one already held, so each control is added once.
        for (WeakReference<PlayableControl> playableControlWeakReference : controls) {
            if (control.equals(playableControlWeakReference.get())) {
                return;
            }
        }
        WeakReference<PlayableControl> playableControlWeakReference = new WeakReference<>(control);
        controls.add(playableControlWeakReference);
        Log.e(TAG,"addControl success");
        Log.e(TAG,"control size = "+controls.size());
    }

    /**
     * 销毁
     */
    public void destroy(){
        Log.e(TAG,"destroy");
        if (currentPlayer!=null){
            currentPlayer.stop();
        }
        if (controls!=null){
            controls.clear();
        }
        // stopTemp runs after currentPlayer.stop, so a temp player that is also the current one is
        // not stopped twice.
        stopTemp();
        currentPlayer = null;
        VideoPlayerUtils.release(AppContextHolder.getContext());
    }

    public void pauseAll(){
        Log.e(TAG,"pauseAll");
        for (WeakReference<PlayableControl> control:controls){
            // The referent may already have been collected, so cleared entries are skipped.
            if (control.get() == null){
                continue;
            }
            control.get().pause();
        }
    }

    public void continuePlay(){
        Log.e(TAG,"continuePlay");
        PlayableControl control = null;
        // Resumes in priority order: the temp player, then the current item if more than 33% of it
        // is visible, and otherwise a new search through autoPlay.
        if (tempPlayer!=null){
            Log.e(TAG,"continuePlay temp softPlay");
            control = tempPlayer;
        } else {
            if (currentPlayer != null && !isMostlyHidden(currentPlayer.getPlayView())) {
                Log.e(TAG,"continuePlay this softPlay");
                control = currentPlayer;
            } else {
                Log.e(TAG,"continuePlay auto softPlay");
                autoPlay();
                return;
            }
        }

        control.softPlay();
    }

    public void play2(PlayableControl control){
        // Any different current item is stopped first so only one list item plays; this path uses
        // play rather than softPlay.
        if (currentPlayer!=null&&!control.equals(currentPlayer)){
            currentPlayer.stop();
        }
        currentPlayer = control;
        control.play();
    }

    public void reset2(){
        if (currentPlayer!=null){
            currentPlayer.reset();
        }
        currentPlayer = null;
    }

    public void playTemp(PlayableControl control){
        // The current item is paused rather than stopped so it can resume once the temp player
        // ends.
        if (currentPlayer!=null&&!currentPlayer.equals(control)){
            currentPlayer.pause();
        }
        tempPlayer = control;
        control.softPlay();
    }

    public void stopTemp(){
        // A temp player that is also the current item is left playing, and only the reference is
        // cleared.
        if (tempPlayer!=null&&!tempPlayer.equals(currentPlayer)){
            tempPlayer.stop();
        }
        tempPlayer = null;
    }

    public void onScrollUp(){
        Log.e(TAG,"onScrollUp");
        // Drops a current item that has scrolled mostly out of view before looking for a new one.
        checkNowView();
        // Searches from the last attached child backward, so the lowest mostly-visible item wins;
        // onScrollDown searches forward and picks the highest.
        for (int i=layoutManager.getChildCount()-1;i>=0;i--){
            View childAt = layoutManager.getChildAt(i);
            PlayableControl g = (PlayableControl) childAt.getTag(R.string.tspeak_tag_key);
            if (isMostlyVisible(g.getPlayView())) {
                // If the chosen item is already playing, nothing is restarted.
                if (g.equals(currentPlayer)){
                    Log.e(TAG,"onScrollUp 同一个 return");
                    return;
                }
                Log.e(TAG,"onScrollUp softPlay");
                if (currentPlayer!=null){
                    currentPlayer.stop();
                }
                g.softPlay();
                currentPlayer = g;
                return;
            }
        }
    }

    public void onScrollDown(){
        Log.e(TAG,"onScrollDown");
        checkNowView();
        // Forward order makes the first mostly-visible child the new current item.
        for (int i=0;i<layoutManager.getChildCount();i++){
            View childAt = layoutManager.getChildAt(i);
            PlayableControl g = (PlayableControl) childAt.getTag(R.string.tspeak_tag_key);
            if (isMostlyVisible(g.getPlayView())) {
                if (g.equals(currentPlayer)){
                    Log.e(TAG,"onScrollDown 同一个 return");
                    return;
                }
                Log.e(TAG,"onScrollDown softPlay");
                if (currentPlayer!=null){
                    currentPlayer.stop();
                }
                g.softPlay();
                currentPlayer = g;
                return;
            }
        }
    }

    public void checkNowView(){
        Log.e(TAG,"checkNowView");
        if (currentPlayer==null){
            Log.e(TAG,"checkNowView==null");
            return;
        }
        // Items between 34% and 66% visible keep playing here, but a search would not start them;
        // this gap keeps playback from toggling near one threshold.
        if (isMostlyHidden(currentPlayer.getPlayView())){
            Log.e(TAG,"checkNowView stop");
            currentPlayer.stop();
            currentPlayer = null;
        }
    }

    public void autoPlay(){
        Log.e(TAG,"autoPlay");
        // Starts the first child that is more than 66% visible, stopping the previous current
        // item; nothing changes if no child qualifies.
        for (int i=0;i<layoutManager.getChildCount();i++){
            View childAt = layoutManager.getChildAt(i);
            PlayableControl g = (PlayableControl) childAt.getTag(R.string.tspeak_tag_key);
            if (isMostlyVisible(g.getPlayView())) {
                Log.e(TAG,"autoPlay softPlay");
                if (currentPlayer!=null){
                    currentPlayer.stop();
                }
                g.softPlay();
                currentPlayer = g;
                return;
            }
        }
    }

    private boolean isMostlyVisible(View view) {
        return getVisiblePercent(view) > 66;
    }

    private boolean isMostlyHidden(View view) {
        return getVisiblePercent(view) <= 33;
    }

    public int getVisiblePercent(final View view) {
        Rect visibleRect = new Rect();
        view.getLocalVisibleRect(visibleRect);
        int height = view.getHeight();
        // Fully clipped gives 0. With top > 0, height 200 and top 50, the result is (100 × 150) /
        // 200 = 75, which counts as mostly visible. With top 0 and bottom 60, the result is 6000 /
        // 200 = 30, which counts as mostly hidden. Otherwise the result is 100.
        return isClippedTopOrBottom(visibleRect, height) ? 0 : isTopPositive(visibleRect) ? (100 * (height - visibleRect.top)) / height : isBottomInside(visibleRect, height) ? (100 * visibleRect.bottom) / height : 100;
    }

    private boolean isClippedTopOrBottom(Rect visibleRect, int height) {
        return visibleRect.top < 0 || visibleRect.bottom > height;
    }

    private boolean isTopPositive(Rect visibleRect) {
        return visibleRect.top > 0;
    }

    private boolean isBottomInside(Rect visibleRect, int height) {
        return visibleRect.bottom > 0 && visibleRect.bottom < height;
    }


}
