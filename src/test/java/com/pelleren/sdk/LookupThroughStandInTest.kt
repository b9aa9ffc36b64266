/*
 * Drives the place, zip code, bank, maintenance and shipping address presenters against the server
 * from StandIn.sdk, and checks what each presenter hands to its view callback. Each case passes
 * CampaignSteps.call a block that receives a Rec g. The block builds a presenter whose view
 * forwards its callback into g.set, starts one request, and call returns the filled Rec. The
 * assertions read ok, value and errorId from that Rec. Every expected id, name and code below is
 * data the server returns, so the ordering and values checked here are that server's answers.
 */
package com.pelleren.sdk

import com.pelleren.sdk.CampaignSteps.Rec
import com.pelleren.sdk.CampaignSteps.app
import com.pelleren.sdk.CampaignSteps.call
import com.pelleren.sdk.CampaignSteps.freshUser
import com.pelleren.sdk.action.model.bank.BankModel
import com.pelleren.sdk.action.model.maintenance.MaintenanceModel
import com.pelleren.sdk.action.model.place.PlaceModel
import com.pelleren.sdk.action.model.profile.ProfileModel
import com.pelleren.sdk.action.model.zipcode.DistrictModel
import com.pelleren.sdk.action.model.zipcode.ProvinceModel
import com.pelleren.sdk.action.model.zipcode.SubDistrictModel
import com.pelleren.sdk.action.model.zipcode.ZipcodeModel
import com.pelleren.sdk.action.presenter.address.AddressPresenterImpl
import com.pelleren.sdk.action.presenter.address.AddressView
import com.pelleren.sdk.action.presenter.bank.BankPresenterImpl
import com.pelleren.sdk.action.presenter.bank.BankView
import com.pelleren.sdk.action.presenter.maintenance.MaintenancePresenterImpl
import com.pelleren.sdk.action.presenter.maintenance.MaintenanceView
import com.pelleren.sdk.action.presenter.place.PlacePresenterImpl
import com.pelleren.sdk.action.presenter.place.PlaceView
import com.pelleren.sdk.action.presenter.zipcode.ZipCodePresenterImpl
import com.pelleren.sdk.action.presenter.zipcode.ZipCodeView
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.model.PlaceParams
import com.pelleren.sdk.service.model.ShippingAddressParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Places, address lookups, banks, the maintenance JSON and the shipping address, through their presenters. */
@RunWith(RobolectricTestRunner::class)
class LookupThroughStandInTest {
    @Before
    fun setUp() {
        StandIn.sdk()
    }

    @Test
    fun placesComeNearestFirstAndOneByItsId() {
        // freshUser runs before the place requests here and before the shipping update further
        // down.
        freshUser()
        // The center and a limit of 10 are sent, and the reply must list P1, P2 and P3 in that
        // order.
        val near = call<ArrayList<PlaceModel>> { g ->
            PlacePresenterImpl(app, placeView(list = g)).callApiPlaceList(params = PlaceParams().apply { center = "13.7462,100.5347"; top = "10" })
        }
        assertTrue(near.ok!!)
        assertEquals(listOf("P1", "P2", "P3"), near.value!!.map { it.id })
        // The first place has a distance of exactly 0.0 with no tolerance, so it sits at the
        // requested center.
        assertEquals(0.0, near.value!![0].distance, 0.0)
        // P2 is the second entry of the list above, so the detail call looks up one of the same
        // places by its id.
        val one = call<PlaceModel> { g -> PlacePresenterImpl(app, placeView(one = g)).callApiPlaceDetail(locationId = "P2") }
        assertEquals("Samsung Service Center Asok", one.value!!.name)
        // An id missing from the list fails. ok is false and the error id carried in the Rec is
        // 404.
        val none = call<PlaceModel> { g -> PlacePresenterImpl(app, placeView(one = g)).callApiPlaceDetail(locationId = "P9") }
        assertFalse(none.ok!!)
        assertEquals(404, none.errorId)
    }

    /**
     * One helper serves both place callbacks. Pass only the Rec you want filled, and the other
     * callback does nothing because its Rec is null.
     */
    private fun placeView(list: Rec<ArrayList<PlaceModel>>? = null, one: Rec<PlaceModel>? = null) = object : PlaceView {
        override fun responsePlaceList(success: Boolean, response: BzbsResponse?, l: ArrayList<PlaceModel>?) { list?.set(success, response, l) }
        override fun responsePlaceDetail(success: Boolean, response: BzbsResponse?, model: PlaceModel?) { one?.set(success, response, model) }
    }

