/*
 * Wraps a single promotion code for a subscription purchase so it can pass through a Parcel, and
 * the code is the only value written and read.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class SubscriptionPurchaseWithPromotionCodeInput(
        val promotionCode: String) : Parcelable {

    //parcelable stuff
    override fun describeContents(): Int {
        return 0
    }

    //parcelable stuff
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(promotionCode)
    }

    /**
     * Parcelable creator class.
     */
    class Creator : Parcelable.Creator<SubscriptionPurchaseWithPromotionCodeInput> {
        override fun createFromParcel(source: Parcel): SubscriptionPurchaseWithPromotionCodeInput =
                SubscriptionPurchaseWithPromotionCodeInput(
                        promotionCode = source.readString()!!)

        override fun newArray(size: Int): Array<SubscriptionPurchaseWithPromotionCodeInput?> =
                arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

}
