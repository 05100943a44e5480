package com.example

import android.os.Build
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import com.example.data.OfferType
import com.example.data.Screen
import com.example.notification.NotificationHelper
import com.example.ui.MfsViewModel
import com.example.ui.components.LottieSuccessDialog
import com.example.ui.screens.ApiIntegrationScreen
import com.example.ui.screens.BillPayScreen
import com.example.ui.screens.BkashGatewayScreen
import com.example.ui.screens.BundlePackScreen
import com.example.ui.screens.HistoryScreen
import com.example.ui.screens.HomeScreen
import com.example.ui.screens.InternetBankingScreen
import com.example.ui.screens.InternetPackScreen
import com.example.ui.screens.LoginScreen
import com.example.ui.screens.MfsBankingScreen
import com.example.ui.screens.MyUsersScreen
import com.example.ui.screens.NoticeScreen
import com.example.ui.screens.OffersScreen
import com.example.ui.screens.ProfileScreen
import com.example.ui.screens.QrScanModal
import com.example.ui.screens.RechargeScreen
import com.example.ui.screens.RegisterScreen
import com.example.ui.screens.RegularOffersScreen
import com.example.ui.theme.MyApplicationTheme

class MainActivity : FragmentActivity() {
    private val viewModel: MfsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Initialize notification channels
        NotificationHelper.initNotificationChannels(this)
        
        enableEdgeToEdge()
        setContent {
            MyApplicationTheme {
                MfsApp(viewModel = viewModel)
            }
        }
    }
}

