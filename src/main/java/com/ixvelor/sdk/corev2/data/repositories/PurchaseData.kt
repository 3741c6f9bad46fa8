/*
 * Holds a purchase's order id, product id and token for JSON mapping.
 */
package com.ixvelor.sdk.corev2.data.repositories

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class PurchaseData(
    @field:SerializedName("orderId") val orderId: String?,
    @field:SerializedName("productId") val productId: String?,
    @field:SerializedName("purchaseToken") val purchaseToken: String?)
