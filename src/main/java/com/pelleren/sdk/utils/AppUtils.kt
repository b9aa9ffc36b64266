/*
 * Reads device, build, carrier and package facts from Android system services. Most functions take
 * a nullable Context and return an empty string when it is null or when the platform call throws,
 * so callers get a string instead of an exception. The hardware-identifier helpers fall back to
 * the ANDROID_ID from getAndroidId when their own lookup fails. getImei combines a reflective
 * per-slot lookup with TelephonyManager.deviceId. Nothing is cached, so each call queries the
 * platform again.
 */
package com.pelleren.sdk.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.telephony.TelephonyManager
import android.util.Base64
import java.net.NetworkInterface
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Collections

@SuppressLint("HardwareIds")
fun getAndroidId(context: Context?): String
{
    if (context == null)
    {
        return ""
    }
    return android.provider.Settings.Secure.getString(context.contentResolver,
        android.provider.Settings.Secure.ANDROID_ID)
}

fun getPlatform():String {
    // Example: MANUFACTURER "Acme" and MODEL "X1" give "Acme X1".
    return android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL
}

/**
 * Reads the same Settings.Secure.ANDROID_ID value as getAndroidId, so both return identical
 * strings for one device.
 */
@SuppressLint("HardwareIds")
fun getUUID(context:Context?):String
{
    if (context == null)
    {
        return ""
    }

    return android.provider.Settings.Secure.getString(context.contentResolver,
        android.provider.Settings.Secure.ANDROID_ID)
}

/**
 * Returns the ANDROID_ID, not a hardware address; getRealMacAddress is the one that reads the
 * wlan0 address.
 */
fun getMacAddress(context: Context?): String = getAndroidId(context)

fun Context.isRelease():Boolean = !isDebug()

/**
 * Looks up this app's own ApplicationInfo and tests FLAG_DEBUGGABLE; isRelease is simply the
 * negation of this result.
 */
