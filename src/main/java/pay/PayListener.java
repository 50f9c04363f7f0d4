package pay;

import com.nf.pay.NFPayData;
import com.nf.pay.NFPayList;

/**
 * Answers of the Google Play billing adapter: a purchase (mStatus 1 = paid) and the product list.
 */
public interface PayListener {
    void onPayResult(NFPayData payData);

    void onProductList(NFPayList payList);
}
