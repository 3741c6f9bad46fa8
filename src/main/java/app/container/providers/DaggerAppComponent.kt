/*
 * Builds and wires the application's object graph by hand. Most services, repositories and
 * handlers are lazy properties, so each is created on first read and then shared. The view model
 * factories are functions, so each call builds a fresh factory. inject(application) starts
 * Firebase if needed, gives the application a dispatching injector built from injectors(), and
 * sets its application-wide fields. Each entry of injectors() maps an Android class to a lambda
 * that fills that instance's fields from the graph when the framework injects it. Data flows from
 * apiUrl and the two OkHttp clients into the services, then into repositories backed by the one
 * CoreDatabase.
 */
package app.container.providers

import android.content.Context
import android.os.Build
import app.api.model.AppEdition
import app.auth.AbstractLogoutHandler
import app.auth.AuthTokenRenewer
import app.auth.FirebaseAuthenticationHandler
import app.auth.UserLogoutHandler
import app.core.BaseApplication
import app.di.modules.SportTypeModule
import app.forgotpassword.ForgotPasswordDialog
import app.login.BaseViewModelActivity
import app.main.AppViewModelFactory
import app.mapper.ProfileConverter
import app.mapper.ExerciseMapper
import app.mapper.Localizer
import app.mapper.MediaItemMapper
import app.mapper.QuestionnaireConverter
import com.ixvelor.sdk.corev2.data.remote.services.ExercisesService
import com.ixvelor.sdk.corev2.data.remote.services.PlayerService
import com.ixvelor.sdk.corev2.data.remote.services.QuestionnaireService
import com.ixvelor.sdk.corev2.data.repositories.ExercisesRepository
import com.ixvelor.sdk.corev2.data.repositories.QuestionnaireRepository
import data.repository.ExerciseRepository
import data.repository.SeasonPlayerRepository
import data.repository.TrainingPlanRepository
import app.main.StateViewModelFactory
import app.mapper.UserMapper
import app.profile.edit.PersonalInfoFragment
import app.profile.edit.PracticeInfoFragment
import app.profile.edit.SportProfileFragment
import com.ixvelor.sdk.corev2.data.remote.services.PlayerProfileService
import com.ixvelor.sdk.corev2.data.remote.services.UserService
import com.ixvelor.sdk.corev2.data.repositories.PratiquantProfileRepository
import data.repository.UserRepository
import profile.settings.ProfileSettingsFragment
import app.profile.ProfileTabsFragment
import app.lorvolix.NewsTwitterFragment
import app.mapper.ValueHolder
import app.news.feed.NewsClubFragment
import app.news.ui.NewsTabsFragment
import com.ixvelor.sdk.corev2.data.remote.services.NewsService
import com.ixvelor.sdk.corev2.data.remote.services.NewsServiceProNode
import com.ixvelor.sdk.corev2.data.repositories.NewsRepository
import data.repository.SessionRepository
import kotlinx.coroutines.flow.flowOf
import news.NewsFederalInfos
import news.NewsFragment
import app.di.modules.MultimediaCentersFlow
import app.documents.DocumentsFragment
import app.documents.DocumentsViewModelFactory
import app.mapper.TreeNodeMapper
import app.model.media.MediaType
import com.ixvelor.sdk.corev2.data.remote.services.CategoryService
import com.ixvelor.sdk.corev2.data.remote.services.DocumentService
import com.ixvelor.sdk.corev2.data.remote.services.UserPreferencesService
import com.ixvelor.sdk.corev2.data.repositories.CategoryRepository
import com.ixvelor.sdk.corev2.data.repositories.DocumentRepository
import com.ixvelor.sdk.corev2.data.repositories.UserPreferencesRepository
import com.ixvelor.sdk.multimedia.categories.CategoriesActivity
import com.ixvelor.sdk.multimedia.documents.detail.DocumentDetailActivity
import com.ixvelor.sdk.multimedia.home.HomeCategoriesFragment
import com.ixvelor.sdk.multimedia.home.HomeImportantDocumentsFragment
import data.repository.CalendarPreferencesRepository
import data.repository.PlayerRepository
import data.repository.ProfileRepository as CategoryTreeRepository
import home.MultimediaHomeFragment
import kotlinx.coroutines.flow.filterNotNull
import app.update.AppUpdateRepository
import app.update.AppUpdateService
import com.ixvelor.mycoachpratiquant.MainActivity
import com.ixvelor.mycoachpratiquant.firebase.FirebaseMessageService
import com.ixvelor.mycoachpratiquant.login.LoginActivity
import com.ixvelor.mycoachpratiquant.login.multiprofile.MultiProfileLoginActivity
import com.ixvelor.sdk.corev2.data.remote.services.NotifyService
import com.ixvelor.sdk.corev2.data.remote.services.ProfileService
import com.ixvelor.sdk.corev2.data.repositories.NotifyRepository
import com.ixvelor.sdk.corev2.data.repositories.ProfileRepository
import app.auth.AbstractLoginHandler
import data.repository.LoginNotifier
import data.repository.SummaryRepository
import ui.bottombar.Navigator
import app.injection.InjectingApplication
import app.localstate.StateLocalRepository
import app.main.AbstractPratiquantApp
import app.messenger.MessengerSdkManager
import app.messenger.MessengerFragment
import app.messenger.MessengerViewModelFactory
import app.conversation.ConversationConverter
import app.conversation.ConversationRepository2
import app.mapper.ContactMapper
import app.sport.SportResources
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.storage.FirebaseStorage
import com.ixvelor.sdk.corev2.data.remote.services.ContactService
import com.ixvelor.sdk.corev2.data.repositories.ContactRepository
import com.ixvelor.sdk.messenger.chat.ChatActivity
import com.ixvelor.sdk.messenger.chat.informations.ChatInformationsActivity
import com.ixvelor.sdk.messenger.creation.ConversationCreationFragment
import com.ixvelor.sdk.messenger.profile.ContactProfileActivity
import contacts.ContactsFragment
import conversations.ConversationsFragment
import messenger.MessageFactory
import messenger.MessagesRepository
import participants.ParticipantRepository
import app.parse.ParseInitializer
import app.ui.observers.BaseSplashActivity
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.ixvelor.mycoachescrime.R
import com.ixvelor.mycoachpratiquant.PratiquantApp
import com.ixvelor.mycoachpratiquant.onboarding.OnboardingActivity
import com.ixvelor.mycoachpratiquant.splash.SplashActivity
import com.ixvelor.sdk.corev2.data.remote.OkHttpClientHolder
import com.ixvelor.sdk.corev2.data.remote.interceptors.AppInfosInterceptor
import com.ixvelor.sdk.corev2.data.remote.requests.FirebaseProduct
import com.ixvelor.sdk.corev2.data.remote.services.AuthenticationService
import com.ixvelor.sdk.corev2.data.remote.services.FirebaseService
import com.ixvelor.sdk.corev2.data.repositories.AuthenticationRepository
import com.ixvelor.sdk.corev2.data.repositories.FirebaseRepository
import com.ixvelor.sdk.corev2.data.repositories.StateRepository
import com.ixvelor.sdk.model.local.CoreDatabase
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import data.repository.AccountRepository
import data.repository.AuthTokenStore
import data.repository.PushRepository
import javax.inject.Provider
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.ViewModelFactory
import app.calendar.convocation.TrainingConvocationFragment
import app.calendar.eventinfos.EventInfosFragment
import app.calendar.exercises.ChooseExerciseFiltersDialog
import app.calendar.exercises.ChooseExerciseFragment
import app.convocation.ui.ConvocationDetailDialog
import app.exercises.ExercisesFragment
import app.ui.util.DocumentUrlHelper
import calendar.convocation.viewmodel.PlayerConvocationsFragment
import calendar.guests.EventGuestsFragment
import com.ixvelor.sdk.calendar.creation.training.TrainingCreationActivity
import com.ixvelor.sdk.calendar.eventdetail.EventDetailActivity
import com.ixvelor.sdk.calendar.eventdetail.exercises.details.ExerciseDetailsActivity
import convocation.ConvocationFilterFragment
import eventdetail.EventDetailFragment
import eventrating.EventRatingFragment
import exercise.details.ExerciseDetailsFragment
import player.list.PlayerListFragment
import app.calendar.callbacks.EventCreationFragment
import app.ui.listeners.PmeConvocationFragment
import calendar.eventfill.EventFillInfosFragment
import com.ixvelor.sdk.calendar.creation.BaseEventCreationActivity
import com.ixvelor.sdk.calendar.creation.playersession.PlayerSessionCreationActivity
import com.ixvelor.sdk.calendar.creation.pme.PmeCreationActivity
import dradero.PlayerSessionFillInfosFragment
import fillinfo.FillInfosFragment
import app.calendar.exercises.ProductTaxonomyConfig
import calendar.creation.training.TrainingCreationModelBuilder
import calendar.creation.pme.CreationModelBuilder
import playersession.FillInfosUseCase
import app.analytics.AnalyticsConfigRepository
import app.calendar2.CalendarProvider
import app.di.modules.SessionTypesModule
import app.mapper.CalendarEventMapper
import app.model.enums.EventType
import calendar.CalendarFragment
import com.ixvelor.sdk.calendar.analytics.AnalyticsActivity
import com.ixvelor.sdk.corev2.data.remote.services.CalendarEventService
import com.ixvelor.sdk.corev2.data.remote.services.LocationService
import com.ixvelor.sdk.corev2.data.remote.services.PlayerMonitoringService
import com.ixvelor.sdk.corev2.data.remote.services.PlayerSessionService
import com.ixvelor.sdk.corev2.data.remote.services.TrainingService
import com.ixvelor.sdk.corev2.data.repositories.CalendarRepositoryImpl
import com.ixvelor.sdk.corev2.data.repositories.LocationRepository
import com.ixvelor.sdk.corev2.data.repositories.PlayerMonitoringRepository
import com.ixvelor.sdk.corev2.data.repositories.PlayerSessionRepository
import data.repository.CalendarRepository
import data.repository.ExerciseCacheRepository
import data.repository.MemberRepository
import data.repository.TeamRepository
import data.repository.TrainingRepository
import data.repository.ConvocationRepository
import data.repository.TaxonomyRepository
import app.mapper.ExerciseInfoAdapter
import app.mapper.OeService
import com.ixvelor.sdk.corev2.data.remote.services.AccountSubscriptionService
import com.ixvelor.sdk.corev2.data.remote.services.TaxonomyService
import com.ixvelor.sdk.corev2.data.repositories.AccountSubscriptionRepository
import java.util.Calendar
import mapper.PlayerSessionMapper
import mapper.SessionTypesMapper
import tracking.Tracker
import viewmodel.ContactsViewModelFactory

