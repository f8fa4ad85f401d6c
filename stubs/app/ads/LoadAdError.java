// Stand-in for the ad service's load error, handed to a failed load's callback.
package app.ads;

public class LoadAdError {
}
