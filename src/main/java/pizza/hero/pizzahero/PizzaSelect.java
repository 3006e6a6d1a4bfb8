/*
 * Lets the player pick one of three pizzas and start the game. Each set method stores its index, 0
 * to 2, in UniversalValues.pizzaSelected and commits it under the key pizzaSelected, the key
 * MainActivity loads its pizza from. start resets the game's statics before opening MainActivity,
 * and the music pauses and resumes with this screen.
 */
package pizza.hero.pizzahero;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class PizzaSelect extends AppCompatActivity {

    ImageView pizzaView;
    ImageView pizzaView2;
    int screenMaxX, screenMaxY;
    RelativeLayout.LayoutParams params, params1;
    private ViewGroup selectLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_activity);
    }

    public void setOne(View view){
        UniversalValues.pizzaSelected = 0;

        // commit writes synchronously, so the choice is saved before the game can be started.
        UniversalValues.editor = UniversalValues.sharedPref.edit();
        UniversalValues.editor.putInt("pizzaSelected",UniversalValues.pizzaSelected);
        UniversalValues.editor.commit();

    }
    public void setTwo(View view){
        UniversalValues.pizzaSelected = 1;

        UniversalValues.editor = UniversalValues.sharedPref.edit();
        UniversalValues.editor.putInt("pizzaSelected",UniversalValues.pizzaSelected);
        UniversalValues.editor.commit();

    }

    public void setThree(View view){
        UniversalValues.pizzaSelected = 2;

        UniversalValues.editor = UniversalValues.sharedPref.edit();
        UniversalValues.editor.putInt("pizzaSelected",UniversalValues.pizzaSelected);
        UniversalValues.editor.commit();

    }
    //launches game when clicked
    public void start(View view){
        // Both timers reset to 5 seconds, the first countdown length; MainActivity.onCreate resets
        // score and timerMax but not timerPos or newScore.
        MainActivity.timerPos=5;
        MainActivity.timerMax=5;
        // MainActivity seeks the song to songSpot when it is created, so saving the position here
        // keeps the music going from its current point.
        FailState.songSpot=StartActivity.song.getCurrentPosition();
        MainActivity.score =0;
        MainActivity.newScore =0;
        Intent mainIntent = new Intent(this,MainActivity.class);
        startActivity(mainIntent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StartActivity.song.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StartActivity.song.start();
    }
}
