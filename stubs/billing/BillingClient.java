package billing;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for Google Play billing, which is not rebuilt. It answers unpaid: nothing is owned
 * and every purchase fails, but for a product that a test marked paid with markPaid.
 */
public class BillingClient
{
	public interface PurchaseListener
	{
		void onPurchased(String productId);

		void onPurchaseFailed();
	}

	private static final Set<String> paid = new HashSet<String>();

	public static void markPaid(String productId)
	{
		paid.add(productId);
	}

	public BillingClient(String publicKey)
	{
	}

	public List<String> getOwnedProducts()
	{
		return new ArrayList<String>(paid);
	}

	public void purchase(String productId, PurchaseListener listener)
	{
		if (paid.contains(productId))
			listener.onPurchased(productId);
		else
			listener.onPurchaseFailed();
	}
}