    @Test
    fun addressLookupsNarrowFromProvinceToSubdistrict() {
        // Each lookup builds its own ZipCodeView that overrides only the callback for that
        // request.
        val zip = call<ArrayList<ZipcodeModel>> { g ->
            ZipCodePresenterImpl(app, object : ZipCodeView {
                override fun responseZipCode(success: Boolean, response: BzbsResponse?, list: ArrayList<ZipcodeModel>?) = g.set(success, response, list)
            }).callApiZipCode(zipcode = "10110")
        }
        // Zip code 10110 gives three subdistricts, checked by English name and in the order the
        // server sends them.
        assertEquals(listOf("Khlong Toei", "Khlong Tan", "Khlong Toei Nuea"), zip.value!!.map { it.subDistrictNameEN })
        val provinces = call<ArrayList<ProvinceModel>> { g ->
            ZipCodePresenterImpl(app, object : ZipCodeView {
                override fun responseProvince(success: Boolean, response: BzbsResponse?, list: ArrayList<ProvinceModel>?) = g.set(success, response, list)
            }).callApiProvince()
        }
        // The province list has no argument. Code "10" from this list is used in the district call
        // below.
        assertEquals(listOf("10", "12", "50"), provinces.value!!.map { it.provinceCode })
        val districts = call<ArrayList<DistrictModel>> { g ->
            ZipCodePresenterImpl(app, object : ZipCodeView {
                override fun responseDistrict(success: Boolean, response: BzbsResponse?, list: ArrayList<DistrictModel>?) = g.set(success, response, list)
            }).callApiDistrict("10")
        }
        // The district codes are not sorted, so this assertion fixes the server's order and does
        // not sort them.
        assertEquals(listOf("1033", "1039", "1007"), districts.value!!.map { it.districtCode })
        val subdistricts = call<ArrayList<SubDistrictModel>> { g ->
            ZipCodePresenterImpl(app, object : ZipCodeView {
                override fun responseSubDistrict(success: Boolean, response: BzbsResponse?, list: ArrayList<SubDistrictModel>?) = g.set(success, response, list)
            }).callApiSubDistrict("10", "1033")
        }
        // Both subdistricts of 1033 have zip code 10110, which matches the zip lookup at the top
        // of this test.
        assertEquals(listOf("103301" to "10110", "103302" to "10110"), subdistricts.value!!.map { it.subDistrictCode to it.zipCode })
    }

    @Test
    fun bankListComesFromTheServer() {
        val got = call<ArrayList<BankModel>> { g ->
            BankPresenterImpl(app, object : BankView {
                override fun responseBankList(isSuccess: Boolean, response: BzbsResponse?, body: ArrayList<BankModel>?) = g.set(isSuccess, response, body)
            }).callApiBankList()
        }
        assertTrue(got.ok!!)
        // Only the short codes are compared, in the order the server returns them.
        assertEquals(listOf("BBL", "KBANK", "SCB"), got.value!!.map { it.bankShortCode })
    }

    @Test
    fun maintenanceJsonIsReadFromTheBlobRoot() {
        // The first request gives the presenter the server base URL and the app id.
        val byAppId = call<MaintenanceModel> { g ->
            MaintenancePresenterImpl(app, object : MaintenanceView {
                override fun responseMaintenanceWithAppId(success: Boolean, response: BzbsResponse?, maintenanceModel: MaintenanceModel?) =
                    g.set(success, response, maintenanceModel)
            }).callMaintenanceWithAppId(StandIn.server.url(), "test-app")
        }
        assertEquals("Under maintenance", byAppId.value!!.headerPrimary)
        assertEquals(false, byAppId.value!!.enabled)
        // The second request gives the full file URL. The relative path is joined to url() with no
        // separator, so url() must end with a slash.
        val byUrl = call<MaintenanceModel> { g ->
            MaintenancePresenterImpl(app, object : MaintenanceView {
                override fun responseMaintenance(success: Boolean, response: BzbsResponse?, maintenanceModel: MaintenanceModel?) =
                    g.set(success, response, maintenanceModel)
            }).callMaintenance(StandIn.server.url() + "config/maintenance/test-app.json")
        }
        // The two requests check different fields, headerPrimary and enabled in the first and
        // messagePrimary in the second.
        assertEquals("We will be back soon.", byUrl.value!!.messagePrimary)
    }

    @Test
    fun shippingAddressIsSavedToTheProfile() {
        freshUser()
        // The update answers with a ProfileModel, so the saved shipping fields are read back from
        // the presenter's own reply.
        val got = call<ProfileModel> { g ->
            AddressPresenterImpl(app, object : AddressView {
                override fun responseUpdateShippingAddress(success: Boolean, response: BzbsResponse?, model: ProfileModel?) = g.set(success, response, model)
            }).callApiUpdateShippingAddress(params = ShippingAddressParams().apply {
                shippingFirstName = "Somchai"
                shippingLastName = "Jaidee"
                shippingAddress = "1 Sukhumvit Rd"
                shippingZipcode = "10110"
                shippingContactNumber = "0812345678"
            })
        }
        assertTrue(got.ok!!)
        // Only the first name and the street line are compared. The last name, zip code and
        // contact number are sent but not checked.
        assertEquals("Somchai", got.value!!.shippingFirstName)
        assertEquals("1 Sukhumvit Rd", got.value!!.shippingAddress)
    }
}
