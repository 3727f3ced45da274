/*
 * Exercises the updater under Robolectric with certificates and archives read from
 * target/test-archives. setUp makes updater.cer the updater's own signature and registers each
 * media archive with its parsed package data and the signer the JDK finds in it. Tests then add
 * fake main-app packages, deliver broadcasts to the single matching manifest receiver, and check
 * screen text, installer sessions, uninstall requests, toasts and started activities. Robolectric
 * gives each test a fresh application, so packages installed in one test do not carry into the
 * next.
 */
package com.valsavo.fireupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdaterTest {
  /**
   * Package name of the main app; installMain registers fake versions of it, and the success test
   * expects its main screen class under it.
   */
  private static final String MAIN = "com.valsavo.firealarmsystem";
  /**
   * A relative path, so the tests must run with the module directory as the working directory.
   */
  private static final File ARCHIVES = new File("target/test-archives");

  private Application app;
  private Signature own;
  private Signature other;

  @Before
  public void setUp() throws Exception {
    app = RuntimeEnvironment.getApplication();
    // Both certificates are raw encoded bytes; own is the signature the updater compares against,
    // and other is a second signer for foreign installs.
    own = new Signature(Files.readAllBytes(new File(ARCHIVES, "updater.cer").toPath()));
    other = new Signature(Files.readAllBytes(new File(ARCHIVES, "other.cer").toPath()));
    // Edits the shadow's stored record of the updater's own package, so later lookups of it report
    // own as its only signature.
    shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
        new Signature[] {own};
    // Robolectric can't collect an archive's signatures (its StrictJarFile is native): the package
    // comes from Android's own parser, the signer from the JDK's verification of the same file.
    for (File apk : new File(ARCHIVES, "media").listFiles()) {
      // Flags 0 ask for no signatures, because they are supplied by hand on the next line.
      PackageInfo info = app.getPackageManager().getPackageArchiveInfo(apk.getAbsolutePath(), 0);
      info.signatures = new Signature[] {new Signature(signerOf(apk))};
      // Registered under the absolute path, so code under test finds this info only if it queries
      // that same path, which archive() reproduces.
      shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), info);
    }
  }

  private static byte[] signerOf(File apk) throws Exception {
    // Opened with verification on, so reading an entry checks it against the archive's signature
    // files.
    try (JarFile jar = new JarFile(apk, true)) {
      JarEntry entry = jar.getJarEntry("AndroidManifest.xml");
      // The entry must be read to its end before getCertificates returns anything; on an unread
      // entry it returns null.
      jar.getInputStream(entry).readAllBytes();
      // The first certificate of the entry's signer chain stands for the archive's signer.
      return entry.getCertificates()[0].getEncoded();
    }
  }

  private void installMain(int versionCode, Signature signature) {
    PackageInfo info = new PackageInfo();
    info.packageName = MAIN;
    info.versionCode = versionCode;
    // The version name is the code plus ".0": installMain(5, own) gives 5 and "5.0", the values
    // the screen test expects.
    info.versionName = versionCode + ".0";
    info.signatures = new Signature[] {signature};
    shadowOf(app.getPackageManager()).installPackage(info);
  }

  private String screenText() {
    // Each call creates a new activity, so the text reflects the packages installed at that
    // moment.
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    return ((TextView) activity.findViewById(ResourceIds.tv_app_info)).getText().toString();
  }

  // Resolved through the manifest's intent filters; Robolectric's own delivery to manifest receivers
  // matches actions only and drops every intent that carries data (the media intents' file: URI).
  private void broadcast(Intent intent) throws Exception {
    List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
    // Exactly one receiver must match, so an intent that no filter accepts, or that two receivers
    // accept, fails here.
    assertEquals(1, receivers.size());
    ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance()).onReceive(app, intent);
    // Runs what the receiver posted to the main looper, such as toasts, before the test asserts.
    ShadowLooper.idleMainLooper();
  }

  private List<PackageInstaller.SessionInfo> sessions() {
    return app.getPackageManager().getPackageInstaller().getAllSessions();
  }

  private String archive(String name) {
    return new File(ARCHIVES, "media/" + name + ".apk").getAbsolutePath();
  }

  @Test
  public void screenTellsWhetherTheMainAppIsInstalledAndTrusted() throws Exception {
    assertEquals("приложение АРМ не установлено", screenText());
    installMain(5, own);
    assertEquals("Установлена версия 5.0 (5 надежная версия)", screenText());
    // The package name is the same, so version 6 signed with other replaces version 5 and the
    // screen switches to the untrusted text.
    installMain(6, other);
    assertEquals("Установлена версия 6.0 (6 НЕНАДЕЖНАЯ ВЕРСИЯ)", screenText());
  }

  @Test
  public void startedAfterInstallItCloses() throws Exception {
    // The installed extra makes the activity finish as soon as setup completes.
    Intent intent = new Intent(app, MainActivity.class).putExtra("installed", true);
    assertTrue(Robolectric.buildActivity(MainActivity.class, intent).setup().get().isFinishing());
  }

  @Test
  public void mountedMediaInstallsTheNewestTrustedArchiveOnly() throws Exception {
    // Version 2 is the baseline the archives are measured against; of the three archives only
    // newer-trusted may start a session, and the other two each produce a no-update toast naming
    // the file.
    installMain(2, own);
    broadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
        Uri.fromFile(new File(ARCHIVES, "media").getAbsoluteFile())));

    assertEquals(1, sessions().size());
    // The start toast names the archive's full path, while the no-update toasts name only the
    // file.
    assertTrue(ShadowToast.showedToast("Запуск обновления " + archive("newer-trusted")));
    assertTrue(ShadowToast.showedToast("Нет обновления old.apk"));
    assertTrue(ShadowToast.showedToast("Нет обновления newer-other.apk"));
  }

  @Test
  public void unmountedMediaDoesNothing() throws Exception {
    // Unmounting posts no toast and opens no session, even when the URI points at a folder that
    // holds archives.
    broadcast(new Intent(Intent.ACTION_MEDIA_UNMOUNTED, Uri.fromFile(ARCHIVES.getAbsoluteFile())));
    assertEquals(0, sessions().size());
    assertEquals(0, ShadowToast.shownToastCount());
  }

  @Test
  public void successfulInstallStartsTheMainApp() throws Exception {
    // Simulates the installer's result callback for a successful session of the trusted archive.
    broadcast(new Intent("com.valsavo.fireupdate.complete")
        .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_SUCCESS)
        .putExtra("apk", archive("newer-trusted")));

    assertEquals("Установлено", ShadowToast.getTextOfLatestToast());
    Intent started = shadowOf(app).getNextStartedActivity();
    // Success launches the main app's main screen activity by class name.
    assertEquals(MAIN + ".ui.mainscreen.MainActivity", started.getComponent().getClassName());
  }

  @Test
  public void failedInstallWithTryDeleteUninstallsThenReinstallsOnlyATrustedArchive() throws Exception {
    // A conflict with try_delete set asks the installer to uninstall the main app and registers a
    // status receiver for that uninstall.
    broadcast(new Intent("com.valsavo.fireupdate.complete")
        .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE_CONFLICT)
        .putExtra("try_delete", true)
        .putExtra("apk", archive("newer-trusted")));
    PackageInstaller installer = app.getPackageManager().getPackageInstaller();
    assertNotNull(shadowOf(installer).getLastUninstalledStatusReceiver(MAIN));

    // Uninstall results carry the archive path; a foreign archive is not reinstalled, while the
    // trusted one opens exactly one session.
    broadcast(new Intent("com.valsavo.fireupdate.delete_complete").putExtra("apk", archive("newer-other")));
    assertEquals(0, sessions().size());
    broadcast(new Intent("com.valsavo.fireupdate.delete_complete").putExtra("apk", archive("newer-trusted")));
    assertEquals(1, sessions().size());
  }

  @Test
  public void failedInstallWithoutTryDeleteKeepsTheMainApp() throws Exception {
    broadcast(new Intent("com.valsavo.fireupdate.complete")
        .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE));
    // Without try_delete, no uninstall request is ever made for the main app.
    assertNull(shadowOf(app.getPackageManager().getPackageInstaller()).getLastUninstalledStatusReceiver(MAIN));
  }
}
