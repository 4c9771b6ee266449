/*
 * Runs the login screen's startup sequence. Ad consent gathering starts first, and a GDPR check is
 * scheduled to run 5 seconds later. If GDPR applies and ads can't be shown, that check opens the
 * privacy options form. Declining the form leads to a dialog that either reopens the form or
 * proceeds. Every path that proceeds reaches checkLogin, which goes to MainActivity and may grant
 * Firebase consent. A new user first gets a user id through the view model. Mobile Ads SDK
 * initialization can be requested from several places but runs once.
 */
package com.elrivik.zepeto.ui.login

import android.app.AlertDialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import com.google.android.gms.ads.MobileAds
import com.google.gson.Gson
import com.elrivik.zepeto.R
import com.elrivik.zepeto.data.local.pref.PreferenceHelper
import com.elrivik.zepeto.data.remote.model.response.UserInfoResponse
import com.elrivik.zepeto.databinding.ActivityLoginBinding
import com.elrivik.zepeto.ui.GoogleMobileAdsConsentManager
import com.elrivik.zepeto.ui.firebase.analytics.FirebaseAnalyticsEventLog
import com.elrivik.zepeto.ui.main.MainActivity
import com.elrivik.zepeto.utils.LogHelper
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.atomic.AtomicBoolean

@AndroidEntryPoint
class LoginActivity : Hilt_LoginActivity<ActivityLoginBinding, LoginViewModel>() {

    override val layoutId: Int = R.layout.activity_login
    override val viewModel: LoginViewModel by viewModels()

    /**
     * Both the consent callback and the immediate check in checkAdMobGDPRConsent can call
     * initializeMobileAdsSdk, and this flag lets only the first call proceed.
     */
    private val isMobileAdsInitializeCalled = AtomicBoolean(false)

    /**
     * Assigned in checkAdMobGDPRConsent, which initView runs before checkGDPR, so it is set before
     * the delayed GDPR check reads it.
     */
    private lateinit var googleMobileAdsConsentManager: GoogleMobileAdsConsentManager

    /**
     * Kept so onDestroy can drop the pending 5-second GDPR check.
     */
    private var gdprHandler: Handler? = null

    override fun initBinding(savedInstanceState: Bundle?) {
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
    }

    override fun initView() {
        // Order matters: this assigns googleMobileAdsConsentManager, which the delayed block in
        // checkGDPR uses.
        checkAdMobGDPRConsent()
        checkGDPR()
    }

    override fun observeViewModel() {

    }

    override fun onDestroy() {
        // A null token removes every pending post, including the delayed GDPR check, so it can't
        // run after the activity is destroyed.
        gdprHandler?.removeCallbacksAndMessages(null)
        gdprHandler = null
        super.onDestroy()
    }

    // region 광고 동의

    private fun checkAdMobGDPRConsent() {
        googleMobileAdsConsentManager = GoogleMobileAdsConsentManager.getInstance(this)

        googleMobileAdsConsentManager.gatherConsent(this) { consentError ->
            LogHelper.d("TEST",
                "gatherConsent message: ${consentError?.message}, googleMobileAdsConsentManager.canRequestAds: ${googleMobileAdsConsentManager.canRequestAds}"
            )

            // An error still initializes the SDK, and the atomic flag turns a repeat call into a
            // no-op.
            if (consentError != null) {
                // Consent not obtained in current session.
                LogHelper.d("TEST",
                    "error != null errorCode: ${consentError.errorCode} message: ${consentError.message}"
                )
                initializeMobileAdsSdk()
            } else {
                if (googleMobileAdsConsentManager.canRequestAds) {
                    LogHelper.d("TEST", "error == null googleMobileAdsConsentManager.canRequestAds true-> load1")
                    initializeMobileAdsSdk()
                } else {
                    LogHelper.d("TEST", "error == null googleMobileAdsConsentManager.canRequestAds false")
                }
            }
        }

        // If ads can already be requested, the SDK starts now instead of waiting for the callback,
        // and the callback's later call then returns early.
        if (googleMobileAdsConsentManager.canRequestAds) {
            LogHelper.d("TEST", "googleMobileAdsConsentManager.canRequestAds true -> load2")
            initializeMobileAdsSdk()
        } else {
            LogHelper.d("TEST", "googleMobileAdsConsentManager.canRequestAds false")
        }
    }

