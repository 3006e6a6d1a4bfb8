package pizza.hero.pizzahero;

/**
 * Permission name constants, named after the app package.
 */
public final class Manifest {
    public static final class permission {
        //Disallows other apps from sending messages to app
        public static final String C2D_MESSAGE = "pizza.hero.pizzahero.permission.C2D_MESSAGE";
    }
}
