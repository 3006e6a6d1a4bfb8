package pizza.hero.pizzahero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Button;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Before
    public void registerSong() {
        // The host's part: ShadowMediaPlayer reads no sound file, so it is told the song's length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://pizza.hero.pizzahero/" + R.raw.pizzamusic),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @Test
    public void startScreenOpensWithSongAndKeepsItsId() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        for (int id : new int[]{R.id.startButton, R.id.highScoresButton, R.id.selectButton, R.id.howToPlayButton}) {
            assertTrue(activity.findViewById(id) instanceof Button);
        }
        assertTrue(StartActivity.song.isLooping());
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        SharedPreferences scoring = RuntimeEnvironment.getApplication().getSharedPreferences("scoring", Context.MODE_PRIVATE);
        int id = scoring.getInt("id", 0);
        assertTrue(id >= 1 && id <= 2000000000);

        Robolectric.buildActivity(StartActivity.class).setup();
        assertEquals(id, scoring.getInt("id", 0));
        assertEquals(id, StartActivity.id);
    }
}
