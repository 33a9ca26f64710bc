/*
 * Holds one process-wide wake lock, shared through a static field, that turns the screen on and
 * keeps it on. lockOn creates it on first use and acquires it, and lockOff releases it only while
 * held.
 */
package portugal.beautiful.girls.calling.prank;

import android.content.Context;
import android.os.PowerManager;

public class WakeLockHelper
{
    private static PowerManager.WakeLock wakeLock = null;

    public static void lockOn(Context context)
    {
        final PowerManager powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
        if (wakeLock == null)
        {
            wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "MATH_ALARM");
        }
        wakeLock.acquire();
    }

    public static void lockOff()
    {
        if (wakeLock != null && wakeLock.isHeld())
        {
            wakeLock.release();
        }
    }

}
