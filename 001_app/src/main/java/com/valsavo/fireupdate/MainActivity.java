/*
 * Screen that reports whether the com.valsavo.firealarmsystem package is installed, along with its
 * version name and code. It also shows whether that package's first signing certificate equals
 * this package's own. onResume gathers both PackageInfo records, then hands a Runnable to
 * runOnUiThread. That Runnable writes the text into the tv_app_info view, found through the
 * per-activity view cache.
 */
package com.valsavo.fireupdate;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.arrays.ArraysKt;
import app.util.checks.NullChecks;

import java.util.HashMap;

public final class MainActivity extends Activity {
  /**
   * Lazily created map from view id to view; it stays null until findCachedView first runs.
   */
  private HashMap viewCache;

  public View findCachedView(int id) {
    if (viewCache == null) {
      viewCache = new HashMap();
    }
    View view = (View) viewCache.get(id);
    // A null result is stored too, but a later get still returns null, so a missing view is looked
    // up again each time.
    if (view == null) {
      view = findViewById(id);
      viewCache.put(id, view);
    }
    return view;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.main_activity);
    // A launch intent carrying the installed extra closes the activity and removes its task.
    if (this.getIntent().hasExtra("installed")) {
      this.finishAndRemoveTask();
    }

  }

  @Override
  protected void onResume() {
    super.onResume();


    new Thread(new Runnable() {
      public final void run() {
        try {
          PackageInfo installedInfo = null;

          try {
            // The lookup throws when the package is absent. installedInfo then stays null, and the
            // not-installed text is shown.
            installedInfo = MainActivity.this.getPackageManager()
                .getPackageInfo("com.valsavo.firealarmsystem", PackageManager.GET_SIGNATURES);
          } catch (Exception e) {
          }

          PackageInfo ownInfo = MainActivity.this.getPackageManager()
              .getPackageInfo(MainActivity.this.getPackageName(), PackageManager.GET_SIGNATURES);

          Signature[] signatures;
          Signature ownSignature = ownInfo != null && (signatures = ownInfo.signatures) != null
              ? ArraysKt.firstOrNull(signatures) : null;

          // Copied into a local so the inner Runnable can capture it, because installedInfo is
          // assigned twice and is not effectively final.
          PackageInfo installed = installedInfo;
          Runnable action = new Runnable() {
            public final void run() {
              TextView tv_app_info = (TextView) MainActivity.this.findCachedView(ResourceIds.tv_app_info);
              NullChecks.checkNotNull(tv_app_info, "tv_app_info");
              String text;
              if (installed == null) {
                text = "приложение АРМ не установлено";
              } else {
                StringBuilder builder = (new StringBuilder()).append("Установлена версия ")
                    .append(installed.versionName).append(" (").append(installed.versionCode)
                    .append(' ');
                String trust;
                Signature[] installedSignatures;
                Signature installedSignature;
                // The version counts as trusted only when the installed package has a first
                // signature equal to this package's. A null ownSignature makes equals return
                // false, so the result is untrusted.
                if ((installedSignatures = installed.signatures) != null && (installedSignature = ArraysKt
                    .firstOrNull(installedSignatures)) != null && installedSignature.equals(ownSignature)) {
                  trust = "надежная версия";
                } else {
                  trust = "НЕНАДЕЖНАЯ ВЕРСИЯ";
                }


                // For versionName 1.2 and versionCode 5, the text reads "Установлена версия 1.2 (5
                // " followed by the trust phrase and ")".
                text = builder.append(trust).append(')').toString();
              }

              tv_app_info.setText(text);
            }
          };
          MainActivity.this.runOnUiThread(action);
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }

      // Rethrows checked exceptions unchanged without declaring them.
      private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
      }
    }).run();

  }
}
