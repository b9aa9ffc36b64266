/*
 * Drives the wallet tab of MainActivity, and the WalletItemTransactionActivity screens it starts,
 * with clicks and typed text, then checks both the views and the server's records. walletTab
 * builds MainActivity from the intent openMain starts. signInByOtp types the test's phone number
 * and the OTP StandIn.server recorded for it. fund tops the wallet up to 100, and openMenu or
 * openMenuScreen start a transaction screen from the recorded intent. confirmOtp and awaitSuccess
 * then finish the OTP step and pick up the success dialog, while get() reads server state with the
 * token the app saved, acting as the signed-in user.
 */
package com.samsung.th.galaxyappcenter

import android.app.Dialog
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pelleren.sdk.StandIn
import com.pelleren.sdk.action.model.wallet.topup.TopupModel
import com.pelleren.sdk.action.pref.getToken
import com.pelleren.sdk.action.presenter.wallet.topup.TopupPresenter
import com.pelleren.sdk.action.presenter.wallet.topup.TopupPresenterImpl
import com.pelleren.sdk.action.presenter.wallet.topup.TopupView
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.utils.ClickUtils
import com.samsung.th.galaxyappcenter.ui.dialog.AlertDialogBuilder
import com.samsung.th.galaxyappcenter.ui.dialog.AppOtpAuthWalletDialog
import com.samsung.th.galaxyappcenter.ui.dialog.AppWalletTransferSuccessDialog
import com.samsung.th.galaxyappcenter.ui.dialog.BankPickerBuilder
import com.samsung.th.galaxyappcenter.ui.main.MainActivity
import com.samsung.th.galaxyappcenter.ui.main.fragment.WalletFragment
import com.samsung.th.galaxyappcenter.ui.main.fragment.sub_wallet.WalletComingSoonFragment
import com.samsung.th.galaxyappcenter.ui.main.fragment.sub_wallet.WalletLoginFragment
import com.samsung.th.galaxyappcenter.ui.main.fragment.sub_wallet.WalletSkipLoginFragment
import com.samsung.th.galaxyappcenter.ui.main.fragment.sub_wallet.WalletTransactionFragment
import com.samsung.th.galaxyappcenter.ui.wallet_history.WalletHistoryActivity
import com.samsung.th.galaxyappcenter.ui.wallet_history.fragment.WalletHistoryFragment
import com.samsung.th.galaxyappcenter.ui.wallet_item_transaction.WalletItemTransactionActivity
import com.samsung.th.galaxyappcenter.ui.wallet_item_transaction.fragment.MobileTopupFragment
import com.samsung.th.galaxyappcenter.ui.wallet_item_transaction.fragment.TransferBankFragment
import com.samsung.th.galaxyappcenter.ui.wallet_item_transaction.fragment.TransferWalletFragment
import com.samsung.th.galaxyappcenter.ui.wallet_item_transaction.fragment.WalletOTPFragment
import com.samsung.th.galaxyappcenter.ui.wallet_item_transaction.fragment.WalletItemTransactionFragment
import com.samsung.th.galaxyappcenter.ui.webview.WebViewActivity
import com.samsung.th.galaxyappcenter.ui.splash.SplashActivity
import com.pelleren.sdk.action.model.market_place.menu.MarketMenuModel
import com.samsung.th.galaxyappcenter.util.openMarketMenu
import com.samsung.th.galaxyappcenter.util.CardStore
import com.samsung.th.galaxyappcenter.util.FragmentFactory
import com.samsung.th.galaxyappcenter.util.openMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID

/** The wallet tab and the wallet screens it starts, driven as a user does, against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class WalletJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new instance for each test, so each test gets its own number. floorMod keeps
     * the hash in 0..89_999_998, and adding 10_000_000 gives eight digits after "08", ten in all.
     */
    private val number = "08" + (10_000_000 + Math.floorMod(UUID.randomUUID().hashCode(), 89_999_999))

    @Before
    fun device() {
        // A device has an Android id; Robolectric's settings start without one.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "android-id-1")
    }

    /**
     * After sign-in the app holds a token, its stored card id matches the first card the server
     * lists, the balance reads "0" and the menu has three rows.
     */
    @Test
    fun openTheWalletByOtpCreatesTheCardAndShowsBalanceAndMenu() {
        val main = walletTab().get()
        val wallet = signInByOtp(main)
        assertTrue(getToken().isNotEmpty())
        assertEquals(card().get("cardId").asString, CardStore.getCard().cardId)
        assertEquals("0", wallet.binding.tvAmount.text.toString())
        AppStandIn.await("menu") { wallet.binding.rvMenus.adapter!!.itemCount == 3 }
    }

    @Test
    fun balanceRecentTransactionsAndTheWalletHistory() {
        val tab = walletTab()
        signInByOtp(tab.get())
        // fund changes the balance on the server and in CardStore; pausing and resuming the tab is
        // what makes it show the new balance.
        fund()
        tab.pause().resume()   // back on the wallet tab
        val wallet = child<WalletTransactionFragment>(tab.get())
        assertEquals("100", wallet.binding.tvAmount.text.toString())
        // The only recent transaction expected is the top-up made by fund.
        AppStandIn.await("recent transactions") { wallet.binding.rvTransactions.adapter!!.itemCount == 1 }

        // More opens WalletHistoryActivity. Its intent is taken from the records and the activity
        // is built from it, as the system would do.
        tap(wallet.binding.tvMore)
        val next = awaitStarted(tab.get())
        assertEquals(WalletHistoryActivity::class.java.name, next.component!!.className)
        val history = Robolectric.buildActivity(WalletHistoryActivity::class.java, next).setup().get()
        val list = fragment<WalletHistoryFragment>(history).binding.recyclerView
        AppStandIn.await("history") { list.adapter!!.itemCount > 0 }
    }

    @Test
    fun topUpAPhoneFromTheWallet() {
        val tab = walletTab()
        val wallet = signInByOtp(tab.get())
        fund()
        // The top-up screen of the wallet menu: pick an amount, buy it on its page
        val screen = openMenu(tab.get(), wallet, 0)
        val topup = fragment<MobileTopupFragment>(screen)
        AppStandIn.await("amounts") { topup.binding.recyclerView.adapter!!.itemCount == 1 }
        tapRow(topup.binding.recyclerView, 0)
        tap(topup.binding.purchaseButton)
        val page = awaitStarted(screen)
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        // The URL extra is compared in full, so any change in how the page URL is built shows up
        // here.
        assertEquals("https://topup.example/mobile/50", page.getStringExtra(FragmentFactory.EXTRA_URL))

        // The OTP step of a phone top-up (no ref code yet: the screen asks for the OTP itself)
        FragmentFactory.navigateToOtp(topup, false, "https://img.example/campaign/5101.jpg", number, "5101", "50", null)
        // navigateToOtp only starts WalletItemTransactionActivity, and the recorded intent is
        // built into the OTP screen here. With a null ref code the screen asks for the OTP itself,
        // and confirmOtp waits for that.
        val otp = Robolectric.buildActivity(WalletItemTransactionActivity::class.java, awaitStarted(screen)).setup()
        confirmOtp(fragment<WalletOTPFragment>(otp.get()))
        val done = awaitSuccess(otp.get())
        assertEquals(app.getString(R.string.transfer_successful_txt_success_topup), done.binding.txtTitle.text.toString())
        assertEquals(50L, card().get("amount").asLong)
        // Done closes the OTP screen with RESULT_OK for the screen that started it.
        tap(done.binding.btnDone)
        assertTrue(otp.get().isFinishing)
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(otp.get()).resultCode)
    }

    @Test
    fun transferToAnotherWalletByOtp() {
        val tab = walletTab()
        val wallet = signInByOtp(tab.get())
        fund()
        val screen = openMenu(tab.get(), wallet, 1)
        val transfer = fragment<TransferWalletFragment>(screen)
        // The transaction screen's title and amount, and later the OTP header, must sit below the
        // see-through toolbar.
        with(fragment<WalletItemTransactionFragment>(screen).binding) { assertBelowToolbar(screen, tvTitle, tvAmount) }
        AppStandIn.await("amounts") { transfer.binding.rvTopup.adapter!!.itemCount == 1 }
        tapRow(transfer.binding.rvTopup, 0)
        transfer.binding.edtMobileNumber.setText("0898765432")
        tap(transfer.binding.btnSubmit)
        val next = awaitStarted(screen)
        assertTrue(next.getBooleanExtra(FragmentFactory.EXTRA_IS_WALLET, false))
        val otp = Robolectric.buildActivity(WalletItemTransactionActivity::class.java, next).setup()
        assertBelowToolbar(otp.get(), fragment<WalletOTPFragment>(otp.get()).binding.tvHeader)
        confirmOtp(fragment<WalletOTPFragment>(otp.get()))
        val done = awaitSuccess(otp.get())
        assertEquals(app.getString(R.string.transfer_successful_txt_success), done.binding.txtTitle.text.toString())
        assertEquals(60L, card().get("amount").asLong)
        assertEquals(listOf("Mobile number :  089-876-5432", "Total :  40 THB"), listOf(done.binding.txtMobileNo, done.binding.txtTotal).map { it.text.toString() })
        // The first history entry the server lists for the card carries the receiving number as
        // its reference.
        assertEquals("0898765432", cardHistory().first().get("reference").asString)
    }

    @Test
    fun withdrawToABankAccountFromTheServersBankList() {
        val tab = walletTab()
        val wallet = signInByOtp(tab.get())
        fund()
        val screen = openMenu(tab.get(), wallet, 2)
        val bank = fragment<TransferBankFragment>(screen)
        AppStandIn.await("amounts") { bank.binding.rcTopupList.adapter!!.itemCount == 1 }
        tap(bank.binding.btnSelectBank)
        // The picker must be the latest dialog and a BankPickerBuilder; otherwise the cast fails
        // the test.
        val picker = ShadowDialog.getLatestDialog() as BankPickerBuilder
        val banks = picker.findViewById<android.widget.ListView>(R.id.list_bank)!!
        assertEquals(3, banks.adapter.count)
        // Picks position 1, the second bank in the list.
        banks.performItemClick(null, 1, 1)
        assertEquals("Kasikornbank", bank.binding.tvBankName.text.toString())
        bank.binding.edtBookbank.setText("Somchai J")
        bank.binding.edtBankAccount.setText("1234567890")
        tapRow(bank.binding.rcTopupList, 0)
        tap(bank.binding.btnConfirm)
        val next = awaitStarted(screen)
        assertTrue(next.getBooleanExtra(FragmentFactory.EXTRA_IS_BANK, false))
        val otp = Robolectric.buildActivity(WalletItemTransactionActivity::class.java, next).setup()
        confirmOtp(fragment<WalletOTPFragment>(otp.get()))
        val done = awaitSuccess(otp.get())
        // A bank transfer hides the mobile row, and the account line ends with the number that was
        // typed.
        assertEquals(View.GONE, done.binding.layoutMobile.visibility)
        assertTrue(done.binding.txtBankAccountNo.text.toString().endsWith("1234567890"))
        // One colon on each line of the bank details
        assertEquals(listOf(1, 1, 1, 1, 1), with(done.binding) { listOf(txtBankName, txtBankAccountName, txtBankAccountNo, txtBankTotal, txtFee) }.map { v -> v.text.count { it == ':' } })
        val entry = cardHistory().first()
        // The history entry has type "bank", and its reference ends with the account number after
        // a colon.
        assertEquals(listOf("bank", "004:1234567890"), listOf(entry.get("type").asString, entry.get("reference").asString))
    }

    @Test
    fun skipLoginAndComingSoonStates() {
        AppStandIn.login("wallet-" + UUID.randomUUID())
        val tab = walletTab()
        val skip = child<WalletSkipLoginFragment>(tab.get())
        tap(skip.binding.loginButton)
        assertEquals(SplashActivity::class.java.name, awaitStarted(tab.get()).component!!.className)

        // The flag is saved first; the pause and resume below make the tab choose its fragment
        // again.
        CardStore.saveConfig(JsonParser.parseString("{\"wallet_coming_soon\": true}").asJsonObject)
        tab.pause().resume()
        val soon = child<WalletComingSoonFragment>(tab.get())
        assertEquals(app.getString(R.string.tab_wallet_login_txt_coming_soon), soon.binding.includedComingSoon.comingSoonText.text.toString())
    }

    // ---- rules and error paths ----

    @Test
    fun theLoginFormRefusesAMissingOrInvalidNumberAndAWrongOtp() {
        val main = walletTab().get()
        val login = child<WalletLoginFragment>(main)
        for ((typed, why) in listOf("" to R.string.wallet_otp_alert_phone_input, "12345" to R.string.wallet_otp_alert_phone_invalid)) {
            login.binding.edtMobileNumber.setText(typed)
            tap(login.binding.continueButton)
            assertEquals(app.getString(why), alert())
            assertNull(dialog<AppOtpAuthWalletDialog>(main))
        }
        login.binding.edtMobileNumber.setText(number)
        tap(login.binding.continueButton)
        AppStandIn.await("otp dialog") { dialog<AppOtpAuthWalletDialog>(main) != null }
        val otp = dialog<AppOtpAuthWalletDialog>(main)!!
        for ((typed, why) in listOf("" to R.string.wallet_otp_alert_otp_input, "123" to R.string.wallet_otp_alert_otp_invalid)) {
            otp.binding.edtOtp.setText(typed)
            tap(otp.binding.btnConfirm)
            assertEquals(app.getString(why), alert())
        }
        // wrong() picks six digits that differ from the last OTP sent to the number.
        otp.binding.edtOtp.setText(wrong(StandIn.server.lastOtp(number)))
        tap(otp.binding.btnConfirm)
        AppStandIn.await("refusal") { alert() == "The OTP code is not correct" }
        assertTrue(getToken().isEmpty())
        assertTrue(CardStore.getCard().cardId.isNullOrEmpty())
    }

    @Test
    fun anEmptyWalletOpensNoMenuItem() {
        val main = walletTab().get()
        val wallet = signInByOtp(main)
        AppStandIn.await("menu") { wallet.binding.rvMenus.adapter!!.itemCount == 3 }
        // The sign-in's last tap set the click guard again, so it is reset before the row tap.
        resetClickGuard()
        tapRow(wallet.binding.rvMenus, 0)
        assertEquals(app.getString(R.string.alert_alert_wallet_balance_not_enough), alert())
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun theTransferAndBankFormsCheckTheirFieldsInOrder() {
        val tab = walletTab()
        val wallet = signInByOtp(tab.get())
        fund()
        val screen = openMenu(tab.get(), wallet, 1)
        val transfer = fragment<TransferWalletFragment>(screen)
        AppStandIn.await("amounts") { transfer.binding.rvTopup.adapter!!.itemCount == 1 }
        for ((typed, why) in listOf("" to R.string.transfer_wallet_alert_input_mobile, "0898" to R.string.transfer_wallet_alert_mobile_lessthan,
                "0898765432" to R.string.transfer_wallet_alert_choose_topup)) {
            transfer.binding.edtMobileNumber.setText(typed)
            tap(transfer.binding.btnSubmit)
            assertEquals(app.getString(why), alert())
        }
        val bankScreen = openMenu(tab.get(), wallet, 2)
        val bank = fragment<TransferBankFragment>(bankScreen)
        // Waits for lnLogo to become visible before confirming with no bank picked.
        AppStandIn.await("banks") { bank.binding.lnLogo.visibility == View.VISIBLE }
        tap(bank.binding.btnConfirm)
        assertEquals(app.getString(R.string.transfer_bank_alert_choose_bank), alert())
        assertNull(shadowOf(bankScreen).nextStartedActivity)
    }

    @Test
    fun theOtpStepChecksTheCodeAndShowsTheServersRefusal() {
        val tab = walletTab()
        signInByOtp(tab.get())   // balance 0: the server refuses a paid top-up
        // Built by hand as the server would list a wallet top-up item.
        val topupItem = MarketMenuModel().apply { id = "5101"; name = "Mobile top-up"; type = "topup"; list_config = "wallet_mobile_topup" }
        val screen = openMenuScreen(tab.get(), topupItem)
        FragmentFactory.navigateToOtp(fragment<MobileTopupFragment>(screen), false, "", number, "5101", "50", null)
        val otp = Robolectric.buildActivity(WalletItemTransactionActivity::class.java, awaitStarted(screen)).setup()
        val step = fragment<WalletOTPFragment>(otp.get())
        // Waits for this step's own OTP, because the OTP from the sign-in is also on record for
        // the number.
        awaitOtpSent(step)
        for ((typed, why) in listOf("" to R.string.transfer_otp_alert_input_otp, "12" to R.string.transfer_otp_alert_otp_lessthan)) {
            step.binding.edtOtp.setText(typed)
            tap(step.binding.btnConfirm)
            assertEquals(app.getString(why), alert())
        }
        confirmOtp(step)
        AppStandIn.await("refusal") { alert() == "Not enough money in the wallet" }
        assertNull(otp.get().supportFragmentManager.fragments.firstOrNull { it is AppWalletTransferSuccessDialog })
        assertEquals(0L, card().get("amount").asLong)
        assertFalse(otp.get().isFinishing)
    }

    // ---- helpers ----

    /** The main screen on its wallet tab, started as openMain starts it. */
    private fun walletTab(): ActivityController<MainActivity> {
        // openMain only starts MainActivity, and its recorded intent is replayed below. idle(1500)
        // gives the tab time to settle on its first fragment.
        app.openMain(3)
        val tab = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        AppStandIn.idle(1500)
        return tab
    }

    /** The way into the wallet: the number, then the OTP it received; the wallet screen that follows. */
    private fun signInByOtp(main: MainActivity): WalletTransactionFragment {
        val login = child<WalletLoginFragment>(main)
        login.binding.edtMobileNumber.setText(number)
        tap(login.binding.continueButton)
        AppStandIn.await("otp dialog") { dialog<AppOtpAuthWalletDialog>(main) != null }
        val otp = dialog<AppOtpAuthWalletDialog>(main)!!
        otp.binding.edtOtp.setText(StandIn.server.lastOtp(number))
        tap(otp.binding.btnConfirm)
        // Each check idles 100 ms first, so the fragment swap after the confirm can run between
        // polls.
        AppStandIn.await("wallet screen") { AppStandIn.idle(100); childOrNull<WalletTransactionFragment>(main) != null }
        val wallet = child<WalletTransactionFragment>(main)
        // Also waits until the saved profile carries the number that was signed in with.
        AppStandIn.await("profile") { com.pelleren.sdk.action.pref.getProfile()?.contact_Number == number }
        return wallet
    }

    /** 100 THB into the user's own wallet (a reward top-up on the stand-in), then the card kept as a redeem keeps it. */
    private fun fund() {
        // done stays null until responseTopup runs, then holds whether the top-up succeeded.
        var done: Boolean? = null
        val topup: TopupPresenter = TopupPresenterImpl(app, object : TopupView {
            override fun responseTopup(success: Boolean, response: BzbsResponse?, model: TopupModel?) { done = success }
        })
        // Tops up campaign "5009" with an empty OTP and ref code into the card from CardStore. The
        // card must already exist from sign-in, or the !! fails.
        topup.callApiTopupWallet(campaignId = "5009", cardId = CardStore.getCard().cardId!!, otp = "", refCode = "", contactNumber = number)
        AppStandIn.await("top-up") { done != null }
        assertTrue(done!!)
        // refreshCard updates CardStore from the server; the wait ends when the stored amount
        // reads 100.0.
        CardStore.refreshCard()
        AppStandIn.await("card") { CardStore.getCard().amount == 100.0 }
    }

    /** The see-through toolbar's words don't cover [views]: each starts below the toolbar row. */
    private fun assertBelowToolbar(screen: WalletItemTransactionActivity, vararg views: View) {
        // The same array is reused for the window position of the toolbar and of each view; index
        // 1 is the y value.
        val at = IntArray(2)
        val bar = screen.findViewById<View>(R.id.toolbar)!!.also { it.getLocationInWindow(at) }
        // Example: a toolbar at y 63 with height 147 ends at 210, so a view at y 200 fails and one
        // at 210 passes. bar.height > 0 makes a screen that was never laid out fail instead of
        // pass.
        val barBottom = at[1] + bar.height
        views.forEach { it.getLocationInWindow(at); assertTrue("y=${at[1]} under toolbar to $barBottom", bar.height > 0 && at[1] >= barBottom) }
    }

    /** Taps the wallet menu row and starts the screen it asks for. */
    private fun openMenu(main: MainActivity, wallet: WalletTransactionFragment, row: Int): WalletItemTransactionActivity {
        // Waits for all three rows, and resets the guard so that the row's click is taken.
        AppStandIn.await("menu") { wallet.binding.rvMenus.adapter!!.itemCount == 3 }
        resetClickGuard()
        tapRow(wallet.binding.rvMenus, row)
        val next = awaitStarted(main)
        assertEquals(WalletItemTransactionActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(WalletItemTransactionActivity::class.java, next).setup().get()
    }

    /** The screen of a wallet menu item as the server lists it, opened as a tap on it opens it. */
    private fun openMenuScreen(main: MainActivity, item: MarketMenuModel): WalletItemTransactionActivity {
        // openMarketMenu starts the item's screen from main, and that intent is built into the
        // activity.
        openMarketMenu(main, item)
        return Robolectric.buildActivity(WalletItemTransactionActivity::class.java, awaitStarted(main)).setup().get()
    }

    /** Waits until the step shows the ref code of an OTP the stand-in sent (the sign-in's OTP is older). */
    private fun awaitOtpSent(step: WalletOTPFragment) {
        // noRef is the ref-code label formatted with an empty code, the text shown before any OTP
        // arrives. The wait needs a recorded OTP and a different label.
        val noRef = step.getString(R.string.transfer_otp_txt_otp_refcode, "")
        AppStandIn.await("otp") { StandIn.server.lastOtp(number) != null && step.binding.tvRefCode.text.toString() != noRef }
    }

    /** Types the OTP the stand-in sent to the user's number and confirms. */
    private fun confirmOtp(step: WalletOTPFragment) {
        awaitOtpSent(step)
        // A short idle before typing, so the step has settled after showing the ref code.
        AppStandIn.idle(100)
        step.binding.edtOtp.setText(StandIn.server.lastOtp(number))
        tap(step.binding.btnConfirm)
    }

    private fun awaitSuccess(activity: FragmentActivity): AppWalletTransferSuccessDialog {
        // The success dialog is a fragment of the activity itself. Once it appears, a short idle
        // lets its views fill in before the caller reads them.
        AppStandIn.await("success") { activity.supportFragmentManager.fragments.any { it is AppWalletTransferSuccessDialog } }
        AppStandIn.idle(100)
        return activity.supportFragmentManager.fragments.first { it is AppWalletTransferSuccessDialog } as AppWalletTransferSuccessDialog
    }

    /**
     * first throws if MainActivity holds no WalletFragment.
     */
    private fun walletFragment(main: MainActivity) = main.supportFragmentManager.fragments.first { it is WalletFragment } as WalletFragment

    /**
     * Only added fragments count, so a fragment leaving the wallet tab is not taken for the
     * current one.
     */
    private inline fun <reified F : Fragment> childOrNull(main: MainActivity): F? =
        walletFragment(main).childFragmentManager.fragments.firstOrNull { it is F && it.isAdded } as F?

    private inline fun <reified F : Fragment> child(main: MainActivity): F = childOrNull<F>(main)!!

    /**
     * Unlike childOrNull, any listed instance counts, whether added or not.
     */
    private inline fun <reified F : Fragment> dialog(main: MainActivity): F? =
        walletFragment(main).childFragmentManager.fragments.firstOrNull { it is F } as F?

    /** The fragment of that type in the activity, its child fragments included. */
    private inline fun <reified F : Fragment> fragment(activity: FragmentActivity): F {
        // Idles briefly first. The search covers the activity's fragments and all their children,
        // each parent before its children, and first throws if none matches.
        AppStandIn.idle(100)
        return allFragments(activity.supportFragmentManager.fragments).first { it is F } as F
    }

    private fun allFragments(fs: List<Fragment>): List<Fragment> = fs.flatMap { listOf(it) + allFragments(it.childFragmentManager.fragments) }

    /**
     * The first card the server lists for the signed-in user.
     */
    private fun card(): JsonObject = JsonParser.parseString(get("card")).asJsonArray[0].asJsonObject

    /**
     * History of that card as the server lists it; the tests read its first entry.
     */
    private fun cardHistory(): List<JsonObject> =
        JsonParser.parseString(get("card/${card().get("cardId").asString}/history")).asJsonArray.map { it.asJsonObject }

    /** A GET on the stand-in as the signed-in user. */
    private fun get(path: String): String {
        // The URL comes from the server that AppStandIn.start() returns. The token comes from the
        // app's saved preferences, so the request acts as whoever the app signed in.
        val c = URL(AppStandIn.start().url() + path).openConnection() as HttpURLConnection
        c.setRequestProperty("Authorization", "token " + getToken())
        return c.inputStream.reader().readText()
    }

    /** The message of the alert shown last. */
    private fun alert(): String? {
        AppStandIn.idle(100)
        // Takes the last AlertDialogBuilder shown that is still showing, so other dialogs and
        // dismissed alerts are skipped. It is null if there is none or the dialog has no
        // txt_message view.
        return (ShadowDialog.getShownDialogs().lastOrNull { it is AlertDialogBuilder && it.isShowing } as Dialog?)
            ?.findViewById<TextView>(R.id.txt_message)?.text?.toString()
    }

    private fun tap(view: View) {
        // Resetting the guard takes the place of waiting out its window, so taps can follow each
        // other at once.
        resetClickGuard()
        view.performClick()
        AppStandIn.idle(100)
    }

    private fun tapRow(list: RecyclerView, position: Int) {
        // Idles for the list's data, then measures and lays it out at exactly 1080 × 2000 so the
        // row at position has a view holder; the !! fails if it doesn't.
        AppStandIn.idle(600)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        AppStandIn.idle(100)
    }

    private fun awaitStarted(activity: android.app.Activity): Intent {
        var next: Intent? = null
        // nextStartedActivity hands out each recorded intent once, so the loop keeps the first one
        // it sees.
        AppStandIn.await("next screen") { next = shadowOf(activity).nextStartedActivity; next != null }
        return next!!
    }

    private fun resetClickGuard() {
        ClickUtils::class.java.getDeclaredField("mLastClickTime").apply { isAccessible = true }.setLong(ClickUtils, 0L)
    }

    /**
     * Returns "111111" unless the code is exactly that, in which case it returns "222222", so the
     * result never equals the code; null gives "111111".
     */
    private fun wrong(code: String?) = if (code == "111111") "222222" else "111111"

    companion object {
        /**
         * Starts AppStandIn once for the class, before any test runs.
         */
        @BeforeClass @JvmStatic fun server() { AppStandIn.start() }
    }
}
