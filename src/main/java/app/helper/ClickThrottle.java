/*
 * Reports whether a call comes within 800 ms of the previous one; every call, rapid or not,
 * becomes the new reference time.
 */
package app.helper;

public class ClickThrottle {
    public static long lastClickTime;

    public static boolean isRapidClick() {
        long time = System.currentTimeMillis();
        boolean flag = (time - lastClickTime < 800);
        lastClickTime = time;
        return flag;
    }
}
