// Stand-in for Play Billing's PendingPurchasesParams (pending purchases are never reported here).
package query;

public final class QueryParams {
}
