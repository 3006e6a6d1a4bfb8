/*
 * Picks each pizza on the select screen in the order 1, 2, 0. For each pick it checks the index
 * stored under pizzaSelected and the drawable the next game shows.
 */
package pizza.hero.pizzahero;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import org.junit.Test;

public class PizzaSelectTest extends AppTest {

    @Test
    public void chosenPizzaIsKeptAndShownInTheNextGame() {
        PizzaSelect select = click(startApp(), R.id.selectButton, PizzaSelect.class);
        int[] choices = {R.id.pizzaOne, R.id.pizzaTwo, R.id.pizzaThree};
        int[] drawables = {R.drawable.pizza, R.drawable.pizza2, R.drawable.pizz};
        // With this order no pick repeats the one before, so a value left by an earlier pick
        // cannot pass.
        for (int i : new int[]{1, 2, 0}) {
            select.findViewById(choices[i]).performClick();
            assertEquals(i, StartActivity.sharedPref.getInt("pizzaSelected", -1));
            MainActivity game = click(select, R.id.startButton, MainActivity.class);
            ImageView pizza = game.findViewById(R.id.pizza);
            assertEquals(drawables[i], shadowOf(pizza.getDrawable()).getCreatedFromResId());
        }
    }
}
