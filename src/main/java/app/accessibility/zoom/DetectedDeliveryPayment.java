/*
 * Immutable pair of the payer and the collection point detected for a delivery, compared field by
 * field.
 */
package app.accessibility.zoom;

import app.delivery.PaymentCollectionPoint;
import app.delivery.PaymentPayer;

/**
 * Pago detectado de una entrega.
 */
public final class DetectedDeliveryPayment {

    public final PaymentPayer payer;

    public final PaymentCollectionPoint collectionPoint;

    public DetectedDeliveryPayment(
        PaymentPayer payer,
        PaymentCollectionPoint collectionPoint
    ) {
        this.payer = payer;
        this.collectionPoint = collectionPoint;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DetectedDeliveryPayment)) return false;
        DetectedDeliveryPayment that = (DetectedDeliveryPayment) other;
        // Both fields are compared with ==, so equality depends on the identity of the payer and
        // collection point objects.
        return payer == that.payer && collectionPoint == that.collectionPoint;
    }

    @Override
    public int hashCode() {
        // Both fields must be non-null here, because a null payer or collection point makes
        // hashCode throw NullPointerException.
        int result = payer.hashCode() * 31;
        return collectionPoint.hashCode() + result;
    }

    @Override
    public String toString() {
        return "DetectedDeliveryPayment(payer=" + payer + ", collectionPoint=" + collectionPoint + ")";
    }

}