/**
 * The application's object graph, written by hand in the form Dagger would generate: one instance
 * of each repository, service and handler per application, built on first use.
 */
class DaggerAppComponent private constructor(private val application: InjectingApplication) : AppComponent {

    /**
     * Read from the application on every access, so every Context-based call below gets the
     * application itself, never an activity.
     */
    private val context: Context get() = application

    // The server address is a setting of the app (string resource api_url).
    val apiUrl: String by lazy { context.getString(R.string.api_url) }

    // The edition ServicesModule.provideAppType gives (that module stays out of the build with
    // its OeService provider).
    val appEdition: AppEdition = AppEdition.MYCOACHBYFFESCRIME

    /**
     * Read once from SportTypeModule, then reused by the repositories, mappers, converters and
     * screens below.
     */
    val sportType by lazy { SportTypeModule.provideSportType(context) }

    /**
     * Taken from the installed package info. When that has no versionName, an empty name goes to
     * AppInfos and AppUpdateRepository instead.
     */
    private val versionName: String by lazy {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }

    /**
     * Reuses CoreDatabase.INSTANCE when it is already set. Otherwise it builds a database and
     * stores it there, so this graph and every other reader of INSTANCE share one database and its
     * DAOs.
     */
    val database: CoreDatabase by lazy {
        CoreDatabase.INSTANCE ?: CoreDatabase.build(context).also { CoreDatabase.INSTANCE = it }
    }

