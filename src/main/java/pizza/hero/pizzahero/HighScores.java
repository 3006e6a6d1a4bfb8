/*
 * Shows a leaderboard of up to ten entries read from the Firebase node "message". A child listener
 * on that node collects each added node's children into one list, sorts the whole list by
 * HighScore from highest to lowest, and writes the top ten into the score views as rank, initials
 * and score. During the sort, entries missing a HighScore are given zero and blank initials in the
 * database. The listener is removed when the screen is destroyed.
 */
package pizza.hero.pizzahero;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

import java.util.ArrayList;
import java.util.Iterator;

public class HighScores extends AppCompatActivity {



    /**
     * Grows with every onChildAdded call and is never cleared, so each call re-sorts all entries
     * gathered so far.
     */
    ArrayList<DataSnapshot> snapshots = new ArrayList<>();
    /**
     * Rebuilt from snapshots on each onChildAdded call; sortedSnapshots is then sorted in place.
     */
    DataSnapshot[] sortedSnapshots, snapshotBuffer;
    String[] scores;

    TextView[] scoreText;
    static LeaderboardScore[] leaderboardScore = new LeaderboardScore[5];
    private Query scoresQuery;
    private ChildEventListener scoresListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.high_scores);

        DatabaseReference myRef= FirebaseDatabase.getInstance().getReference("message");

        ///////SETTING TEXT SIZE BY SCREEN SIZE///////////////////
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int displayHeight= displayMetrics.heightPixels;
        scores = new String[5];
        // There are ten views for ten ranks, and the display loop stops early when there are fewer
        // entries.
        scoreText = new TextView[10];
        scoreText[0] = findViewById(R.id.score1);
        scoreText[1] = findViewById(R.id.score2);
        scoreText[2] = findViewById(R.id.score3);
        scoreText[3] = findViewById(R.id.score4);
        scoreText[4] = findViewById(R.id.score5);
        scoreText[5] = findViewById(R.id.score6);
        scoreText[6] = findViewById(R.id.score7);
        scoreText[7] = findViewById(R.id.score8);
        scoreText[8] = findViewById(R.id.score9);
        scoreText[9] = findViewById(R.id.score10);
        // Only screens 480 pixels tall or less get a height-based size: 480 / 18 gives 26 by
        // integer division.
        if(displayHeight<=480){
            for (int i = 0; i < 10; i++) {
                scoreText[i].setTextSize(displayHeight/18);
            }

        }
        ///////////////////////////////////////////////////////////


        scoresQuery = myRef.orderByValue();
        // The returned listener is kept so onDestroy can remove it.
        scoresListener = scoresQuery.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                // The children of an added node, such as scores, are the per-player entries that
                // FailState writes as "a" followed by an id.
                Iterator<DataSnapshot> i = dataSnapshot.getChildren().iterator();
                while(i.hasNext()){
                    snapshots.add(i.next());
                }
                sortedSnapshots = new DataSnapshot[snapshots.size()];
                for (int j = 0; j < snapshots.size(); j++) {
                    sortedSnapshots[j]=snapshots.get(j);

                }
                snapshotBuffer = new DataSnapshot[snapshots.size()];
                //sort by HighScore, highest first; entries without a score are reset
                // Exchange sort in descending order. Position j is swapped with every later entry
                // that has a higher HighScore, so after pass j it holds the j-th largest.
                for (int j = 0; j < sortedSnapshots.length-1; j++) {
                    // For HighScores 3, 7, 5: j = 0 swaps 3 and 7, giving 7, 3, 5; j = 1 swaps 3
                    // and 5, giving 7, 5, 3.
                    for (int k = j+1; k < sortedSnapshots.length; k++) {
                        try {
                            // A missing HighScore makes getValue return null, so toString throws
                            // the NullPointerException caught below.
                            if (Integer.parseInt(sortedSnapshots[j].child("HighScore").getValue().toString()) < Integer.parseInt(sortedSnapshots[k].child("HighScore").getValue().toString())) {
                                DataSnapshot temp = sortedSnapshots[j];
                                sortedSnapshots[j] = sortedSnapshots[k];
                                sortedSnapshots[k] = temp;
                            }
                        }catch (NullPointerException e){
                            // Resets whichever of the two has no HighScore.
                            int reset = sortedSnapshots[j].child("HighScore").getValue() == null ? j : k;
                            // These writes change only the database; the local snapshot still
                            // lacks a HighScore, and onChildChanged does nothing with the update.
                            myRef.child("scores").child(sortedSnapshots[reset].getKey()).child("HighScore").setValue(0);
                            myRef.child("scores").child(sortedSnapshots[reset].getKey()).child("Initials").setValue("   ");
                        }
                    }
                }
                // Stops at ten rows or at the number of entries, whichever is smaller; ranks start
                // at 1.
                for (int j =0; j<10 && j<sortedSnapshots.length; j++) {
                    try {
                        // An entry missing Initials or HighScore throws here, and its row keeps
                        // its previous text.
                        scoreText[j].setText(j + 1 + ". " + sortedSnapshots[j].child("Initials").getValue().toString() + ": " + sortedSnapshots[j].child("HighScore").getValue().toString());
                    } catch (NullPointerException e) {

                    }
                }
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener holds this screen; it is removed with it.
        scoresQuery.removeEventListener(scoresListener);
    }
}
