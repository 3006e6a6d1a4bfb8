/*
 * Checks the start screen: its buttons, the looping song, anonymous sign-in and the player id kept
 * in the scoring prefs. It also checks the one-time initials dialog and the screen each button
 * opens, with the song paused or playing for each.
 */
package pizza.hero.pizzahero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

public class StartActivityTest extends AppTest {

    @Test
    public void startScreenOpensWithSongAndKeepsItsId() {
        StartActivity activity = startApp();
        for (int id : new int[]{R.id.startButton, R.id.highScoresButton, R.id.selectButton, R.id.howToPlayButton}) {
            assertTrue(activity.findViewById(id) instanceof Button);
        }
        assertTrue(StartActivity.song.isLooping());
        // The user exists only after signInAnonymously, so a user here shows the start screen
        // signed in.
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        SharedPreferences scoring = RuntimeEnvironment.getApplication().getSharedPreferences("scoring", Context.MODE_PRIVATE);
        int id = scoring.getInt("id", 0);
        assertTrue(id >= 1 && id <= 2000000000);

        // A second start screen's song takes the place of the first, which is let go.
        MediaPlayer first = StartActivity.song;
        startApp();
        // END is the state a MediaPlayer enters after release().
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(id, scoring.getInt("id", 0));
        assertEquals(id, StartActivity.id);
    }

    @Test
    public void firstStartAsksOnceForInitials() {
        startApp();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        // The dialog's custom view holds the EditText as its first child.
        EditText input = (EditText) ((ViewGroup) dialog.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0);
        input.setText("abcd");
        // Input is capped at three letters and upper-cased, so abcd shows as ABC.
        assertEquals("ABC", input.getText().toString());
        input.setText("ab");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // Fewer than three letters are padded with spaces: ab is saved as AB followed by one
        // space.
        assertEquals("AB ", StartActivity.sharedPref.getString("Initials", null));
        assertEquals("AB ", stored("Initials"));
        // The new entry reaches the leaderboard with score 0.
        assertEquals(0L, stored("HighScore"));

        startApp();
        // The same dialog object shows that no new dialog was made: once Initials are saved, a
        // later start does not ask again.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void menuOpensEachScreen() {
        StartActivity start = startApp();
        click(start, R.id.highScoresButton, HighScores.class);
        click(start, R.id.howToPlayButton, HowToPlay.class);
        // How To Play is expected to pause the song, and Pizza Select to start it again.
        assertFalse(StartActivity.song.isPlaying());
        click(start, R.id.selectButton, PizzaSelect.class);
        assertTrue(StartActivity.song.isPlaying());
        // Paused by hand so that only the start of a game can set it playing.
        StartActivity.song.pause();
        click(start, R.id.startButton, MainActivity.class);
        assertTrue(StartActivity.song.isPlaying());
    }
}
