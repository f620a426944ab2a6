package unnamed;

import javax.microedition.media.Player;

import com.dortavex.BikeRaceGuru.BikeRaceGuruMidlet;

/***
 * Plays the race's sound; RaceCanvas sets and prepares the player.
 */
public final class SoundPlayer {

    public Player player;

    public SoundPlayer(BikeRaceGuruMidlet midlet) {
    }

    /**
     * Starts the prepared sound; a failure, or a phone without the player, is ignored.
     */
    public final void play(int sound) {
        try {
            // A null player throws NullPointerException, which the catch also swallows.
            player.start();
        } catch (Exception e) {
        }
    }
}
