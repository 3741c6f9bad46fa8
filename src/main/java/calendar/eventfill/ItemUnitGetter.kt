/*
 * Maps each account subscription taxonomy to its value string, for use as a label function.
 */
package calendar.eventfill

import app.calendar.AccountSubscriptionTaxonomy

public object ItemUnitGetter : Function1<AccountSubscriptionTaxonomy, String> {
    public override fun invoke(p1: AccountSubscriptionTaxonomy): String = p1.value
}
