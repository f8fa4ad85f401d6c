// Stand-in for the ad service's ad request: there is no ad server here, so a request carries nothing.
package app.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
