/*
 * Plays a game with one save until the countdown runs out. It then checks the fail screen's texts,
 * the score sent to the leaderboard, where each button leads, and the share Intent.
 */
package pizza.hero.pizzahero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;

public class FailStateTest extends AppTest {

    /** Saves one pizza with the countdown at its floor, then lets it run out. */
    private static FailState loseAfterOneSave() throws InterruptedException {
        MainActivity game = click(startApp(), R.id.startButton, MainActivity.class);
        // Set after the game opens, so the save refills the countdown only to 0.75 s, as GameTest
        // shows, and the sleep below outlasts it.
        MainActivity.timerMax = .75;
        save(game);
        tick();
        // 1.5 s, twice the 0.75 s countdown, gives the timer thread time to reach zero and start
        // FailState.
        Thread.sleep(1500);
        return next(game, FailState.class);
    }

    private static String started(Activity from) {
        // Removes the start it reads, so each check sees the start made by the click just before
        // it.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void gameOverShowsAndSendsTheScores() throws InterruptedException {
        FailState fail = loseAfterOneSave();
        // The shown score is newScore × 100 cut to an int; for example, 1.234 gives 123. Over 100
        // means the one save scored more than 1.
        int score = (int) (MainActivity.newScore * 100);
        assertTrue(score > 100);
        assertEquals("Pizzas Saved: 1", text(fail, R.id.scoreFinal));
        assertEquals("Score: " + score, text(fail, R.id.newScoreFinal));
        assertEquals("Most Pizzas Saved: 1\nHigh Score: " + score, text(fail, R.id.highScore));
        // A Long, because the database here returns whole numbers as Long.
        assertEquals((long) score, stored("HighScore"));

        fail.findViewById(R.id.selectButton).performClick();
        assertEquals(PizzaSelect.class.getName(), started(fail));
        fail.findViewById(R.id.highScoresButton).performClick();
        assertEquals(HighScores.class.getName(), started(fail));

        fail.findViewById(R.id.reset).performClick();
        assertEquals(MainActivity.class.getName(), started(fail));
        // Reset is expected to leave the statics as a new process has them.
        assertEquals(0, MainActivity.score);
        assertEquals(0, MainActivity.newScore, 0);
        assertEquals(5, MainActivity.timerPos, 0);

        // System back is also expected to finish this screen and start a new game.
        fail.onBackPressed();
        assertTrue(fail.isFinishing());
        assertEquals(MainActivity.class.getName(), started(fail));
    }

    @Test
    public void shareSendsTheScore() throws InterruptedException {
        FailState fail = loseAfterOneSave();
        String score = Integer.toString((int) (MainActivity.newScore * 100));
        fail.findViewById(R.id.shareButton).performClick();
        Intent chooser = shadowOf(fail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Check out my score!", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("I scored " + score + " and saved 1 pizzas"));
    }
}
