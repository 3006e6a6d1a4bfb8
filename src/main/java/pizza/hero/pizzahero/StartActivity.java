/*
 * Start screen that prepares the shared music player, loads the stored high score, signs in to
 * Firebase anonymously and gives the device a lasting random id. On first launch it shows a dialog
 * asking for up to three upper-case initials. It pads them to three characters, saves them locally
 * and writes them with a zero high score under a per-id node in the realtime database. Button
 * handlers open the game, pizza selection, high score and instructions screens, and start and
 * select also begin the music.
 */
package pizza.hero.pizzahero;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.Random;

public class StartActivity extends AppCompatActivity {
    /**
     * Kept under "id" in the "scoring" preferences, where 0 means no id has been assigned yet.
     */
    static int id;
    static String initials;
    public Button btn;

    static SharedPreferences sharedPref;
    static SharedPreferences.Editor editor;

    private FirebaseAuth mAuth;
    static MediaPlayer song;

    @Override
    protected void onCreate(@Nullable Bundle
                                    savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_screen);

        // Looping track, played only when start or select is tapped. A new start screen lets the
        // previous screen's player go before it takes its place.
        if (song != null) song.release();
        song = MediaPlayer.create(this, R.raw.pizzamusic);
        song.setLooping(true);

        // Both this handle and the class's own sharedPref open the same "scoring" file, so keys
        // written through either are read by the other.
        UniversalValues.sharedPref = getSharedPreferences("scoring", Context.MODE_PRIVATE);
        MainActivity.highScore = UniversalValues.sharedPref.getInt("highScore", 0);

        sharedPref = getSharedPreferences("scoring", Context.MODE_PRIVATE);

        mAuth = FirebaseAuth.getInstance();
        mAuth.getCurrentUser();

        mAuth.signInAnonymously().addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    Log.d("yeet", "signInAnonymously:success");
                    mAuth.getCurrentUser();
                }
            }
        });

        id = sharedPref.getInt("id", 0);
        Random random = new Random();

        if (id == 0) {
            // nextInt(2000000000) gives 0 to 1999999999, and adding 1 keeps the result non-zero so
            // it is never taken for the unset default. For example, a draw of 0 becomes 1.
            id = random.nextInt(2000000000) + 1;

            editor = sharedPref.edit();
            editor.putInt("id", id);
            // commit writes synchronously, so the id is on disk before the initials step below
            // uses it.
            editor.commit();

        }

        Log.i("ID", "ID value is " + id);

        initials = sharedPref.getString("Initials", "DEFAULT");

        // "DEFAULT" marks that no initials are saved, so the prompt keeps appearing on each start
        // until OK stores a value.
        if (initials.equals("DEFAULT")) {

            Log.i("ID", "There are no initials");

            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            // Back presses and outside taps won't dismiss the dialog, so OK is its only way out.
            builder.setCancelable(false);
            builder.setMessage("Enter your initials for the scoreboard!");

// Now configure the AlertDialog to use this EditText
            final EditText input = new EditText(this);
            // Specify the type of input expected; at most three characters, upper case
            input.setInputType(InputType.TYPE_CLASS_TEXT);
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3), new InputFilter.AllCaps(){}});
            builder.setView(input);

// Set up the buttons
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String enteredInitials = input.getText().toString();
                    // Pads to exactly three characters, since the length filter already caps input
                    // at three. For example, "AB" becomes "AB " and empty input becomes three
                    // spaces.
                    while (enteredInitials.length() < 3) {
                        enteredInitials += " ";
                    }

                    Log.i("Initials", enteredInitials);

                    editor = sharedPref.edit();
                    editor.putString("Initials", enteredInitials);
                    editor.commit();

                    DatabaseReference myRef = FirebaseDatabase.getInstance().getReference("message");
                    // Only exceptions thrown at call time are caught here, and failures the
                    // database reports later are not.
                    try {

                        // Key is "a" plus the id, so id 42 writes to message/scores/a42, and
                        // HighScore is set to 0 alongside the initials.
                        myRef.child("scores").child("a" + Integer.toString(id)).child("Initials").setValue(enteredInitials);
                        myRef.child("scores").child("a" + Integer.toString(id)).child("HighScore").setValue(0);


                    } catch (Exception xp) {
                        xp.printStackTrace();
                    }
                }
            });

            builder.create().show();
        }
    }

        public void start(View v){
            Intent startIntent = new Intent(this, MainActivity.class);
            startActivity(startIntent);
            // Playback starts after the game screen is launched and keeps looping while that
            // screen is shown.
            song.start();
        }

        public void highScores(View v){
            Intent highScoreIntent = new Intent(this, HighScores.class);
            startActivity(highScoreIntent);
        }

        public void select(View v) {
            song.start();
            Intent pizzaSelect = new Intent(this, PizzaSelect.class);
            startActivity(pizzaSelect);

        }

        public void howToPlay(View v){
            Intent instructions = new Intent(this, HowToPlay.class);
            startActivity(instructions);
        }

    }
