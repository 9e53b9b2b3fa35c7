/*
 * Finds fragments by their own getPosition, not by list index, so the list may be in any order or
 * may lack a page. move2LToRAnim fades the view at the given position toward 0.3 opacity over 200
 * ms. The two Changed methods re-show the question of the neighbour at position - 1 or position +
 * 1. A missing fragment or an unbuilt view makes the call do nothing.
 */
package com.evdanix.duiba.everyday_exercise.activity;

import android.view.View;
import android.view.animation.AlphaAnimation;

import com.evdanix.duiba.everyday_exercise.fragment.SeeSolutionFragment;

import java.util.List;

/**
 * 查看解析翻题时的过渡：离开的一页淡出，将显示的一页（已建好时）重新显示其题目
 */
class ExerciseViewPagerUtils {

    static void move2LToRAnim(List<SeeSolutionFragment> fragments, int position, boolean toLeft) {
        SeeSolutionFragment fragment = find(fragments, position);
        View view = fragment == null ? null : fragment.getView();
        if (view != null) {
            // fillAfter is not set, so the view returns to full opacity when the fade ends.
            AlphaAnimation fade = new AlphaAnimation(1f, 0.3f);
            fade.setDuration(200);
            view.startAnimation(fade);
        }
    }

    static void initViewLeftChanged(List<SeeSolutionFragment> fragments, int position, boolean toLeft) {
        SeeSolutionFragment fragment = find(fragments, position - 1);
        if (fragment != null) {
            fragment.showQuestion();
        }
    }

    static void initViewRightChanged(List<SeeSolutionFragment> fragments, int position, boolean toLeft) {
        SeeSolutionFragment fragment = find(fragments, position + 1);
        if (fragment != null) {
            fragment.showQuestion();
        }
    }

    /**
     * Linear scan that returns the first match. If two fragments share a position, the later one
     * is never found.
     */
    private static SeeSolutionFragment find(List<SeeSolutionFragment> fragments, int position) {
        for (SeeSolutionFragment fragment : fragments) {
            if (fragment.getPosition() == position) {
                return fragment;
            }
        }
        return null;
    }
}
