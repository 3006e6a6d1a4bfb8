package pizza.hero.pizzahero;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The game. The player drags the slice onto the pizza before the timer runs out. Every hit
 * moves the pizza and shortens the next countdown.
 */
public class MainActivity extends AppCompatActivity {
    private int xDelta;
    private int yDelta;

    private ImageView slice;
    public TextView pizzasSavedText, timerText, newScoreText;
    /**
     * Game state is static so FailState and PizzaSelect can reset it before relaunching this
     * activity.
     */
    static volatile double timerPos=5;
    static volatile double timerMax;
    static int score,tickLength;
    static int highScore;
    public static int newHighScore;
    public ImageButton pauseButton;
    private ViewGroup mainLayout;
    private ImageView pizzaImage;
    private Timer tickTimer = new Timer();
    volatile boolean buttonPause,paused;
    static volatile boolean scored;

    int screenMaxX, screenMaxY;
    Random rand;
    int newX, newY;
    int[] sliceXY;
    int[]pizzaXY;
    RelativeLayout.LayoutParams pizzaParams,sliceParams;
    static double newScore;
    static String id;
    private CountDownTimer textTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        newScoreText=findViewById(R.id.newScore);

        // Only score and timerMax are reset here. Callers must reset timerPos and newScore.
        score = 0; // sets score to 0
        timerMax=5; // resets the timer to its starting length
        //Loads high score into app
        StartActivity.sharedPref = getSharedPreferences("scoring",MODE_PRIVATE);
        highScore = StartActivity.sharedPref.getInt("highScore",0);
        //assigns layout
        mainLayout = findViewById(R.id.main);
        slice = findViewById(R.id.image);
        pizzasSavedText =  findViewById(R.id.txt);
        pizzaImage = findViewById(R.id.pizza);
        timerText= findViewById(R.id.timer);
        pauseButton = findViewById(R.id.pause);
        UniversalValues.pizzaSelected = StartActivity.sharedPref.getInt("pizzaSelected",0); // loads the saved pizza choice
        setPizza();
        slice.setImageDrawable(getResources().getDrawable(R.drawable.icon));
        //gets current screen size
        Display display = getWindowManager().getDefaultDisplay();
        Point screenPoint = new Point();
        display.getSize(screenPoint);
        screenMaxX = screenPoint.x;
        screenMaxY = screenPoint.y;
        //sets refresh rate
        tickLength =125;

        //sets random place for pizza
        rand = new Random();
        //gets music from last playback point
        StartActivity.song.seekTo(FailState.songSpot);
        //reloads saved high scores
        highScore = StartActivity.sharedPref.getInt("highScore", 0);
        newHighScore = StartActivity.sharedPref.getInt("newHighScore", 0);
        // The tick runs on the java.util.Timer background thread, not the UI thread.
        scheduleNextTimer();
        //gets new margins/coordinates for new pizza
        pizzaParams = new RelativeLayout.LayoutParams(screenMaxX/3, screenMaxY/3);
        pizzaParams.leftMargin= rand.nextInt(screenMaxX-screenMaxX/3); // keeps pizza on screen
        pizzaParams.topMargin = rand.nextInt(screenMaxY-screenMaxY/3);
        sliceParams = new RelativeLayout.LayoutParams(screenMaxX/7, screenMaxY/7);
        sliceParams.leftMargin= rand.nextInt(screenMaxX-screenMaxX/7); // keeps slice on screen
        sliceParams.topMargin = rand.nextInt(screenMaxY-screenMaxY/7);

