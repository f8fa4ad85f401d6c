// Stand-in for the ad service's banner sizes: only the standard banner that the app asks for.
package app.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