    /**
     * StateRepository.getInstance over the local state store. The same object serves every
     * consumer below as token store, stateDataSource and, for FirebaseMessageService,
     * settingsStore.
     */
    val stateDataSource: AuthTokenStore by lazy {
        StateRepository.getInstance(StateLocalRepository.getInstance(context))
    }

    /**
     * An anonymous subclass with no overrides, so it keeps the base class's logout. It is used by
     * userLogoutHandler, the login factory and the contacts factory.
     */
    val logoutHandler: AbstractLogoutHandler by lazy {
        object : AbstractLogoutHandler(database, stateDataSource, true) {}
    }

    // After a failed renewal the user starts again from the onboarding screen.
    val userLogoutHandler: UserLogoutHandler by lazy {
        // Wraps logoutHandler. The same instance goes to authTokenRenewer and to the authenticated
        // client, so both lead to the same route.
        UserLogoutHandler(logoutHandler, context, OnboardingActivity::class.java)
    }

    // The logout button of the profile settings: the messenger topic is left while the user id is
    // still stored, then the user starts again from the onboarding screen.
    private val settingsLogoutHandler: AbstractLogoutHandler by lazy {
        // Overrides logout without calling super, so only these two calls run here. The ordering
        // described above depends on their sequence.
        object : AbstractLogoutHandler(database, stateDataSource, true) {
            override suspend fun logout() {
                messengerSdkManager.onLogout()
                userLogoutHandler.logoutAndRouteToLogin()
            }
        }
    }

    /**
     * Describes the app by edition name, version, platform, OS release and device model. Both
     * OkHttp clients receive this one instance.
     */
    private val appInfos: AppInfosInterceptor.AppInfos by lazy {
        AppInfosInterceptor.AppInfos(
            appEdition.serializedName,
            versionName,
            "android",
            Build.VERSION.RELEASE,
            Build.MODEL
        )
    }

    /**
     * Serves only AuthenticationService and AppUpdateService, which are built without the token
     * store or the renewer.
     */
    private val unauthenticatedClient by lazy { OkHttpClientHolder.getUnauthenticatedInstance(appInfos) }

    /**
     * Gets the token store, the renewer, the API host and userLogoutHandler. A URL without a host
     * passes an empty host. Every other service below uses this client. Reading it builds
     * authTokenRenewer first, which must never come to need this client, or the lazy initializers
     * would recurse.
     */
    private val authenticatedClient by lazy {
        OkHttpClientHolder.getAuthenticatedInstance(
            stateDataSource,
            authTokenRenewer,
            android.net.Uri.parse(apiUrl).host ?: "",
            appInfos,
            userLogoutHandler
        )
    }

    /**
     * Built on the unauthenticated client, which needs no renewer. So authTokenRenewer can be
     * built from it without a cycle back to authenticatedClient.
     */
    val authenticationService: AuthenticationService by lazy {
        AuthenticationService.getInstance(apiUrl, unauthenticatedClient, AuthenticationService::class.java)
    }

    /**
     * Shared by the authenticated client, the messenger factory, the event factory, the contacts
     * factory and every DocumentUrlHelper, so all of them renew through one instance.
     */
    val authTokenRenewer: AuthTokenRenewer by lazy {
        AuthTokenRenewer(authenticationService, stateDataSource, userLogoutHandler)
    }

    /**
     * AuthenticationRepository serves as the account repository. It is read only by the login and
     * contacts factories.
     */
    val accountRepository: AccountRepository by lazy { AuthenticationRepository(authenticationService, appEdition) }