fun Context.isDebug(): Boolean {
    var debug = false
    val packageManager = packageManager
    val applicationInfo: ApplicationInfo? = try {
        packageManager.getApplicationInfo(packageName, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        null
    }
    // Treated as debuggable when the application info cannot be read
    if (applicationInfo == null || applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
        debug = true
    }
    return debug
}

fun Context.getCarrier(): String? {
    // The safe cast yields null when there is no telephony service, so the function returns null
    // instead of throwing.
    val manager = applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    return manager?.simOperator
}

fun Context.getCarrierName(): String {
    val manager = applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    return (manager?.networkOperatorName).value()
}

/**
 * getApplicationInfo throws when the package is not found, and that or any other exception maps to
 * false.
 */
fun Context.checkAppInstall(installPackageName: String): Boolean
{
    return try
    {
        val pkgManager = packageManager
        pkgManager.getApplicationInfo(installPackageName, 0)
        true
    }
    catch (e: Exception)
    {
        false
    }
}

fun getAppVersionCode(context: Context?): String
{
    if (context == null)
    {
        return ""
    }

    var version = ""

    try
    {
        version = context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toString()
    }
    catch (e: Exception) { }

    return version
}

fun getAppVersionNumber(context: Context?): String
{
    if (context == null)
    {
        return ""
    }

    var version = ""
    try
    {
        version = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
    catch (e: Exception) { }

    return version
}


fun getAppName(context: Context?): String
{
    if (context == null)
    {
        return ""
    }

    var name = ""
    try
    {
        val packageManager = context.packageManager
        val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
        // labelRes is 0 when the label is a literal string rather than a resource; getString then
        // throws, and the catch turns that into an empty name.
        name = context.getString(packageInfo.applicationInfo!!.labelRes)
    }
    catch (e: Exception){}

    return name
}

fun getDeviceOS(): String = android.os.Build.VERSION.RELEASE

/**
 * Formats the hardware address of the first interface named wlan0, case-insensitively, as
 * colon-separated hex. Each byte is masked to 0..255 and printed without zero padding, so bytes
 * 0x0A and 0xB1 give "a:b1". A missing address, no wlan0 interface or any exception returns the
 * ANDROID_ID instead.
 */
fun Context.getRealMacAddress(): String {
    try {
        val interfaces = Collections.list(NetworkInterface.getNetworkInterfaces())
        for (inteface: NetworkInterface in interfaces) {
            if (inteface.getName().equals("wlan0", ignoreCase = true)) {
                val macAddressBytes = inteface.hardwareAddress ?: return getAndroidId(this)
                val mac = StringBuilder()
                for (macAddressByte in macAddressBytes){
                    mac.append(Integer.toHexString(macAddressByte.toInt() and 0xff))
                    mac.append(":")
                }
                // Drop the trailing separator
                if (mac.isNotEmpty()) {
                    mac.deleteCharAt(mac.length - 1)
                }
                return mac.toString()
            }
        }
    } catch (e: Exception) {
    }
    return getAndroidId(this)
}

@SuppressLint("MissingPermission", "HardwareIds")
fun getImei(context: Context?): String
{
    if (context == null)
    {
        return ""
    }

    var imeiFromSlot1 = ""
    var imei: String

    try
    {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        val imeiFromSlot0 = getDeviceIdBySlot(context, "getDeviceId", 0)
        val imeiFromDeviceId = telephonyManager.deviceId
        imei = imeiFromSlot0.value(imeiFromDeviceId)
        imeiFromSlot1 = getDeviceIdBySlot(context, "getDeviceId", 1)
    }
    catch (e: Exception)
    {
        // If any telephony call throws, the ANDROID_ID replaces the slot-0 result and slot 1 is
        // never queried, so it stays empty.
        imei = getAndroidId(context)
    }


    return imei.value(imeiFromSlot1.value(""))
}

/**
 * Hashes each signing certificate with the "SHA" digest, which Java maps to SHA-1, and
 * Base64-encodes it with flag 0 (Base64.DEFAULT), which ends the text with a newline. With several
 * signatures only the last hash is returned, and a null signature array throws inside the try and
 * yields the empty string.
 */
@SuppressLint("PackageManagerGetSignatures")
fun getKeyHash(context: Context?):String
{
    if (context == null)
    {
        return ""
    }

    var resultHashKey = ""

    try
    {
        val packageName = context.applicationContext.packageName
        val packageInfo = context.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
        for (signature in packageInfo.signatures!!)
        {
            val md: MessageDigest = MessageDigest.getInstance("SHA")
            md.update(signature.toByteArray())
            val hashKey = String(Base64.encode(md.digest(), 0), Charsets.UTF_8)
            resultHashKey = hashKey
        }
    }
    catch (e: PackageManager.NameNotFoundException)
    {
        e.printStackTrace()
    }
    catch (e: NoSuchAlgorithmException)
    {
        e.printStackTrace()
    }
    catch (e: java.lang.Exception)
    {
        e.printStackTrace()
    }

    return resultHashKey
}

/**
 * Finds a method with the given name and one int parameter on the runtime TelephonyManager class
 * and invokes it with slotID. A missing method or a failing call is printed and gives an empty
 * string, and a null result also gives an empty string.
 */
private fun getDeviceIdBySlot(
    context: Context,
    predictedMethodName: String,
    slotID: Int): String
{
    var imei: String? = ""

    try
    {
        //We make use of the TelephonyManager class which gives access to system telephony services
        val telephonyManager: TelephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val telephonyClass = Class.forName(telephonyManager.javaClass.name)
        val parameter = arrayOfNulls<Class<*>>(1)
        parameter[0] = Int::class.javaPrimitiveType
        val getSimID = telephonyClass.getMethod(predictedMethodName, *parameter)
        val ob_phone = getSimID.invoke(telephonyManager, slotID)
        if (ob_phone != null)
        {
            imei = ob_phone.toString()
        }
    }
    catch (e: Exception)
    {
        e.printStackTrace()
    }

    return imei ?: ""
}
