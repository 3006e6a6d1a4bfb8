/*
 * Holds one leaderboard entry: a player id, an integer score and the initials.
 */
package pizza.hero.pizzahero;

public class LeaderboardScore {
    public String id;
    public int score;
    public String initials;

    public LeaderboardScore(String id, int score, String initials) {
        this.id = id;
        this.score = score;
        this.initials = initials;
    }
}