    /**
     * Firebase registration goes through the authenticated client with the state store.
     * firebaseAuthenticationHandler and, through it, loginHandler use this instance.
     */
    val pushRepository: PushRepository by lazy {
        FirebaseRepository(
            FirebaseService.getInstance(apiUrl, authenticatedClient, FirebaseService::class.java),
            stateDataSource
        )
    }

    /**
     * Registers for FirebaseProduct.ATHLETE. inject sets it on the application, and loginHandler
     * receives the same instance.
     */
    val firebaseAuthenticationHandler by lazy {
        FirebaseAuthenticationHandler(pushRepository, FirebaseProduct.ATHLETE, true)
    }

    /**
     * Holds FirebaseMessaging, the state store and the context. The application gets it in inject,
     * and settingsLogoutHandler calls its onLogout.
     */
    val messengerSdkManager by lazy { MessengerSdkManager(FirebaseMessaging.getInstance(), stateDataSource, context) }

    /**
     * Resolves sport-dependent strings. It is handed as sportStringResolver to the messenger,
     * creation and event screens listed in injectors().
     */
    val sportResources by lazy { SportResources(sportType, context, true) }

    /**
     * Contacts come from ContactService with the database's progress DAO and ContactMapper.
     * summaryRepository supplies the profile.
     */
    val contactRepository by lazy {
        ContactRepository(
            database.getProgressDao(),
            ContactService.getInstance(apiUrl, authenticatedClient, ContactService::class.java),
            ContactMapper(),
            summaryRepository
        )
    }

    /**
     * One MessageFactory shared by the conversation converter, both Firebase repositories and the
     * messenger factory.
     */
    private val messageFactory by lazy { MessageFactory(context) }

    // The messenger's data: conversations and messages in the realtime database, changed through
    // the callable functions; the user joins the conversations of the current season's teams
    // with messaging rights.
    val messengerViewModelFactory by lazy {
        // Fetched when the factory is first read. The same Firebase handles back the conversation,
        // message and participant repositories.
        val functions = FirebaseFunctions.getInstance()
        val firebaseDatabase = FirebaseDatabase.getInstance()
        // Unlike the other view model factories here, this one is a lazy property. So one factory
        // object, with one set of repositories, serves every messenger screen.
        MessengerViewModelFactory(
            contactRepository,
            stateDataSource,
            ConversationRepository2(
                functions, firebaseDatabase, ConversationConverter(messageFactory, stateDataSource, summaryRepository),
                messageFactory, summaryRepository, true, true, false
            ),
            MessagesRepository(functions, firebaseDatabase, FirebaseStorage.getInstance(), messageFactory),
            ParticipantRepository(functions, firebaseDatabase),
            messageFactory,
            summaryRepository,
            true,
            authTokenRenewer
        )
    }

    // The calendar: its events (cached in calendar_events_v2) of the types SessionTypesModule gives,
    // the user's filter preferences, and the creation types and configs it shows.
    val eventTypes: Set<EventType> by lazy { SessionTypesModule.provideSessionTypes(context) }

    /**
     * Created eagerly, unlike most members. Each call returns a fresh Calendar for the current
     * moment, so models built with it read the time when they ask, not when the graph was built.
     */
    val calendarProvider: CalendarProvider = object : CalendarProvider {
        override fun getCalendar(): Calendar = Calendar.getInstance()
    }

    /**
     * CalendarRepositoryImpl over the search DAO and CalendarEventService. It also takes the
     * profile, the token store and eventTypes. The null argument is passed as it stands.
     */
    val calendarRepository: CalendarRepository by lazy {
        CalendarRepositoryImpl(
            database.getSearchDao(),
            CalendarEventService.getInstance(apiUrl, authenticatedClient, CalendarEventService::class.java),
            CalendarEventMapper(apiUrl),
            summaryRepository,
            stateDataSource,
            null,
            eventTypes
        )
    }

    /**
     * The SDK's TrainingRepository, written with its full name because
     * data.repository.TrainingRepository is the declared type of this property.
     */
    val trainingRepository: TrainingRepository by lazy {
        com.ixvelor.sdk.corev2.data.repositories.TrainingRepository(
            TrainingService.getInstance(apiUrl, authenticatedClient, TrainingService::class.java),
            database.getUserDao(), database.getTagDao(), SessionTypesMapper(), stateDataSource, database.getSearchDao(), sportType
        )
    }

    /**
     * Declared as TeamRepository but implemented by PlayerMonitoringRepository. The event factory
     * and CreationModelBuilder depend on this type.
     */
    val teamRepository: TeamRepository by lazy {
        PlayerMonitoringRepository(
            PlayerMonitoringService.getInstance(apiUrl, authenticatedClient, PlayerMonitoringService::class.java),
            database.getPlayerMonitoringDao(), stateDataSource, database.getSearchDao()
        )
    }

    /**
     * MemberRepository is backed by PlayerSessionRepository. That repository calls
     * TrainingService.getInstance again, beside the call made for trainingRepository.
     */
    val memberRepository: MemberRepository by lazy {
        PlayerSessionRepository(
            database.getVideoDao(), database.getTagDao(), database.getSearchDao(),
            PlayerSessionService.getInstance(apiUrl, authenticatedClient, PlayerSessionService::class.java),
            TrainingService.getInstance(apiUrl, authenticatedClient, TrainingService::class.java),
            PlayerSessionMapper(apiUrl), SessionTypesMapper(), sportType, stateDataSource
        )
    }

