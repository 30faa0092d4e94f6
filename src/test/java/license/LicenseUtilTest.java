/*
 * Tests LicenseUtil's trial-day count against values stored in a user preferences node, and checks
 * that Base64 decoding skips line breaks; the node is cleared before and after.
 */
package license;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.prefs.Preferences;

import org.junit.jupiter.api.Test;

import crypto.CryptoUtil;

/** The trial rules and the code decoding under the start and register jobs. */
class LicenseUtilTest {

  @Test
  void trialDays() throws Exception {
    Preferences prefs = Preferences.userRoot().node("com/ixmeRex/fileEncryptor/1_5");
    // On an empty node, two calls in a row both give 0 days.
    prefs.clear();
    assertEquals(0, LicenseUtil.getTrialDays());
    assertEquals(0, LicenseUtil.getTrialDays());

    // Ten days plus one second ago, so the whole days elapsed come to 10.
    long started = System.currentTimeMillis() - 10L * 24 * 60 * 60 * 1000 - 1000;
    prefs.putLong("start_time", started);
    assertEquals(-1, LicenseUtil.getTrialDays()); // tampered: the check no longer matches
    // The check must equal the hash of the stored start time for that time to be accepted.
    prefs.putInt("check", Long.valueOf(started).hashCode());
    assertEquals(10, LicenseUtil.getTrialDays());

    // Going back 21 more days makes 31 days elapsed, past the 30-day limit.
    started -= 21L * 24 * 60 * 60 * 1000;
    prefs.putLong("start_time", started);
    prefs.putInt("check", Long.valueOf(started).hashCode());
    assertEquals(-1, LicenseUtil.getTrialDays()); // more than 30 days
    prefs.clear();
  }

  @Test
  void codeWithLineBreaksDecodes() throws Exception {
    // The embedded \n and \r\n are skipped, leaving eight bytes read as ISO-8859-1.
    assertEquals("ABCDEFGH", new String(CryptoUtil.decodeBase64("QUJD\nREVG\r\nR0g="), "ISO-8859-1"));
  }
}
