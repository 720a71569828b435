// Stand-in for an app store's billing service, which is not rebuilt here: it offers one item and
// answers every purchase and restore as unpaid, unless a test has called markPaid.
package billing;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Billing {
  public static final String REMOVE_ADS = "REMOVE ADS";

  public interface PurchaseListener { void onPurchase(String item, boolean paid); }

  private final Set<String> paid = new HashSet<>();

  public List<String> items() { return List.of(REMOVE_ADS); }

  public void purchase(String item, PurchaseListener listener) {
    listener.onPurchase(item, paid.contains(item));
  }

  public void restore(PurchaseListener listener) {
    for (String item : paid) listener.onPurchase(item, true);
  }

  /** For tests only: what the store would report once the item is paid. */
  public void markPaid(String item) { paid.add(item); }
}
