package app.route

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import analytics.AnalyticsLogger
import app.automation.DriverProfileRepository
import app.automation.ExternalDeliveryReportRepository
import app.automation.JourneyRepository
import app.automation.RoutePlanStore
import app.location.AndroidGeocoder
import geocoding.GeocodeService

class MultiOrderViewModelFactory(
    private val repository: RoutePlanStore,
    private val inbox: GeocodeService,
    private val routeAuditRepository: AnalyticsLogger,
    private val profileRepository: DriverProfileRepository,
    private val technicalEventRepository: AnalyticsLogger,
    private val serviceJourneyRepository: JourneyRepository,
    private val externalDeliveryReportRepository: ExternalDeliveryReportRepository,
    private val locationCache: AndroidGeocoder?,
    private val vehicleCache: AndroidGeocoder?,
) : ViewModelProvider.Factory {

    /**
     * Always builds a ServiceJourneyViewModel whatever modelClass asks for. The cast to erased T
     * does not check it here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // routeAuditRepository and technicalEventRepository share the AnalyticsLogger type, so the
        // named arguments keep them from being swapped. Null caches are passed through.
        return ServiceJourneyViewModel(

            repository                      = repository,
            inbox                           = inbox,
            routeAuditRepository            = routeAuditRepository,
            profileRepository               = profileRepository,
            technicalEventRepository        = technicalEventRepository,
            serviceJourneyRepository        = serviceJourneyRepository,
            externalDeliveryReportRepository = externalDeliveryReportRepository,
            locationCache = locationCache,
            vehicleCache  = vehicleCache,
        ) as T
    }
}
