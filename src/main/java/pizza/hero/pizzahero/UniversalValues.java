/*
 * Static holders shared across screens: chosen pizza and preferences handle.
 */
package pizza.hero.pizzahero;

import android.content.SharedPreferences;

public class UniversalValues {
    public static int pizzaSelected;
    static SharedPreferences sharedPref;
    static SharedPreferences.Editor editor;
}
