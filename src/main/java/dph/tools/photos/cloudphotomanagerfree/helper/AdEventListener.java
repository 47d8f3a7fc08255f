package dph.tools.photos.cloudphotomanagerfree.helper;

/**
 * Receives the ad fragment's events; the photo screens take no action on them.
 */
public class AdEventListener {
}
