/*
 * Mutable holder for one package's refunded order IDs; packageName is assigned after construction
 * and the list starts empty.
 */
package app.billing;

import java.util.ArrayList;
import java.util.List;

/** One entry of the refundedOrder list: a package name and its refunded order IDs. */
public final class RefundedOrders {
    public String packageName;
    public final List<String> orderIds = new ArrayList<>();
}
