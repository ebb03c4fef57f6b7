package android.os;

/**
 * Seen only outside Robolectric's sandbox, which loads the real class from android-all. RxJava
 * probes for Android through the system class loader; there the real class can't initialise, and
 * its error would break every RxJava queue. This answers "not Android" instead.
 */
public class Build {
    public static class VERSION {
        /**
         * An SDK level of 0 makes RxJava treat this as plain Java.
         */
        public static final int SDK_INT = 0;
    }
}
