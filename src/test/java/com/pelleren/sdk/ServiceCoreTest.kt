/*
 * Checks, under Robolectric, the service rules that every SDK call rests on. BaseParams falls back
 * to the shared BzbsInstance basePath, appId and device context. ErrorModel.isForceDialog gives a
 * verdict from an error body, and BaseService.responseGeneticListener parses a response by its
 * shape. HttpParams keeps its parts in order, and one real GET goes through HttpRequest to the
 * StandIn server. The first two tests write to the BzbsInstance singleton, so what BaseParams
 * reports depends on that shared state being set in the test before it is read.
 */
package com.pelleren.sdk

import com.pelleren.sdk.action.model.error.ErrorModel
import com.pelleren.sdk.action.model.point.PointModel
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.http.HttpParams
import com.pelleren.sdk.service.http.HttpRequest
import com.pelleren.sdk.service.listener.ResponseListener
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.model.BaseParams
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.service.BaseService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules under every SDK call: params, parsing, error bodies, and where a request puts its params. */
@RunWith(RobolectricTestRunner::class)
class ServiceCoreTest {

    @Test
    fun baseParamsFallBackToTheInstanceAndEndRootsWithASlash() {
        BzbsInstance.instance.basePath = "http://host/api"
        BzbsInstance.instance.appId = "app-1"
        val params = BaseParams()
        assertEquals("http://host/api/", params.rootUrl)
        assertEquals("app-1", params.appId)
        params.rootUrl = "http://wallet/v1"
        params.appId = "app-2"
        assertEquals("http://wallet/v1/", params.rootUrl)
        assertEquals("app-2", params.appId)
        // Setting null does not fall back to the instance's basePath: the wallet root set just
        // before is still returned.
        params.rootUrl = null
        assertEquals("http://wallet/v1/", params.rootUrl)
    }

    @Test
    fun localeIsTheSetOneOrFollowsTheDevice() {
        BzbsInstance.instance.context = org.robolectric.RuntimeEnvironment.getApplication()
        val params = BaseParams()
        assertEquals("1033", params.locale)
        params.locale = "1054"
        assertEquals("1054", params.locale)
        // An empty string counts as unset and follows the device again. The read after
        // setQualifiers shows the device value is looked up on each read, since the same params
        // switch from 1033 to 1054 without being touched.
        params.locale = ""
        assertEquals("1033", params.locale)
        org.robolectric.RuntimeEnvironment.setQualifiers("th")
        assertEquals("1054", params.locale)
    }

    @Test
    fun forceDialogOnlyForServerErrorsAndTheTwoConflicts() {
        fun verdict(body: String?): Triple<Boolean, Int, Int> {
            // Starts from (true, -1, -1), so a callback that never ran would show as a mismatch,
            // not as a false verdict.
            var result = Triple(true, -1, -1)
            ErrorModel.isForceDialog(BzbsResponse().apply { this.result = body }) { force, id, code, _ ->
                result = Triple(force, id, code)
            }
            return result
        }
        fun error(id: Int, code: Int) = """{"error":{"id":$id,"code":$code,"message":"m","type":"t"}}"""
        // Code 500 forces the dialog. With 409 only ids 1905 and 2076 force it and 1301 does not;
        // 401 does not force it either.
        assertEquals(Triple(true, 1, 500), verdict(error(1, 500)))
        assertEquals(Triple(true, 1905, 409), verdict(error(1905, 409)))
        assertEquals(Triple(true, 2076, 409), verdict(error(2076, 409)))
        assertEquals(Triple(false, 1301, 409), verdict(error(1301, 409)))
        assertEquals(Triple(false, 401, 401), verdict(error(401, 401)))
        // A JSON array and a non-JSON body still invoke the callback, with force false and id and
        // code both 0.
        assertEquals(Triple(false, 0, 0), verdict("[1,2]"))
        assertEquals(Triple(false, 0, 0), verdict("not json"))
    }

    @Test
    fun responsesAreParsedByTheirShape() {
        val got = ArrayList<Any?>()
        val listener = BaseService().responseGeneticListener(object : Response<Any>() {
            override fun onSuccessfully(response: BzbsResponse, result: Any?) {
                got += result
            }
        }, PointModel::class.java)
        // One listener handles all three shapes. An object becomes one PointModel, an array a List
        // of them, and a plain string a null result. The wrapped onSuccessfully is called each
        // time, so got ends with three entries.
        listener.onSuccessfully(BzbsResponse().apply { result = """{"points":12}""" })
        listener.onSuccessfully(BzbsResponse().apply { result = """[{"points":1},{"points":2}]""" })
        listener.onSuccessfully(BzbsResponse().apply { result = "plain" })
        assertEquals(12L, (got[0] as PointModel).points)
        assertEquals(listOf(1L, 2L), (got[1] as List<*>).map { (it as PointModel).points })
        assertNull(got[2])
    }

    @Test
    fun httpParamsKeepOrderAndRepeatedKeys() {
        // The repeated key a is kept twice, and Int, Boolean and String values come out in their
        // string forms in insertion order.
        val params = HttpParams().addPart("a", 1).addPart("b", true).addPart("a", "x")
        assertEquals(listOf("a=1", "b=true", "a=x"), params.build().map { "${it.key}=${it.value}" })
    }

    @Test
    fun aGetRequestSendsItsParamsInTheQuery() {
        val server = StandIn.sdk()
        val got = ArrayList<BzbsResponse>()
        // Both callbacks add to got, so a failed request ends the wait and is caught by the code
        // assertion rather than by a timeout.
        HttpRequest.Builder(null, server.url() + "auth/otp", object : ResponseListener() {
            override fun onSuccessfully(response: BzbsResponse) { got += response }
            override fun onFailure(response: BzbsResponse) { got += response }
        }).params(HttpParams().addPart("noti", true).addPart("uuid", "device-1")).build()
        StandIn.await { got.isNotEmpty() }
        assertEquals(200, got[0].code)
        assertTrue(got[0].result!!.contains("refcode"))
    }
}
