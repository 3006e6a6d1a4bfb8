/*
 * Opens the instructions from the start screen and checks that both the back button and system
 * back lead to StartActivity, with system back also finishing the screen.
 */
package pizza.hero.pizzahero;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;

public class HowToPlayTest extends AppTest {

    @Test
    public void instructionsGoBackToTheStartScreen() {
        HowToPlay howTo = click(startApp(), R.id.howToPlayButton, HowToPlay.class);
        assertTrue(((TextView) howTo.findViewById(R.id.instructions)).getText().toString().contains("slice onto the pizza"));
        click(howTo, R.id.backButton, StartActivity.class);
        howTo.onBackPressed();
        assertTrue(howTo.isFinishing());
        // click already removed the button's start, so this reads the start made by onBackPressed.
        next(howTo, StartActivity.class);
    }
}
