/*
 * Reports a finished route-insertion evaluation back to the service, reading the evaluation
 * without computing anything new. It clears the pending key and prunes aged cache entries. Only
 * when the evaluation has both a base and a combined route does it cache the result and relabel
 * the offer. It then picks one of three statuses (waiting for coordinates, compatible, rejected)
 * and logs a diagnostic with every metric. Next it builds a Spanish summary from the rejection
 * reasons, assembles a RouteAuditRecord with a dedup string, records it, and finally asks the
 * service to refresh.
 */
package app.ride.journey;

import com.rutarentable.app.capture.RideAccessibilityService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.collections.CollectionUtils;
import app.collections.ListUtils;
import app.collections.MapUtils;
import app.delivery.DeliveryLocation;
import app.delivery.EstimatedInsertionRoute;
import app.delivery.EstimatedRouteStop;
import app.delivery.GeoPoint;
import app.delivery.InsertionRejectReason;
import app.delivery.OrderSource;
import app.delivery.RouteAuditRecord;
import app.delivery.RouteEvent;
import app.delivery.RouteInsertionCandidate;
import app.delivery.RouteInsertionEvaluation;
import app.delivery.RouteStop;
import app.diagnostics2.DetectedRideOffer;
import app.kotlin.sequences.RideScreenMapper;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;

public final class RouteInsertionTask implements Runnable {
    public final RouteInsertionCandidate context;
    public final long durationMillis;
    public final String key;
    public final GeoPoint position;
    public final DetectedRideOffer ride;
    /**
     * Finished evaluation. Every status, message, metric and audit field below is read from it.
     */
    public final RouteInsertionEvaluation result;
    public final RideAccessibilityService service;
    /**
     * Start time of the calculation. It timestamps the audit record and feeds the audit id,
     * whereas the cache entry uses the time run starts.
     */
    public final long startedAtMillis;
    /**
     * Passed together with the candidate to toAuditStops to turn each estimated route into audit
     * stops.
     */
    public final ArrayList stops;

    public RouteInsertionTask(RideAccessibilityService service, String key, DetectedRideOffer ride, RouteInsertionCandidate context, ArrayList stops, RouteInsertionEvaluation result, GeoPoint position, long startedAtMillis, long durationMillis) {
        this.service = service;
        this.key = key;
        this.ride = ride;
        this.context = context;
        this.stops = stops;
        this.result = result;
        this.position = position;
        this.startedAtMillis = startedAtMillis;
        this.durationMillis = durationMillis;
    }

