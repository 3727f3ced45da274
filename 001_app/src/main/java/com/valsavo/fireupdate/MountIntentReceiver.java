/*
 * Installs updates of the com.valsavo.firealarmsystem package from mounted media. A MEDIA_MOUNTED
 * broadcast makes findLatestUpdate scan the top level of the mount directory for the newest
 * acceptable APK. startInstall streams that APK into a PackageInstaller session, whose result
 * comes back as the com.valsavo.fireupdate.complete broadcast. On success, handleInstallResult
 * launches the installed app. On failure with try_delete set, it uninstalls the existing package
 * and waits for delete_complete, which reinstalls the same APK with try_delete false so the retry
 * cannot repeat. Signatures are always compared by their first certificate.
 */
package com.valsavo.fireupdate;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import app.arrays.ArraysKt;
import app.text.StringsKt;
import app.util.checks.Marker;
import app.util.checks.NullChecks;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;

public final class MountIntentReceiver extends BroadcastReceiver {
  static {
    new MountIntentReceiver.ConstructorMarker((Marker) null);
  }


  private final void onMediaUnmounted() {
  }

  private final void handleInstallResult(Context context, Intent intent) {
    // Integer.MIN_VALUE is the default when no status extra is present; it matches no case and
    // falls to the default branch.
    int status = intent.getIntExtra("android.content.pm.extra.STATUS", -2147483648);
    String message = intent.getStringExtra("android.content.pm.extra.STATUS_MESSAGE");
    Log.w("MountIntentReceiver", "обновления завершено " + status);
    switch (status) {
      case PackageInstaller.STATUS_SUCCESS:
        Toast
            .makeText(context, "Установлено", Toast.LENGTH_SHORT)
            .show();
        Intent intent2 = new Intent();
        intent2.setComponent(new ComponentName("com.valsavo.firealarmsystem",
            "com.valsavo.firealarmsystem.ui.mainscreen.MainActivity"));
        intent2.setFlags(268435456);
        context.startActivity(intent2);
        break;
      case PackageInstaller.STATUS_FAILURE:
      case PackageInstaller.STATUS_FAILURE_ABORTED:
      case PackageInstaller.STATUS_FAILURE_BLOCKED:
      case PackageInstaller.STATUS_FAILURE_CONFLICT:
      case PackageInstaller.STATUS_FAILURE_INCOMPATIBLE:
      case PackageInstaller.STATUS_FAILURE_INVALID:
      case PackageInstaller.STATUS_FAILURE_STORAGE:
        Toast.makeText(context, "Ошибка обновления " + status + ": " + message + ". Переустановка",
            Toast.LENGTH_SHORT).show();
        // Uninstalling removes the installed copy so the APK can be installed afresh when
        // delete_complete arrives. The delete broadcast carries the apk path forward for that
        // reinstall.
        if (intent.getBooleanExtra("try_delete", false)) {

          PackageInstaller packageInstaller = context.getPackageManager().getPackageInstaller();
          Intent brintent = new Intent("com.valsavo.fireupdate.delete_complete")
              .putExtra("apk", intent.getStringExtra("apk"));
          // Request code 1 keeps this PendingIntent distinct from the install-result one, which
          // uses request code 0.
          PendingIntent pintent = PendingIntent.getBroadcast(context, 1, brintent, 268435456);
          NullChecks.checkNotNull(pintent, "PendingIntent.getBroadca…ENT\n                    )");
          packageInstaller.uninstall("com.valsavo.firealarmsystem", pintent.getIntentSender());
        }
        break;
      default:

        Toast.makeText(context, "Хрень какая-то " + status, Toast.LENGTH_SHORT).show();
    }
  }

