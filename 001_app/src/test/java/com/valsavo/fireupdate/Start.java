/*
 * Builds MainActivity through Robolectric's full create, start and resume sequence and prints the
 * text of its tv_app_info view, so the updater's screen can be read without a device.
 */
package com.valsavo.fireupdate;

import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The README's start command: Robolectric launches the updater and prints what its screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {
  @Test
  public void launch() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    System.out.println("fireupdate screen: "
        + ((TextView) activity.findViewById(R.id.tv_app_info)).getText());
  }
}
