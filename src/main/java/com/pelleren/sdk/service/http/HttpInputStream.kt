/*
 * Builds certificate text by joining string resources and returns it as an in-memory stream. Each
 * method reads a begin resource, then 28 line resources, then an end resource, with
 * R.string.cr_sl_n before every line and before the end. The result is encoded as UTF-8 bytes. The
 * two methods use the same layout and order and differ only in the suffix of the resource names
 * they read. OkHttpBuilder.build passes the stream from inputStream2018_2021 into its
 * trust-manager setup when pinning is on.
 */
package com.pelleren.sdk.service.http

import android.content.Context
import com.pelleren.sdk.R
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.nio.charset.Charset

// Assembles a PEM certificate from string resources, line by line.
object HttpInputStream {
    @JvmStatic
    fun inputStream2015_2018(mContext: Context): InputStream{
        // Resources are read in the order written here, not in the numeric order of their names,
        // and that order becomes the line order of the text, so moving a term changes the
        // certificate that is parsed later. There are 29 separators and none after the end
        // resource. getString throws Resources.NotFoundException for an id with no value, so the
        // method never returns partial text.
        val pemData = mContext.getString(R.string.cr_b)+
                mContext.getString(R.string.cr_sl_n)+mContext.getString(R.string.abc_list_press_type_15_2015_2018)+
                mContext.getString(R.string.cr_sl_n)+mContext.getString(R.string.abc_list_press_type_12_2015_2018)+
                mContext.getString(R.string.cr_sl_n)+mContext.getString(R.string.abc_list_press_type_22_2015_2018)+
                mContext.getString(R.string.cr_sl_n)+mContext.getString(R.string.abc_list_press_type_13_2015_2018)+
                mContext.getString(R.string.cr_sl_n)+mContext.getString(R.string.abc_list_press_type_25_2015_2018)+
                mContext.getString(R.string.cr_sl_n)+mContext.getString(R.string.abc_list_press_type_16_2015_2018)+
                mContext.getString(R.string.cr_sl_n)+mContext.getString(R.string.abc_list_press_type_23_2015_2018)+
                mContext.getString(R.string.cr_sl_n)+mContext.getString(R.string.abc_list_press_type_02_2015_2018)+
                mContext.getString(R.string.cr_sl_n)+mContext.getString(R.string.abc_list_press_type_11_2015_2018)+
                mContext.getString(R.string.cr_sl_n)+mContext.getString(R.string.abc_list_press_type_19_2015_2018)+
                mContext.getString(R.string.cr_sl_n)+mContext.getString(R.string.abc_list_press_type_24_2015_2018)+
                mContext.getString(R.string.cr_sl_n)+mContext.getString(R.string.abc_list_press_type_01_2015_2018)+
                mContext.getString(R.string.cr_sl_n)+mContext.getString(R.string.abc_list_press_type_26_2015_2018)+
                mContext.getString(R.string.cr_sl_n)+mContext.getString(R.string.abc_list_press_type_27_2015_2018)+
                mContext.getString(R.string.cr_sl_n)+mContext.getString(R.string.abc_list_press_type_17_2015_2018)+
                mContext.getString(R.string.cr_sl_n)+mContext.getString(R.string.abc_list_press_type_20_2015_2018)+
                mContext.getString(R.string.cr_sl_n)+mContext.getString(R.string.abc_list_press_type_03_2015_2018)+
                mContext.getString(R.string.cr_sl_n)+mContext.getString(R.string.abc_list_press_type_07_2015_2018)+
                mContext.getString(R.string.cr_sl_n)+mContext.getString(R.string.abc_list_press_type_18_2015_2018)+
                mContext.getString(R.string.cr_sl_n)+mContext.getString(R.string.abc_list_press_type_10_2015_2018)+
                mContext.getString(R.string.cr_sl_n)+mContext.getString(R.string.abc_list_press_type_14_2015_2018)+
                mContext.getString(R.string.cr_sl_n)+mContext.getString(R.string.abc_list_press_type_21_2015_2018)+
                mContext.getString(R.string.cr_sl_n)+mContext.getString(R.string.abc_list_press_type_09_2015_2018)+
                mContext.getString(R.string.cr_sl_n)+mContext.getString(R.string.abc_list_press_type_08_2015_2018)+
                mContext.getString(R.string.cr_sl_n)+mContext.getString(R.string.abc_list_press_type_06_2015_2018)+
                mContext.getString(R.string.cr_sl_n)+mContext.getString(R.string.abc_list_press_type_04_2015_2018)+
                mContext.getString(R.string.cr_sl_n)+mContext.getString(R.string.abc_list_press_type_28_2015_2018)+
                mContext.getString(R.string.cr_sl_n)+mContext.getString(R.string.abc_list_press_type_05_2015_2018)+
                mContext.getString(R.string.cr_sl_n)+mContext.getString(R.string.cr_e)
        // Each call builds a new ByteArrayInputStream positioned at the start, so a caller that
        // has consumed it should call the method again rather than reuse it.
        val data: ByteArray = pemData.toByteArray(Charset.forName("UTF-8"))
        return ByteArrayInputStream(data)
    }
    /**
     * Reads the _2018_2021 resources in the same order as inputStream2015_2018;
     * OkHttpBuilder.build uses this variant when isCerPinning is true.
     */
    @JvmStatic
    fun inputStream2018_2021(mContext: Context): InputStream{
        val pemData = mContext.getString(R.string.cr_b)+
                mContext.getString(R.string.cr_sl_n)+mContext.getString(R.string.abc_list_press_type_15_2018_2021)+
                mContext.getString(R.string.cr_sl_n)+mContext.getString(R.string.abc_list_press_type_12_2018_2021)+
                mContext.getString(R.string.cr_sl_n)+mContext.getString(R.string.abc_list_press_type_22_2018_2021)+
                mContext.getString(R.string.cr_sl_n)+mContext.getString(R.string.abc_list_press_type_13_2018_2021)+
                mContext.getString(R.string.cr_sl_n)+mContext.getString(R.string.abc_list_press_type_25_2018_2021)+
                mContext.getString(R.string.cr_sl_n)+mContext.getString(R.string.abc_list_press_type_16_2018_2021)+
                mContext.getString(R.string.cr_sl_n)+mContext.getString(R.string.abc_list_press_type_23_2018_2021)+
                mContext.getString(R.string.cr_sl_n)+mContext.getString(R.string.abc_list_press_type_02_2018_2021)+
                mContext.getString(R.string.cr_sl_n)+mContext.getString(R.string.abc_list_press_type_11_2018_2021)+
                mContext.getString(R.string.cr_sl_n)+mContext.getString(R.string.abc_list_press_type_19_2018_2021)+
                mContext.getString(R.string.cr_sl_n)+mContext.getString(R.string.abc_list_press_type_24_2018_2021)+
                mContext.getString(R.string.cr_sl_n)+mContext.getString(R.string.abc_list_press_type_01_2018_2021)+
                mContext.getString(R.string.cr_sl_n)+mContext.getString(R.string.abc_list_press_type_26_2018_2021)+
                mContext.getString(R.string.cr_sl_n)+mContext.getString(R.string.abc_list_press_type_27_2018_2021)+
                mContext.getString(R.string.cr_sl_n)+mContext.getString(R.string.abc_list_press_type_17_2018_2021)+
                mContext.getString(R.string.cr_sl_n)+mContext.getString(R.string.abc_list_press_type_20_2018_2021)+
                mContext.getString(R.string.cr_sl_n)+mContext.getString(R.string.abc_list_press_type_03_2018_2021)+
                mContext.getString(R.string.cr_sl_n)+mContext.getString(R.string.abc_list_press_type_07_2018_2021)+
                mContext.getString(R.string.cr_sl_n)+mContext.getString(R.string.abc_list_press_type_18_2018_2021)+
                mContext.getString(R.string.cr_sl_n)+mContext.getString(R.string.abc_list_press_type_10_2018_2021)+
                mContext.getString(R.string.cr_sl_n)+mContext.getString(R.string.abc_list_press_type_14_2018_2021)+
                mContext.getString(R.string.cr_sl_n)+mContext.getString(R.string.abc_list_press_type_21_2018_2021)+
                mContext.getString(R.string.cr_sl_n)+mContext.getString(R.string.abc_list_press_type_09_2018_2021)+
                mContext.getString(R.string.cr_sl_n)+mContext.getString(R.string.abc_list_press_type_08_2018_2021)+
                mContext.getString(R.string.cr_sl_n)+mContext.getString(R.string.abc_list_press_type_06_2018_2021)+
                mContext.getString(R.string.cr_sl_n)+mContext.getString(R.string.abc_list_press_type_04_2018_2021)+
                mContext.getString(R.string.cr_sl_n)+mContext.getString(R.string.abc_list_press_type_28_2018_2021)+
                mContext.getString(R.string.cr_sl_n)+mContext.getString(R.string.abc_list_press_type_05_2018_2021)+
                mContext.getString(R.string.cr_sl_n)+mContext.getString(R.string.cr_e)
        val data: ByteArray = pemData.toByteArray(Charset.forName("UTF-8"))
        return ByteArrayInputStream(data)
    }
}