  private final void findLatestUpdate(Context context, String path) {
    try {
      PackageManager packageManager = context.getPackageManager();
      PackageInfo installedInfo = null;

      try {
        installedInfo = packageManager
            .getPackageInfo("com.valsavo.firealarmsystem", PackageManager.GET_SIGNATURES);
      } catch (Exception e) {
      }

      // Version 0 stands for an absent package, so any APK with a positive versionCode counts as
      // newer.
      int installedVersion = installedInfo != null ? installedInfo.versionCode : 0;
      Signature[] installedSignatures;
      Signature installedSignature = null;
      if (installedInfo != null && (installedSignatures = installedInfo.signatures) != null) {
        installedSignature = ArraysKt.firstOrNull(installedSignatures);
      }

      PackageInfo ownInfo = packageManager
          .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
      Signature[] ownSignatures;
      Signature ownSignature = null;
      if (ownInfo != null && (ownSignatures = ownInfo.signatures) != null) {
        ownSignature = ArraysKt.firstOrNull(ownSignatures);
      }

      // listFiles returns null when the path is not a readable directory, and the empty array then
      // makes the scan a no-op. Subdirectories are never searched.
      File[] listFiles = (new File(path)).listFiles();
      if (listFiles == null) {
        listFiles = new File[0];
      }
      File bestFile = null;
      Signature maxVersionSignature = null;
      int maxVersion = -1;
      int length = listFiles.length;

      for (int index = 0; index < length; ++index) {
        File file = listFiles[index];
        NullChecks.checkNotNull(file, "file");
        String name = file.getName();
        NullChecks.checkNotNull(name, "file.name");
        // Mask 2 forces a case-sensitive match, so a name ending in .APK is skipped.
        if (StringsKt.endsWith(name, ".apk", false, 2, null)) {
          PackageInfo apkInfo;
          // Unparseable archives are skipped: either a null result or an exception moves on to the
          // next file.
          try {
            apkInfo = packageManager
                .getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (apkInfo == null) {
              continue;
            }
          } catch (Exception e) {
            continue;
          }

          Signature[] apkSignatures = apkInfo.signatures;
          Signature signature = null;
          int apkSignatureHash;
          if (apkSignatures != null && (signature = ArraysKt.firstOrNull(apkSignatures)) != null) {
            apkSignatureHash = signature.hashCode();
          } else {
            // -1 is only a log value for an APK with no readable signature; the comparisons below
            // use the signature itself.
            apkSignatureHash = -1;
          }

          Log.w("MountIntentReceiver",
              "apk " + apkInfo.packageName + ' ' + apkInfo.versionName + ' ' +
                  apkInfo.versionCode + ' ' + apkSignatureHash);
          if (NullChecks.areEqual(apkInfo.packageName, "com.valsavo.firealarmsystem")) {
            // An APK is rejected when it is not newer than the installed version, or when it is
            // signed unlike both this package and the installed one. For example, installed code 5
            // rejects an APK with code 5, while code 6 signed like this package is accepted. A
            // null signature matches neither and is rejected.
            if (installedVersion >= apkInfo.versionCode || (
                ownSignature == null || !ownSignature.equals(signature)) &&
                (installedSignature == null || !installedSignature.equals(signature))) {
              Toast.makeText(context, "Нет обновления " + file.getName(),
                  Toast.LENGTH_SHORT).show();
            } else if (maxVersion < apkInfo.versionCode) {
              bestFile = file;
              maxVersion = apkInfo.versionCode;
              maxVersionSignature = signature;
            }
          }
        }
      }

      if (bestFile == null) {
        Log.w("MountIntentReceiver", "обновление не найдено");
      } else {
        // tryDelete is true when the chosen APK is signed like this package but not like the
        // installed one. With nothing installed, installedSignature is null, so it is true
        // whenever the APK matches this package.
        startInstall(context, bestFile.getAbsolutePath(),
            !NullChecks.areEqual(installedSignature, maxVersionSignature) &&
                ownSignature != null && ownSignature.equals(maxVersionSignature));
      }
    } catch (Throwable thrown) {
      // Failures outside the per-file catches, such as this package's own lookup failing,
      // propagate unchecked out of onReceive.
      throw sneakyThrow(thrown);
    }
  }

