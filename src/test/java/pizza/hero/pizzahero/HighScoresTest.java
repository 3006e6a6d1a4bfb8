/*
 * Fills the leaderboard with twelve entries, one of them without a score. It then opens the
 * high-score screen and checks its ten rows and the reset of the entry without a score.
 */
package pizza.hero.pizzahero;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;

public class HighScoresTest extends AppTest {

    @Test
    public void leaderboardShowsTheTopTenAndResetsAnEntryWithoutScore() {
        DatabaseReference scores = FirebaseDatabase.getInstance().getReference("message").child("scores");
        // a1 to a12 get initials AAA to LLL; -1 means no HighScore is written, so a2 (BBB) has
        // none.
        int[] points = {100, -1, 300, 50, 700, 20, 900, 10, 500, 250, 5, 600};
        for (int i = 0; i < points.length; i++) {
            String key = "a" + (i + 1);
            scores.child(key).child("Initials").setValue("" + (char) ('A' + i) + (char) ('A' + i) + (char) ('A' + i));
            if (points[i] >= 0) {
                scores.child(key).child("HighScore").setValue(points[i]);
            }
        }
        StartActivity start = startApp();
        HighScores board = click(start, R.id.highScoresButton, HighScores.class);

        // a2 has no score: its row keeps the layout's text, and it alone is reset.
        String[] rows = {"1. GGG: 900", "2. EEE: 700", "3. LLL: 600", "4. III: 500", "5. ---",
                "6. CCC: 300", "7. JJJ: 250", "8. AAA: 100", "9. DDD: 50", "10. FFF: 20"};
        int[] ids = {R.id.score1, R.id.score2, R.id.score3, R.id.score4, R.id.score5,
                R.id.score6, R.id.score7, R.id.score8, R.id.score9, R.id.score10};
        // Expected: the nine best scores, highest first, with row 5 left as ---; HHH (10) and KKK
        // (5) do not show.
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i], ((TextView) board.findViewById(ids[i])).getText().toString());
        }
        // stored reads the entry of StartActivity.id, so setting id chooses which entry to read.
        StartActivity.id = 1;
        assertEquals(100L, stored("HighScore"));
        assertEquals("AAA", stored("Initials"));
        StartActivity.id = 2;
        assertEquals(0L, stored("HighScore"));
        // The reset entry is expected to hold score 0 and three spaces as initials.
        assertEquals("   ", stored("Initials"));
    }
}
