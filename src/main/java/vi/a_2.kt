/*
 * Supplies TLS behavior for Android API 29 and newer. Socket setup and protocol lookup go to the
 * first listed adapter whose a() accepts the socket, and do nothing or return null when none does.
 * Trust-manager handling falls back to the parent class.
 */
package vi

import android.annotation.SuppressLint
import android.net.http.X509TrustManagerExtensions
import android.os.Build
import android.security.NetworkSecurityPolicy
import java.io.IOException
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager
import ni.c0_2
import wi.b_2
import wi.f_2
import wi.g_2
import wi.i_2
import wi.j_2
import wi.k_2
import yi.c_2

/** Platform for Android API 29+. */
class a_2 : e_2() {
  /**
   * Built once per instance. Entries whose c() returns false are dropped, and list order decides
   * which adapter find() picks.
   */
  val socketAdapters = listOfNotNull<k_2>(
      // Only available when running on Dalvik with API 29+.
      if ("Dalvik" == System.getProperty("java.vm.name") && Build.VERSION.SDK_INT >= 29) wi.a_2() else null,
      j_2(f_2.f),
      j_2(i_2.a),
      j_2(g_2.a)
  ).filter { it.c() }

  override fun b(trustManager: X509TrustManager): c_2 {
    val extensions = try {
      X509TrustManagerExtensions(trustManager)
    } catch (e: IllegalArgumentException) {
      return super.b(trustManager)
    }

    return b_2(trustManager, extensions) ?: super.b(trustManager)
  }

  @Throws(IOException::class)
  override fun d(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<c0_2>
  ) {
    // Configure the socket with the first adapter that matches it.
    socketAdapters.find { adapter -> adapter.a(sslSocket) }
        ?.d(sslSocket, hostname, protocols)
  }

  override fun f(sslSocket: SSLSocket): String? {
    val socketAdapter = socketAdapters.find { adapter -> adapter.a(sslSocket) }

    return socketAdapter?.b(sslSocket)
  }

  @SuppressLint("NewApi")
  override fun h(hostname: String): Boolean {
    // Asks the platform network security policy whether cleartext traffic to this host is
    // permitted.
    return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)
  }

  companion object {
    @JvmField
    val isSupported: Boolean = e_2.c.c() && Build.VERSION.SDK_INT >= 29
  }
}
