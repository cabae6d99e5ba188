/*
 * Wraps store products for the app. queryProducts builds one entry per SKU in the given array and
 * hands them, with a ProductPriceSyncCallback, to the billing client. getStoredPrice reads a price
 * saved in preferences under "IAB_PRICE_" followed by the SKU. isPeriodActive checks, from a SKU
 * and a purchase time, whether a subscription period still covers the current time.
 */
package app.purchase;

import com.belritor.pushups.main.MainActivity;

import java.util.ArrayList;
import java.util.Calendar;

public final class PurchaseHelper {
    /**
     * Discount and regular SKUs for periods of 1, 3, 6 and 12 months. These are the eight SKUs
     * that isPeriodActive knows.
     */
    public static final String[] monthlySkus = new String[]{"pushups_1month_discount", "pushups_1month", "pushups_3month_discount", "pushups_3month", "pushups_6month_discount", "pushups_6month", "pushups_1year_discount", "pushups_1year"};
    public static final String[] proSkus = new String[]{"pushups_pro_discount", "pushups_pro", "pushups_pro_oto"};


   public static void queryProducts(
         MainActivity activity, h4.b_2 billingClient,
         String productType,
         String[] skuList
   ) {
      // Each SKU becomes one list entry that carries the same productType.
      ArrayList productList = new ArrayList();
      int count = skuList.length;

      for(int index = 0; index < count; ++index) {
         String sku = skuList[index];
         h4.i_2.b_2.a_2 productBuilder = new h4.i_2.b_2.a_2();
         productBuilder.a = sku;
         productBuilder.b = productType;
         productList.add(productBuilder.a());
      }

      h4.i_2.a_2 paramsBuilder = new h4.i_2.a_2();
      paramsBuilder.a(productList);
      // If the builder's list is left null, an IllegalArgumentException is thrown instead of
      // passing anything to billingClient.
      if(paramsBuilder.a != null) {
         billingClient.c(new h4.i_2(paramsBuilder), new app.billing.ProductPriceSyncCallback(productType, activity));
      } else {
         throw new IllegalArgumentException("Product list must be set to a non empty list.");
      }
   }

   public static String getStoredPrice(MainActivity activity, String sku) {
      // For example, "pushups_pro" is read from "IAB_PRICE_pushups_pro". An empty string comes
      // back when nothing is stored, and callers test for that.
      return app.prefs.PreferenceHelper.getString(activity, "IAB_PRICE_".concat(sku), "");
   }

   /**
    * Adds the SKU's period to the purchase time, for example 3 months for either 3-month SKU. The
    * end instant itself still counts as active. Any SKU outside the eight monthly ones, including
    * the pro SKUs and null, returns true without looking at the time.
    */
   public static boolean isPeriodActive(String sku, long purchaseTime) {
      Calendar purchaseDate = Calendar.getInstance();
      purchaseDate.setTimeInMillis(purchaseTime);
      if(!"pushups_1month".equals(sku) && !"pushups_1month_discount".equals(sku)) {
         if(!"pushups_3month".equals(sku) && !"pushups_3month_discount".equals(sku)) {
            if(!"pushups_6month".equals(sku) && !"pushups_6month_discount".equals(sku)) {
               if(!"pushups_1year".equals(sku) && !"pushups_1year_discount".equals(sku)) {
                  return true;
               }

               purchaseDate.add(Calendar.YEAR, 1);
            } else {
               purchaseDate.add(Calendar.MONTH, 6);
            }
         } else {
            purchaseDate.add(Calendar.MONTH, 3);
         }
      } else {
         purchaseDate.add(Calendar.MONTH, 1);
      }

      return System.currentTimeMillis() <= purchaseDate.getTimeInMillis();
   }
}
