/*
 * Stand-in for the ad SDK, which can't be had here: only the members the canvases call.
 */
package smapps;

public interface AdvertisementListener {

    void onAdvertisementCallback(int advertiseType);

    void requestRepaint();
}
