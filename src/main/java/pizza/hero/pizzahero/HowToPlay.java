/*
 * Shows the rules screen; the back button and the system back key both open StartActivity through
 * backAction.
 */
package pizza.hero.pizzahero;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class HowToPlay extends AppCompatActivity {

    Button backButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.how_to_play);
    }

    public void backClick(View view){
        backAction();
    }
    private void backAction(){
        Intent intent = new Intent(this, StartActivity.class);
        startActivity(intent);

    }
    @Override
    public void onBackPressed() {
        // The default back handling finishes this screen first, and then backAction starts
        // StartActivity.
        super.onBackPressed();
        backAction();
    }

}
