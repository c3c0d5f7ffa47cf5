package com.cylerix.translate;
import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
@RunWith(RobolectricTestRunner.class)
public class ProbeTmp {
  @Test public void probe() throws Exception {
    WordData.create();
    shadowOf(App.instance.getSystemService(android.app.KeyguardManager.class)).setKeyguardLocked(true);
    com.cylerix.translate.service.LockScreenService s = Robolectric.buildService(com.cylerix.translate.service.LockScreenService.class).create().get();
    System.out.println("PROBE receivers=" + shadowOf(App.instance).getRegisteredReceivers().size() + " " + shadowOf(App.instance).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_ON)));
    System.out.println("PROBE counts=" + App.instance.gameActivityCount + "," + App.instance.lockScreenActivityCount + " db=" + App.instance.getDatabasePath("words.sqlite").length());
    App.instance.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
    for (int i = 0; i < 40; i++) { Thread.sleep(50); shadowOf(android.os.Looper.getMainLooper()).idle(); }
    System.out.println("PROBE started=" + shadowOf(App.instance).getNextStartedActivity());
    for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) { String t = java.util.Arrays.toString(e.getValue()); if (t.contains("cylerix") || t.contains("app.")) System.out.println("PROBE thread " + e.getKey() + " " + t); }
    s.screenReceiver.onReceive(App.instance, new Intent(Intent.ACTION_SCREEN_ON));
    for (int i = 0; i < 40; i++) { Thread.sleep(50); shadowOf(android.os.Looper.getMainLooper()).idle(); }
    System.out.println("PROBE started2=" + shadowOf(App.instance).getNextStartedActivity());
  }
}
