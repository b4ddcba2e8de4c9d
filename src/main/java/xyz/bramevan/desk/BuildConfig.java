package xyz.bramevan.desk;

/**
 * Constants of the Gradle build.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "xyz.bramevan.desk";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "1.0.9";
    public static final int VERSION_CODE = 9;

    /**
     * Time of the build.
     */
    public static final String BUILD_TIME = "11. 10. 19:58";
}
