package pizza.hero.pizzahero;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

/**
 * Game-over screen. It shows the last run's scores and the local records, and sends the current
 * best score to Firebase.
 */
public class FailState extends AppCompatActivity{
    //Display the final score!
    TextView scoreFinal, highScore;
    private TextView newScoreFinal;
    Button btn, shareButton;
    static int songSpot;
    String id;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fail_state);
        scoreFinal=findViewById(R.id.scoreFinal);
        highScore = findViewById(R.id.highScore);
        btn= findViewById(R.id.reset);
        shareButton=findViewById(R.id.shareButton);
        newScoreFinal=findViewById(R.id.newScoreFinal);
        scoreFinal.setText("Pizzas Saved: "+Integer.toString(MainActivity.score)); // loads in the score
        // newScore is a double that is shown times 100 and truncated, so 3.456 shows as 345.
        // MainActivity and the share text use the same conversion, so all the numbers match.
        newScoreFinal.setText("Score: "+Integer.toString((int)(MainActivity.newScore*100))); // loads in new (better) score
        highScore.setText("Most Pizzas Saved: "+MainActivity.highScore+"\nHigh Score: "+MainActivity.newHighScore); // loads in high score
        // ========================================= writes HighScore to firebase
        DatabaseReference database = FirebaseDatabase.getInstance().getReference("message");
        // The player key is "a" plus StartActivity.id, so id 7 writes message/scores/a7/HighScore.
        // HighScores reads HighScore from these entries. A failing write is only printed, and the
        // screen still shows.
        try { database.child("scores").child("a"+Integer.toString(StartActivity.id)).child("HighScore").setValue(MainActivity.newHighScore);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //========================================================================
    }
    /*Reset the activity and allow user to get
    another shot at level
     */

    public void click(View view){
        restart();
    }
    //music pauses while in background
    @Override
    protected void onPause(){
        super.onPause();
        // The song is one static player shared by every screen. Each screen pauses it on leaving
        // and restarts it on return.
        StartActivity.song.pause();
    }
    //music resumes when back in view
    @Override
    protected void onResume(){
        super.onResume();
        StartActivity.song.start();
    }

    public void share(View view){
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        String message = "I scored " + Integer.toString((int) (MainActivity.newScore * 100)) + " and saved " + MainActivity.score + " pizzas in Pizza Hero! \nDownload it here: https://play.google.com/store/apps/details?id=pizza.hero.pizza.hero.pizzahero";
        String subject = "Check out my score!";
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "Share via"));
    }

    //allows user to get a different pizza on game over
    public void select(View view) {

        Intent selectIntent = new Intent(this, PizzaSelect.class);
        startActivity(selectIntent);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super finishes this screen, and restart then opens a fresh game.
        restart();
    }

    //calls main activity / designed for main activity to be called from back button and reset button
    public void restart(){
        //saves in-game music playback location
        songSpot=StartActivity.song.getCurrentPosition();
        //resets game values to default position for reload in main activity
        MainActivity.timerPos=5;
        MainActivity.timerMax=5;
        Intent mainIntent = new Intent(this, MainActivity.class);
        startActivity(mainIntent);
        // startActivity returns before the new activity is created, so these resets still reach
        // it. newScore is never reset in MainActivity itself.
        MainActivity.score =0;
        MainActivity.newScore =0;
    }

    public void highScores(View view){
        // ========================================================= load to high scores activity
        Intent highScores = new Intent(this, HighScores.class);
        startActivity(highScores);
        // =========================================================

    }
}
