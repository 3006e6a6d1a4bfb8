/*
 * Drives MainActivity as a player does. It checks how a drop on or beside the pizza changes the
 * score, the texts and the countdown, and that the countdown opens the fail screen once. It also
 * checks that pause and the activity lifecycle stop the song and the timers, and that records
 * carry over to a relaunch. The timer thread runs in real time, so countdown checks sleep in
 * multiples of tickLength; text updates need looper time from tick.
 */
package pizza.hero.pizzahero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class GameTest extends AppTest {

    @Test
    public void dropOnPizzaSavesIt() throws InterruptedException {
        MainActivity game = click(startApp(), R.id.startButton, MainActivity.class);
        RelativeLayout.LayoutParams pizza = (RelativeLayout.LayoutParams) game.findViewById(R.id.pizza).getLayoutParams();
        // Kept to show that a save moves the pizza to a new spot.
        int pizzaLeft = pizza.leftMargin, pizzaTop = pizza.topMargin;

        save(game);
        tick();
        assertEquals("Pizzas Saved: 1", ((TextView) game.findViewById(R.id.txt)).getText().toString());
        assertTrue(MainActivity.newScore > 0.9);
        assertEquals("Score: " + (int) (MainActivity.newScore * 100), ((TextView) game.findViewById(R.id.newScore)).getText().toString());
        assertTrue(pizza.leftMargin != pizzaLeft || pizza.topMargin != pizzaTop);
        // Two ticks let the timer thread apply the save: timerMax is 4.75, a quarter second under
        // the 5 s start, and timerPos was refilled to it and has since lost less than 0.75.
        Thread.sleep(2 * MainActivity.tickLength);
        assertEquals(4.75, MainActivity.timerMax, 0);
        assertTrue(MainActivity.timerPos <= 4.75 && MainActivity.timerPos > 4);
    }

    @Test
    public void missesScoreNothingAndSavesChangeTheRules() throws InterruptedException {
        MainActivity game = click(startApp(), R.id.startButton, MainActivity.class);
        TextView saved = game.findViewById(R.id.txt);
        RelativeLayout.LayoutParams slice = (RelativeLayout.LayoutParams) game.findViewById(R.id.image).getLayoutParams();
        RelativeLayout.LayoutParams pizza = (RelativeLayout.LayoutParams) game.findViewById(R.id.pizza).getLayoutParams();

        // Just above the pizza is beside it.
        drag(game, pizza.leftMargin - slice.leftMargin + 2, pizza.topMargin - slice.topMargin - 2);
        assertEquals(0, MainActivity.score);
        assertEquals(0, MainActivity.newScore, 0);

        // The pizza is a third of the screen's height tall; its lower part is on it too.
        drag(game, pizza.leftMargin - slice.leftMargin + 2, pizza.topMargin + pizza.height - 2 - slice.topMargin);
        // The second drag scores 1, which shows the first one really missed rather than failing to
        // register.
        assertEquals(1, MainActivity.score);

        // The 10th save recolours both texts.
        TextView scoreText = game.findViewById(R.id.newScore);
        int colour = saved.getCurrentTextColor(), scoreColour = scoreText.getCurrentTextColor();
        // Setting score to 9 makes the next save the 10th without nine more drags.
        MainActivity.score = 9;
        save(game);
        assertEquals("Pizzas Saved: 10", saved.getText().toString());
        assertNotEquals(colour, saved.getCurrentTextColor());
        assertNotEquals(scoreColour, scoreText.getCurrentTextColor());

        // At the floor a save refills the countdown to 0.75 s and shortens it no more.
        Thread.sleep(MainActivity.tickLength + 20);
        MainActivity.timerMax = .75;
        save(game);
        Thread.sleep(MainActivity.tickLength + 20);
        assertEquals(.75, MainActivity.timerMax, 0);
        // Above .5 just after a tick shows a refill to 0.75 rather than whatever was left before.
        assertTrue(MainActivity.timerPos > .5);
    }

    @Test
    public void countdownAtZeroOpensFailStateOnce() throws InterruptedException {
        // Set before the game opens, so the countdown starts from .25 instead of 5.
        MainActivity.timerPos = .25;
        MainActivity game = click(startApp(), R.id.startButton, MainActivity.class);
        Thread.sleep(6 * MainActivity.tickLength);
        Intent fail = shadowOf(game).getNextStartedActivity();
        assertEquals(FailState.class.getName(), fail.getComponent().getClassName());
        // Six ticks leave the timer thread at zero for several ticks, so null here shows FailState
        // was started once and not once per tick.
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void pauseStopsCountdownAndSong() throws InterruptedException {
        MainActivity game = click(startApp(), R.id.startButton, MainActivity.class);
        ImageButton pause = game.findViewById(R.id.pause);
        pause.performClick();
        // getCreatedFromResId tells which drawable the button now shows.
        assertEquals(R.drawable.play, shadowOf(pause.getDrawable()).getCreatedFromResId());
        assertFalse(StartActivity.song.isPlaying());
        double left = MainActivity.timerPos;
        Thread.sleep(3 * MainActivity.tickLength);
        // An unchanged timerPos after three ticks shows the countdown holds still while paused.
        assertEquals(left, MainActivity.timerPos, 0);

        pause.performClick();
        assertEquals(R.drawable.pause, shadowOf(pause.getDrawable()).getCreatedFromResId());
        assertTrue(StartActivity.song.isPlaying());
        Thread.sleep(3 * MainActivity.tickLength);
        assertTrue(MainActivity.timerPos < left);

        // While paused, touching the slice resumes and does not move it.
        pause.performClick();
        game.findViewById(R.id.image).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(R.drawable.pause, shadowOf(pause.getDrawable()).getCreatedFromResId());
        assertTrue(StartActivity.song.isPlaying());
    }

    @Test
    public void recordsAreKeptForTheNextGame() {
        MainActivity game = click(startApp(), R.id.startButton, MainActivity.class);
        save(game);
        tick();
        int best = (int) (MainActivity.newScore * 100);
        // The scoring prefs keep two records: highScore counts pizzas saved and newHighScore holds
        // the points.
        SharedPreferences scoring = game.getSharedPreferences("scoring", Context.MODE_PRIVATE);
        assertEquals(1, scoring.getInt("highScore", 0));
        assertEquals(best, scoring.getInt("newHighScore", 0));

        // A new process loads them; a worse game leaves them.
        newProcess();
        // Zeroed so the values checked next can only come from the prefs.
        MainActivity.highScore = MainActivity.newHighScore = 0;
        // A MainActivity built with no Intent, as a relaunched process opens it.
        Robolectric.buildActivity(MainActivity.class).setup();
        tick();
        assertEquals(1, MainActivity.highScore);
        assertEquals(best, MainActivity.newHighScore);
        // The prefs still hold the best score, because this game scored 0.
        assertEquals(best, scoring.getInt("newHighScore", 0));
    }

    @Test
    public void songFollowsTheScreenAndANewGameSeeksIt() {
        StartActivity start = startApp();
        // songSpot is where a new game seeks the shared song: 1500 ms into the one-minute track
        // that newProcess registers.
        FailState.songSpot = 1500;
        start.findViewById(R.id.startButton).performClick();
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class,
                shadowOf(start).getNextStartedActivity()).setup();
        // It plays on from there while the screen is laid out.
        assertTrue(StartActivity.song.getCurrentPosition() >= 1500 && StartActivity.song.getCurrentPosition() < 1600);
        assertTrue(StartActivity.song.isPlaying());
        // pause() runs onPause, which is expected to stop the song.
        game.pause();
        assertFalse(StartActivity.song.isPlaying());
        // Nor does the game write its texts while it is away.
        TextView scoreText = game.get().findViewById(R.id.newScore);
        MainActivity.newScore = 1;
        tick();
        // newScore 1 would show as Score: 100, so the old text proves the timer writes nothing
        // while the game is paused.
        assertNotEquals("Score: 100", scoreText.getText().toString());
        game.resume();
        assertTrue(StartActivity.song.isPlaying());
        tick();
        assertEquals("Score: 100", scoreText.getText().toString());
    }
}
