package app.purchase;

/**
 * Shared state of the two owned-purchase queries (subscriptions and one-time products) that
 * PurchaseSyncCallback answers.
 */
public final class PurchaseQueryState {

   public boolean hasPurchase;
   public boolean failed;
   public boolean firstQueryDone;
   public boolean secondQueryDone;
   public boolean allQueriesDone;
}
