package pizza.hero.pizzahero;

/**
 * Holder for one leaderboard row: player key, score and initials.
 */
public class LeaderboardScore {
    public String iD;
    public int score;
    public String initials;

    public LeaderboardScore(String iD, int score, String initials) {
        this.iD = iD;
        this.score = score;
        this.initials = initials;
    }
}
