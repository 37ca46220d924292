/*
 * Drives one VoicHelper through a whole session on Robolectric's media player. A 5000 ms clip is
 * registered for the path, every player created is captured, and each reported PlayState is
 * collected in order. The final list check therefore also proves which calls report nothing.
 */
package com.synolor.vocabulary;

import android.media.MediaPlayer;
import android.os.Looper;

import com.synolor.vocabulary.utils.VoicHelper;
import com.synolor.vocabulary.utils.VoicHelper.PlayState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * VoicHelper plays, pauses, resumes, completes, starts at a second and stops, reporting each state.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceTest {

    private static final String PATH = "/sdcard/voice/word.mp3";

    @After
    public void tearDown() {
        // The create listener is static, so it is cleared to keep it from reaching players made in
        // other tests.
        ShadowMediaPlayer.setCreateListener(null);
    }

    @Test
    public void playbackStatesInOrder() {
        // 5000 ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PATH), new MediaInfo(5000, 0));
        final List<MediaPlayer> players = new ArrayList<>();
        // Calls on a released player throw, as on a device.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
            players.add(player);
        });
        List<PlayState> states = new ArrayList<>();
        VoicHelper helper = new VoicHelper();
        helper.setPlayListener(states::add);

        helper.play(PATH);
        // A device posts the prepared event after prepare() returns; Robolectric runs it inside
        // prepare(), before the helper has set its listener, so it is delivered here.
        shadowOf(players.get(0)).invokePreparedListener();
        assertEquals(5000, helper.getDuration());
        helper.pause();
        // The second pause reports nothing; only one Pause appears in the list.
        helper.pause();
        helper.play();
        // Six seconds of looper time passes the 5 s end, so the clip completes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(PlayState.Complete, helper.getPlayState());
        // Pausing after completion reports nothing, and a duration of 0 shows the player is gone.
        helper.pause();
        assertEquals(0, helper.getDuration());

        // The 3 is in seconds, so the position starts at 3000 ms or later; stop then reports Stop
        // and leaves position -1.
        helper.seekTo(PATH, 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(helper.getCurrentPosition() >= 3000);
        helper.stop();
        assertEquals(-1, helper.getCurrentPosition());
        assertEquals(Arrays.asList(PlayState.Playing, PlayState.Pause, PlayState.Playing,
                PlayState.Complete, PlayState.Playing, PlayState.Stop), states);

        // A segment that plays to its end lets its player go as well.
        helper.seekTo(PATH, 3);
        // From 3 s, the remaining 2 s of the 5 s clip end within 3 s of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(PlayState.Complete, helper.getPlayState());
        helper.pause();
        assertEquals(0, helper.getDuration());
    }
}