    @Override
    public final void run() {
        RideAccessibilityService rideAccessibilityService = this.service;
        // Removed first, so the key is no longer pending even if a later step throws.
        rideAccessibilityService.pendingInsertionKeys.remove(this.key);
        long currentTimeMillis = System.currentTimeMillis();
        LinkedHashMap linkedHashMap = rideAccessibilityService.insertionCache;
        // Drops the entries matched by an AgeFilter for the current time. This runs before the put
        // below, so the new entry is never checked.
        MapUtils.removeMatching(linkedHashMap.entrySet(), new AgeFilter(0, currentTimeMillis));
        RouteInsertionEvaluation evaluation = this.result;
        // An evaluation still missing a route is logged and audited, but it is neither cached nor
        // shown as a label.
        if (evaluation.hasBothRoutes()) {
            linkedHashMap.put(this.key, new CachedRouteInsertion(evaluation, currentTimeMillis));
            rideAccessibilityService.updateOfferLabel(this.ride, evaluation.eligible ? "Compatible" : "No compatible");
        }
        EstimatedInsertionRoute combinedRoute = evaluation.combinedRoute;
        // Stop order of the combined route, joined with " > ". A missing combined route leaves an
        // empty string in the details.
        String combinedOrder = combinedRoute != null ? ListUtils.joinToString(combinedRoute.stops, " > ", null, null, new RideScreenMapper(8), 30) : null;
        if (combinedOrder == null) {
            combinedOrder = "";
        }
        // hasBothRoutes is tested before eligible, so an evaluation lacking a route reports
        // waiting even if its eligible flag is set.
        String code = !evaluation.hasBothRoutes() ? "ROUTE_INSERTION_WAITING_COORDINATES" : evaluation.eligible ? "ROUTE_INSERTION_COMPATIBLE" : "ROUTE_INSERTION_REJECTED";
        String message = !evaluation.hasBothRoutes() ? "Faltan coordenadas seguras para combinar la solicitud con la ruta activa" : evaluation.eligible ? "La solicitud cabe dentro de la ruta activa" : "La solicitud desviaría, retrasaría o haría retroceder demasiado la ruta activa";
        DetectedRideOffer ride = this.ride;
        Double additionalKm = evaluation.additionalDistanceKm;
        // Each metric is formatted only when present. A null text is later appended as the literal
        // "null".
        String additionalKmText = additionalKm != null ? RideAccessibilityService.formatNumber(6, additionalKm.doubleValue()) : null;
        Double maxDetourKm = evaluation.maximumAllowedAdditionalDistanceKm;
        String maxDetourKmText = maxDetourKm != null ? RideAccessibilityService.formatNumber(6, maxDetourKm.doubleValue()) : null;
        Double maxDelayMinutes = evaluation.maximumActiveDeliveryDelayMinutes;
        String maxDelayText = maxDelayMinutes != null ? RideAccessibilityService.formatNumber(6, maxDelayMinutes.doubleValue()) : null;
        Double allowedDelayMinutes = evaluation.maximumAllowedActiveDeliveryDelayMinutes;
        String allowedDelayText;
        // Unlike the other metrics, a missing allowed delay is written as SIN_LIMITE instead of
        // null.
        if (allowedDelayMinutes == null || (allowedDelayText = RideAccessibilityService.formatNumber(6, allowedDelayMinutes.doubleValue())) == null) {
            allowedDelayText = "SIN_LIMITE";
        }
        Double backtrackingKm = evaluation.pickupBacktrackingKm;
        String backtrackingText = backtrackingKm != null ? RideAccessibilityService.formatNumber(6, backtrackingKm.doubleValue()) : null;
        Double maxBacktrackingKm = evaluation.maximumAllowedPickupBacktrackingKm;
        String maxBacktrackingText = maxBacktrackingKm != null ? RideAccessibilityService.formatNumber(6, maxBacktrackingKm.doubleValue()) : null;
        GeoPoint geoPoint = this.position;
        String latitudeText = RideAccessibilityService.formatNumber(6, geoPoint.latitude);
        String longitudeText = RideAccessibilityService.formatNumber(6, geoPoint.longitude);
        EstimatedInsertionRoute baseRoute = evaluation.baseRoute;
        EstimatedRouteStop firstStop;
        RouteStop firstRouteStop;
        DeliveryLocation firstLocation;
        String address;
        // Walks from the base route to its first stop, that stop's RouteStop and its location. A
        // null at any link leaves the address null.
        if (baseRoute != null && (firstStop = (EstimatedRouteStop) ListUtils.firstOrNull(baseRoute.stops)) != null && (firstRouteStop = firstStop.stop) != null && (firstLocation = firstRouteStop.location) != null) {
            address = firstLocation.label;
        } else {
            address = null;
        }
        long evaluatedSequences = evaluation.evaluatedCombinedSequences;
        Set rejectionReasons = evaluation.rejectionReasons;
        // Details are "key=value" pairs joined by "; ". The reasons appear in the Set's own
        // toString form, and the stop order comes last.
        String details = new StringBuilder("adicionalKm=").append(additionalKmText).append("; desvioMaxKm=").append(maxDetourKmText).append("; retrasoMaxMin=").append(maxDelayText).append("; retrasoPermitidoMin=").append(allowedDelayText).append("; retrocesoKm=").append(backtrackingText).append("; retrocesoMaxKm=").append(maxBacktrackingText).append("; gps=").append(latitudeText).append(",").append(longitudeText).append("; direccion=").append(address).append("; secuencias=").append(evaluatedSequences).append("; motivos=").append(rejectionReasons).append("; orden=").append(combinedOrder).toString();
        String durationText = String.valueOf(this.durationMillis);
        // runsOffMainThread is a fixed "true" marker. Both counters are sent as strings.
        Map extras = MapsKt.mapOf(new Pair[]{new Pair("calculationDurationMillis", durationText), new Pair("evaluatedSequences", String.valueOf(evaluatedSequences)), new Pair("runsOffMainThread", "true")});
        rideAccessibilityService.logDiagnostic(code, message, "ROUTE_INSERTION", ride, details, extras, 20000L);
        // Makes the same three-way choice as the code above, in a shorter form used for the
        // summary, the audit record and the dedup string.
        String status = !evaluation.hasBothRoutes() ? "EN_ESPERA" : evaluation.eligible ? "COMPATIBLE" : "RECHAZADA";
        // Sized to the reason count, so one text per reason fits without growing.
        ArrayList<String> reasonTexts = new ArrayList<>(CollectionUtils.capacityOf(rejectionReasons));
        for (Object reason : rejectionReasons) {
            String reasonText;
            // Texts are chosen by ordinal, so they follow the declaration order of
            // InsertionRejectReason. Reordering that enum swaps the messages, and an ordinal above
            // 8 throws NoWhenBranchMatchedException.
            switch (((InsertionRejectReason) reason).ordinal()) {
                case 0:
                    reasonText = "no hay pedidos activos";
                    break;
                case 1:
                    reasonText = "falta ubicación actual";
                    break;
                case 2:
                    reasonText = "faltan coordenadas de un pedido activo";
                    break;
                case 3:
                    reasonText = "faltan coordenadas de la solicitud";
                    break;
                case 4:
                    reasonText = "identificador de pedido duplicado";
                    break;
                case 5:
                    reasonText = "demasiadas paradas para un cálculo exacto y seguro";
                    break;
                case 6:
                    reasonText = "el desvío supera el máximo configurado";
                    break;
                case 7:
                    reasonText = "el retraso de pedidos activos supera el máximo configurado";
                    break;
                case 8:
                    reasonText = "la recogida exige retroceder más del máximo configurado";
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            reasonTexts.add(reasonText);
        }
        List reasonList = ListUtils.toList(reasonTexts);
        StringBuilder summary = new StringBuilder(status);
        summary.append(": ");
        // The summary reads "STATUS: reason; límites usados: desvío=… km, retraso=…, retroceso=…
        // km; secuencias evaluadas=N". For a rejection with a detour reason and no delay limit,
        // the middle part reads "retraso=sin límite".
        if (!evaluation.hasBothRoutes()) {
            summary.append("faltan coordenadas verificables para calcular toda la ruta");
        } else if (evaluation.eligible) {
            summary.append("cumple los límites de desvío, retraso y retroceso configurados");
        } else if (!((Collection) reasonList).isEmpty()) {
            summary.append(ListUtils.joinToString(reasonList, "; ", null, null, null, 62));
        } else {
            summary.append("la inserción no cumple las restricciones activas");
        }
        summary.append("; límites usados: desvío=");
        String detourLimit;
        // A missing detour or backtracking limit prints "?", whereas a missing delay limit prints
        // "sin límite".
        if (maxDetourKm == null || (detourLimit = RideAccessibilityService.formatNumber(6, maxDetourKm.doubleValue())) == null) {
            detourLimit = "?";
        }
        summary.append(detourLimit);
        summary.append(" km, retraso=");
        String delayLimitNumber;
        String delayLimit;
        // A present delay limit gets its " min" unit here, since the summary adds no unit after
        // it.
        if (allowedDelayMinutes == null || (delayLimitNumber = RideAccessibilityService.formatNumber(6, allowedDelayMinutes.doubleValue())) == null || (delayLimit = delayLimitNumber.concat(" min")) == null) {
            delayLimit = "sin límite";
        }
        summary.append(delayLimit);
        summary.append(", retroceso=");
        String backtrackingLimit;
        if (maxBacktrackingKm == null || (backtrackingLimit = RideAccessibilityService.formatNumber(6, maxBacktrackingKm.doubleValue())) == null) {
            backtrackingLimit = "?";
        }
        summary.append(backtrackingLimit);
        summary.append(" km");
        summary.append("; secuencias evaluadas=");
        summary.append(evaluatedSequences);
        String summaryText = summary.toString();
        RouteEvent routeEvent = RouteEvent.INSERTION_EVALUATED;
        // The id combines the event, the offer key and the start time, so evaluating the same
        // offer again later yields a new id.
        String auditId = RideAccessibilityService.buildAuditId(routeEvent, rideAccessibilityService.offerKey(ride), this.startedAtMillis);
        String offerSummary = RideAccessibilityService.describeOffer(ride);
        RouteInsertionCandidate routeInsertionCandidate = this.context;
        // The source is fixed to one OrderSource constant for every record from this task.
        OrderSource orderSource = OrderSource.INDRIVE;
        // The GPS position becomes the driver's location, with an empty second field.
        DeliveryLocation driverLocation = new DeliveryLocation("Ubicación del conductor", "", geoPoint);
        EstimatedRouteStop baseFirstStop;
        RouteStop baseFirstRouteStop;
        DeliveryLocation baseFirstLocation;
        // Follows the same chain as the address above, but stops one step earlier to keep the
        // whole location.
        if (baseRoute != null && (baseFirstStop = (EstimatedRouteStop) ListUtils.firstOrNull(baseRoute.stops)) != null && (baseFirstRouteStop = baseFirstStop.stop) != null) {
            baseFirstLocation = baseFirstRouteStop.location;
        } else {
            baseFirstLocation = null;
        }
        // A missing route becomes an empty list rather than null in the record.
        List baseStops = baseRoute != null ? RideAccessibilityService.toAuditStops(baseRoute, this.stops, routeInsertionCandidate) : null;
        if (baseStops == null) {
            baseStops = EmptyList.INSTANCE;
        }
        List combinedStops = combinedRoute != null ? RideAccessibilityService.toAuditStops(combinedRoute, this.stops, routeInsertionCandidate) : null;
        if (combinedStops == null) {
            combinedStops = EmptyList.INSTANCE;
        }
        Double baseDistanceKm = baseRoute != null ? Double.valueOf(baseRoute.estimatedDistanceKm) : null;
        Double combinedDistanceKm = combinedRoute != null ? Double.valueOf(combinedRoute.estimatedDistanceKm) : null;
        Double addedDistanceKm = evaluation.additionalDistanceKm;
        // Extra distance counts only above 0.001 km. For example, 0.0005 gives false, 0.002 gives
        // true, and a missing value gives null.
        Boolean addsDistance = addedDistanceKm != null ? Boolean.valueOf(addedDistanceKm.doubleValue() > 0.001d) : null;
        // additionalDistanceKm fills two slots: once as the added distance and once alongside the
        // other evaluation metrics.
        RouteAuditRecord routeAuditRecord = new RouteAuditRecord(auditId, routeEvent, this.startedAtMillis, offerSummary, null, routeInsertionCandidate.candidateId, orderSource, false, false, null, null, summaryText, driverLocation, baseFirstLocation, routeInsertionCandidate.origin, routeInsertionCandidate.destination, "", status, baseStops, combinedStops, baseDistanceKm, combinedDistanceKm, addedDistanceKm, addsDistance, evaluation.additionalDistanceKm, evaluation.estimatedAdditionalTravelMinutes, evaluation.estimatedAdditionalCompletionMinutes, evaluation.maximumActiveDeliveryDelayMinutes, evaluation.maximumAllowedAdditionalDistanceKm, evaluation.maximumAllowedActiveDeliveryDelayMinutes, evaluation.pickupBacktrackingKm, evaluation.maximumAllowedPickupBacktrackingKm, evaluation.activeDeliveryDelayMinutes);
        // Built from the offer key, the status, the raw metric values and the combined stop order.
        // Two evaluations with the same outcome and the same numbers therefore give the same
        // string.
        StringBuilder dedupKey = new StringBuilder("insertion|");
        dedupKey.append(rideAccessibilityService.offerKey(ride));
        dedupKey.append('|');
        dedupKey.append(status);
        dedupKey.append('|');
        // Raw Double values are appended rather than formatted text, so 1.5 and null appear as
        // "1.5" and "null".
        dedupKey.append(additionalKm);
        dedupKey.append('|');
        dedupKey.append(maxDelayMinutes);
        dedupKey.append('|');
        dedupKey.append(maxDetourKm);
        dedupKey.append('|');
        dedupKey.append(allowedDelayMinutes);
        dedupKey.append('|');
        dedupKey.append(backtrackingKm);
        dedupKey.append('|');
        dedupKey.append(maxBacktrackingKm);
        dedupKey.append('|');
        // Stops are joined with commas, using a different mapper from the one in the details
        // string.
        dedupKey.append(combinedRoute != null ? ListUtils.joinToString(combinedRoute.stops, ",", null, null, new RideScreenMapper(9), 30) : null);
        rideAccessibilityService.recordAudit(routeAuditRecord, dedupKey.toString(), 20000L);
        // Called last, after the cache, label, log and audit have all been updated.
        rideAccessibilityService.refresh();
    }
}
