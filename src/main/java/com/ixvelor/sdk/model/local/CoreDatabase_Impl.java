package com.ixvelor.sdk.model.local;

import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import dao.AccountSubscriptionDao;
import dao.AnswerRateDao;
import dao.CalendarEventDao;
import dao.ConsentDao;
import dao.ContactDao;
import dao.CourseDao;
import dao.HomeDao;
import app.profile.dao.ItemDao;
import dao.LocationDao;
import dao.NewsDao;
import dao.PlayerMonitoringDao;
import dao.PlayerSessionDao;
import dao.PoiDao;
import dao.PratiquantProfileDao;
import app.profile.dao.ProfileDao;
import app.profile.dao.ProfileDaoImpl;
import app.profile.dao.ProfileStore;
import app.profile.dao.QuestionnaireDaoImpl;
import app.profile.dao.SessionTypeDaoImpl;
import app.profile.dao.SportDao;
import app.profile.dao.SportDaoImpl;
import app.profile.dao.SyncCoordinator;
import app.profile.dao.TrainingDao;
import java.util.HashMap;
import java.util.Set;

/**
 * Concrete CoreDatabase: lazily builds and caches one instance per DAO getter, and keeps the table
 * list used both for clearing all data and for change tracking.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CoreDatabase_Impl extends CoreDatabase {
      // Each field is volatile so the lock-free first read in a getter sees a fully constructed
      // DAO, never a half-initialised one published by another thread.
      public volatile PoiDao poiDao;

      public volatile PratiquantProfileDao pratiquantProfileDao;

      public volatile ProfileDao profileDao;

      public volatile ProfileStore profileStore;

      public volatile SyncCoordinator syncCoordinator;

      public volatile SportDao sportDao;

      public volatile ItemDao itemDao;

      public volatile AccountSubscriptionDao accountSubscriptionDao;

      public volatile AnswerRateDao answerRateDao;

      public volatile CalendarEventDao calendarEventDao;

      public volatile ConsentDao consentDao;

      public volatile ContactDao contactDao;

      public volatile CourseDao courseDao;

      public volatile HomeDao homeDao;

      public volatile LocationDao locationDao;

      public volatile NewsDao newsDao;

      public volatile PlayerMonitoringDao playerMonitoringDao;

      public volatile PlayerSessionDao playerSessionDao;

    // Double-checked lazy creation. The unlocked check keeps repeat calls cheap, and the second
    // check under the lock stops two racing threads from each creating an instance. All getters
    // lock on this object, so first calls to different getters also wait on each other. Once set,
    // the same instance is returned for the life of this database object.
    @Override
  public  ProfileDao getCategoryDao() {
    if (this.profileDao != null) {
      return this.profileDao;
    }
    synchronized(this) {
      if(this.profileDao == null) {
        this.profileDao = new ProfileDaoImpl(this);
      }
      return this.profileDao;
    }
  }

  @Override
  public  ProfileStore getDocumentDao() {
    if (this.profileStore != null) {
      return this.profileStore;
    }
    synchronized(this) {
      if(this.profileStore == null) {
        this.profileStore = new QuestionnaireDaoImpl(this);
      }
      return this.profileStore;
    }
  }

  @Override
  public  SyncCoordinator getTagDao() {
    if (this.syncCoordinator != null) {
      return this.syncCoordinator;
    }
    synchronized(this) {
      if(this.syncCoordinator == null) {
        this.syncCoordinator = new SessionTypeDaoImpl(this);
      }
      return this.syncCoordinator;
    }
  }

  @Override
  public  SportDao getFavoriteDao() {
    if (this.sportDao != null) {
      return this.sportDao;
    }
    synchronized(this) {
      if(this.sportDao == null) {
        this.sportDao = new SportDaoImpl(this);
      }
      return this.sportDao;
    }
  }

  @Override
  public  ItemDao getUserDao() {
    if (this.itemDao != null) {
      return this.itemDao;
    }
    synchronized(this) {
      if(this.itemDao == null) {
        this.itemDao = new TrainingDao(this);
      }
      return this.itemDao;
    }
  }

  // Empties every table listed below but keeps the schema. Any table left out of this list keeps
  // its rows after a clear, so this list must stay in step with the one in
  // createInvalidationTracker.
  @Override
  public void clearAllTables() {
    super.a();
    final SupportSQLiteDatabase _db = d.r0();
    try {
      super.a();
      super.h();
      // With foreign-key checks deferred to commit, the DELETEs need not follow
      // parent-before-child order. Without this, removing a referenced row before the rows that
      // point to it could fail. SQLite drops this setting when the current transaction ends, so it
      // must be issued after the transaction has started.
      _db.u("PRAGMA defer_foreign_keys = TRUE");
      _db.u("DELETE FROM `answers`");
      _db.u("DELETE FROM `calendar_events`");
      _db.u("DELETE FROM `calendar_event_questionnaires`");
      _db.u("DELETE FROM `categories_old`");
      _db.u("DELETE FROM `clubs`");
      _db.u("DELETE FROM `competitions`");
      _db.u("DELETE FROM `competition_stages`");
      _db.u("DELETE FROM `competition_stage_groups`");
      _db.u("DELETE FROM `competition_stage_group_ranks`");
      _db.u("DELETE FROM `documents_old`");
      _db.u("DELETE FROM `exercises`");
      _db.u("DELETE FROM `exercise_authors`");
      _db.u("DELETE FROM `exercise_tags`");
      _db.u("DELETE FROM `exercise_taxonomies`");
      _db.u("DELETE FROM `exercise_visuals`");
      _db.u("DELETE FROM `fff_player`");
      _db.u("DELETE FROM `games`");
      _db.u("DELETE FROM `game_questionnaire_player_participations`");
      _db.u("DELETE FROM `game_team_player_positions`");
      _db.u("DELETE FROM `players`");
      _db.u("DELETE FROM `player_monitoring_questionnaire_player_participations`");
      _db.u("DELETE FROM `player_session_questionnaire_player_participations`");
      _db.u("DELETE FROM `questions`");
      _db.u("DELETE FROM `question_answers`");
      _db.u("DELETE FROM `questionnaires`");
      _db.u("DELETE FROM `questionnaire_questions`");
      _db.u("DELETE FROM `seasons`");
      _db.u("DELETE FROM `taxonomies`");
      _db.u("DELETE FROM `teams`");
      _db.u("DELETE FROM `team_player_season_football_statistics`");
      _db.u("DELETE FROM `team_player_season_game_statistics`");
      _db.u("DELETE FROM `team_player_season_positions`");
      _db.u("DELETE FROM `team_player_season_rugby_statistics`");
      _db.u("DELETE FROM `team_player_season_statistics`");
      _db.u("DELETE FROM `team_player_season_training_session_statistics`");
      _db.u("DELETE FROM `team_season_football_statistics`");
      _db.u("DELETE FROM `team_season_game_statistics`");
      _db.u("DELETE FROM `team_season_training_session_statistics`");
      _db.u("DELETE FROM `tests`");
      _db.u("DELETE FROM `test_materials`");
      _db.u("DELETE FROM `test_sessions`");
      _db.u("DELETE FROM `test_session_tests`");
      _db.u("DELETE FROM `test_session_test_results`");
      _db.u("DELETE FROM `training_sessions`");
      _db.u("DELETE FROM `training_session_attendances`");
      _db.u("DELETE FROM `training_session_exercises`");
      _db.u("DELETE FROM `training_session_player_ratings`");
      _db.u("DELETE FROM `training_session_ratings`");
      _db.u("DELETE FROM `training_session_training_session_player_participations`");
      _db.u("DELETE FROM `users`");
      _db.u("DELETE FROM `user_degrees`");
      _db.u("DELETE FROM `account_subscription_questionnaire`");
      _db.u("DELETE FROM `account_subscription_taxonomy`");
      _db.u("DELETE FROM `answers_rate`");
      _db.u("DELETE FROM `calendar_events_v2`");
      _db.u("DELETE FROM `category`");
      _db.u("DELETE FROM `consent`");
      _db.u("DELETE FROM `contacts`");
      _db.u("DELETE FROM `course`");
      _db.u("DELETE FROM `course_discover`");
      _db.u("DELETE FROM `course_purchase`");
      _db.u("DELETE FROM `documents`");
      _db.u("DELETE FROM `document_category_junction`");
      _db.u("DELETE FROM `pratiquant_profile_equitation`");
      _db.u("DELETE FROM `pratiquant_profile_handball`");
      _db.u("DELETE FROM `pratiquant_profile_escrime`");
      _db.u("DELETE FROM `home_course_category`");
      _db.u("DELETE FROM `home_course_featured`");
      _db.u("DELETE FROM `home_document_resume`");
      _db.u("DELETE FROM `pratiquant_profile_judo`");
      _db.u("DELETE FROM `locations`");
      _db.u("DELETE FROM `news`");
      _db.u("DELETE FROM `tweet_news`");
      _db.u("DELETE FROM `tweet_news_and_tweet_junction`");
      _db.u("DELETE FROM `club_news`");
      _db.u("DELETE FROM `player_monitoring`");
      _db.u("DELETE FROM `player_monitoring_type`");
      _db.u("DELETE FROM `player_session`");
      _db.u("DELETE FROM `poi`");
      _db.u("DELETE FROM `poi_type`");
      _db.u("DELETE FROM `profile`");
      _db.u("DELETE FROM `profile_team`");
      _db.u("DELETE FROM `profile_club`");
      _db.u("DELETE FROM `profile_season`");
      _db.u("DELETE FROM `profile_mediacenter`");
      _db.u("DELETE FROM `questionnaires_v2`");
      _db.u("DELETE FROM `exercises_v2`");
      _db.u("DELETE FROM `taxonomy_multimedia`");
      _db.u("DELETE FROM `training_v2`");
      _db.u("DELETE FROM `training_rating`");
      _db.u("DELETE FROM `training_convocation`");
      _db.u("DELETE FROM `session_type`");
      _db.u("DELETE FROM `session_types_sport`");
      _db.u("DELETE FROM `tweet`");
      super.l();
    } finally {
      super.i();
      // Checkpoint the WAL, then reclaim space unless still inside a transaction
      _db.u0("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside an open transaction, so running it while one is still open
      // would raise an error inside this finally block.
      if (!_db.R()) {
        _db.u("VACUUM");
      }
    }
  }

  // No shadow tables and no views are declared, so both maps are empty and sized at 0. The names
  // given here must match the actual table names. A table missing from this list would not notify
  // observers when its rows change.
  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "answers","calendar_events","calendar_event_questionnaires","categories_old","clubs","competitions","competition_stages","competition_stage_groups","competition_stage_group_ranks","documents_old","exercises","exercise_authors","exercise_tags","exercise_taxonomies","exercise_visuals","fff_player","games","game_questionnaire_player_participations","game_team_player_positions","players","player_monitoring_questionnaire_player_participations","player_session_questionnaire_player_participations","questions","question_answers","questionnaires","questionnaire_questions","seasons","taxonomies","teams","team_player_season_football_statistics","team_player_season_game_statistics","team_player_season_positions","team_player_season_rugby_statistics","team_player_season_statistics","team_player_season_training_session_statistics","team_season_football_statistics","team_season_game_statistics","team_season_training_session_statistics","tests","test_materials","test_sessions","test_session_tests","test_session_test_results","training_sessions","training_session_attendances","training_session_exercises","training_session_player_ratings","training_session_ratings","training_session_training_session_player_participations","users","user_degrees","account_subscription_questionnaire","account_subscription_taxonomy","answers_rate","calendar_events_v2","category","consent","contacts","course","course_discover","course_purchase","documents","document_category_junction","pratiquant_profile_equitation","pratiquant_profile_handball","pratiquant_profile_escrime","home_course_category","home_course_featured","home_document_resume","pratiquant_profile_judo","locations","news","tweet_news","tweet_news_and_tweet_junction","club_news","player_monitoring","player_monitoring_type","player_session","poi","poi_type","profile","profile_team","profile_club","profile_season","profile_mediacenter","questionnaires_v2","exercises_v2","taxonomy_multimedia","training_v2","training_rating","training_convocation","session_type","session_types_sport","tweet");
  }

}