    /**
     * ConvocationRepository is implemented by AccountSubscriptionRepository over the album and
     * bookmark DAOs. The training builder, CreationModelBuilder and FillInfosUseCase all take it.
     */
    val convocationRepository: ConvocationRepository by lazy {
        AccountSubscriptionRepository(
            database.getAlbumDao(), database.getBookmarkDao(),
            AccountSubscriptionService.getInstance(apiUrl, authenticatedClient, AccountSubscriptionService::class.java),
            ExerciseInfoAdapter(), OeService(), summaryRepository
        )
    }

    /**
     * Written with its full name to keep it apart from data.repository.TaxonomyRepository, the
     * property's type. It is the only taxonomy source and takes sportType.
     */
    val taxonomyRepository: TaxonomyRepository by lazy {
        com.ixvelor.sdk.corev2.data.repositories.TaxonomyRepository(
            TaxonomyService.getInstance(apiUrl, authenticatedClient, TaxonomyService::class.java), database.getFavoriteDao(), sportType
        )
    }

    /**
     * The exercise cache is served by LocationRepository over the settings DAO and
     * LocationService.
     */
    val exerciseCacheRepository: ExerciseCacheRepository by lazy {
        LocationRepository(database.getSettingsDao(), LocationService.getInstance(apiUrl, authenticatedClient, LocationService::class.java))
    }

    // The event screens' view models. Each screen gets a factory of its own, and a creation
    // screen's pages take their host's, so the pages of one wizard share its model builders.
    private fun eventViewModelFactory() = ViewModelFactory(
        calendarRepository, stateDataSource, summaryRepository, trainingPlanRepository, exerciseRepository,
        convocationRepository, exerciseCacheRepository, userPreferencesRepository, seasonPlayerRepository,
        trainingRepository, taxonomyRepository, teamRepository, memberRepository, false,
        context.resources.configuration.smallestScreenWidthDp >= 600, null, appEdition, eventTypes,
        TrainingCreationModelBuilder(
            summaryRepository, stateDataSource, convocationRepository, ProductTaxonomyConfig(appEdition, sportType),
            seasonPlayerRepository, userPreferencesRepository, trainingRepository, calendarProvider, appEdition, null
        ),
        CreationModelBuilder(summaryRepository, stateDataSource, convocationRepository, seasonPlayerRepository, teamRepository, calendarProvider),
        FillInfosUseCase(summaryRepository, stateDataSource, convocationRepository, memberRepository, calendarProvider),
        AnalyticsConfigRepository(context), calendarProvider, authTokenRenewer
    )

    /**
     * The lambda defers getTracker until Tracker calls it. So the application only has to provide
     * its tracker by then, not when this property is built.
     */
    val tracker by lazy {
        Tracker({ (application as AbstractPratiquantApp).getTracker() }, context.getString(R.string.app_name))
    }

    /**
     * ProfileRepository.getInstance over the category DAO and ProfileService. Many repositories,
     * builders and factories here take it as the source of the user's summary, and
     * MultimediaCentersFlow reads its summary flow.
     */
    val summaryRepository: SummaryRepository by lazy {
        ProfileRepository.getInstance(
            database.getCategoryDao(),
            ProfileService.getInstance(apiUrl, authenticatedClient, ProfileService::class.java),
            ProfileConverter(sportType, true, emptySet(), appEdition),
            stateDataSource
        )
    }

    /**
     * ExerciseMapper needs the model package's own SportType, found by name from sportType.
     * valueOf throws IllegalArgumentException if that enum has no constant with the same name.
     */
    val exerciseRepository: ExerciseRepository by lazy { ExercisesRepository(database.getCacheDao(), ExercisesService.getInstance(apiUrl, authenticatedClient, ExercisesService::class.java), ExerciseMapper(apiUrl, app.model.SportType.valueOf(sportType.name), appEdition, Localizer(), MediaItemMapper(emptySet())), stateDataSource, summaryRepository) }

    /**
     * The training-plan repository is QuestionnaireRepository over the document and note DAOs and
     * QuestionnaireService, with QuestionnaireConverter.
     */
    val trainingPlanRepository: TrainingPlanRepository by lazy { QuestionnaireRepository(database.getDocumentDao(), database.getNoteDao(), QuestionnaireService.getInstance(apiUrl, authenticatedClient, QuestionnaireService::class.java), QuestionnaireConverter()) }

    /**
     * The SDK's PlayerRepository, written with its full name since
     * data.repository.PlayerRepository is imported as the type of documentRepository.
     */
    val seasonPlayerRepository: SeasonPlayerRepository by lazy { com.ixvelor.sdk.corev2.data.repositories.PlayerRepository(PlayerService.getInstance(apiUrl, authenticatedClient, PlayerService::class.java)) }
    /**
     * The profile screens' user repository, built from the audio DAO, the player profile and user
     * services, UserMapper(apiUrl) and the profile.
     */
    val userRepository: UserRepository by lazy {
        PratiquantProfileRepository(
            database.getAudioDao(),
            PlayerProfileService.getInstance(apiUrl, authenticatedClient, PlayerProfileService::class.java),
            UserService.getInstance(apiUrl, authenticatedClient, UserService::class.java),
            UserMapper(apiUrl),
            summaryRepository
        )
    }

