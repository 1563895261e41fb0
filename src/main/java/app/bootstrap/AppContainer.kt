/*
 * Builds and holds the app's shared repositories, loggers and services from one Application,
 * creating them in declaration order so later properties can use earlier ones. The license state
 * from licenseManager goes to the coordinator and to the history, analytics and route-audit
 * loggers. The analytics logger sits on a TechnicalEventStore backed by one process-wide database.
 * That store starts a background cleanup coroutine and receives a flow that re-runs the event
 * query whenever the technical_events table changes. The init block then points Google geocoding
 * requests at a URL read from resources.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.bootstrap

import android.app.Application
import app.analytics.AnalyticsLogger
import app.analytics.DecisionHistoryLogger
import app.analytics.RouteAuditLogger
import app.callbacks.ContainerCallback
import app.statements.EventStatements
import app.channels.BufferOverflow
import app.coroutines.CoroutineDispatchers
import app.coroutines.CoroutineLauncher
import app.coroutines.CoroutineScopes
import app.coroutines.JobElement
import app.coroutines.ManualClock
import app.security.CipherHelper
import app.diagnostics.TechnicalEventStore
import app.diagnostics.storage.EventErrorHandler
import app.diagnostics.storage.TechnicalEventsCleanup
import app.diagnostics2.AccessibilitySnapshotStore
import app.flow.fusion.ContextFlow
import app.flow.fusion.FusibleFlow
import app.flow.fusion.FusibleFlows
import app.flow.sharing.CatchingFlow
import app.flow.sharing.FlowMapper
import app.flow.sharing.FlowOps
import kotlinx.coroutines.flow.Flow
import app.flow.sharing.MergedFlow
import app.flow.sharing.QueryFlow
import app.flow.sharing.TableChangeFlow
import app.geocoding.GeocodeService
import app.geocoding.GoogleGeocodingRequest
import app.location.AndroidGeocoder
import app.release.LicenseManager
import app.persistence.DatabaseBuilder
import app.persistence.JournalMode
import app.repository.TableObservationLambda
import app.automation.AnchorDeliveryRepository
import app.automation.AppSettingsRepository
import app.automation.DecisionRecordRepository
import app.automation.DriverProfileRepository
import app.automation.ExternalDeliveryReportRepository
import app.automation.GoogleApiKeyRepository
import app.automation.JourneyRepository
import app.automation.MonthlyUsageRepository
import app.automation.RouteAuditStore
import app.automation.RoutePlanStore
import app.automation.TechnicalEventsLoader
import app.ride.journey.RouteLabelCache
import app.settings.Coordinator
import app.settings.SpaceManager
import app.text.StringUtils
import com.rutarentable.app.R
import com.rutarentable.app.data.diagnostics.TechnicalEventDatabase
import kotlin.coroutines.EmptyCoroutineContext

/** Contenedor simple para dependencias distribuidas por la UI. */
class AppContainer(application: Application) {
    /**
     * Declared first because the coordinator and every logger below read licenseManager.state; the
     * account identity decides the isWorker flag.
     */
    val licenseManager =
        SpaceManager(application).accountIdentity.let {
            LicenseManager(application, it.isWorker)
        }
    val dataStore = DriverProfileRepository(application)
    /**
     * Receives this container while it is still being constructed, so at that moment only
     * licenseManager and dataStore are assigned.
     */
    val syncOrchestrator = AccessibilitySnapshotStore(application, ContainerCallback(this, 2))
    val userManagement = AnchorDeliveryRepository(application)
    val routePlanStore = RoutePlanStore(application)
    /**
     * Needs routePlanStore, so it must stay below that property.
     */
    val multiAccountCoordinator =
        Coordinator(
            application,
            routePlanStore,
            licenseManager.state,
        )
    val remoteAccessService = GeocodeService(3)
    val historyLog =
        DecisionRecordRepository(application).let {
            DecisionHistoryLogger(it, licenseManager.state)
        }
    val appSettings = AppSettingsRepository(application)
    val analyticsLogger =
        run {
            val eventStore = TechnicalEventStore()
            // Single shared database instance, built on first use
            val database =
                TechnicalEventDatabase.instance ?: synchronized(TechnicalEventDatabase.Companion) {
                    // Double-checked: the instance is read again inside the lock on the companion,
                    // so when two containers race only the first one builds and publishes the
                    // database.
                    TechnicalEventDatabase.instance ?: run {
                        val applicationContext = application.applicationContext
                        if (StringUtils.isBlank("technical_events.db")) {
                            throw IllegalArgumentException(
                                "Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder",
                            )
                        }
                        val builder = DatabaseBuilder(applicationContext)
                        builder.journalMode = JournalMode.WRITE_AHEAD_LOGGING
                        val built = builder.build() as TechnicalEventDatabase
                        // Published before returning, so later callers take the outer null check
                        // and skip the lock.
                        TechnicalEventDatabase.instance = built
                        built
                    }
                }
            eventStore.database = database
            val dao = database.eventDao()
            eventStore.eventDao = dao
            eventStore.encryption = CipherHelper("technical_event_row_v1")
            eventStore.legacyStore = TechnicalEventsLoader(application)
            eventStore.executor = RouteLabelCache(2)
            val clock = ManualClock(true)
            clock.attachParent(null)
            eventStore.clockProvider = clock
            // The cleanup runs on the background dispatcher under its own new job, so its lifetime
            // is not tied to any screen's scope.
            val parentJob = CoroutineLauncher.newJob()
            val dispatcher = CoroutineDispatchers.background
            CoroutineLauncher.launch(
                CoroutineScopes.create(parentJob + dispatcher),
                block = TechnicalEventsCleanup(eventStore, null),
            )

            // Observe the technical_events table and feed the queried rows through the store
            val eventQuery = EventStatements(23)
            val eventDatabase = dao.database
            val tracker = eventDatabase.invalidationTracker
            val tableObserver = tracker.observer
            // resolveTables returns a pair: first the table names, second their ids, and both go
            // to the observer lambda below.
            val resolved = tableObserver.resolveTables(arrayOf("technical_events"))
            val resolvedTableNames = resolved.first
            val tableIds = resolved.second
            var tableChanges: Flow<*> =
                TableChangeFlow(TableObservationLambda(tableObserver, tableIds, resolvedTableNames, null))
            // When the tracker has a remote client, its invalidations for the same tables are
            // merged with local changes, so either source triggers a re-query; without one only
            // local changes do.
            val remoteClient = tracker.remoteClient
            val remoteChanges =
                if (remoteClient != null) {
                    FlowMapper(13, remoteClient.invalidations, resolvedTableNames)
                } else {
                    null
                }
            if (remoteChanges != null) {
                tableChanges =
                    MergedFlow(
                        arrayOf<Flow<*>>(tableChanges, remoteChanges).asIterable(),
                        EmptyCoroutineContext,
                        -2,
                        BufferOverflow.SUSPEND,
                    )
            }
            // Each buffered change signal re-runs eventQuery against the database; the rows are
            // mapped through eventStore, and failures go to EventErrorHandler.
            val queried = QueryFlow(FlowOps.buffer(tableChanges, -1), eventDatabase, eventQuery)
            var events: Flow<*> =
                CatchingFlow(FlowMapper(2, queried, eventStore), EventErrorHandler())
            // The flow context must not carry a Job, otherwise construction throws here.
            if (dispatcher[JobElement] != null) {
                throw IllegalArgumentException("Flow context cannot contain job in it. Had $dispatcher")
            }
            // A non-empty context moves upstream work onto the dispatcher: it is fused into the
            // flow when the flow supports fusion, otherwise the flow is wrapped in ContextFlow.
            if (dispatcher != EmptyCoroutineContext) {
                events =
                    if (events is FusibleFlow) {
                        FusibleFlows.fuse(events, dispatcher)
                    } else {
                        ContextFlow(events, dispatcher)
                    }
            }
            // Assigned last, after the database, DAO, encryption, clock and cleanup are in place.
            eventStore.events = events
            eventStore
        }.let {
            AnalyticsLogger(it, licenseManager.state)
        }
    val journeyRepository = JourneyRepository(application)
    val routeAuditLogger =
        RouteAuditStore(application).let {
            RouteAuditLogger(it, licenseManager.state)
        }
    val externalDeliveryReportRepository = ExternalDeliveryReportRepository(application)
    val googleApiKeyRepository = GoogleApiKeyRepository(application)
    val monthlyUsageRepository = MonthlyUsageRepository(application)

    /** Names the route screens and the order tracking read. */
    val orderRepository get() = routePlanStore
    /**
     * Returns the same instance as googleApiKeyRepository on every read, as orderRepository does
     * for routePlanStore.
     */
    val googlePlacesSettingsStore get() = googleApiKeyRepository
    val locationCache = AndroidGeocoder(application)

    /** The frame's screen requests (DismissNavigateAction 0, RouteModeLambda). */
    @JvmField val controller = RouteStateController()

    /**
     * Runs after every property above it but before captureRecoveryScheduler; the endpoint is a
     * shared static, so each new container overwrites it.
     */
    init {
        // The Google Geocoding address is a setting.
        GoogleGeocodingRequest.endpoint = application.getString(R.string.google_geocoding_url)
    }

    /** Cancelled before a history clear (ServiceToggleAction). */
    @JvmField val captureRecoveryScheduler = CaptureRecoveryScheduler()
}