    private fun checkGDPR() {
        // The check runs 5000 ms later on the current thread's looper, and myLooper()!! throws if
        // that thread has none.
        Handler(Looper.myLooper()!!).also { gdprHandler = it }.postDelayed({
            LogHelper.d("TEST", "안내팝업표시")
            val isGDPR: Boolean = googleMobileAdsConsentManager.isGDPR(this)
            PreferenceHelper.setGDPR(isGDPR)
            val canShowAds: Boolean = googleMobileAdsConsentManager.canShowAds(this)
            // For example, isGDPR=true with canShowAds=false opens the form, while isGDPR=false or
            // canShowAds=true goes straight to checkLogin.
            if (isGDPR && !canShowAds) {
                LogHelper.d("TEST", "동의유무 isGDPR: $isGDPR canShowAds: $canShowAds")
                googleMobileAdsConsentManager.showPrivacyOptionsForm(this) {
                    // A form error still continues to login, so the failure does not block entry.
                    if (it != null) {
                        LogHelper.d("TEST", "오류(네트웍) + formError errorCode: ${it.message} message: ${it.message}")
                        checkLogin()
                    } else {
                        if (googleMobileAdsConsentManager.canShowAds(this)) {
                            LogHelper.d("TEST", "gdpr 동의")
                            PreferenceHelper.setGdprAgree(true)
                            checkLogin()
                        } else {
                            LogHelper.d("TEST", "gdpr 수동 미동의")
                            PreferenceHelper.setGdprAgree(false)
                            showGDPRDisAgreeDialog()
                        }
                    }
                }
            } else {
                LogHelper.d("TEST", "isGDPR: $isGDPR canShowAds: $canShowAds")
                checkLogin()
            }
        }, 5000)

    }

    private fun checkLogin() {
        // An empty stored id takes the new-user path, which requests user info. Otherwise the
        // saved id is reused and the app moves straight on.
        if (PreferenceHelper.getUserId() == "") {
            LogHelper.d("TEST", "신규회원 로그인")
            login()
        } else {
            LogHelper.d("TEST", "기존회원 로그인")
            nextStep()
        }
        // Firebase consent is granted only when GDPR does not apply or ads can now be shown. A
        // GDPR user who declined gets no consent call.
        if (!googleMobileAdsConsentManager.isGDPR(this) || googleMobileAdsConsentManager.canShowAds(this)) {
            FirebaseAnalyticsEventLog.setConsent()
        }
    }

    /**
     * Initialize the Mobile Ads SDK if the SDK has not already been initialized.
     */
    private fun initializeMobileAdsSdk() {
        // getAndSet returns the previous value, so the first caller sees false and proceeds, and
        // any later caller sees true and returns.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            LogHelper.d("TEST", "isMobileAdsInitializeCalled getAndSet")
            return
        }

        // Initialize the Google Mobile Ads SDK.
        (applicationContext ?: return).run {
            LogHelper.d("TEST", " MobileAds.initialize")
            MobileAds.initialize(this) {}
        }
    }

    // endregion

    private fun login() {
        viewModel.userInfo(
            userId = PreferenceHelper.getUserId(),
            "AOS"
        )
        // nextStep runs even when parsing fails, so a bad response still moves on to MainActivity,
        // but without a saved id.
        viewModel.userInfo.observe(binding.lifecycleOwner!!) {
            try {
                // Saving userId here means the next launch finds a non-empty id and takes the
                // existing-user path in checkLogin.
                val userInfoResponse = Gson().fromJson(it, UserInfoResponse::class.java)
                LogHelper.d("TEST", "최초 로그인 userId: ${userInfoResponse.userId}")
                PreferenceHelper.setUserId(userInfoResponse.userId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            nextStep()
        }
    }

    private fun nextStep() {
        baseActivity.startNextActivity(
            MainActivity::class.java
        )
    }

    // region gdpr

    private fun showGDPRDialog() {
        // Reopens the privacy options form and handles its result the same way as the form in
        // checkGDPR.
        googleMobileAdsConsentManager = GoogleMobileAdsConsentManager.getInstance(this)
        googleMobileAdsConsentManager.showPrivacyOptionsForm(this) { formError ->
            if (formError != null) {
                LogHelper.d("TEST",
                    "오류(네트웍) + formError errorCode: ${formError.message} message: ${formError.message}"
                )
                checkLogin()
            } else {
                if (googleMobileAdsConsentManager.canShowAds(this)) {
                    LogHelper.d("TEST", "gdpr 동의")
                    PreferenceHelper.setGdprAgree(true)
                    checkLogin()

                } else {
                    LogHelper.d("TEST", "gdpr 수동 미동의 -> 팝업창 닫기")
                    PreferenceHelper.setGdprAgree(false)
                    showGDPRDisAgreeDialog()
                }
            }
        }
    }

    private fun showGDPRDisAgreeDialog() {
        // When the activity is finishing, no dialog appears, and neither the form nor login is
        // reached from here.
        if (!isFinishing) {
            val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_gdpr_dis_agree, null)
            val builder = AlertDialog.Builder(this).setView(dialogView)

            val btnOK = dialogView.findViewById<AppCompatButton>(R.id.btnOK)
            val btnCancel = (dialogView.findViewById<AppCompatButton>(R.id.btnCancel))
            // Not cancelable, so the dialog closes only through OK or Cancel, and each of those
            // continues the flow.
            builder.setCancelable(false)
            val mAlertDialog = builder.show()
            // A transparent window background leaves only the inflated layout's own drawing
            // visible.
            mAlertDialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))

            btnOK.setOnClickListener {
                LogHelper.d("TEST", "GDPR 안내 팝업 표시")
                mAlertDialog.dismiss()
                showGDPRDialog()
            }

            btnCancel.setOnClickListener {
                LogHelper.d("TEST", "취소")
                mAlertDialog.dismiss()
                checkLogin()
            }
        } else {
            LogHelper.d("TEST", "this@MakeDetailActivity.isFinishing")
        }
    }

    // endregion
}