    /**
     * Builds a new factory on each call, so the four profile screens each get their own over the
     * same two repositories.
     */
    private fun stateViewModelFactory() = StateViewModelFactory(userRepository, summaryRepository)

    /**
     * NotifyRepository, read only through appViewModelFactory.
     */
    val loginNotifier: LoginNotifier by lazy {
        NotifyRepository(NotifyService.getInstance(apiUrl, authenticatedClient, NotifyService::class.java))
    }

    /**
     * An anonymous subclass with no overrides. It joins the token store, profile, push
     * registration, Firebase handler and tracker for the login screens.
     */
    val loginHandler: AbstractLoginHandler by lazy {
        object : AbstractLoginHandler(stateDataSource, summaryRepository, pushRepository, firebaseAuthenticationHandler, tracker) {}
    }

    // The single sign-on page, which sends the browser back to the app's scheme with the tokens.
    val loginSsoUrl: String by lazy { "${apiUrl}sso/web/login?redirect=${context.getString(R.string.app_scheme)}" }

    /**
     * Built on the unauthenticated client, with the edition and versionName. MainActivity receives
     * this one instance.
     */
    val appUpdateRepository by lazy {
        AppUpdateRepository(
            AppUpdateService.getInstance(apiUrl, unauthenticatedClient, AppUpdateService::class.java),
            appEdition,
            versionName
        )
    }

    /**
     * NewsService and NewsServiceProNode on the same base URL, with the playlist DAO,
     * ValueHolder(apiUrl) and the profile. Every news factory shares this repository.
     */
    val newsRepository: SessionRepository by lazy {
        NewsRepository(
            database.getPlaylistDao(),
            NewsService.getInstance(apiUrl, authenticatedClient, NewsService::class.java),
            NewsServiceProNode.getInstance(apiUrl, authenticatedClient, NewsServiceProNode::class.java),
            ValueHolder(apiUrl),
            summaryRepository
        )
    }

    // The federation of the news tab: its news organization and website, and its tweets' account.
    private fun newsViewModelFactory() = app.news.ui.ViewModelFactory(
        newsRepository,
        flowOf(context.getString(R.string.news_twitter_account)),
        flowOf(NewsFederalInfos(context.getString(R.string.news_federal_organization_id), context.getString(R.string.news_federal_website)))
    )

    /**
     * One preferences repository shared by the event and multimedia factories, the training
     * builder, CategoriesActivity, and the document and category repositories.
     */
    val userPreferencesRepository: CalendarPreferencesRepository by lazy {
        UserPreferencesRepository(
            UserPreferencesService.getInstance(apiUrl, authenticatedClient, UserPreferencesService::class.java),
            appEdition
        )
    }

    // HLS documents are left out: no viewer of the document detail opens them.
    val documentRepository: PlayerRepository by lazy {
        // DocumentRepository, declared as data.repository.PlayerRepository. It uses the sync DAO
        // and reads userPreferencesRepository.
        DocumentRepository(
            database.getSyncDao(),
            DocumentService.getInstance(apiUrl, authenticatedClient, DocumentService::class.java),
            MediaItemMapper(setOf(MediaType.STREAMING_HLS)),
            stateDataSource,
            userPreferencesRepository
        )
    }

    /**
     * The alias CategoryTreeRepository names data.repository.ProfileRepository. This keeps it
     * apart from the SDK ProfileRepository behind summaryRepository.
     */
    val categoryRepository: CategoryTreeRepository by lazy {
        CategoryRepository(
            database.getDownloadDao(),
            CategoryService.getInstance(apiUrl, authenticatedClient, CategoryService::class.java),
            TreeNodeMapper(),
            userPreferencesRepository
        )
    }

    // The media centres are the profile's; the home shows its last-viewed section.
    private fun multimediaViewModelFactory() = app.ui.viewmodel.ViewModelFactory(
        documentRepository, categoryRepository, userPreferencesRepository, true,
        MultimediaCentersFlow(summaryRepository.getSummaryFlow().filterNotNull())
    )

    /**
     * Builds a new factory on each call, so every login screen and MainActivity get separate
     * instances over the same handlers and repositories.
     */
    private fun appViewModelFactory() = AppViewModelFactory(
        accountRepository, stateDataSource, context, summaryRepository, loginNotifier, loginSsoUrl,
        logoutHandler, loginHandler, tracker, appEdition
    )

    /**
     * Shared by the onboarding, login and multi-profile screens. Each gets a fresh login factory,
     * the edition as sessionHelper and the shared tracker.
     */
    private fun injectLogin(activity: BaseViewModelActivity<*>) {
        activity.vmFactory = appViewModelFactory()
        activity.sessionHelper = appEdition
        activity.tracker = tracker
    }

    /**
     * Used by the splash screen and the forgot-password dialog, each with an instance of its own.
     */
    private fun contactsViewModelFactory() =
        ContactsViewModelFactory(logoutHandler, accountRepository, stateDataSource, authTokenRenewer, appEdition)

    /**
     * Each creation activity gets a fresh event factory here. Its pages then borrow that same
     * factory through injectPage.
     */
    private fun injectCreation(activity: BaseEventCreationActivity<*>) {
        activity.vmFactory = eventViewModelFactory()
        activity.tracker = tracker
        activity.stateDataSource = stateDataSource
    }

