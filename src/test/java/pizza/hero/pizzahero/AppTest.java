/*
 * Sets up each Robolectric test as a fresh app process and gives the tests the moves a player
 * makes. newProcess runs before every test and clears MainActivity's shared statics and the
 * in-memory leaderboard. endGames runs after every test and drives the countdown to zero so that
 * game timer threads stop. A screen is reached by clicking a view, then building the activity from
 * the Intent the click queued. drag and save send touch events to the slice, and stored reads one
 * field of the current player's leaderboard entry.
 */
package pizza.hero.pizzahero;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** Starts the app as a new process would, and walks its screens as a player does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Also called partway through a test to imitate a relaunch; it leaves SharedPreferences alone,
     * so records written earlier in that test stay.
     */
    @Before
    public void newProcess() {
        // The host's part: ShadowMediaPlayer reads no sound file, so it is told the song's length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://pizza.hero.pizzahero/" + R.raw.pizzamusic),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Statics outlive a test here, not a process: a new process has a full countdown and the
        // leaderboard holds only what the test writes.
        MainActivity.timerPos = 5;
        MainActivity.score = 0;
        MainActivity.newScore = 0;
        // Writing null at message drops its whole subtree, scores included, so no earlier test's
        // entries remain.
        FirebaseDatabase.getInstance().getReference("message").setValue(null);
    }

    @After
    public void endGames() throws InterruptedException {
        // Each game's timer thread outlives its test; at zero it ends.
        MainActivity.scored = false;
        MainActivity.timerPos = 0;
        // Waits three ticks so that every timer thread can see zero and end before the next test's
        // newProcess sets timerPos back to 5.
        Thread.sleep(3 * MainActivity.tickLength);
    }

    static StartActivity startApp() {
        // setup takes the activity through create, start and resume, and each call gives a new
        // StartActivity.
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the game's 25 ms text timer run: score texts and records follow the game. */
    static void tick() {
        // 50 ms of looper time is two 25 ms periods, so the text timer runs at least once,
        // whatever its phase.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** What the leaderboard database holds in this player's entry, message/scores/a<id>. */
    static Object stored(final String field) {
        // A one-slot array lets the anonymous listener hand the value out; this works only because
        // the database here calls onChildAdded before addChildEventListener returns.
        final Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference("message/scores/a" + StartActivity.id).addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
                // Other fields are skipped, so with no entry or no such field the result stays
                // null.
                if (snapshot.getKey().equals(field)) {
                    value[0] = snapshot.getValue();
                }
            }

            @Override
            public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
            }

            @Override
            public void onChildRemoved(DataSnapshot snapshot) {
            }

            @Override
            public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        return value[0];
    }

    /** The screen that the activity started last, opened with the Intent it was handed. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Takes the oldest start still queued and removes it, so a second call sees the next start
        // or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Building from the queued Intent hands the new screen any extras the old one put in it.
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        idle();
        return activity;
    }

    static <T extends Activity> T click(Activity from, int viewId, Class<T> expected) {
        // performClick runs the listener at once, so its start is already queued when next looks.
        from.findViewById(viewId).performClick();
        return next(from, expected);
    }

    /** Drags the slice by (dx, dy) with a finger and lifts it there. */
    static void drag(MainActivity game, int dx, int dy) {
        View slice = game.findViewById(R.id.image);
        // obtain takes downTime, eventTime, action, x, y and metaState: the finger goes down at
        // (0, 0) and moves to (dx, dy).
        slice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        slice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, dx, dy, 0));
        idle();
        slice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, dx, dy, 0));
    }

    /** Drags the slice onto the pizza, just inside its top left corner. */
    static void save(MainActivity game) {
        RelativeLayout.LayoutParams slice = (RelativeLayout.LayoutParams) game.findViewById(R.id.image).getLayoutParams();
        RelativeLayout.LayoutParams pizza = (RelativeLayout.LayoutParams) game.findViewById(R.id.pizza).getLayoutParams();
        // Puts the slice's corner 2 px right of and below the pizza's. For example, a pizza at
        // (300, 500) and a slice at (100, 900) give a drag of (202, -398).
        drag(game, pizza.leftMargin - slice.leftMargin + 2, pizza.topMargin - slice.topMargin + 2);
    }
}