@Composable
fun MfsApp(viewModel: MfsViewModel) {
    val context = LocalContext.current
    val currentScreen by viewModel.currentScreen.collectAsState()
    val showSuccessDialog by viewModel.showSuccessDialog.collectAsState()
    val successTitle by viewModel.successTitle.collectAsState()
    val successMessage by viewModel.successMessage.collectAsState()
    val successAmount by viewModel.successAmount.collectAsState()
    val successTrxId by viewModel.successTrxId.collectAsState()
    val successAccountType by viewModel.successAccountType.collectAsState()
    val showQrModal by viewModel.showQrModal.collectAsState()
    val snackbarMessage by viewModel.errorMessage.collectAsState()
    val currentUser by viewModel.repository.currentUser.collectAsState()
    val settings by viewModel.repository.appSettings.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }

    // The permission result is ignored. A denial only means later notifications are not shown, and
    // the app carries on either way.
    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = { _ -> }
    )

    // Keyed on Unit, so this runs once when MfsApp enters composition, not on every recomposition.
    // initSession runs before syncOnline, so the sync starts after the session has been set up.
    LaunchedEffect(Unit) {
        viewModel.initSession(context)
        viewModel.syncOnline()
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU). Older releases
        // have no such permission to request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    // Re-runs whenever the configured app id changes. A blank id is skipped, so OneSignal setup
    // waits until settings carry a real id.
    LaunchedEffect(settings.onesignalAppId) {
        if (settings.onesignalAppId.isNotBlank()) {
            NotificationHelper.setupOneSignal(context, settings.onesignalAppId)
        }
    }

    // showSnackbar suspends until the snackbar is dismissed or times out, and only then is the
    // error cleared. Resetting to null lets the same text trigger this effect again later.
    LaunchedEffect(snackbarMessage) {
        if (snackbarMessage != null) {
            // A delegated property cannot be smart-cast after the null check, so the elvis keeps
            // the type non-null. Its fallback is never reached here.
            snackbarHostState.showSnackbar(snackbarMessage ?: "ত্রুটি দেখা দিয়েছে")
            viewModel.clearError()
        }
    }

    // Back button intercept
    BackHandler(enabled = currentScreen != Screen.Home && currentScreen != Screen.Login) {
        // Disabled on Home and Login, so back on those screens goes to the system default instead
        // of the view model's back stack.
        viewModel.navigateBack()
    }

    // The zero insets stop Scaffold from adding system-bar padding. innerPadding then holds only
    // what the Scaffold slots need.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        snackbarHost = {
            SnackbarHost(snackbarHostState)
        },
        contentWindowInsets = WindowInsets(0, 0, 0, 0)
    ) { innerPadding ->
        Box(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
            when (currentScreen) {
                is Screen.Login -> LoginScreen(
                    viewModel = viewModel,
                    onNavigateToRegister = { viewModel.navigateTo(Screen.Register) },
                    onNavigateToHome = { viewModel.navigateTo(Screen.Home) }
                )
                is Screen.Register -> RegisterScreen(
                    viewModel = viewModel,
                    onNavigateBack = { viewModel.navigateBack() },
                    onNavigateToLogin = { viewModel.navigateTo(Screen.Login) },
                    onNavigateToHome = { viewModel.navigateTo(Screen.Home) }
                )
                is Screen.Home -> HomeScreen(viewModel = viewModel)
                
                // Mobile Recharge (খুচরা মোবাইল রিচার্জ)
                is Screen.MobileRecharge -> RechargeScreen(viewModel = viewModel, onBack = { viewModel.navigateBack() })
                
                // Regular Offers (নিয়মিত অফার / ফ্লেক্সিলোড)
                is Screen.RegularOffers -> RegularOffersScreen(viewModel = viewModel, onBack = { viewModel.navigateBack() })
                
                // Minute Offers (মিনিট অফার)
                is Screen.MinuteOffers -> OffersScreen(viewModel = viewModel, initialOfferType = OfferType.MINUTE, onBack = { viewModel.navigateBack() })
                
                // Internet Packs (ইন্টারনেট প্যাক)
                is Screen.InternetPacks -> InternetPackScreen(viewModel = viewModel, onBack = { viewModel.navigateBack() })
                
                // Bundle Packs
                is Screen.BundlePacks -> BundlePackScreen(viewModel = viewModel, onBack = { viewModel.navigateBack() })
                
                is Screen.BillPay -> BillPayScreen(viewModel = viewModel, onBack = { viewModel.navigateBack() })

                // Top-level MFS and Bank screens
                is Screen.MfsBanking -> MfsBankingScreen(viewModel = viewModel, onBack = { viewModel.navigateBack() })
                is Screen.InternetBanking -> InternetBankingScreen(viewModel = viewModel, onBack = { viewModel.navigateBack() })

                // SendMoney and BankingServices reuse the MFS and bank screens
                is Screen.SendMoney -> MfsBankingScreen(viewModel = viewModel, onBack = { viewModel.navigateBack() })
                is Screen.BankingServices -> InternetBankingScreen(viewModel = viewModel, onBack = { viewModel.navigateBack() })

                is Screen.Notices -> NoticeScreen(viewModel = viewModel, onBack = { viewModel.navigateBack() })
                is Screen.History -> HistoryScreen(viewModel = viewModel, onBack = { viewModel.navigateBack() })
                is Screen.Profile -> ProfileScreen(viewModel = viewModel, onBack = { viewModel.navigateBack() })
                is Screen.ApiIntegration -> ApiIntegrationScreen(viewModel = viewModel, onBack = { viewModel.navigateBack() })
                is Screen.MyUsers -> MyUsersScreen(viewModel = viewModel, onBack = { viewModel.navigateBack() })
                is Screen.Support -> {
                    // This call runs during composition and repeats on every recomposition of this
                    // branch, so showSupport must stay harmless when repeated. Home is drawn
                    // beneath it.
                    viewModel.showSupport(true)
                    HomeScreen(viewModel = viewModel)
                }
                is Screen.QrScan -> {
                    // Same pattern as Support. The flag is set during composition, and the QR
                    // modal below is drawn over Home.
                    viewModel.showQr(true)
                    HomeScreen(viewModel = viewModel)
                }
                is Screen.BkashGateway -> {
                    // currentScreen is a delegated property, so the `is` check does not smart-cast
                    // it and an explicit cast is needed to read its fields.
                    val screen = currentScreen as Screen.BkashGateway
                    BkashGatewayScreen(
                        viewModel = viewModel,
                        amount = screen.amount,
                        balanceType = screen.balanceType,
                        bkashUrl = screen.bkashUrl,
                        paymentId = screen.paymentId,
                        orderId = screen.orderId,
                        onBack = { viewModel.navigateBack() }
                    )
                }
            }
        }
    }

    // Success dialog overlay
    if (showSuccessDialog) {
        // Drawn after the Scaffold, so it sits on top of every screen. A blank title falls back to
        // a default heading.
        LottieSuccessDialog(
            title = successTitle.ifBlank { "অভিনন্দন!" },
            message = successMessage,
            amount = successAmount,
            trxId = successTrxId,
            accountType = successAccountType,
            onDismiss = { viewModel.dismissSuccessDialog() }
        )
    }

    // QR modal
    if (showQrModal) {
        QrScanModal(
            user = currentUser,
            onClose = {
                viewModel.showQr(false)
                // Opened as Screen.QrScan (whose branch sets the flag again), closing also leaves that screen
                if (currentScreen == Screen.QrScan) viewModel.navigateBack()
            }
        )
    }
}