  private final void startInstall(Context context, String updatePath, boolean tryDelete) {
    try {
      Log.w("MountIntentReceiver", "Запуск обновления " + updatePath);
      Toast.makeText(context, "Запуск обновления " + updatePath,
          Toast.LENGTH_SHORT).show();
      PackageManager manager = context.getPackageManager();
      NullChecks.checkNotNull(manager, "context.packageManager");

      PackageInstaller packageInstaller = manager.getPackageInstaller();
      PackageInstaller.Session session = packageInstaller
          .openSession(packageInstaller.createSession(new PackageInstaller.SessionParams(1)));
      // Writes the whole APK under the session entry name package, copying 16 KiB at a time until
      // read returns -1 at end of file.
      OutputStream packageInSession = session.openWrite("package", 0, -1);
      byte[] buffer = new byte[16384];

      FileInputStream ins = new FileInputStream(updatePath);
      while (true) {
        int count = ins.read(buffer);
        if (count < 0) {
          break;
        }

        packageInSession.write(buffer, 0, count);
      }

      packageInSession.close();
      ins.close();
      // The result broadcast carries tryDelete and the APK path so handleInstallResult can choose
      // the uninstall-and-retry path. FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with
      // request code 0, so the current extras are delivered.
      Intent intent = new Intent("com.valsavo.fireupdate.complete");
      intent.putExtra("try_delete", tryDelete);
      intent.putExtra("apk", updatePath);
      PendingIntent pendingIntent = PendingIntent
          .getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
      NullChecks.checkNotNull(pendingIntent, "pendingIntent");
      IntentSender statusReceiver = pendingIntent.getIntentSender();
      // The install outcome comes back through statusReceiver as the complete broadcast, which
      // onReceive routes to handleInstallResult.
      session.commit(statusReceiver);
    } catch (Exception e) {
      e.printStackTrace();
      Toast.makeText(context, "Ошибка обновления", Toast.LENGTH_SHORT).show();
    }

  }

  public void onReceive(Context context, Intent intent) {
    NullChecks.checkNotNullParameter(context, "context");
    NullChecks.checkNotNullParameter(intent, "intent");
    Log.w("MountIntentReceiver", "intent " + intent.getAction());
    String action = intent.getAction();
    if (action != null) {
      switch (action) {
        case "android.intent.action.MEDIA_MOUNTED":
          // The data URI's path is the mount point that is scanned for updates; a missing URI or
          // path does nothing.
          Uri uri = intent.getData();
          if (uri != null) {
            String extraPath = uri.getPath();
            if (extraPath != null) {
              this.findLatestUpdate(context, extraPath);
              break;
            }
          }
          break;
        case "android.intent.action.MEDIA_UNMOUNTED":
          this.onMediaUnmounted();
          break;
        case "com.valsavo.fireupdate.complete":
          this.handleInstallResult(context, intent);
          break;
        case "com.valsavo.fireupdate.delete_complete":
          String apkPath = intent.getStringExtra("apk");
          // The path arrives in a broadcast extra, so the archive must pass isSignedLikeOwnPackage
          // before being reinstalled. tryDelete false means a second failure will not uninstall
          // again.
          if (apkPath != null && isSignedLikeOwnPackage(context, apkPath)) {
            this.startInstall(context, apkPath, false);
          }
      }
    }
  }

  // Accepts only an archive of the alarm system package signed with this package's own signature.
  private static boolean isSignedLikeOwnPackage(Context context, String apkPath) {
    try {
      PackageManager packageManager = context.getPackageManager();
      PackageInfo apkInfo = packageManager
          .getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
      PackageInfo ownInfo = packageManager
          .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
      // Rejects a missing record, a different package name, or absent signature arrays; a lookup
      // exception also returns false.
      if (apkInfo == null || ownInfo == null
          || !"com.valsavo.firealarmsystem".equals(apkInfo.packageName)
          || apkInfo.signatures == null || ownInfo.signatures == null) {
        return false;
      }
      Signature apkSignature = ArraysKt.firstOrNull(apkInfo.signatures);
      Signature ownSignature = ArraysKt.firstOrNull(ownInfo.signatures);
      return apkSignature != null && apkSignature.equals(ownSignature);
    } catch (Exception e) {
      return false;
    }
  }

  // Rethrows checked exceptions unchanged without declaring them.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Holds no state; the public constructor ignores its Marker argument and delegates to the
   * private one.
   */
  public static final class ConstructorMarker {
    private ConstructorMarker() {
    }

    public ConstructorMarker(Marker marker) {
      this();
    }
  }
}
