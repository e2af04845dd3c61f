/*
 * Connects to Play Billing, loads prices for three subscription plans, starts purchase flows and
 * turns results into PurchaseEvent values. connectAndLoadPrices must run first, because the price
 * query it starts fills detailsMap, and launchBillingFlow returns without doing anything until
 * that map has the product. Results come back through onPurchasesUpdated. That method reads the
 * plan recorded by launchBillingFlow, acknowledges completed purchases and sends one event per
 * outcome into a buffered channel. purchaseEvents exposes that channel, and it delivers each event
 * to a single collector.
 */
package com.dramerio.technicalistandroid.data.billing

import android.app.Activity
import android.app.Application
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class BillingManager(application: Application) : PurchasesUpdatedListener {

    private val client = BillingClient.newBuilder(application)
        .setListener(this)
        .enablePendingPurchases(
            PendingPurchasesParams.newBuilder().enableOneTimeProducts().build(),
        )
        .build()

    private val _prices = MutableStateFlow<Map<String, String>>(emptyMap())
    val prices: StateFlow<Map<String, String>> = _prices.asStateFlow()

    private val _isAvailable = MutableStateFlow(false)
    val isAvailable: StateFlow<Boolean> = _isAvailable.asStateFlow()

    /**
     * Buffered, so trySend from the billing callback does not suspend; events sent before anyone
     * collects wait in the buffer.
     */
    private val purchaseChannel = Channel<PurchaseEvent>(Channel.BUFFERED)
    val purchaseEvents: Flow<PurchaseEvent> = purchaseChannel.receiveAsFlow()

    /**
     * Keyed by product id; written only by queryAndCachePrices and read by launchBillingFlow.
     */
    private val detailsMap = mutableMapOf<String, ProductDetails>()
    /**
     * Plan passed to the latest launchBillingFlow, cleared once any result for it arrives.
     */
    private var pendingPlan: String? = null

    fun connectAndLoadPrices(scope: CoroutineScope) {
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                // Only an OK setup marks billing available and starts loading prices; any other
                // code leaves both unchanged.
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    _isAvailable.value = true
                    scope.launch { queryAndCachePrices() }
                }
            }

            override fun onBillingServiceDisconnected() {
                _isAvailable.value = false
            }
        })
    }

    private suspend fun queryAndCachePrices() {
        val products = ALL_PRODUCT_IDS.map { productId ->
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        }
        val result = client.queryProductDetails(
            QueryProductDetailsParams.newBuilder().setProductList(products).build(),
        )
        // A failed query leaves both prices and detailsMap as they were.
        if (result.billingResult.responseCode != BillingClient.BillingResponseCode.OK) return

        val priceMap = mutableMapOf<String, String>()
        result.productDetailsList?.forEach { details ->
            val plan = PLAN_TO_PRODUCT.entries.firstOrNull { it.value == details.productId }?.key ?: return@forEach
            detailsMap[details.productId] = details
            // The price is the first pricing phase of the first offer; a product without an offer
            // is still cached but gets no price entry.
            details.subscriptionOfferDetails?.firstOrNull()
                ?.pricingPhases?.pricingPhaseList?.firstOrNull()
                ?.formattedPrice?.let { priceMap[plan] = it }
        }
        // Replaces the whole map, so any plan without a price found in this query is absent from
        // prices.
        _prices.value = priceMap
    }

    fun launchBillingFlow(activity: Activity, plan: String) {
        // Each lookup returns silently on a miss: an unknown plan, details not loaded yet, or no
        // offer available.
        val productId = PLAN_TO_PRODUCT[plan] ?: return
        val details = detailsMap[productId] ?: return
        val offerToken = details.subscriptionOfferDetails?.firstOrNull()?.offerToken ?: return

        // Recorded before the flow starts so that onPurchasesUpdated can name the purchased plan.
        pendingPlan = plan
        val params = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(
                listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(details)
                        .setOfferToken(offerToken)
                        .build(),
                ),
            )
            .build()
        client.launchBillingFlow(activity, params)
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        when (result.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                purchases?.forEach { purchase ->
                    when (purchase.purchaseState) {
                        Purchase.PurchaseState.PURCHASED -> {
                            acknowledgePurchase(purchase)
                            // Without a pending plan, falls back to matching the purchase's first
                            // product id; for example, "technicalist_monthly" gives "monthly", and
                            // anything unmatched gives "unknown".
                            val plan = pendingPlan
                                ?: PLAN_TO_PRODUCT.entries.firstOrNull {
                                    it.value == purchase.products.firstOrNull()
                                }?.key
                                ?: "unknown"
                            // Cleared after the first purchased entry, so later entries in the
                            // same list are named by the product lookup.
                            pendingPlan = null
                            purchaseChannel.trySend(PurchaseEvent.Success(plan))
                        }
                        Purchase.PurchaseState.PENDING -> {
                            pendingPlan = null
                            purchaseChannel.trySend(PurchaseEvent.Pending)
                        }
                        else -> Unit
                    }
                }
            }
            // Cancelling sends Cancelled and no Failed event.
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                pendingPlan = null
                purchaseChannel.trySend(PurchaseEvent.Cancelled)
            }
            else -> {
                // Every other response code becomes Failed, carrying the code and the client's
                // debug message.
                pendingPlan = null
                purchaseChannel.trySend(
                    PurchaseEvent.Failed(result.responseCode, result.debugMessage),
                )
            }
        }
    }

    private fun acknowledgePurchase(purchase: Purchase) {
        // Already acknowledged purchases, for example ones delivered again in a later update, are
        // not acknowledged twice.
        if (purchase.isAcknowledged) return
        client.acknowledgePurchase(
            AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build(),
        ) {}
    }

    /**
     * Outcomes emitted on purchaseEvents; Success carries the plan name as resolved in
     * onPurchasesUpdated.
     */
    sealed interface PurchaseEvent {
        data class Success(val plan: String) : PurchaseEvent
        data object Cancelled : PurchaseEvent
        data object Pending : PurchaseEvent
        data class Failed(val responseCode: Int, val message: String) : PurchaseEvent
    }

    companion object {
        /**
         * Keys are the plan names that callers pass to launchBillingFlow and that key prices;
         * values are Play product ids.
         */
        val PLAN_TO_PRODUCT = mapOf(
            "monthly" to "technicalist_monthly",
            "quarterly" to "technicalist_quarterly",
            "yearly" to "technicalist_yearly",
        )
        val ALL_PRODUCT_IDS = PLAN_TO_PRODUCT.values.toList()
    }
}
