package ic.bzbs.caller.screen.utils;

public class Config {

    /**
     * Milliseconds, 1000*60*60*24*2 = 172,800,000; not final, so reassignable at runtime.
     */
    public static long MAX_UPDATE_CIRCLE = 1000L * 60 * 60* 24 * 2; // max update circle 2 day
}
