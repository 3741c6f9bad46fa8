/*
 * Runs the profile edit flow against a local REST server, with the real user and player services
 * and the core database behind the repository. Each view model is built for one stored login: that
 * user's token goes into every request as a bearer header, and the summary is built from the
 * stored user, with a player only when the user has a player id. Tests load the profile into an
 * edit form, change fields, save, and then read the view model's state and the server's store.
 * After each test the database and server are closed and both service instances are cleared, so
 * the next test builds them again for its own server.
 */
package app.profile

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import app.api.model.UserProfileOutput
import app.calendar.Profile
import app.mapper.UserMapper
import com.ixvelor.sdk.corev2.data.remote.services.PlayerProfileService
import com.ixvelor.sdk.corev2.data.remote.services.UserService
import com.ixvelor.sdk.corev2.data.repositories.PratiquantProfileRepository
import com.ixvelor.sdk.model.local.CoreDatabase
import data.repository.SummaryRepository
import kotlinx.coroutines.flow.emptyFlow
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import restserver.RestServer

/** Job 37's rules beside its screen test (ProfileJobsTest): each field's own check, and the save of a user without player. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProfileEditRepositoryTest {
    /**
     * Port 0 lets the server pick a free port, which apiUrl then reads back.
     */
    private val server = RestServer.start(port = 0)
    private val apiUrl = "http://127.0.0.1:${server.port}/"
    private val db = CoreDatabase.build(RuntimeEnvironment.getApplication())

    private fun viewModelOf(login: String): ProfileEditRepository {
        // single() fails the test unless exactly one stored user has this login.
        val user = server.store.userByName(login).single()
        val token = server.store.issueTokens(user).get("jwtToken").asString
        val client = OkHttpClient.Builder()
            .addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer $token").build()) }
            .build()
        // The player is set only when the stored user has a playerId; without one it is null, the
        // case the second test saves.
        val summary = Profile(
            user.get("userId").asString,
            UserProfileOutput(user.get("firstName").asString, user.get("lastName").asString, "fr-FR", login, login, null),
            user.get("playerId")?.asString?.let { Profile.Player(it, null, null) }, emptyList(), emptyMap()
        )
        // The flow is empty and fetchSummary always returns the same summary, whatever refresh is.
        val summaryRepository = object : SummaryRepository {
            override fun getSummaryFlow() = emptyFlow<Profile?>()
            override suspend fun fetchSummary(refresh: Boolean): Profile? = summary
            override suspend fun getSummaryTotals(): Profile.Season? = null
        }
        val userRepository = PratiquantProfileRepository(
            db.getAudioDao(),
            PlayerProfileService.getInstance(apiUrl, client, PlayerProfileService::class.java),
            UserService.getInstance(apiUrl, client, UserService::class.java),
            UserMapper(apiUrl),
            summaryRepository
        )
        return ProfileEditRepository(userRepository, summaryRepository)
    }

    /**
     * Polls for up to 10 s and idles the main looper between checks; it returns the last value
     * even when done never held, so the caller's assertions report the failure.
     */
    private fun <T> await(data: LiveData<T>, done: (T?) -> Boolean): T? {
        val end = System.currentTimeMillis() + 10_000
        while (!done(data.value) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return data.value
    }

    private fun loaded(viewModel: ProfileEditRepository): ProfileEditRepository.EditModel {
        viewModel.loadProfileData()
        await(viewModel.state) { it is AbstractProfileViewModel.ProfileViewState.Loaded }
        // fillEditModel reads loadedProfile, which the !! requires to be non-null, so the wait for
        // Loaded has to come first.
        return viewModel.createEditForm().also { viewModel.fillEditModel(it, viewModel.loadedProfile.value!!) }
    }

    private fun save(viewModel: ProfileEditRepository) {
        // Error is set first so the wait has a value to move away from; a save that ends in Error
        // therefore only stops at the 10 s limit.
        viewModel.state.value = AbstractProfileViewModel.ProfileViewState.Error
        viewModel.onEditPressed()
        await(viewModel.state) { it != AbstractProfileViewModel.ProfileViewState.Error && it != AbstractProfileViewModel.ProfileViewState.Saving }
    }

    @After
    fun tearDown() {
        // Closes the database and stops the server; the instances are then cleared, because
        // getInstance was given this test's URL and client.
        db.close()
        server.stop()
        UserService.clearInstance()
        PlayerProfileService.clearInstance()
    }

    @Test
    fun anInvalidPhoneOrEmailStopsTheSaveAndFlagsItsField() {
        val viewModel = viewModelOf("alice@club.test")
        val form = loaded(viewModel)
        form.lastName = "06-ab"
        form.email = "alice@"
        // The form now holds an invalid last name and email; the save must refuse it.
        save(viewModel)

        assertEquals(AbstractProfileViewModel.ProfileViewState.Error, viewModel.state.value)
        assertFalse(viewModel.firstNameValid.value!!)
        assertEquals(true, viewModel.lastNameValid.value)
        assertFalse(viewModel.emailValid.value!!)
        // Reads the mobile number straight from the server's store, so the check does not depend
        // on what the view model holds.
        assertEquals("+33612345678", server.store.user("u-alice")!!.getAsJsonObject("profile").get("mobileTel").asString)
    }

    @Test
    fun aUserWithoutPlayerIsSavedThroughTheUserEndpointAndReloaded() {
        val viewModel = viewModelOf("fanny@club.test")
        val form = loaded(viewModel)
        assertFalse(form.readOnly)
        form.firstName = "04 76 00 00 00"
        form.nationality = "BE"
        save(viewModel)

        // Compares classes only, so whatever data Loaded carries does not enter the check.
        assertEquals(AbstractProfileViewModel.ProfileViewState.Loaded::class, viewModel.state.value!!::class)
        // The landline value is read back from the reloaded profile, while the nationality is
        // checked in the server's store under citizenship.
        assertEquals("04 76 00 00 00", viewModel.loadedProfile.value!!.landlineTel)
        assertEquals("BE", server.store.user("u-fanny")!!.getAsJsonObject("profile").get("citizenship").asString)
    }
}
