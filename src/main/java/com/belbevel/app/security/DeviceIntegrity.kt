/*
 * check runs four independent tests and gathers their labels into one Result; compromised is
 * simply whether that list is non-empty. The file tests call File.exists on fixed paths, the
 * package test asks PackageManager about each listed package, and the emulator test reads Build
 * fields. No test stops the others, so reasons holds at most four entries, one per test.
 */
package com.belbevel.app.security

import android.content.Context
import android.os.Build
import java.io.File

/**
 * Looks for signs of a rooted device (su binaries, a test-keys build, a Superuser app) and of an
 * emulator (build fingerprint, model, hardware). Each sign found adds one reason; any reason makes
 * the device compromised.
 */
object DeviceIntegrity {

    data class Result(val compromised: Boolean, val reasons: List<String>)

    private val suPaths = listOf(
        "/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su",
        "/system/sd/xbin/su", "/data/local/bin/su", "/data/local/xbin/su", "/data/local/su",
    )
    private val superuserApks = listOf("/system/app/Superuser.apk", "/system/app/SuperSU.apk")
    private val rootPackages = listOf(
        "com.topjohnwu.magisk", "eu.chainfire.supersu", "com.noshufou.android.su",
        "com.koushikdutta.superuser",
    )

    fun check(context: Context): Result {
        val reasons = mutableListOf<String>()
        /**
         * any stops at the first path that exists, so several su files still add only one reason.
         */
        if (suPaths.any { File(it).exists() }) reasons.add("su binary")
        if (Build.TAGS?.contains("test-keys") == true) reasons.add("test-keys build")
        /**
         * Either a listed APK file or an installed listed package is enough; both together still
         * add one reason.
         */
        if (superuserApks.any { File(it).exists() } || rootPackages.any { installed(context, it) }) {
            reasons.add("Superuser app")
        }
        if (isEmulator()) reasons.add("emulator")
        return Result(reasons.isNotEmpty(), reasons)
    }

    /**
     * getPackageInfo throws when the package is not installed; that and any other exception count
     * as not installed.
     */
    private fun installed(context: Context, pkg: String): Boolean = try {
        context.packageManager.getPackageInfo(pkg, 0)
        true
    } catch (_: Exception) {
        false
    }

    private fun isEmulator(): Boolean {
        // orEmpty turns a null Build field into an empty string, so the string tests fail instead
        // of throwing.
        val fp = Build.FINGERPRINT.orEmpty()
        val model = Build.MODEL.orEmpty()
        val hw = Build.HARDWARE.orEmpty()
        // The brand/device test needs both to start with generic; either one alone does not count.
        return fp.startsWith("generic") || fp.contains("emulator") ||
            model.contains("google_sdk") || model.contains("Emulator") ||
            model.contains("Android SDK built for") || model.startsWith("sdk_gphone") ||
            hw == "goldfish" || hw == "ranchu" || hw.contains("vbox86") ||
            (Build.BRAND.orEmpty().startsWith("generic") && Build.DEVICE.orEmpty().startsWith("generic"))
    }
}