        setImages(); // sets image views in place
        randomColor(); // draws a colour that is not used
        //keeps timer and score text up to date while the game is in view (started in onResume)
        textTimer = new CountDownTimer(25, 25) {

            @SuppressLint("SetTextI18n")
            public void onTick(long millisUntilFinished) {
                // Seconds shown as milliseconds, so 4.875 becomes 4875.
                timerText.setText("Time remaining: " + (int)(timerPos*1000));
                newScoreText.setText("Score: "+Integer.toString((int)(newScore*100)));
                checkScore();
            }
            public void onFinish() {
                start();
            }
        };


    }
    private void setPizza(){
        switch (UniversalValues.pizzaSelected) {
            case 0:
                pizzaImage.setImageDrawable(getResources().getDrawable(R.drawable.pizza));
                break;
            case 1:
                pizzaImage.setImageDrawable(getResources().getDrawable(R.drawable.pizza2));
                break;
            case 2:
                pizzaImage.setImageDrawable(getResources().getDrawable(R.drawable.pizz));
                break;
            default:
                break;
        }
    }

    //checks current score to high score -- adjusts high score if able
    private void checkScore(){
        // Each new record is committed at once, so it survives the app being killed mid-game.
        if(score > highScore) {
            StartActivity.editor = StartActivity.sharedPref.edit();
            StartActivity.editor.putInt("highScore",score);
            StartActivity.editor.commit();
            highScore = score;
        }

        // Compared in the same truncated, times-100 form that is shown and saved.
        if((int)(newScore*100) > newHighScore) {
            StartActivity.editor = StartActivity.sharedPref.edit();
            StartActivity.editor.putInt("newHighScore",(int)(newScore*100));
            StartActivity.editor.commit();
            newHighScore = (int)(newScore*100);
        }
    }

    //Handles countdown timer and initial timer movement
    public void scheduleNextTimer() { tickTimer.scheduleAtFixedRate(new TimerTask() {
        @Override
        public void run() {
            // A hit refills the timer and first shortens it by 0.25 s, down to a floor of 0.75 s.
            // 5 s reaches the floor after 17 hits. Exact == works because multiples of 0.25 are
            // exact in a double.
            if (scored) {
                if(timerMax==.75){
                    timerPos=timerMax;
                    scored =false;
                }else {
                    timerMax -= .25;
                    timerPos = timerMax;
                    scored = false;
                }
            }
            else if(paused == false && buttonPause == false){
                timerPos -= tickLength/1000.0;
            }
            // At zero without a hit, the task cancels itself and ends the timer's thread, so
            // FailState is opened only once.
            if (timerPos <= 0){
                if(scored){
                    if(timerMax==.75){
                        timerPos=timerMax;
                        scored =false;
                    }else {
                        timerMax-=.25;
                        timerPos=timerMax;
                        scored =false;
                    }
                }else {
                    cancel();
                    tickTimer.cancel();
                    failState();
                }
                }
        }
        }, tickLength, tickLength);
        }


    //when game is lost, switches to loss screen
    private void failState(){
        Intent fail = new Intent (this, FailState.class);
        startActivity(fail);
    }


    /**
     * Both views are taken from their layout parent and re-added with the random params. A view
     * that still has a parent cannot be added elsewhere.
     */
    public void setImages(){
        ((ViewGroup)pizzaImage.getParent()).removeView(pizzaImage);
        ((ViewGroup)slice.getParent()).removeView(slice);
        mainLayout.addView(pizzaImage, pizzaParams);
        mainLayout.addView(slice, sliceParams);
        slice.setOnTouchListener(onTouchListener());
    }

    //handles movement of pizza slice
    private View.OnTouchListener onTouchListener() {
        return new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // While the game is paused, a touch only resumes play and does not move the slice.
                if(buttonPause==true ) { // allows player to touch the screen when button paused for unpause
                    buttonPause=false;
                    StartActivity.song.start();
                    pauseButton.setImageResource(R.drawable.pause);
                }else {
                    // Raw screen coordinates stay steady while the view under the finger moves.
                    final int X = (int)event.getRawX();
                    final int Y = (int)event.getRawY();
                    switch (event.getAction()& MotionEvent.ACTION_MASK)
                    {
                        case MotionEvent.ACTION_DOWN:
                            //Slice movement position set to finger position
                            RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                            // The finger's offset from the slice's corner keeps the slice from
                            // jumping under the finger.
                            xDelta = X - lParams.leftMargin;
                            yDelta = Y - lParams.topMargin;
                            break;
                        case MotionEvent.ACTION_UP: //gets x & y coords for both views after drop
                            sliceXY = new int[2];
                            pizzaXY = new int[2];
                            slice.getLocationOnScreen(sliceXY);
                            pizzaImage.getLocationOnScreen(pizzaXY);
                            Log.d("X & Y table ", sliceXY[0] + " " + sliceXY[1]);
                            Log.d("X & Y pizza ", pizzaXY[0] + " " + pizzaXY[1]);
                            //checks slice position relative to pizza position
                            if(sliceXY[0]>=(pizzaXY[0]-(screenMaxX/28)) && (sliceXY[0]-pizzaXY[0]) <= (screenMaxX/3)
                                    && (sliceXY[1]-pizzaXY[1]) <= screenMaxY/3
                                    && sliceXY[1] >= pizzaXY[1]){
                                //scores if within bounds
                                checkLocation();
                                // resetSlice subtracts yDelta, so the slice stays where it was
                                // dropped.
                                sliceXY[1]=Y;
                                resetSlice();
                                // The timer thread reads scored on its next tick and refills the
                                // countdown.
                                scored =true;

                                score++;
                                //keeps running score of score plus score multiplied by time left
                                newScore += ((timerPos/timerMax)*(1+(score*.01)));
                                //updates score texts
                                pizzasSavedText.setText("Pizzas Saved: "+ Integer.toString(score));
                                //Changes text color on every 10th touch
                                if(score%10==0){
                                    pizzasSavedText.setTextColor(randomColor());
                                    newScoreText.setTextColor(randomColor());
                                }
                            } else{
                                //if missed, sets scored boolean to false
                                scored =false;
                            }
                            break;
                        case MotionEvent.ACTION_POINTER_DOWN:
                            break;
                        case MotionEvent.ACTION_POINTER_UP:
                            break;
                        case MotionEvent.ACTION_MOVE:
                            if(buttonPause==true)
                                break;
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                            layoutParams.leftMargin = X - xDelta;
                            layoutParams.topMargin = Y - yDelta;
                            layoutParams.rightMargin = 0;
                            layoutParams.bottomMargin = 0;
                            view.setLayoutParams(layoutParams);
                            break;
                    }
                }
                mainLayout.invalidate();
                return true;
            }
        };
    }
    //sets random color for text
    public int randomColor(){
        // A random colour below 0xFFFFFE, left-padded to six hex digits for parseColor, so "abc"
        // becomes "#000abc". Six digits make it fully opaque.
        String hex = Integer.toHexString(rand.nextInt(256*256*256-2));
        while (hex.length() < 6){
            hex = "0" + hex;
        }
        return Color.parseColor("#" + hex);
    }
    /**
     * Re-adds the slice so the drop position becomes its layout position.
     */
    private void resetSlice(){
        ((ViewGroup)pizzaImage.getParent()).removeView(slice);
        sliceParams.leftMargin = sliceXY[0];
        sliceParams.topMargin = sliceXY[1]-yDelta;
        mainLayout.addView(slice, sliceParams);
    }
    //new pizza position
    private void checkLocation(){
        newX= rand.nextInt(screenMaxX-screenMaxX/3);
        newY= rand.nextInt(screenMaxY-screenMaxY/3);

        //if position is too close to slice position, recursively calls to adjust
        if(sliceXY[0]>=newX && (sliceXY[0]-newX) <= (screenMaxX/3)
                && (sliceXY[1]-newY) <=screenMaxY/3
                && sliceXY[1] >= newY){
            checkLocation();
        }else{
            pizzaParams.leftMargin= newX;
            pizzaParams.topMargin = newY;
            ((ViewGroup)pizzaImage.getParent()).removeView(pizzaImage);
            mainLayout.addView(pizzaImage, pizzaParams);
            scored =true;
        }
    }
    //pauses music & game
    public void pause(View view){
        if(buttonPause==true) {
            buttonPause = false;

            pauseButton.setImageResource(R.drawable.pause);
            StartActivity.song.start();
        }else {
            buttonPause = true;
            pauseButton.setImageResource(R.drawable.play);
            StartActivity.song.pause();
        }
    }

    /**
     * Back is ignored during play.
     */
    @Override
    public void onBackPressed() {

    }



    @Override
    protected void onPause() {
        super.onPause();
        StartActivity.song.pause();
        textTimer.cancel();
        // The timer thread reads paused, so the countdown stops while the app is in the
        // background.
        paused =true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        StartActivity.song.start();
        textTimer.start();
        paused =false;

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onResume, which follows, also starts the song.
        StartActivity.song.start();


    }
}
