/*
 * Fetches the bank list through the shared Bank service and forwards the result to an optional
 * BankView. Failures pass only the response after the base handler runs; successes pass true with
 * the parsed BankModel list.
 */
package com.pelleren.sdk.action.presenter.bank

import android.content.Context
import com.pelleren.sdk.action.model.bank.BankModel
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.listener.Response
import com.pelleren.sdk.service.model.BankParams
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.service.bank.Bank
import java.util.ArrayList

class BankPresenterImpl(private val context: Context,private val view: BankView? = null): BankPresenter {

    override fun callApiBankList(appId:String){
        (BzbsInstance.bank() as Bank)
            .params(BankParams().apply {
                // Only appId is set on this request; no token is attached.
                this.appId = appId
            })
            .callback(context,object : Response<ArrayList<BankModel>?>() {
                override fun  onFailure(response: BzbsResponse) {
                    // The view receives isSuccess false through its default.
                    super.onFailure(response)
                    view?.responseBankList(response = response)
                }

                override fun  onSuccessfully(
                    response: BzbsResponse,
                    body: ArrayList<BankModel>?
                ) {
                    view?.responseBankList(true,response,body)
                }
            },BankModel::class.java)
    }
}
