/*
 * Robolectric tests of two screens of the living module: the replay screen and the comment editor.
 * The replay test builds an intent carrying a video path under PLAYMSG and three chapters under
 * VODMSG, opens the replay, then checks the outline list, seeking and play-state marking. The
 * editor tests lay the editor's root layout out at two heights and tap beside the field, then read
 * the result the activity set and whether it is finishing.
 */
package com.evdanix.living_sdk.living;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.evdanix.living_sdk.R;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class RecordPlayActivityTest {

    /** The outline lists the replay's chapters; a chapter seeks the replay there and marks what is played. */
    @Test
    public void outlineSeeksTheReplay() {
        // Chapter start times are in milliseconds: 3725000 ms is 3725 s, which the outline row
        // shows below as 01:02:05 (1 h, 2 min, 5 s).
        ArrayList<ChapterInfo> chapters = new ArrayList<>();
        chapters.add(new ChapterInfo(0, "开场"));
        chapters.add(new ChapterInfo(3725000, "会计要素"));
        chapters.add(new ChapterInfo(5400000, "答疑"));
        Intent intent = new Intent(App.app(), RecordPlayActivity.class);
        intent.putExtra(LivingConstants.PLAYMSG, "http://video.video-app.example/files/86711.mp4");
        intent.putExtra(LivingConstants.VODMSG, chapters);
        RecordPlayActivity replay = App.open(intent);
        App.idle(Duration.ofSeconds(1));

        ListView outline = replay.findViewById(R.id.outline_listview);
        assertEquals(3, outline.getAdapter().getCount());
        // Clicking position 1 picks the second chapter, so the video is expected at 3725000 with
        // chapter 0 marked already played and chapter 1 playing.
        outline.performItemClick(null, 1, 1);

        VideoView video = replay.findViewById(R.id.record_video);
        assertEquals(3725000, video.getCurrentPosition());
        ChapterInfo first = (ChapterInfo) outline.getAdapter().getItem(0);
        ChapterInfo second = (ChapterInfo) outline.getAdapter().getItem(1);
        assertEquals(LivingConstants.RECORDPLAY_ALREADY, first.getPlayState());
        assertEquals(LivingConstants.RECORDPLAY_ING, second.getPlayState());
        // getView with a null convertView builds a fresh row for position 1 to read its time text.
        TextView time = outline.getAdapter().getView(1, null, outline).findViewById(R.id.outline_time);
        assertEquals("01:02:05", time.getText().toString());
    }

    /** The comment editor hands its text back (result 258) when the keyboard closes. */
    @Test
    public void commentEditorReturnsTextWhenKeyboardCloses() {
        Intent intent = new Intent(App.app(), ResDialogActivity.class);
        intent.putExtra("COMTENT_TEXT", "老师讲得好");
        ResDialogActivity editor = App.open(intent);
        com.evdanix.living_sdk.living.View.InputMethodLayout layout = editor.findViewById(R.id.hello_every_layout);
        // Laying the layout out at 400 px and then 800 px high shrinks then restores its height,
        // which the test uses as the keyboard opening and then closing.
        layout.layout(0, 0, 480, 400);
        layout.layout(0, 0, 480, 800);

        assertEquals(258, shadowOf((Activity) editor).getResultCode());
        assertEquals("老师讲得好", shadowOf((Activity) editor).getResultIntent().getStringExtra("COMTENT"));
    }

    /** A tap beside the field takes its focus and closes the keyboard; the editor stays open. */
    @Test
    public void commentEditorClosesTheKeyboardOnATapBesideTheField() {
        ResDialogActivity editor = App.open(new Intent(App.app(), ResDialogActivity.class));
        editor.findViewById(R.id.hello_every_layout).performClick();
        assertFalse(editor.isFinishing());
    }
}