    // A wizard's page takes its host's factory, so that the pages share the wizard's model builders.
    private fun injectPage(page: EventCreationFragment<*, *, *, *, *>) {
        // requireActivity throws when the page is not attached, and the cast throws
        // ClassCastException under any other host. The host must be injected first, since the page
        // copies the field as it stands at this moment.
        page.vmFactory = (page.requireActivity() as BaseEventCreationActivity<*>).vmFactory
    }

    /**
     * One injector per injected class, keyed by that class, as the DispatchingAndroidInjector
     * expects.
     */
    private fun injectors(): Map<Class<*>, Provider<AndroidInjector.Factory<*>>> = mapOf(
        bind<SplashActivity> { it.viewModelFactory = contactsViewModelFactory() },
        bind<OnboardingActivity> { injectLogin(it) },
        bind<LoginActivity> { injectLogin(it) },
        bind<MultiProfileLoginActivity> {
            // Besides the login fields, this screen alone of the three also gets the API base URL.
            injectLogin(it)
            it.apiUrl = apiUrl
        },
        bind<ProfileTabsFragment> { it.vmFactory = stateViewModelFactory() },
        bind<PersonalInfoFragment> { it.vmFactory = stateViewModelFactory() },
        bind<SportProfileFragment> { it.vmFactory = stateViewModelFactory() },
        bind<PracticeInfoFragment> { it.vmFactory = stateViewModelFactory() },
        bind<ProfileSettingsFragment> { it.logoutHandler = settingsLogoutHandler },
        bind<ForgotPasswordDialog> { it.vmFactory = contactsViewModelFactory() },
        bind<MainActivity> {
            // MainActivity gets a fresh login factory plus the repositories it reads directly and
            // the class of the profile screen.
            it.vmFactory = appViewModelFactory()
            it.stateDataSource = stateDataSource
            it.repository = summaryRepository
            it.appUpdateRepository = appUpdateRepository
            it.profileFragmentClass = ProfileTabsFragment::class.java
            // Navigator is built around this activity instance, so each injected MainActivity gets
            // a new one.
            it.navigator = Navigator(it)
        },
        bind<MessengerFragment> { it.vmFactory = messengerViewModelFactory },
        bind<ConversationsFragment> { it.vmFactory = messengerViewModelFactory },
        bind<ContactsFragment> {
            // All seven messenger screens here get the one lazy messengerViewModelFactory. Four of
            // them also get the sport strings.
            it.vmFactory = messengerViewModelFactory
            it.sportStringResolver = sportResources
        },
        bind<ConversationCreationFragment> {
            it.vmFactory = messengerViewModelFactory
            it.sportStringResolver = sportResources
        },
        bind<ChatActivity> { it.vmFactory = messengerViewModelFactory },
        bind<ChatInformationsActivity> {
            it.vmFactory = messengerViewModelFactory
            it.sportStringResolver = sportResources
        },
        bind<ContactProfileActivity> {
            it.vmFactory = messengerViewModelFactory
            it.sportStringResolver = sportResources
        },
        bind<NewsTabsFragment> {
            // NewsTabsFragment receives the data sources directly rather than a factory.
            it.stateDataSource = stateDataSource
            it.profileDataSource = summaryRepository
        },
        bind<NewsFragment> { it.viewModelFactory = newsViewModelFactory() },
        bind<MultimediaHomeFragment> { it.vmFactory = multimediaViewModelFactory() },
        bind<HomeCategoriesFragment> { it.placeholderResId = R.drawable.placeholder_multimedia },
        bind<HomeImportantDocumentsFragment> { it.placeholderResId = R.drawable.placeholder_multimedia },
        bind<CategoriesActivity> { it.userPrefDataSource = userPreferencesRepository },
        bind<DocumentsFragment> { it.vmFactory = DocumentsViewModelFactory(documentRepository) },
        bind<DocumentDetailActivity> { it.vmFactory = multimediaViewModelFactory() },
        bind<NewsClubFragment> { it.viewModelFactory = newsViewModelFactory() },
        bind<NewsTwitterFragment> { it.viewModelFactory = newsViewModelFactory() },
        bind<PmeCreationActivity> {
            // Each of the three creation activities gets a new event factory through
            // injectCreation, then the sport strings.
            injectCreation(it)
            it.sportStringResolver = sportResources
        },
        bind<PlayerSessionCreationActivity> {
            injectCreation(it)
            it.sportStringResolver = sportResources
        },
        bind<FillInfosFragment> {
            // Every wizard page listed here copies its host's factory first, then gets any
            // page-specific fields.
            injectPage(it)
            it.sportStringResolver = sportResources
        },
        bind<PmeConvocationFragment> {
            injectPage(it)
            it.apiUrl = apiUrl
            it.products = appEdition
            it.sportStringResolver = sportResources
        },
        bind<PlayerSessionFillInfosFragment> {
            injectPage(it)
            it.sportStringResolver = sportResources
        },
        bind<EventFillInfosFragment> {
            injectPage(it)
            it.product = appEdition
            it.sportStringResolver = sportResources
        },
        bind<TrainingCreationActivity> {
            injectCreation(it)
            it.sportStringResolver = sportResources
        },
        bind<TrainingConvocationFragment> {
            injectPage(it)
            it.apiUrl = apiUrl
            it.products = appEdition
            it.sportStringResolver = sportResources
        },
        bind<ChooseExerciseFragment> {
            injectPage(it)
            // Each screen that needs one gets a new DocumentUrlHelper over the shared token store
            // and renewer.
            it.documentUrlHelper = DocumentUrlHelper(stateDataSource, authTokenRenewer)
            it.categoryId = R.drawable.federation_small
        },
        bind<ChooseExerciseFiltersDialog> { it.optionsBuilder = ProductTaxonomyConfig(appEdition, sportType) },
        bind<ConvocationFilterFragment> { it.sportStringResolver = sportResources },
        bind<EventDetailActivity> { it.parentActivityClass = MainActivity::class.java },
        bind<EventDetailFragment> {
            // The detail screens build one event factory each, so they share repositories but not
            // factory instances.
            it.vmFactory = eventViewModelFactory()
            it.tracker = tracker
            it.sport = sportType
            it.products = appEdition
            it.sportStringResolver = sportResources
        },
        bind<EventInfosFragment> {
            it.vmFactory = eventViewModelFactory()
            it.sportStringResolver = sportResources
            it.product = appEdition
            it.dateProvider = calendarProvider
            it.tracker = tracker
        },
        bind<EventGuestsFragment> { it.vmFactory = eventViewModelFactory() },
        bind<PlayerConvocationsFragment> {
            it.vmFactory = eventViewModelFactory()
            it.apiUrl = apiUrl
            it.sportStringResolver = sportResources
        },
        bind<ConvocationDetailDialog> {
            it.vmFactory = eventViewModelFactory()
            it.products = appEdition
            it.apiUrl = apiUrl
            it.sportStringResolver = sportResources
        },
        bind<PlayerListFragment> {
            it.vmFactory = eventViewModelFactory()
            it.sportStringResolver = sportResources
            it.apiUrl = apiUrl
        },
        bind<EventRatingFragment> { it.vmFactory = eventViewModelFactory() },
        bind<ExercisesFragment> {
            it.vmFactory = eventViewModelFactory()
            it.sport = sportType
            it.documentUrlHelper = DocumentUrlHelper(stateDataSource, authTokenRenewer)
        },
        bind<ExerciseDetailsActivity> { it.vmFactory = eventViewModelFactory() },
        bind<ExerciseDetailsFragment> {
            it.vmFactory = eventViewModelFactory()
            it.products = appEdition
            it.sport = sportType
            it.documentUrlHelper = DocumentUrlHelper(stateDataSource, authTokenRenewer)
            it.sportStringResolver = sportResources
        },
        bind<CalendarFragment> {
            // Beside its own factory, the calendar gets the shared clock, the sport, the edition
            // and the tracker.
            it.viewModelFactory = eventViewModelFactory()
            it.products = appEdition
            it.sportStringResolver = sportResources
            it.dateProvider = calendarProvider
            it.sport = sportType
            it.tracker = tracker
        },
        bind<AnalyticsActivity> { it.stateDataSource = stateDataSource },
        bind<FirebaseMessageService> {
            // The cast throws ClassCastException unless the application is an
            // AbstractPratiquantApp.
            it.pratiquantApp = application as AbstractPratiquantApp
            it.settingsStore = stateDataSource
        },
    )

