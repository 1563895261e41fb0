/*
 * Supplies ViewModelProvider with a ServiceJourneyViewModel. That view model is wired to the route
 * plan store, the geocode service, the audit and analytics loggers, the profile, journey and
 * external report repositories, and two AndroidGeocoder instances. create disregards modelClass
 * and casts the new instance to T.
 */
package app.route

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.analytics.AnalyticsLogger
import app.analytics.RouteAuditLogger
import app.automation.DriverProfileRepository
import app.automation.ExternalDeliveryReportRepository
import app.automation.JourneyRepository
import app.automation.RoutePlanStore
import app.location.AndroidGeocoder
import app.geocoding.GeocodeService

class MultiOrderViewModelFactory(
    private val repository: RoutePlanStore,
    private val inbox: GeocodeService,
    private val routeAuditRepository: RouteAuditLogger,
    private val profileRepository: DriverProfileRepository,
    private val technicalEventRepository: AnalyticsLogger,
    private val serviceJourneyRepository: JourneyRepository,
    private val externalDeliveryReportRepository: ExternalDeliveryReportRepository,
    private val locationCache: AndroidGeocoder,
    private val vehicleCache: AndroidGeocoder?,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The constructor takes named arguments. locationCache is passed as pricingConfig and the
        // nullable vehicleCache as config, so a null vehicleCache reaches the view model as a null
        // config.
        return ServiceJourneyViewModel(

            repository                      = repository,
            inbox                           = inbox,
            routeAuditRepository            = routeAuditRepository,
            profileRepository               = profileRepository,
            technicalEventRepository        = technicalEventRepository,
            serviceJourneyRepository        = serviceJourneyRepository,
            externalDeliveryReportRepository = externalDeliveryReportRepository,
            pricingConfig = locationCache,
            config        = vehicleCache,
        ) as T
    }
}
