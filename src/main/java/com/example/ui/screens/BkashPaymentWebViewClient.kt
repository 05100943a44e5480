/*
 * Watches the navigation of a bKash checkout page for callback URLs and turns each one into a
 * completion outcome. Page starts, page finishes and redirects all pass their URL through
 * checkCallbackUrl. Cancel and failure complete at once with a fixed failure message. Success
 * starts a repository execute call, and its result reaches handlePaymentCompletion on the
 * WebView's thread. Loading and execution flags are Compose MutableState objects shared with the
 * screen, and isExecuting with isExecutedSuccessfully keeps the execute call from being issued
 * twice.
 */
package com.example.ui.screens

import android.graphics.Bitmap
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState
import com.example.ui.MfsViewModel

internal class BkashPaymentWebViewClient(
    private val webView: WebView,
    private val viewModel: MfsViewModel,
    private val webViewInstance: MutableState<WebView?>,
    private val isLoading: MutableState<Boolean>,
    private val paymentId: String,
    private val orderId: String,
    private val amount: Double,
    private val balanceType: String,
    private val onBack: () -> Unit,
    private val isExecutedSuccessfully: MutableState<Boolean>,
    private val isExecuting: MutableState<Boolean>,
    private val successTrxId: MutableState<String>,
    private val balanceLabel: String,
    private val completionMessage: MutableState<String>
) : WebViewClient() {

    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        // Cleanup runs as a post to the WebView's thread. Clearing webViewInstance lets the screen
        // see that the view is gone, and any exception thrown during destroy is swallowed.
        webView.post {
            try {
                view?.destroy()
                webViewInstance.value = null
                viewModel.showErrorMessage("পেমেন্ট গেটওয়ে রিলোড করা হচ্ছে...")
            } catch (e: Exception) {}
        }
        // Returning true tells WebView the app has handled the render process loss, so the app
        // process is not killed with it.
        return true
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        isLoading.value = true
        // The same URL can reach checkCallbackUrl at page start, at page finish and from
        // shouldOverrideUrlLoading, so one success URL may be checked several times.
        if (url != null) {
            checkCallbackUrl(url)
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        isLoading.value = false
        if (url != null) {
            checkCallbackUrl(url)
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A null request becomes an empty string, which matches no callback pattern, so loading
        // continues.
        val url = request?.url?.toString() ?: ""
        return checkCallbackUrl(url)
    }

    private fun checkCallbackUrl(url: String): Boolean {
        // For example, a URL ending in bkash_callback.php?status=success counts as a callback and
        // takes the success branch. A URL with bkash_callback.php and no status matches none of
        // the branches below and returns false.
        val isCallback = url.contains("bkash_callback.php") || url.contains("status=success") || url.contains("status=cancel") || url.contains("status=failure") || url.startsWith("app://bkash_callback")
        if (isCallback) {
            if (url.contains("status=cancel")) {
                handlePaymentCompletion(
                    viewModel = viewModel,
                    onBack = onBack,
                    isExecutedSuccessfully = isExecutedSuccessfully,
                    isExecuting = isExecuting,
                    successTrxId = successTrxId,
                    amount = amount,
                    balanceLabel = balanceLabel,
                    completionMessage = completionMessage,
                    success = false,
                    message = "বিকাশ পেমেন্ট বাতিল করা হয়েছে।",
                    trxId = ""
                )
                return true
            } else if (url.contains("status=failure")) {
                handlePaymentCompletion(
                    viewModel = viewModel,
                    onBack = onBack,
                    isExecutedSuccessfully = isExecutedSuccessfully,
                    isExecuting = isExecuting,
                    successTrxId = successTrxId,
                    amount = amount,
                    balanceLabel = balanceLabel,
                    completionMessage = completionMessage,
                    success = false,
                    message = "বিকাশ পেমেন্ট সম্পন্ন করা সম্ভব হয়নি।",
                    trxId = ""
                )
                return true
            } else if (url.contains("status=success")) {
                // Only one execute call may be in flight, and none is made after a success.
                // Setting isExecuting before the asynchronous request makes later page events for
                // the same URL skip this block.
                if (!isExecuting.value && !isExecutedSuccessfully.value) {
                    isExecuting.value = true

                    viewModel.repository.executeBkashPaymentOnline(
                        paymentId = paymentId,
                        status = "success",
                        orderId = orderId,
                        phone = viewModel.repository.currentUser.value.phone,
                        amount = amount,
                        balanceType = balanceType
                    ) { executedSuccess, execMessage, execTrxId ->
                        webView.post {
                            // Posting runs the state updates and completion handling on the
                            // WebView's thread, whichever thread the repository uses for its
                            // callback.
                            isExecuting.value = false
                            handlePaymentCompletion(
                                viewModel = viewModel,
                                onBack = onBack,
                                isExecutedSuccessfully = isExecutedSuccessfully,
                                isExecuting = isExecuting,
                                successTrxId = successTrxId,
                                amount = amount,
                                balanceLabel = balanceLabel,
                                completionMessage = completionMessage,
                                success = executedSuccess,
                                message = execMessage,
                                trxId = execTrxId ?: ""
                            )
                        }
                    }
                }
            }
        }
        // The success branch also ends here, so the WebView keeps loading the success URL while
        // execution runs.
        return false
    }
}