    /**
     * Pairs T's class with a Provider. For each instance, that Provider's factory returns an
     * injector running inject on it. For example, bind<SplashActivity> keys
     * SplashActivity::class.java to an injector that sets viewModelFactory. Reified T keeps the
     * key and the lambda's parameter type in step.
     */
    private inline fun <reified T : Any> bind(crossinline inject: (T) -> Unit): Pair<Class<*>, Provider<AndroidInjector.Factory<*>>> =
        T::class.java to Provider { AndroidInjector.Factory<T> { instance -> AndroidInjector<T> { inject(instance) } } }

    /**
     * Must run before any activity or fragment is injected, since it installs the dispatching
     * injector they go through.
     */
    override fun inject(instance: InjectingApplication) {
        // On a device Firebase's init provider has run before Application.onCreate; a host that
        // creates providers later (Robolectric) has not.
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context)
        // injectors() is evaluated once here. A class that has no entry in that map cannot be
        // injected through this dispatcher.
        instance.injector = DispatchingAndroidInjector_Factory.newInstance(injectors(), emptyMap())
        (instance as BaseApplication).firebaseAuthenticationHandler = firebaseAuthenticationHandler
        // After the cast on the line above, instance is smart-cast to BaseApplication, so this
        // needs no cast. Each of these casts throws ClassCastException for an application of
        // another type.
        instance.stateDataSource = stateDataSource
        (instance as AbstractPratiquantApp).parseInitializer = ParseInitializer(
            context.getString(R.string.parse_application_id),
            context.getString(R.string.parse_server_url)
        )
        // The smart cast to AbstractPratiquantApp from the parseInitializer line still holds here.
        instance.messengerSdkManager = messengerSdkManager
        (instance as PratiquantApp).analyticsCategory = context.getString(R.string.app_name)
    }

    /**
     * The constructor is private, so factory() is the only way to build the graph. Each create
     * call makes a new graph with its own lazy instances.
     */
    companion object {
        /**
         * Lets Java callers write DaggerAppComponent.factory() without going through Companion.
         */
        @JvmStatic
        fun factory(): AppComponent.Factory = AppComponent.Factory { DaggerAppComponent(it) }
    }
}
