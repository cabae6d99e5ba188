// Stand-in for Play Billing's ProductDetails with its offer classes.
package app.store;

import java.util.ArrayList;
import java.util.List;

public final class StoreProduct {
	public final String productId;
	/** "inapp" or "subs". */
	public final String productType;
	/** The offers of a subscription; null for a one-time product. */
	public final List<SubscriptionOffer> subscriptionOffers;
	private final OneTimeOffer oneTimeOffer;

	/** A one-time product ("inapp") gets a one-time offer, a subscription one offer with one price phase. */
	public StoreProduct(String productId, String productType, String formattedPrice) {
		this.productId = productId;
		this.productType = productType;
		if ("inapp".equals(productType)) {
			oneTimeOffer = new OneTimeOffer(formattedPrice);
			subscriptionOffers = null;
		} else {
			oneTimeOffer = null;
			subscriptionOffers = new ArrayList<>();
			subscriptionOffers.add(new SubscriptionOffer(new PricePhases(new PricePhase(formattedPrice))));
		}
	}

	/** getOneTimePurchaseOfferDetails; null for a subscription. */
	public OneTimeOffer getOneTimeOffer() {
		return oneTimeOffer;
	}

	public static final class OneTimeOffer {
		public final String formattedPrice;

		OneTimeOffer(String formattedPrice) {
			this.formattedPrice = formattedPrice;
		}
	}

	public static final class SubscriptionOffer {
		public final PricePhases pricePhases;

		SubscriptionOffer(PricePhases pricePhases) {
			this.pricePhases = pricePhases;
		}
	}

	public static final class PricePhases {
		public final List<PricePhase> phaseList = new ArrayList<>();

		PricePhases(PricePhase phase) {
			phaseList.add(phase);
		}
	}

	public static final class PricePhase {
		public final String formattedPrice;

		PricePhase(String formattedPrice) {
			this.formattedPrice = formattedPrice;
		}
	}
}
